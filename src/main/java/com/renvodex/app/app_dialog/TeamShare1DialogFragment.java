/*
 * Shows a share dialog with three label images and a close button. Each label image logs its own
 * analytics event, passes its label type (1, 2 or 3) to the optional
 * OnChooseShareLabelClickListener, and then dismisses the dialog. The close button calls the
 * optional close listener before dismissing. Views are bound in onCreateView and their listeners
 * attached in onViewCreated, which runs afterwards, so every bound field is ready when the
 * listeners are wired. Both listeners are read at tap time and can be set at any point before a
 * tap.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.umeng.analytics.MobclickAgent;

public class TeamShare1DialogFragment extends SimpleDialogFragment {

    @BindView(R.id.button1)
    ImageView button1;
    @BindView(R.id.button2)
    ImageView button2;
    @BindView(R.id.button3)
    ImageView button3;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.close_button)
    ImageView closeButton;


    /**
     * Set in onCreateView and released in onDestroyView. Every bound field is null after that.
     */
    Unbinder unbinder;

    /**
     * Optional. It receives the close button's view before the dialog dismisses.
     */
    private View.OnClickListener onCloseBtnClickListener;

    public interface OnChooseShareLabelClickListener {
        // labelType = 1, 吃瓜群众
        // 2, 秃子
        // 3, 舔图
        void onClick(int labelType);
    }

    /**
     * Optional. When null, only the callback is skipped and the dialog still dismisses.
     */
    private OnChooseShareLabelClickListener onChooseShareLabelClickListener;


    /**
     * Returns a fragment with an empty arguments bundle. The dialog needs nothing from its caller
     * except the listeners.
     */
    public static TeamShare1DialogFragment newIntent(){
        TeamShare1DialogFragment teamShare1DialogFragment =new TeamShare1DialogFragment();
        Bundle bundle=new Bundle();

        teamShare1DialogFragment.setArguments(bundle);
        return teamShare1DialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        View rootView=inflater.inflate(R.layout.dialogfragment_team_share1,container,false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so ButterKnife.bind has already filled every field used below.
        super.onViewCreated(view, savedInstanceState);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseBtnClickListener != null){
                    onCloseBtnClickListener.onClick(view);
                }
                // Dismisses whether or not a close listener is set.
                dismiss();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getContext(),"ShareEatingMelonAction");
                if (onChooseShareLabelClickListener != null){
                    // The callback runs before dismiss(), so the listener is called while the
                    // dialog is still showing.
                    onChooseShareLabelClickListener.onClick(1);
                }
                dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getContext(),"ShareBaldAction");
                if (onChooseShareLabelClickListener != null){
                    // Same pattern as the first button, with label type 2 and its own event name.
                    onChooseShareLabelClickListener.onClick(2);
                }
                dismiss();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getContext(),"ShareTianTuAction");
                if (onChooseShareLabelClickListener != null){
                    // Label type 3. The three buttons differ only in event name and type.
                    onChooseShareLabelClickListener.onClick(3);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Here super runs before unbind. Once unbind returns, every bound view field is null.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Read when a label is tapped, so setting it after show() still takes effect.
     */
    public void setOnChooseShareLabelClickListener(OnChooseShareLabelClickListener onChooseShareLabelClickListener) {
        this.onChooseShareLabelClickListener = onChooseShareLabelClickListener;
    }

    /**
     * Also read at tap time. Null only skips the callback, and the close button still dismisses.
     */
    public void setOnCloseBtnClickListener(View.OnClickListener onCloseBtnClickListener) {
        this.onCloseBtnClickListener = onCloseBtnClickListener;
    }
}
