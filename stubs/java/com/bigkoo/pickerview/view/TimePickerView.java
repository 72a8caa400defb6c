/* Replacement for Android-PickerView's TimePickerView (written for this app, not the library's
 * code): a dialog with a title bar (cancel, submit) and one number wheel per chosen field, each
 * followed by its label. Submit hands the picked date, kept inside the builder's range, to the
 * OnTimeSelectListener. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(final TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = titleButton(context, builder.cancelText, builder.cancelColor);
        TextView submit = titleButton(context, builder.submitText, builder.submitColor);
        View space = new View(context);
        titleBar.addView(cancel);
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int index = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    if (FIELDS[index] == Calendar.YEAR || FIELDS[index] == Calendar.MONTH) {
                        // Moving to a shorter month keeps the day inside it (31 Jan -> Feb 28/29).
                        selected.set(Calendar.DAY_OF_MONTH, 1);
                    }
                    selected.set(FIELDS[index], FIELDS[index] == Calendar.MONTH ? newVal - 1 : newVal);
                    if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
                        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    updateWheels();
                }
            });
            wheelRow.addView(wheels[i]);
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            label.setTextSize(builder.contentTextSize);
            label.setTextColor(builder.titleColor);
            wheelRow.addView(label);
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    // The view handed to the listener is always null in this stub. In
                    // Android-PickerView it is the view passed to show(View), and this stub has no
                    // such overload.
                    builder.listener.onTimeSelect(selected.getTime(), null);
                }
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(builder.dialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    private TextView titleButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(builder.titleSize);
        return button;
    }

    /** Opens the picker on the current time, moved into the range. */
    public void show() {
        selected.setTimeInMillis(System.currentTimeMillis());
        selected.set(Calendar.MILLISECOND, 0);
        for (int i = 3; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                selected.set(FIELDS[i], 0);
            }
        }
        updateWheels();
        dialog.show();
    }

    /** Keeps the selection inside the range and sets every wheel's bounds and value from it. */
    private void updateWheels() {
        if (builder.startDate != null && selected.before(builder.startDate)) {
            selected.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && selected.after(builder.endDate)) {
            selected.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        int thisYear = selected.get(Calendar.YEAR);
        // With no range set, the year wheel spans 100 years either side of the selected year, so
        // the span moves as the year changes. Android-PickerView instead falls back to a fixed
        // span from 1900 to 2100.
        int[] min = {builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : thisYear - 100, 1, 1, 0, 0, 0};
        int[] max = {builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : thisYear + 100, 12,
                selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setWrapSelectorWheel(builder.cyclic);
            int value = selected.get(FIELDS[i]);
            wheels[i].setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }
}
