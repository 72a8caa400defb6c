/*
 * Second step of team creation: the screen receives a partly filled CreateTeamNetRequestBean
 * through its Intent, lets the user pick how joining the team is verified, and sends the creation
 * request. The radio group listener keeps verifyType in step with the checked button and shows the
 * question field only for the question option. requestCreateTeam copies verifyType and any
 * non-blank question into the bean and passes it to AppNetworkEngineSingleton. One request handle
 * both blocks a second tap while a request runs and is cancelled when the screen finishes.
 */
package com.renvodex.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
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
import com.renvodex.app.main.MainActivityDiscord;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.CreateTeam.CreateTeamNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;

public class EditTeamFunctionActivity extends SimpleBaseActivity {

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
    @BindView(R.id.create_button)
    TextView createButton;

    /**
     * Stays Free until the radio group reports a change, so a tap on create with no change sends
     * Free.
     */
    private VerifyTypeEnum verifyType = VerifyTypeEnum.Free;

    /**
     * Carries the fields filled in on the earlier screen; this screen only adds the verify type
     * and the question before sending it.
     */
    private CreateTeamNetRequestBean requestBean;

    /**
     * Starts as a NetRequestHandleNilObject rather than null, so isIdle() and cancel() can be
     * called before any request without a null check.
     */
    private INetRequestHandle netRequestHandleForCreateTeam = new NetRequestHandleNilObject();

    /**
     * Each constant's name() is the extra key, so newIntent and onCreate read and write the same
     * string.
     */
    private enum IntentExtraKeyEnum {
        CreateTeamNetRequestBean,
    }

    /**
     * Callers build the launch Intent here so the bean is stored under the key onCreate reads
     * back.
     */
    public static Intent newIntent(Context context, CreateTeamNetRequestBean createTeamNetRequestBean) {
        Intent intent = new Intent(context, EditTeamFunctionActivity.class);
        intent.putExtra(IntentExtraKeyEnum.CreateTeamNetRequestBean.name(), createTeamNetRequestBean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team_function);
        ButterKnife.bind(this);
        // Reads back the bean stored by newIntent; requestCreateTeam assumes it is present.
        requestBean = (CreateTeamNetRequestBean) getIntent().getSerializableExtra(IntentExtraKeyEnum.CreateTeamNetRequestBean.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //绑定点击事件
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCreateTeam();
            }
        });
        //选中验证方式
        verifyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both apply buttons map to VerifyTypeEnum.Apply and differ only in whether the
                // question field is shown.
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
                    case R.id.apply_verification_question_radioButton:
                        verifyType = VerifyTypeEnum.Apply;
                        questionEditText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    private void requestCreateTeam() {
        // A tap while a request is still running is ignored, so one tap sends at most one create
        // request.
        if (!netRequestHandleForCreateTeam.isIdle()) {
            return;
        }
        //再设置下群验证
        requestBean.setVerifyType(verifyType);
        //如果是回答验证那么也设置上
        if (verifyType == VerifyTypeEnum.Apply) {
            // The check keys on Apply, which both apply buttons set, so any non-blank text in the
            // field is sent whether or not the field is visible; blank or whitespace-only text
            // leaves the bean's question untouched.
            if (!TextUtils.isEmpty(questionEditText.getText().toString().trim())) {
                requestBean.setQuestion(questionEditText.getText().toString().trim());
            }
        }
        // The returned handle replaces the field, so the idle check and finish() work on this
        // request.
        netRequestHandleForCreateTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<TeamModel>() {
            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(EditTeamFunctionActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TeamModel teamModel) {
                Toast.makeText(EditTeamFunctionActivity.this, "创建成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamModel teamModel, ErrorBean errorBean) {
                // Only a successful result has a TeamModel to read the team id and tribe id from,
                // which go to MainActivityDiscord with a team session type.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    MainActivityDiscord.newActivityIntentWithSession(EditTeamFunctionActivity.this, SessionTypeEnum.Team, teamModel.getTeamID(),teamModel.getTribeID());
                }
                // The screen closes on every outcome; after a failure the onFailure toast is the
                // only feedback left.
                EditTeamFunctionActivity.this.finish();
            }
        });

    }


    @Override
    public void finish() {
        super.finish();
        // Cancelling here stops a running create request once the screen is leaving.
        netRequestHandleForCreateTeam.cancel();
    }
}
