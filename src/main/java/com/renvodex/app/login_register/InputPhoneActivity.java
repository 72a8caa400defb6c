/*
 * Drives the phone-login screen: the user picks a dialing code from a list activity, and types a
 * number that libphonenumber checks on every edit to enable the continue button, which opens the
 * verification-code screen. QQ, Sina Weibo or WeChat authorization through UMShareAPI instead
 * yields a profile map that requestOauthLogin posts to the server. The returned user state chooses
 * the next step: store a new registration, log a normal user into NIM and open the main screen, or
 * send a new user to the bind-phone screen. The in-flight server handle and NIM login are kept in
 * fields so finish() can cancel them, and a UserLoginEvent from EventBus closes the screen.
 */
package com.renvodex.app.login_register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.event_bus.UserLoginEvent;
import com.renvodex.app.R;
import com.renvodex.app.app_router.AppRouter;
import com.renvodex.app.city_phone_code.CityPhoneCodeListActivity;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.im.IMRecentContactsManage;
import com.netease.nim.app.DemoCache;
import com.netease.nim.app.config.preference.Preferences;
import com.netease.nim.app.config.preference.UserPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.OauthLogin.OauthLoginNetRequestBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForMemorySingleton;
import core_lib.project_module.LoginManageSingleton;
import core_lib.toolutils.ToolsForThisProject;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputPhoneActivity extends SimpleBaseActivity {

    private static final String TAG = "InputPhoneActivity";

    /**
     * Window in milliseconds within which a second back press exits the app instead of showing the
     * hint again.
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;

    @BindView(R.id.back_button)
    TitleBar backButton;
    @BindView(R.id.phone_textView)
    EditText phoneTextView;
    @BindView(R.id.city_code_textView)
    TextView cityCodeTextView;
    @BindView(R.id.complete_phone_button)
    TextView completePhoneButton;
    @BindView(R.id.qq_login_btn)
    ImageView qqLoginBtn;
    @BindView(R.id.sina_login_btn)
    ImageView sinaLoginBtn;
    @BindView(R.id.wechat_login_btn)
    ImageView wechatLoginBtn;
    @BindView(R.id.hello_imageView)
    ImageView helloImageView;
    @BindView(R.id.phone_mark_textView)
    TextView phoneMarkTextView;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.app_protocol_info_textView)
    TextView appProtocolInfoTextView;
    @BindView(R.id.app_privacy_policy_textView)
    TextView appPrivacyPolicyTextView;
    @BindView(R.id.third_login_tv)
    TextView thirdLoginTv;

    // Request code
    private final int RequestCodeForCityPhoneCodeList;

    /**
     * Starts as a nil handle so isIdle() and cancel() can be called before any OAuth request
     * exists; requestOauthLogin swaps in the live handle.
     */
    private INetRequestHandle netRequestHandleForOauthLogin = new NetRequestHandleNilObject();

    /**
     * Time of the last press that showed the exit hint; starting at 0 makes the first press always
     * show the hint, since the current time minus 0 exceeds 2000.
     */
    private long currentBackPressedTime = 0;

    /**
     * Pending NIM login, kept only so finish() can abort it; it stays null unless a normal user's
     * OAuth login succeeds.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * The request code is fixed once per instance here, before any result can arrive, so
     * onActivityResult compares against the same value the picker was started with.
     */
    public InputPhoneActivity() {
        super();
        RequestCodeForCityPhoneCodeList = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        // Must run before any listener is attached, because every @BindView field is null until
        // this call fills it.
        ButterKnife.bind(this);

        // 监听手机号输入框
        phoneTextView.addTextChangedListener(getPhoneNumberEditTextTextChangedListener());

        // 输入框过滤器
        phoneTextView.setFilters(getPhoneNumberEditTextFilters());

        // 选择国家/地区区号
        cityCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllSoftKeyboard();
                Intent intent = new Intent(InputPhoneActivity.this, CityPhoneCodeListActivity.class);
                startActivityForResult(intent, RequestCodeForCityPhoneCodeList);
            }
        });

        // 验证手机号码，并去请求验证码
        completePhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllSoftKeyboard();
                MobclickAgent.onEvent(InputPhoneActivity.this, "GetVerificationButton");
                MobclickAgent.onEvent(InputPhoneActivity.this, "userLoginHomeVerificationCodeClick");
                // The code is read from the label that onActivityResult fills from the picker
                // result.
                String phoneCode = cityCodeTextView.getText().toString().trim();
                // 因为获取到的将会是如下格式：+86，而这里只需要纯数字86，所以需要去掉 "+" 号
                phoneCode = phoneCode.replace("+", "");
                Intent intent;
                // If building the intent throws IllegalArgumentException, the trace is printed and
                // no screen opens, so the tap has no visible effect.
                try {
                    intent = InputVerificationCodeActivity.newIntentWhitPhoneNumber(InputPhoneActivity.this, phoneTextView.getText().toString().trim(), phoneCode);
                    startActivity(intent);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * QQ登录。
         */
        qqLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that isFastDoubleClick reports as a rapid repeat is ignored, so one double
                // tap cannot start two authorizations.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(InputPhoneActivity.this,"QQLoginButton");
                thirdPartyPlatformLogin(SHARE_MEDIA.QQ);
            }
        });

        /**
         * 新浪微博登录。
         */
        sinaLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(InputPhoneActivity.this,"SinaLoginButton");
                thirdPartyPlatformLogin(SHARE_MEDIA.SINA);
            }
        });

        /**
         * 微信登录。
         */
        wechatLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(InputPhoneActivity.this, "WeixinLoginClick");
                thirdPartyPlatformLogin(SHARE_MEDIA.WEIXIN);
            }
        });

        // Each link view opens the in-app browser through AppRouter with a fixed page address and
        // title.
        appPrivacyPolicyTextView.setOnClickListener(v -> {
            AppRouter.gotoBrowserActivity()
                    .withUrl("http://www.app.example/userProtocol.html")
                    .withTitle("用户协议")
                    .navigation(InputPhoneActivity.this);
        });
        appProtocolInfoTextView.setOnClickListener(v -> {
            AppRouter.gotoBrowserActivity()
                    .withUrl("http://www.app.example/privacyPolicy.html")
                    .withTitle("隐私政策")
                    .navigation(InputPhoneActivity.this);
        });

        // Builds the two-colour divider label: "或者" in light grey followed by "第三方登录" in a dark
        // colour.
        SimpleSpannableStringBuilder simpleSpannableStringBuilder = new SimpleSpannableStringBuilder();
        simpleSpannableStringBuilder.append(Color.parseColor("#D6D6D6"), "或者");
        simpleSpannableStringBuilder.append(Color.parseColor("#0F152B"), "第三方登录");
        thirdLoginTv.setText(simpleSpannableStringBuilder.build());

        // Registering lets onEvent close this screen when a UserLoginEvent is posted; onDestroy
        // and finish both unregister.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this,"userLoginHomePageDisplay");
    }

    /**
     * 第三方登录。
     */
    private void thirdPartyPlatformLogin(SHARE_MEDIA platform) {
        // 询问是否安装第三方客户端。
        if (platform != SHARE_MEDIA.SINA && UMShareAPI.get(this).isInstall(this, platform) == false) {
            // Sina is exempt from the install check, so only QQ and WeChat stop here with a toast
            // when their client is absent.
            Toast.makeText(this, "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 访问第三方授权页面。
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(InputPhoneActivity.this,"开始登录",Toast.LENGTH_SHORT).show();
                // The dialog opened here is dismissed by onError, onCancel or an empty result, and
                // otherwise stays up until the server request ends.
                SimpleProgressDialogTools.show(InputPhoneActivity.this);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String,String> data) {
                // An empty or null profile map is treated as a failed login because the server
                // request is built from it.
                if(data==null || data.isEmpty()){
                    Toast.makeText(InputPhoneActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    SimpleProgressDialogTools.dismiss(InputPhoneActivity.this);
                    return;
                }
                // 只记录字段名，不记录授权令牌等内容
                DebugLog.e(TAG, "第三方登录成功 -> 用户信息 = " + data.keySet().toString());
                // The progress dialog is left open; onEnd of the server request dismisses it.
                requestOauthLogin(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                DebugLog.e(TAG, "第三方平台 [" + platform + "] 登录失败, 错误信息 = " + t.getMessage());
                Toast.makeText(InputPhoneActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                SimpleProgressDialogTools.dismiss(InputPhoneActivity.this);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(InputPhoneActivity.this,"取消登录",Toast.LENGTH_SHORT).show();
                SimpleProgressDialogTools.dismiss(InputPhoneActivity.this);
            }
       });
   }

    /**
     * 使用第三方授权信息登录服务器。
     */
    private void requestOauthLogin(final SHARE_MEDIA platformType, final Map<String,String> platformInfo) {
        // Only one OAuth login runs at a time; a platform result that arrives while the previous
        // request is busy is dropped.
        if(netRequestHandleForOauthLogin.isIdle() == false){
            return;
        }
        OauthLoginNetRequestBean oauthLoginNetRequestBean = OauthLoginNetRequestBean.oauthLogin(platformType, platformInfo);
        netRequestHandleForOauthLogin = AppNetworkEngineSingleton.getInstance.requestDomainBean(oauthLoginNetRequestBean,new IRespondBeanAsyncResponseListener<LoginNetRespondBean>() {
            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(InputPhoneActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum requestResult, final LoginNetRespondBean loginNetRespondBean, ErrorBean errorBean) {
                // Dismissed before the result check so the dialog also closes on failure; the NIM
                // callbacks below call dismiss again, which reaches the same dialog tool.
                SimpleProgressDialogTools.dismiss(InputPhoneActivity.this);
                // A failed request stops here; its message is shown by onFailure.
                if(requestResult!=NetRequestResultEnum.SUCCESS){
                    return;
                }
                // 清空之前缓存的第三方登录信息。
                GlobalDataCacheForMemorySingleton.getInstance.clearThirdPartyPlatformLoginTypeAndInfoAndUserState();

                // 登录成功。
                Toast.makeText(InputPhoneActivity.this,"第三方登录成功",Toast.LENGTH_SHORT).show();

                // 存储第三方登录方式和用户信息。
                GlobalDataCacheForMemorySingleton.getInstance.setThirdPartyPlatformLoginTypeAndInfoAndUserState(platformType,platformInfo,loginNetRespondBean.getUserState());
                // 存储第三方授权信息。
                loginNetRespondBean.setThirdPartyPlatformInfo(platformType,platformInfo);
                // A new registration is stored as the login user but not logged into NIM, and the
                // user is told to continue with phone login.
                if(loginNetRespondBean.getUserState() == GlobalConstant.UserTypeEnum.NewRegister){
                    // 新注册用户，提示用手机号登录。
                    LoginManageSingleton.getInstance.updateLoginUserInfo(loginNetRespondBean);
                    Toast.makeText(InputPhoneActivity.this,"请用手机号登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A normal user logs into NIM with the server's user ID and token; the account is
                // saved and the main screen opened only after NIM reports success.
                if(loginNetRespondBean.getUserState() == GlobalConstant.UserTypeEnum.Normal){
                    // 网易云信登录
                    loginRequest = NimUIKit.login(new LoginInfo(loginNetRespondBean.getUserID(), loginNetRespondBean.getToken()), new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            // The screen may have been finished while NIM was logging in, so no
                            // dialog, storage or navigation happens then.
                            if (isFinishing()) {
                                return;
                            }
                            SimpleProgressDialogTools.dismiss(InputPhoneActivity.this);
                            MobclickAgent.onProfileSignIn(loginNetRespondBean.getUserID());
                            DemoCache.setAccount(loginNetRespondBean.getUserID());
                            // Writes the account and token through Preferences;
                            // initNotificationConfig then reads the notification settings.
                            saveLoginInfo(loginNetRespondBean.getUserID(), loginNetRespondBean.getToken());
                            LoginManageSingleton.getInstance.updateLoginUserInfo(loginNetRespondBean);

                            IMRecentContactsManage.getInstance.callAfterIMLoggedIn();

                            // 初始化消息提醒
                            initNotificationConfig();

                            // 进入主界面
                            MainActivityDiscord.start(InputPhoneActivity.this);
                            // finish() also cancels the OAuth handle and aborts loginRequest,
                            // which by now have both completed.
                            finish();
                        }

                        @Override
                        public void onFailed(int code) {
                            if (isFinishing()) {
                                return;
                            }
                            SimpleProgressDialogTools.dismiss(InputPhoneActivity.this);
                            // Codes 302 and 404 get the fixed login_failed text; any other code is
                            // shown as a raw number after "登录失败: ".
                            if (code == 302 || code == 404) {
                                Toast.makeText(InputPhoneActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(InputPhoneActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            if (isFinishing()) {
                                return;
                            }
                            SimpleProgressDialogTools.dismiss(InputPhoneActivity.this);
                            Toast.makeText(InputPhoneActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // NewUser means authorized but with no bound phone, so the bind-phone screen
                // opens; any other state ends without navigation and this screen stays.
                if(loginNetRespondBean.getUserState() == GlobalConstant.UserTypeEnum.NewUser){
                    //第三方登陆成功，但没有绑定手机号，跳到绑定手机页面
                    Intent intent = new Intent(InputPhoneActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 消息通知相关配置
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 通知栏配置，未设置时使用默认配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no stored status-bar config, the default from DemoCache is used and written back so
        // the next read finds it.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Saves the NIM credentials after a successful login; called only from the NIM success
     * callback.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String selectedPhoneCode;
        // Only the dialing-code picker result is handled here; every other result goes to
        // UMShareAPI, which needs it to finish a third-party authorization.
        if(requestCode == RequestCodeForCityPhoneCodeList){
            // A cancelled pick or a result without a PhoneCode extra leaves the current code and
            // button state unchanged.
            if(resultCode==RESULT_OK && data!=null && data.hasExtra("PhoneCode")){
                selectedPhoneCode = data.getStringExtra("PhoneCode");
                cityCodeTextView.setText(selectedPhoneCode);
                // Recomputed because the same digits can be valid for one region and invalid for
                // another.
                changeLoginButtonEnableState();
            }
        }else{
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its authorization state if the activity is recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because finish() may already have unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        UMShareAPI.get(this).release();
    }

    /**
     * 关闭所有输入键盘。
     */
    public void closeAllSoftKeyboard(){
        SimpleSoftKeyboardTools.closeSoftKeyboard(this,phoneTextView);
    }

    /**
     * 手机号码输入监听器。
     */
    public TextWatcher getPhoneNumberEditTextTextChangedListener(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks validity after every edit so the continue button always matches the
                // current text.
                changeLoginButtonEnableState();
            }
        };
    }

    /**
     * 手机号输入框的过滤器。
     */
    public InputFilter[] getPhoneNumberEditTextFilters(){
        return ToolsForThisProject.getPhoneNumberEditTextFilters();
    }

    /**
     * 改变登录按钮的状态。
     */
    private void changeLoginButtonEnableState(){
        // Both values are trimmed; isPhoneNumberValid turns the dialing code into a region before
        // checking the number.
        boolean enable = isPhoneNumberValid(phoneTextView.getText().toString().trim(),cityCodeTextView.getText().toString().trim());
        completePhoneButton.setEnabled(enable);
    }

    @Override
    public void finish() {
        // Closes the dialog first, then stops any OAuth request and aborts a pending NIM login so
        // no callback runs its login steps after the screen closes.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        EventBus.getDefault().unregister(this);
        netRequestHandleForOauthLogin.cancel();
        if (loginRequest != null) {
            loginRequest.abort();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginEvent event) {
        // Delivered on the main thread, so finish() runs where UI work is allowed.
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // E.g. presses at 5000 ms and 6500 ms differ by 1500, within 2000, so the app exits;
        // presses at 5000 and 7500 differ by 2500, so the hint shows again and the window
        // restarts.
        if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        // CLEAR_TOP removes the activities above an existing LaunchActivity, and the ExitApp extra
        // tells it the launch is an exit request.
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GlobalConstant.ExitApp, true);
        startActivity(intent);
    }

    /**
     * 手机号码有效性判断。
     * @param nationalNumber 手机号码
     * @param countryCodeInt 国家/地区区号
     */
    public boolean isPhoneNumberValid(String nationalNumber, String countryCodeInt) {
        // 国家码请使用国际电信联盟定义的国家和地区的缩写代码。
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(getApplicationContext());
        // Dialing code to region: for example "86" parses to 86, which maps to region "CN", and
        // the number is then parsed against that region.
        String countryCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCodeInt));
        try {
            // The parse and validity check use the region's numbering rules, so a number of the
            // wrong length or prefix returns false.
            PhoneNumber phoneNumber = phoneUtil.parse(nationalNumber, countryCode);
            return phoneUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            // A parse failure is only printed and falls through to false, which leaves the
            // continue button disabled.
            System.err.println("isPhoneNumberValid NumberParseException was thrown: " + e.toString());
        }
        return false;
    }

}
