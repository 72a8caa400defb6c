/*
 * Shows a yes/no prompt that names the team passed to newInstance. onCreateView builds the prompt
 * from the TeamName argument and wires the clicks. The backdrop and cancel share one dismiss
 * listener, the content area swallows clicks, and confirm calls the listener before dismissing.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.renvodex.app.R;

/**
 * 退出群的确认框. 退出的动作由调用方通过 OnConfirmButtonClickListener 提供.
 */
public class QuitTeamDialogFragment extends SimpleDialogFragment {
    /**
     * Its name() is the Bundle key for the team name, shared by newInstance and onCreateView.
     */
    private enum IntentExtraKeyEnum {
        TeamName
    }

    public static QuitTeamDialogFragment newInstance(String teamName) {
        QuitTeamDialogFragment fragment = new QuitTeamDialogFragment();
        Bundle args = new Bundle();
        args.putString(IntentExtraKeyEnum.TeamName.name(), teamName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_quit_team, container, false);
        TextView contentTextView = view.findViewById(R.id.content_textView);
        TextView confirmButton = view.findViewById(R.id.confirm_button);
        TextView cancelButton = view.findViewById(R.id.cancel_button);
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        RelativeLayout rootLayout = view.findViewById(R.id.root_layout);

        // A null or missing name is joined into the text as "null" rather than causing a failure.
        contentTextView.setText("确定要退出「" + getArguments().getString(IntentExtraKeyEnum.TeamName.name()) + "」吗?");
        // One listener instance serves both the backdrop and the cancel button, since both only
        // close the dialog.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        rootLayout.setOnClickListener(dismissListener);
        cancelButton.setOnClickListener(dismissListener);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止点击穿透
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm acts like cancel and only dismisses.
                if (onConfirmButtonClickListener != null) {
                    onConfirmButtonClickListener.onConfirmButtonClick();
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * 点击确定时回调, 之后对话框关闭.
     */
    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick();
    }

    /**
     * Plain field set after construction; it is not kept in the arguments, so a recreated fragment
     * starts without it.
     */
    private OnConfirmButtonClickListener onConfirmButtonClickListener;

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener onConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener;
    }
}
