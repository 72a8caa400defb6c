/*
 * Final step of creating a tribe: the user picks how others may join, and the create request built
 * before this screen is sent with that choice. The request bean arrives in the intent, the radio
 * group keeps tribeTypeEnum in step with the checked button, and the complete button copies that
 * value into the bean and sends it. On a successful result a CREATE event with the new Tribe is
 * posted on the default EventBus and the screen closes.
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
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;

import org.greenrobot.eventbus.EventBus;

public class TribeTypeSetActivity extends SimpleBaseActivity {

    /**
     * Private, since only this class writes and reads the extra.
     */
    private enum IntentExtraKeyEnum {
        CreateTribeNetRequestBean
    }

    /**
     * The bean is read back with getSerializableExtra in onCreate and cast to
     * CreateTribeNetRequestBean, so it travels as a Serializable.
     */
    public static Intent newIntent(Context context, CreateTribeNetRequestBean bean) {
        Intent intent = new Intent(context, TribeTypeSetActivity.class);
        intent.putExtra(IntentExtraKeyEnum.CreateTribeNetRequestBean.name(), bean);
        return intent;
    }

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

    private CreateTribeNetRequestBean requestBean;

    /**
     * Starts as Free, so if the user never touches the radio group the tribe is requested as Free.
     */
    private GlobalConstant.TribeVerifyTypeEnum tribeTypeEnum = GlobalConstant.TribeVerifyTypeEnum.Free;
    private INetRequestHandle netRequestHandleForCreateTribe = new NetRequestHandleNilObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_type_set);
        ButterKnife.bind(this);

        requestBean = (CreateTribeNetRequestBean) getIntent().getSerializableExtra(IntentExtraKeyEnum.CreateTribeNetRequestBean.name());

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCreateTribe();
            }
        });

        verifyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button id to its verify type; a checked id not listed here
                // leaves the previous value in place.
                switch (checkedId) {
                    case R.id.free_radioButton:
                        tribeTypeEnum = GlobalConstant.TribeVerifyTypeEnum.Free;
                        break;
                    case R.id.apply_radioButton:
                        tribeTypeEnum = GlobalConstant.TribeVerifyTypeEnum.Apply;
                        break;
                    case R.id.private_radioButton:
                        tribeTypeEnum = GlobalConstant.TribeVerifyTypeEnum.Private;
                        break;
                    case R.id.sina_apply_radioButton:
                        tribeTypeEnum = GlobalConstant.TribeVerifyTypeEnum.SinaApply;
                        break;
                }
            }
        });
    }

    /**
     * Sends the create request with the verify type chosen at this moment; taps while a create
     * request is running are ignored, so a double tap sends one request, not two.
     */
    private void requestCreateTribe() {
        if (!netRequestHandleForCreateTribe.isIdle()) {
            return;
        }
        requestBean.setTribeType(tribeTypeEnum);
        netRequestHandleForCreateTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<Tribe>() {

            @Override
            public void onSuccess(Tribe data) {
                Toast.makeText(TribeTypeSetActivity.this, "创建站子成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean error) {
                Toast.makeText(TribeTypeSetActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
            }

            // Work that needs the result is done here: only when the result is SUCCESS is the
            // change event posted with the returned Tribe and the screen finished. On failure the
            // screen stays open, so the user can pick again and retry.
            @Override
            public void onEnd(NetRequestResultEnum netRequestResult, Tribe data, ErrorBean error) {
                if (netRequestResult == NetRequestResultEnum.SUCCESS) {
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.CREATE, data));
                    TribeTypeSetActivity.this.finish();
                }
            }

        });
    }

}
