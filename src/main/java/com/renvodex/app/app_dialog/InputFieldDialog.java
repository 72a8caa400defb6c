/*
 * A bottom-anchored popup with one text field and a submit button, used to collect a single line
 * of input. The constructor inflates the layout, binds the views and sets up the window once. Each
 * call to show() sets the hint, rewires the text watcher and the submit listener for the new
 * callback, shows the window and then opens the keyboard. The submit button is enabled only while
 * the trimmed text is non-empty. Submitting does not close the popup; the caller ends it with
 * dismissForSubmitSuccess(), which clears the field, and dismissal goes through dismiss() so the
 * keyboard closes too.
 */
package com.renvodex.app.app_dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;

import com.renvodex.app.R;

public class InputFieldDialog extends PopupWindow {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.submit_button)
    TextView submitButton;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;

    private View rootLayout;

    private Context context;
    /**
     * Bound to the looper of the thread that builds the dialog; it is used only to delay opening
     * the keyboard.
     */
    private Handler handler = new Handler();
    private TextWatcher textWatcher;

    public InputFieldDialog(Context context) {
        super(context);
        this.context = context;
        rootLayout = LayoutInflater.from(context).inflate(R.layout.control_input_field, null);
        ButterKnife.bind(this, rootLayout);
        setContentView(rootLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.WriteCommentViewPopupWindowAnimation);
        // A partly transparent black fill behind the content, which dims the area above the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // A finger lifted above the top edge of popLayout, in root coordinates, counts as a tap on
        // the dimmed area and dismisses the popup. Returning true consumes every touch, including
        // those that do not dismiss.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int top = popLayout.getTop();

                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void show(String hintText, String text, final OnSubmitButtonClickListener onSubmitButtonClickListener) {
        editText.setHint(hintText);
        // Matches the button to any text left from an earlier show, because only
        // dismissForSubmitSuccess() clears the field.
        submitButton.setEnabled(editText.getText().toString().trim().length() > 0);

        //弹出键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 100 ms later, after showAtLocation() at the end of show() has put the
                // window up.
                SimpleSoftKeyboardTools.openSoftKeyboard(context, editText);
            }
        }, 100);
        // Drops the watcher from an earlier show() so that repeated calls do not stack watchers on
        // the same field.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same trimmed-length rule as the initial state: "   " keeps the button
                // disabled, while " a " enables it.
                if (editText.getText().toString().trim().length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

        };
        editText.addTextChangedListener(textWatcher);
        // Replaces any earlier listener, so only the callback from the latest show() receives
        // submissions.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastDoubleClick() flags are dropped without calling the listener.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // The listener receives the trimmed text, and the popup stays open.
                onSubmitButtonClickListener.onSubmitButtonClick(editText.getText().toString().trim());
            }
        });
        super.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Closes the keyboard before the window goes away; the outside-tap handler and
        // dismissForSubmitSuccess() both end here.
        SimpleSoftKeyboardTools.closeSoftKeyboard(context, editText);
        super.dismiss();
    }

    public interface OnSubmitButtonClickListener {
        void onSubmitButtonClick(String text);
    }

    /**
     * 提交成功后，清空输入框并关闭
     */
    public void dismissForSubmitSuccess() {
        // Clearing first leaves the field empty for the next show(), so its button starts
        // disabled.
        editText.setText("");
        dismiss();

    }

}
