/*
 * Finishes sign-up after phone verification: the user enters a nickname and picks a gender, and
 * both are sent to the server together with the phone, the verification code and the city code.
 * The complete button is enabled only when the nickname passes the regex check and a gender is
 * chosen. A successful server reply starts an IM login with the returned user id and token. On IM
 * success the credentials are stored, login state and notifications are set up, and the main
 * screen opens. A progress dialog covers the request and the IM login, and is dismissed on every
 * end path. Back presses are swallowed, so only the back button leaves.
 */
package com.renvodex.app.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRegexTools;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.im.IMRecentContactsManage;
import com.netease.nim.app.DemoCache;
import com.netease.nim.app.config.preference.Preferences;
import com.netease.nim.app.config.preference.UserPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.CompletionUserinfo.CompletionUserInfoNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

public class CompleteUserInfoActivity extends SimpleBaseActivity {

    private final static String TAG = CompleteUserInfoActivity.class.getSimpleName();

    @BindView(R.id.back_button)
    TextView backButton;
    @BindView(R.id.nickname_editText)
    EditText nicknameEditText;
    @BindView(R.id.male_radioButton)
    RadioButton maleRadioButton;
    @BindView(R.id.female_radioButton)
    RadioButton femaleRadioButton;
    @BindView(R.id.neutral_radioButton)
    RadioButton neutralRadioButton;
    @BindView(R.id.user_gender_radioGroup)
    RadioGroup userGenderRadioGroup;
    @BindView(R.id.complete_user_info_button)
    TextView completeUserInfoButton;

    /**
     * Null until a radio button is checked. The button logic treats null as no gender chosen.
     */
    private GlobalConstant.GenderEnum genderEnum;
    /**
     * Handle of the current completion request. It is checked for idle before a new request and
     * cancelled in finish.
     */
    private INetRequestHandle netRequestHandleForCompleteUserInfo = new NetRequestHandleNilObject();
    private String phone;
    private String verifcode;
    private String cityCode="";
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Throws when the context is null or the phone or verification code is empty. cityCode is
     * stored unchecked and may be null.
     */
    public static Intent newIntentWhitPhoneNumber(@NonNull Context context, @NonNull String phoneNumber, @NonNull String verifcode,String cityCode) throws IllegalArgumentException{

        if(context == null || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifcode)){
            throw new IllegalArgumentException("入参 context 为空");
        }

