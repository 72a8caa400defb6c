/*
 * Shows a confirmation dialog that receives a TeamModel through its arguments bundle. newInstance
 * rejects a null model and stores it, and onCreate reads it back. onCreateView inflates and binds
 * the views, and onViewCreated wires the clicks. The root layout, close button and cancel button
 * each dismiss the dialog, the content layout takes taps so they don't reach the root, and confirm
 * calls the registered listener before dismissing. The confirm button depends on
 * setOnConfirmButtonClickListener having been called before it is tapped.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

public class DissolveTeamDialogFragment extends SimpleDialogFragment {
    /**
     * Assigned in onCreateView and released in onDestroyView, so it must be set before the view is
     * destroyed.
     */
    Unbinder unbinder;
    private enum IntentExtraKeyEnum{
        TeamModel
    }
    private TeamModel teamModel;
    @BindView(R.id.dissolve_team_textVeiw)
    TextView dissolveTeamTextVeiw;
    @BindView(R.id.hint_textVewi)
    TextView hintTextVewi;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Throws a checked exception for a null model, so callers must handle it before showing the
     * dialog.
     */
    public static DissolveTeamDialogFragment newInstance(TeamModel teamModel) throws SimpleIllegalArgumentException {
        if (teamModel==null)
            throw new SimpleIllegalArgumentException("入参 teamModel 为空");
        DissolveTeamDialogFragment fragment = new DissolveTeamDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeyEnum.TeamModel.name(),teamModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the model is available before any view callback runs;
        // getArguments() is non-null only for instances made by newInstance.
        teamModel = (TeamModel) getArguments().getSerializable(IntentExtraKeyEnum.TeamModel.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's return value is discarded; the view returned is always the one inflated
        // here.
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_disslove_team, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps on the area around the content reach the root layout and close the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DissolveTeamDialogFragment.this.dismiss();
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止点击穿透
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DissolveTeamDialogFragment.this.dismiss();
            }
        });
        // Calls the listener first and dismisses afterwards, so the listener runs while the dialog
        // is still attached.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping confirm neither calls anything nor dismisses, and
                // the dialog stays open.
                if (onConfirmButtonClickListener!=null) {
                    onConfirmButtonClickListener.onConfirmButtonClick();
                    DissolveTeamDialogFragment.this.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DissolveTeamDialogFragment.this.dismiss();
            }
        });
    }

    public interface OnConfirmButtonClickListener{
        void onConfirmButtonClick();
    }
    /**
     * Optional callback for the confirm button, null until setOnConfirmButtonClickListener is
     * called.
     */
    private OnConfirmButtonClickListener onConfirmButtonClickListener;

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener onConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener;
    }
}
