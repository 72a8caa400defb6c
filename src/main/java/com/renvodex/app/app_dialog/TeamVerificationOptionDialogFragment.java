/*
 * Shows a dialog where a team's join verification can be changed, and sends each change to the
 * server at once. The factory puts the team and a verification type into the arguments, and
 * onCreate reads them back. onCreateView checks the radio button for the team's current type
 * before it attaches the change listener. From then on, every radio change updates verifyType and
 * calls requestEditTeamVerifyType. That request keeps one handle, so only one edit runs at a time,
 * and its onEnd callback always closes the dialog.
 */
package com.renvodex.app.app_dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import core_lib.domainbean_model.EditTeamVerifyType.EditTeamVerifyTypeNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

public class TeamVerificationOptionDialogFragment extends DialogFragment {
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.question_editText)
    EditText questionEditText;
    @BindView(R.id.free_radioButton)
    RadioButton freeRadioButton;
    @BindView(R.id.private_radioButton)
    RadioButton privateRadioButton;
    @BindView(R.id.apply_radioButton)
    RadioButton applyRadioButton;
    @BindView(R.id.apply_verification_question_radioButton)
    RadioButton applyVerificationQuestionRadioButton;
    @BindView(R.id.verify_type_radioGroup)
    RadioGroup verifyTypeRadioGroup;
    @BindView(R.id.menu_layout)
    RelativeLayout menuLayout;
    @BindView(R.id.bottmview)
    View bottmview;
    //回调
    private OnCancelButtonClickListener onCancelButtonClickListener;
    private OnChangeTeamTypeListener onChangeTeamTypeListener;
    //其他
    private TeamModel teamModel;
    /**
     * Verification type sent with the next request: onCreate replaces this default with the
     * argument, and each radio change overwrites it.
     */
    private VerifyTypeEnum verifyType = VerifyTypeEnum.Free;

    private Unbinder unbinder;

    /**
     * Null-object handle, so that isIdle can be asked before any request exists; each request
     * replaces it with the live handle.
     */
    private INetRequestHandle netRequestHandleForEditTeamVerifyType = new NetRequestHandleNilObject();

    /**
     * The constant names serve as the Bundle keys for the factory arguments.
     */
    private enum IntentExtraKeyEnum {
        TeamModel,
        VerifyTypeEnum,
    }

    /**
     * Throws only when both arguments are null; a single null passes through, but onCreateView and
     * the request both read teamModel, so it must be non-null in practice.
     */
    public static TeamVerificationOptionDialogFragment createInstanceWithTeamModel(TeamModel teamModel, VerifyTypeEnum verifyTypeEnum) throws SimpleIllegalArgumentException {
        if (teamModel == null && verifyTypeEnum == null) {
            throw new SimpleIllegalArgumentException("teamModel || verifyTypeEnum为空");
        }
        TeamVerificationOptionDialogFragment teamOptionDialogFragment = new TeamVerificationOptionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeyEnum.TeamModel.name(), teamModel);
        args.putSerializable(IntentExtraKeyEnum.VerifyTypeEnum.name(), verifyTypeEnum);
        teamOptionDialogFragment.setArguments(args);
        return teamOptionDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the instance came from createInstanceWithTeamModel; an
        // instance built any other way has none.
        this.teamModel = (TeamModel) getArguments().getSerializable(IntentExtraKeyEnum.TeamModel.name());
        this.verifyType = (VerifyTypeEnum) getArguments().getSerializable(IntentExtraKeyEnum.VerifyTypeEnum.name());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the content is inflated, and the transparent
        // background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialogfragment_team_verification_option, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Preselects the button for the current type before the listener below is attached, so
        // this first check sends no request; the question button is never preselected, and any
        // other type leaves all buttons unchecked.
        switch (teamModel.getTeamType()) {
            case Private:
                privateRadioButton.setChecked(true);
                break;
            case Free:
                freeRadioButton.setChecked(true);
                break;
            case Apply:
                applyRadioButton.setChecked(true);
                break;
        }

        verifyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.free_radioButton:
                        verifyType = VerifyTypeEnum.Free;
                        questionEditText.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.private_radioButton:
                        verifyType = VerifyTypeEnum.Private;
                        questionEditText.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.apply_radioButton:
                        verifyType = VerifyTypeEnum.Apply;
                        questionEditText.setVisibility(View.INVISIBLE);
                        break;
                    // Sends the same Apply type as the plain apply button; the only difference is
                    // that the question field becomes visible so the user can type a question.
                    case R.id.apply_verification_question_radioButton:
                        verifyType = VerifyTypeEnum.Apply;
                        questionEditText.setVisibility(View.VISIBLE);
                        break;
                }
                // Fires on every change; the question text is sent even when the field is hidden,
                // so choosing Free after typing a question still sends that text.
                requestEditTeamVerifyType();
            }
        });

        // Cancel only closes the dialog; it sends no request and calls no listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框显示灰色背景
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.8 darkens most of what lies
        // behind the dialog.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Unbinding first clears the view fields before the base class tears the view down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClick();
    }

    public void setOnChangeTeamTypeListener(OnChangeTeamTypeListener onChangeTeamTypeListener) {
        this.onChangeTeamTypeListener = onChangeTeamTypeListener;
    }

    /**
     * Called only after a successful edit, with the type read from the server's returned team, not
     * with the local verifyType.
     */
    public interface OnChangeTeamTypeListener {
        void change(VerifyTypeEnum verifyType);
    }

    private void requestEditTeamVerifyType() {
        // While an edit is pending, a further radio change updates verifyType but sends nothing,
        // and that choice is never submitted because onEnd then closes the dialog.
        if (!netRequestHandleForEditTeamVerifyType.isIdle()) {
            return;
        }
        // The answer may come after the dialog was closed, so its toasts use the application.
        final Context context = getActivity().getApplicationContext();
        // The request carries the tribe and team IDs, the logged-in user's ID, the owner's ID, the
        // chosen type and the current question text.
        EditTeamVerifyTypeNetRequestBean editTeamVerifyTypeNetRequestBean = new EditTeamVerifyTypeNetRequestBean(teamModel.getTribeID(), teamModel.getTeamID(), LoginManageSingleton.getInstance.getUserId(), teamModel.getOwnerID(), verifyType, questionEditText.getText().toString());
        netRequestHandleForEditTeamVerifyType = AppNetworkEngineSingleton.getInstance.requestDomainBean(editTeamVerifyTypeNetRequestBean, new IRespondBeanAsyncResponseListener<TeamModel>() {
            @Override
            public void onSuccess(TeamModel teamModel) {
                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(context, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamModel teamModel, ErrorBean errorBean) {
                if(netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    // The callback uses the team returned in the response, which shadows the field
                    // of the same name.
                    onChangeTeamTypeListener.change(teamModel.getTeamType());
                }
                // Closes on every result, success or failure, so each opening of the dialog makes
                // at most one change.
                dismiss();
            }
        });
    }
}