        Intent intent = new Intent(context, CompleteUserInfoActivity.class);
        intent.putExtra(IntentExtraKeyEnum.PhoneNumber.name(), phoneNumber);
        intent.putExtra(IntentExtraKeyEnum.Verifcode.name(), verifcode);
        intent.putExtra(IntentExtraKeyEnum.CityCode.name(), cityCode);
        return intent;
    }

    /**
     * The constant names are the extra keys, for example "PhoneNumber", so writer and reader agree
     * only while they use the same constant.
     */
    public enum IntentExtraKeyEnum{
        PhoneNumber,
        Verifcode,
        CityCode,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_info);

        ButterKnife.bind(this);

        phone = getIntent().getStringExtra(IntentExtraKeyEnum.PhoneNumber.name());
        verifcode = getIntent().getStringExtra(IntentExtraKeyEnum.Verifcode.name());
        // Replaces the "" default. It is null when the intent carries no CityCode extra.
        cityCode = getIntent().getStringExtra(IntentExtraKeyEnum.CityCode.name());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nicknameEditText.addTextChangedListener(getNicknameEditTextTextChangedListener());

        nicknameEditText.setFilters(getNicknameEditTextFilters());

        nicknameEditText.setOnFocusChangeListener(getNicknameEditTextOnFocusChangeListener());

        userGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                closeAllSoftKeyboard();

                // Maps the checked radio id to a gender. Any other id, such as -1 when the group
                // is cleared, leaves the previous value.
                switch(i){

                    case R.id.male_radioButton:
                        genderEnum = GlobalConstant.GenderEnum.Male;
                        break;
                    case R.id.female_radioButton:
                        genderEnum = GlobalConstant.GenderEnum.Female;
                        break;
                    case R.id.neutral_radioButton:
                        genderEnum = GlobalConstant.GenderEnum.Neutral;
                        break;
                    default:
                        break;
                }

                changeCompleteButtonEnableState();
            }
        });

        completeUserInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come in quick succession, so one intent does not send several
                // requests.
                if(SimpleFastDoubleClick.isFastDoubleClick()){
                    return;
                }

                // Checks again at click time. An empty trimmed nickname or no gender gives a toast
                // and no request.
                if(TextUtils.isEmpty(nicknameEditText.getText().toString().trim()) || genderEnum == null){
                    Toast.makeText(CompleteUserInfoActivity.this, "完善用户信息不能传递空数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestCompleteUserInfo();
            }
        });
    }

    /**
     * 收起所有被管理的键盘
     */
    public void closeAllSoftKeyboard(){
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, nicknameEditText);
    }

    public TextWatcher getNicknameEditTextTextChangedListener(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes 12 as the limit to OtherTools.trimOutOfValidString on the live Editable.
                // The cursor is then put back at the end of the text.
                OtherTools.trimOutOfValidString(s, 12);
                nicknameEditText.setSelection(nicknameEditText.getText().toString().length());

                changeCompleteButtonEnableState();
            }
        };
    }

    private void changeCompleteButtonEnableState(){
        String nickname = nicknameEditText.getText().toString().trim();

        boolean nicknameValid = SimpleRegexTools.isNickname(nickname);
        // Both conditions are needed. For example, a valid nickname with no gender yet keeps the
        // button disabled.
        if(nicknameValid && genderEnum != null){
            completeUserInfoButton.setEnabled(true);
        }else {
            completeUserInfoButton.setEnabled(false);
        }
    }

    public InputFilter[] getNicknameEditTextFilters(){
        InputFilter[] filters = new InputFilter[]{
                new TrimAllEnterAndSpaceFilters()
        };
        return filters;
    }

    public View.OnFocusChangeListener getNicknameEditTextOnFocusChangeListener(){
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the keyboard only when the field loses focus, not when it gains it.
                if(b == false){
                    CompleteUserInfoActivity.this.closeAllSoftKeyboard();
                }
            }
        };
    }

    /**
     * 请求 完善用户信息
     */
    private void requestCompleteUserInfo(){
        // A request still in progress turns further calls into no-ops.
        if(netRequestHandleForCompleteUserInfo.isIdle() == false){
            return;
        }

        // The nickname is trimmed, as in the checks. The login type is always Phone here.
        CompletionUserInfoNetRequestBean bean = new CompletionUserInfoNetRequestBean(phone, verifcode,nicknameEditText.getText().toString().trim(), genderEnum, GlobalConstant.LoginTypeEnum.Phone,cityCode);
        netRequestHandleForCompleteUserInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<LoginNetRespondBean>() {
            @Override
            public void onBegin() {
                // The dialog opened here stays up on SUCCESS until the IM login callback dismisses
                // it.
                SimpleProgressDialogTools.show(CompleteUserInfoActivity.this);
            }

            // Nothing happens here. All success handling is in onEnd.
            @Override
            public void onSuccess(LoginNetRespondBean respondBean) {

            }

            @Override
            public void onFailure(ErrorBean error) {
                // Shows the server's message. The dialog is dismissed in onEnd's non-success
                // branch.
                Toast.makeText(CompleteUserInfoActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, LoginNetRespondBean loginNetRespondBean, ErrorBean errorBean) {
                if(netRequestResultEnum == NetRequestResultEnum.SUCCESS){
                    // Final copy so the IM callback can read the reply after onEnd returns.
                    final LoginNetRespondBean tmpBean = loginNetRespondBean;
                    // The returned future is kept in loginRequest. The IM login uses the server's
                    // user id as account and its token.
                    loginRequest = NimUIKit.login(new LoginInfo(loginNetRespondBean.getUserID(), loginNetRespondBean.getToken()), new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            LogUtil.i(TAG, "login success");
                            SimpleProgressDialogTools.dismiss(CompleteUserInfoActivity.this);
                            // Caches the account, saves it, updates the login singleton, starts
                            // recent contacts, and configures notifications before the main screen
                            // opens and this one finishes.
                            DemoCache.setAccount(tmpBean.getUserID());
                            CompleteUserInfoActivity.this.saveLoginInfo(tmpBean.getUserID(),tmpBean.getToken());
                            LoginManageSingleton.getInstance.updateLoginUserInfo(tmpBean);
                            IMRecentContactsManage.getInstance.callAfterIMLoggedIn();
                            CompleteUserInfoActivity.this.initNotificationConfig();
                            MainActivityDiscord.start(CompleteUserInfoActivity.this);
                            finish();
                        }

                        @Override
                        public void onFailed(int code) {
                            SimpleProgressDialogTools.dismiss(CompleteUserInfoActivity.this);
                            // Codes 302 and 404 get the login_failed string resource. Any other
                            // code is shown as a number in the message.
                            if (code == 302 || code == 404) {
                                Toast.makeText(CompleteUserInfoActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CompleteUserInfoActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            SimpleProgressDialogTools.dismiss(CompleteUserInfoActivity.this);
                            Toast.makeText(CompleteUserInfoActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
                        }
                    });
                }else {
                    SimpleProgressDialogTools.dismiss(CompleteUserInfoActivity.this);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // Closes the progress dialog before finishing, then cancels any pending completion
        // request.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        netRequestHandleForCompleteUserInfo.cancel();
    }

    /**
     * Leaving out the super call swallows back presses, so the back button is the only exit.
     */
    @Override
    public void onBackPressedSupport() {
        //don't call super.onBackPressedSupport
    }

    /**
     * 配置通知选项
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status-bar config, the DemoCache default is used and saved, so later loads
        // read it from preferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Saves the IM account and token in preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
}
