/*
 * Screen with two switches, system push and system note, each mirroring a flag in
 * LoginManageSingleton and changed on the server through its own network request. A user tap
 * reaches onCheckedChanged, which routes to requestSystemPushOpen or requestSystemNoteOpen. The
 * new value is stored and saved to disk only after the server accepts it. A failure, or a request
 * already running, flips the box back through setCheckedSilently. Each setting keeps its own
 * request handle, and onDestroy cancels both.
 */
package com.renvodex.app.app_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.NotificationUtil;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.SettingSystemNote.SettingSystemNoteNetRequestBean;
import core_lib.domainbean_model.SettingSystemNote.SettingSystemNoteNetRespondBean;
import core_lib.domainbean_model.SettingSystemPush.SettingSystemPushNetRequestBean;
import core_lib.domainbean_model.SettingSystemPush.SettingSystemPushNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

public class MessageAndRemindActivity extends SimpleBaseActivity implements CompoundButton.OnCheckedChangeListener{


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.system_push_checkBox)
    CheckBox systemPushCheckBox;
    @BindView(R.id.system_note_checkBox)
    CheckBox systemNoteCheckBox;
    @BindView(R.id.set_phone_system_notify)
    RelativeLayout setPhoneSystemNotify;

    /**
     * Each handle starts as a NetRequestHandleNilObject, so isIdle() and cancel() can be called
     * before any request exists; it is replaced by the live handle each time a request is sent.
     */
    private INetRequestHandle netRequestHandleForSystemPush = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForSystemNote = new NetRequestHandleNilObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_and_remind);
        ButterKnife.bind(this);

        // The boxes are set from the stored values before their listeners are attached, so opening
        // the screen sends no request.
        systemPushCheckBox.setChecked(LoginManageSingleton.getInstance.isSystemPushOpen());
        systemPushCheckBox.setOnCheckedChangeListener(this::onCheckedChanged);
        systemNoteCheckBox.setChecked(LoginManageSingleton.getInstance.isSystemNoteOpen());
        systemNoteCheckBox.setOnCheckedChangeListener(this::onCheckedChanged);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setPhoneSystemNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtil.checkNotificationEnable(MessageAndRemindActivity.this);
            }
        });
    }

    /**
     * Sets the box with its listener detached, so turning it back sends no request.
     */
    private void setCheckedSilently(CheckBox checkBox, boolean checked) {
        // Re-attaching the same method reference afterwards keeps later user taps routed to
        // onCheckedChanged.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @Override
    protected void onDestroy() {
        // Any request still running for either setting is cancelled when the screen is destroyed;
        // handles never used are still the nil objects, so these calls need no null check.
        netRequestHandleForSystemPush.cancel();
        netRequestHandleForSystemNote.cancel();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatch compares the sender by identity with the two bound boxes; any other button is
        // ignored.
        if (buttonView == systemPushCheckBox) {
            requestSystemPushOpen(isChecked);
        }
        else if (buttonView == systemNoteCheckBox) {
            requestSystemNoteOpen(isChecked);
        }
    }
    private void requestSystemPushOpen(boolean isOpen){
        // Only one push request may be in flight, and while one runs the tap is undone: for
        // example, a box just checked (isOpen true) is silently set back to unchecked and nothing
        // is sent.
        if(!netRequestHandleForSystemPush.isIdle()){
            setCheckedSilently(systemPushCheckBox, !isOpen);
            return;
        }
        SettingSystemPushNetRequestBean requestBean = new SettingSystemPushNetRequestBean(isOpen);
        netRequestHandleForSystemPush = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SettingSystemPushNetRespondBean>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(SettingSystemPushNetRespondBean response) {
                // The stored flag changes only on success, so memory, disk and server agree; the
                // box already shows isOpen from the tap.
                LoginManageSingleton.getInstance.setSystemPushOpen(isOpen);
                LoginManageSingleton.getInstance.saveToDisk();
            }
            @Override
            public void onFailure(ErrorBean errorBean){
                Toast.makeText(MessageAndRemindActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();

                // Reverts the tap without re-entering onCheckedChanged, which would otherwise send
                // the opposite request.
                setCheckedSilently(systemPushCheckBox, !isOpen);
            }
            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    private void requestSystemNoteOpen(boolean isOpen){
        // Same single-request rule as for push, using the note handle.
        if(!netRequestHandleForSystemNote.isIdle()){
            setCheckedSilently(systemNoteCheckBox, !isOpen);
            return;
        }
        SettingSystemNoteNetRequestBean requestBean = new SettingSystemNoteNetRequestBean(isOpen);
        netRequestHandleForSystemNote = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SettingSystemNoteNetRespondBean>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(SettingSystemNoteNetRespondBean response) {
                // Mirrors the push success path, updating the note flag instead.
                LoginManageSingleton.getInstance.setSystemNoteOpen(isOpen);
                LoginManageSingleton.getInstance.saveToDisk();
            }
            @Override
            public void onFailure(ErrorBean errorBean){
                Toast.makeText(MessageAndRemindActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();

                // Restores the value held before the tap; LoginManageSingleton was never changed
                // on this path.
                setCheckedSilently(systemNoteCheckBox, !isOpen);
            }
            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }
}
