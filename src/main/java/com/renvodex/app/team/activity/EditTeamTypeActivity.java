/*
 * Lets the user pick a team verify type with radio buttons and hands the choice back to the caller
 * as a result extra. Opened through newIntentForUpdate with a TeamModel, the confirm button first
 * sends the choice to the server and returns it only after the request succeeds. Opened through
 * newIntentForCreate, it returns the choice at once. The radio-group listener writes the shared
 * verifyType field, which both the confirm path and the request read, and one request handle
 * blocks a second send and is cancelled on finish and destroy.
 */
package com.renvodex.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.EditTeamVerifyType.EditTeamVerifyTypeNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

public class EditTeamTypeActivity extends SimpleBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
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

    /**
     * Starting choice when no TeamModel is given, so create mode returns Free unless the user
     * picks another button.
     */
    private VerifyTypeEnum verifyType = VerifyTypeEnum.Free;

    /**
     * The constant names serve as intent extra keys: TeamModel for the incoming team, and
     * VerifyTypeEnum for the choice put into the result data.
     */
    private enum IntentExtraKeyEnum {
        TeamModel,
        VerifyTypeEnum,
    }

    /**
     * Both arguments are required; the team goes in as a serializable extra, and its presence is
     * what later makes isUpdate() true.
     */
    public static Intent newIntentForUpdate(Context context, TeamModel teamModel) throws IllegalArgumentException {
        if (context == null || teamModel == null) {
            throw new IllegalArgumentException("入参 context | teamModel 为空.");
        }
        Intent intent = new Intent(context, EditTeamTypeActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TeamModel.name(), teamModel);
        return intent;
    }

    /**
     * Adds no TeamModel extra, so onCreate leaves teamModel null and the confirm button returns
     * the choice without any network call.
     */
    public static Intent newIntentForCreate(Context context) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("入参 context 为空.");
        }
        Intent intent = new Intent(context, EditTeamTypeActivity.class);
        return intent;
    }

    private TeamModel teamModel;
    /**
     * Starts as a nil handle so isIdle() and cancel() can be called before any request has been
     * made.
     */
    private INetRequestHandle netRequestHandleForEditTeamVerifyType = new NetRequestHandleNilObject();

    private boolean isUpdate() {
        return teamModel != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team_type);
        ButterKnife.bind(this);
        // Yields null when the create intent was used, which leaves the default Free in place.
        teamModel = (TeamModel) getIntent().getSerializableExtra(IntentExtraKeyEnum.TeamModel.name());
        if (teamModel != null) {
            verifyType = teamModel.getTeamType();
        }
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Preselects the button before the change listener is attached below, so this initial
        // check does not go through it. A type not listed here checks no button.
        switch (verifyType) {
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
                // Both apply buttons map to Apply and differ only in whether the question field is
                // shown; every other choice hides the field again.
                switch (checkedId) {
                    case R.id.apply_radioButton:
                        EditTeamTypeActivity.this.verifyType = VerifyTypeEnum.Apply;
                        questionEditText.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.apply_verification_question_radioButton:
                        EditTeamTypeActivity.this.verifyType = VerifyTypeEnum.Apply;
                        questionEditText.setVisibility(View.VISIBLE);
                        break;
                    case R.id.free_radioButton:
                        EditTeamTypeActivity.this.verifyType = VerifyTypeEnum.Free;
                        questionEditText.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.private_radioButton:
                        EditTeamTypeActivity.this.verifyType = VerifyTypeEnum.Private;
                        questionEditText.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
        // In update mode the result waits for the server request; otherwise verifyType is returned
        // straight away with RESULT_OK.
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdate()) {
                    requestEditTeamVerifyType();
                } else {
                    Intent data = new Intent();
                    data.putExtra(IntentExtraKeyEnum.VerifyTypeEnum.name(), verifyType);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Sends the tribe, team, current user and owner IDs with the selected type and the question
     * text as typed.
     */
    private void requestEditTeamVerifyType() {
        // Ignores repeated taps while an earlier request is still running.
        if (!netRequestHandleForEditTeamVerifyType.isIdle()) {
            return;
        }
        EditTeamVerifyTypeNetRequestBean netRequestBean = new EditTeamVerifyTypeNetRequestBean(teamModel.getTribeID(),
                teamModel.getTeamID(),
                LoginManageSingleton.getInstance.getUserId(),
                teamModel.getOwnerID(),
                verifyType,
                questionEditText.getText().toString());
        // The returned handle replaces the nil one, so the idle check and the cancels apply to
        // this request.
        netRequestHandleForEditTeamVerifyType = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<TeamModel>() {
            @Override
            public void onSuccess(TeamModel successDomainBean) {
                Toast.makeText(EditTeamTypeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(EditTeamTypeActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum result, TeamModel successDomainBean, ErrorBean errorBean) {
                // Only a SUCCESS result returns the type and closes the screen; after a failure
                // the screen stays open with the error toast.
                if (result == NetRequestResultEnum.SUCCESS) {
                    Intent data = new Intent();
                    data.putExtra(IntentExtraKeyEnum.VerifyTypeEnum.name(), verifyType);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Cancels any pending edit request as the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        netRequestHandleForEditTeamVerifyType.cancel();
    }

    /**
     * Also cancels when the activity is destroyed without going through finish().
     */
    @Override
    protected void onDestroy() {
        netRequestHandleForEditTeamVerifyType.cancel();
        super.onDestroy();
    }
}
