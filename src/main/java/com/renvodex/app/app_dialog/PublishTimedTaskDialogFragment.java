/*
 * Lets the user pick a publish date and time with a date picker and a 24-hour time picker, and
 * reports the choice to a listener set by the caller. newInstance stores the earlier time and the
 * timing type in the arguments. onCreateView reads them back to seed the pickers, then wires four
 * click areas. Both exit buttons call the listener and then dismiss; without a listener the dialog
 * just closes. A rejected time leaves the dialog open so the user can adjust it.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.renvodex.app.R;

import core_lib.global_data_cache.GlobalConstant;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择发布时间: "立即发布" 回调 null, "确定" 回调选中的时间(必须晚于现在).
 * 之前选过定时发布时, 打开时显示之前的时间, 否则显示一小时之后.
 */
public class PublishTimedTaskDialogFragment extends SimpleDialogFragment {
    /**
     * Names of the argument keys; each name() string is the Bundle key that newInstance writes and
     * onCreateView reads.
     */
    private enum IntentExtraKeyEnum {
        DelayPublishTime,
        TimingType
    }

    public interface ITimedPublishTaskListener {
        void onTimedPublishTask(Date date);
    }

    /**
     * Optional; when null, both buttons only dismiss. It is a plain field, so it is not restored
     * if the fragment is recreated.
     */
    private ITimedPublishTaskListener timedPublishTaskListener;

    public static PublishTimedTaskDialogFragment newInstance(Date delayPublishTime, GlobalConstant.SubmitBroadcastTimingTypeEnum timingType) {
        PublishTimedTaskDialogFragment fragment = new PublishTimedTaskDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeyEnum.DelayPublishTime.name(), delayPublishTime);
        args.putSerializable(IntentExtraKeyEnum.TimingType.name(), timingType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTimedPublishTaskListener(ITimedPublishTaskListener timedPublishTaskListener) {
        this.timedPublishTaskListener = timedPublishTaskListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_publish_timed_task, container, false);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        final TimePicker timePicker = view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);

        Date delayPublishTime = (Date) getArguments().getSerializable(IntentExtraKeyEnum.DelayPublishTime.name());
        Calendar calendar = Calendar.getInstance();
        // A stored time is shown only when the timing type is Timing. With any other type, or with
        // no stored time, the else branch shows now plus one hour: 10:20 becomes 11:20, and a time
        // after 23:00 rolls to the next day.
        if (delayPublishTime != null && getArguments().getSerializable(IntentExtraKeyEnum.TimingType.name()) == GlobalConstant.SubmitBroadcastTimingTypeEnum.Timing) {
            calendar.setTime(delayPublishTime);
        } else {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        view.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止点击穿透
            }
        });
        view.findViewById(R.id.publish_now_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedPublishTaskListener != null) {
                    timedPublishTaskListener.onTimedPublishTask(null);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seconds and milliseconds are zeroed so the picked minute is compared exactly. At
                // 14:05:30, picking 14:05 gives 14:05:00, which is not after now and is rejected;
                // 14:06 is accepted.
                Calendar selected = Calendar.getInstance();
                selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                selected.set(Calendar.MILLISECOND, 0);
                if (!selected.after(Calendar.getInstance())) {
                    Toast.makeText(getContext(), "定时发布的时间需要晚于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (timedPublishTaskListener != null) {
                    timedPublishTaskListener.onTimedPublishTask(selected.getTime());
                }
                dismiss();
            }
        });
        return view;
    }
}
