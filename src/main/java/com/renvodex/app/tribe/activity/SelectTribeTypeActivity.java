/*
 * Lets the user change a tribe's join verification type (Free, Apply, Private or SinaApply) and
 * saves the choice to the server. The tribe arrives in the launch intent, its current type
 * pre-checks a radio button, and later check changes record the newly picked type. On completion,
 * an untouched or unchanged choice just closes the screen. Otherwise a change request carries the
 * tribe id and the logged-in user id, and a successful reply is posted on the default EventBus as
 * a TribeUpdateEvent before the screen closes.
 */
package com.renvodex.app.tribe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.ChangeTribeType.ChangeTribeTypeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;

public class SelectTribeTypeActivity extends SimpleBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.free_radioButton)
    RadioButton freeRadioButton;

    @BindView(R.id.apply_radioButton)
    RadioButton applyRadioButton;

    @BindView(R.id.private_radioButton)
    RadioButton privateRadioButton;

    @BindView(R.id.sina_apply_radioButton)
    RadioButton sinaApplyRadioButton;

    @BindView(R.id.verify_type_radioGroup)
    RadioGroup verifyTypeRadioGroup;

    @BindView(R.id.complete_button)
    TextView completeButton;

    /**
     * Most recently picked type; stays null until the user changes the checked button.
     */
    private GlobalConstant.TribeVerifyTypeEnum latestTribeType;

    private INetRequestHandle netRequestHandleForSelectTribeType = new NetRequestHandleNilObject();

    private Tribe tribe;

    /**
     * Fails fast on a null context or tribe; the tribe travels as a Serializable extra under the
     * enum constant's name, which onCreate reads back.
     */
    public static Intent newIntent(Context context, Tribe tribe) {
        if (context == null || tribe == null) {
            throw new RuntimeException("入参不能为空.");
        }
        Intent intent = new Intent(context, SelectTribeTypeActivity.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(), tribe);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_type_set);
        ButterKnife.bind(SelectTribeTypeActivity.this);
        tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: for a tribe of type Apply, if the user taps Free and then Apply again,
                // latestTribeType is Apply, equal to the current type, so the screen closes
                // without a request.
                if (latestTribeType == null || latestTribeType.equals(tribe.getTribeVerifyType())) {
                    finish();
                } else {
                    requestSelectTribeType();
                }
            }
        });

        // Pre-checks the button matching the stored type; the listener is attached only
        // afterwards, so this initial check does not set latestTribeType.
        switch (tribe.getTribeVerifyType()) {
            case Free:
                freeRadioButton.setChecked(true);
                break;
            case Apply:
                applyRadioButton.setChecked(true);
                break;
            case Private:
                privateRadioButton.setChecked(true);
                break;
            case SinaApply:
                sinaApplyRadioButton.setChecked(true);
                break;
        }

        verifyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id to an enum value; two ids both map to Apply, and an id not
                // listed leaves latestTribeType unchanged.
                switch (checkedId) {
                    case R.id.free_radioButton:
                        latestTribeType = GlobalConstant.TribeVerifyTypeEnum.Free;
                        break;
                    case R.id.apply_radioButton:
                        latestTribeType = GlobalConstant.TribeVerifyTypeEnum.Apply;
                        break;
                    case R.id.private_radioButton:
                        latestTribeType = GlobalConstant.TribeVerifyTypeEnum.Private;
                        break;
                    case R.id.apply_verification_question_radioButton:
                        latestTribeType = GlobalConstant.TribeVerifyTypeEnum.Apply;
                        break;
                    case R.id.sina_apply_radioButton:
                        latestTribeType = GlobalConstant.TribeVerifyTypeEnum.SinaApply;
                        break;
                }
            }
        });
    }

    private void requestSelectTribeType() {
        // Ignores taps while a change request is still running.
        if (!netRequestHandleForSelectTribeType.isIdle()) {
            return;
        }
        // Sends the tribe id, the logged-in user's id and the newly picked type.
        ChangeTribeTypeNetRequestBean changeTribeTypeNetRequestBean = new ChangeTribeTypeNetRequestBean(tribe.getTribeID(), LoginManageSingleton.getInstance.getUserId(), latestTribeType);
        netRequestHandleForSelectTribeType = AppNetworkEngineSingleton.getInstance.requestDomainBean(changeTribeTypeNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onBegin() {
                // onBegin and the no-argument onEnd show and hide a progress dialog around the
                // request.
                SimpleProgressDialogTools.show(SelectTribeTypeActivity.this);
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(SelectTribeTypeActivity.this);
            }

            @Override
            public void onSuccess(Tribe response) {

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe domainBeanIfSuccess, ErrorBean errorBeanIfFailure) {
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    // The reply's duty is overwritten with the value from the tribe passed in, the
                    // update is broadcast, and then the screen closes.
                    domainBeanIfSuccess.setDuty(tribe.getDuty());
                    EventBus.getDefault().post(new TribeUpdateEvent(domainBeanIfSuccess));
                    finish();
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Failure only shows a toast and keeps the screen open, so the complete button can
                // send the request again.
                Toast.makeText(SelectTribeTypeActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        // The dialog helper is told about the finishing activity before super.finish, and the
        // pending change request is cancelled afterwards.
        SimpleProgressDialogTools.finish(SelectTribeTypeActivity.this);
        super.finish();
        netRequestHandleForSelectTribeType.cancel();
    }

    /**
     * Its constant name is the intent extra key shared by newIntent and onCreate.
     */
    public enum IntentExtraKeyEnum {
        Tribe
    }
}
