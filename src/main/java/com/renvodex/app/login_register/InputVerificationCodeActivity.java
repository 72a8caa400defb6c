/*
 * Collects an SMS verification code for the phone number and city code passed in the intent, then
 * uses it for one of three server flows: phone registration or login, binding the phone to a
 * pending third-party login, or completing a new third-party user's profile. onCreate reads the
 * extras, requests a code at once and starts a 60-second resend countdown. Entering six digits
 * picks the flow from the third-party login state cached in GlobalDataCacheForMemorySingleton.
 * Each server call has its own INetRequestHandle field that must be idle before a new request is
 * sent. Flows that end with a normal user log into the NIM SDK, save account and token, update
 * LoginManageSingleton and open MainActivityDiscord, while finish() and onDestroy() stop the
 * countdown and cancel pending requests.
 */
package com.renvodex.app.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.event_bus.UserLoginEvent;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.controls.verification_code_view.VerificationAction;
import com.renvodex.app.controls.verification_code_view.VerificationCodeEditText;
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

import core_lib.domainbean_model.CompletionUserinfo.CompletionUserInfoNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.OauthLogin.OauthLoginNetRequestBean;
import core_lib.domainbean_model.Register.RegisterNetRequestBean;
import core_lib.domainbean_model.VerificationCode.VerificationCodeNetRequestBean;
import core_lib.domainbean_model.VerificationCode.VerificationCodeNetRespondBean;
import core_lib.engine_helper.AppErrorCodeEnum;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForMemorySingleton;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputVerificationCodeActivity extends SimpleBaseActivity {

    /**
     * Builds the launch intent, storing both values under the names of IntentExtraKeyEnum
     * constants, which onCreate reads back. Throws IllegalArgumentException only when context is
     * null or phoneNumber is null or empty. cityCode is stored unchecked, yet
     * requestGetVerificationCode calls equals on it, so callers must pass a non-null city code.
     */
    public static Intent newIntentWhitPhoneNumber(Context context, String phoneNumber,String cityCode) throws IllegalArgumentException {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException("入参 context | phoneNumber || cityCode || comFrom 为空 ");
        }

        Intent intent = new Intent(context, InputVerificationCodeActivity.class);
        intent.putExtra(IntentExtraKeyEnum.PhoneNumber.name(),phoneNumber);
        intent.putExtra(IntentExtraKeyEnum.CityCode.name(),cityCode);

        return intent;
    }


    private static final String TAG = "InputVerificationCodeActivity";

    /**
     * The constant names themselves ("PhoneNumber", "CityCode") are the extra keys, so renaming a
     * constant changes the key on both the writing and the reading side at once.
     */
    public enum IntentExtraKeyEnum{
        PhoneNumber,
        CityCode
    }

    @BindView(R.id.back_button)
    TitleBar backButton;

    @BindView(R.id.phone_number_textView)
    TextView phoneNumberTextView;

    @BindView(R.id.verification_code_editText)
    VerificationCodeEditText verificationCodeEditText;

    /**
     * Shown only when the register flow's server reports an invalid code; hidden again as soon as
     * the input changes.
     */
    @BindView(R.id.prompt_textView)
    TextView promptTextView;

    @BindView(R.id.phone_number_text)
    TextView phoneNumberText;

    /**
     * Label beside the countdown; visible only while the timer ticks, hidden again in onFinish.
     */
    @BindView(R.id.send_verification_code_button_text)
    TextView sendVerificationCodeButtonText;

    /**
     * Shows the seconds left during the countdown and the resend label afterwards; disabled while
     * the countdown runs.
     */
    @BindView(R.id.send_verification_code_button)
    TextView sendVerificationCodeButton;



    /**
     * Pending NIM login from whichever flow reached it last; stays null until then, so
     * cancelRequests checks for null before aborting.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Both replaced in onCreate from the intent extras; getStringExtra yields null when an extra
     * is absent.
     */
    private String phoneNumber = "";
    private String cityCode = "";

    /**
     * Created with the activity on the main thread, so posted runnables run on the main thread;
     * used only to delay opening the keyboard.
     */
    private Handler handler = new Handler();

    /**
     * Starts as a nil object so the first isIdle() check passes; after a request it holds the live
     * handle, and further requests are dropped until that one is idle.
     */
    private INetRequestHandle netRequestHandleForGetVerificationCode = new NetRequestHandleNilObject();


    /**
     * Guards the countdown so startCountDownTimer does not restart a running timer and
     * stopCountDownTimer does nothing when none runs; onFinish clears it too.
     */
    private boolean isCountDownTimerRunning;
    // 验证码领取倒计时
    private CountDownTimer getVerificationCodeAgainCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        // Called about once a second across the 60000 ms window; integer division truncates, so
        // 45300 ms left shows "45".
        @Override
        public void onTick(long millisUntilFinished) {
            sendVerificationCodeButton.setText(String.valueOf((int)(millisUntilFinished / 1000)));
            sendVerificationCodeButtonText.setVisibility(View.VISIBLE);

        }

        // Runs when the 60 seconds end and is also called directly by stopCountDownTimer. Clearing
        // the flag before changeGetVerifcodeButtonEnableState is what re-enables the button; the
        // resend label and its color are restored afterwards.
        @Override
        public void onFinish() {
            isCountDownTimerRunning = false;
            changeGetVerifcodeButtonEnableState();
            sendVerificationCodeButton.setText("重发短信验证码");
            sendVerificationCodeButtonText.setVisibility(View.GONE);
            sendVerificationCodeButton.setTextColor(ContextCompat.getColor(InputVerificationCodeActivity.this, R.color.send_verification_code_button_color));
        }
    };

    /**
     * Handles for the register, bind and complete-info requests, each starting idle like the
     * code-request handle.
     */
    private INetRequestHandle netRequestHandleForPhoneRegister = new NetRequestHandleNilObject();

    private INetRequestHandle netRequestHandleForBindPhone = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForCompleteUserInfo = new NetRequestHandleNilObject();





    /**
     * Order matters: views are bound before the first one is used, listeners are attached, the
     * first code request goes out, the keyboard opens 100 ms later, and finally the activity
     * registers with EventBus so a UserLoginEvent closes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verification_code);

        // Every @BindView field stays null until this call, so nothing above may touch the views.
        ButterKnife.bind(this);
        phoneNumber = getIntent().getStringExtra(IntentExtraKeyEnum.PhoneNumber.name());
        cityCode = getIntent().getStringExtra(IntentExtraKeyEnum.CityCode.name());

        // With city code "86" and phone "123" this shows " 86 123".
        phoneNumberTextView.setText(" " + cityCode + " "+phoneNumber);

        backButton.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        verificationCodeEditText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                //开始输入时，提示为消失
                promptTextView.setVisibility(View.GONE);
            }
            @Override
            public void onInputCompleted(CharSequence s) {
                // Only a six-character input starts a flow. With a cached third-party login type,
                // a NewRegister state goes to complete-info and any other state to bind-phone;
                // without one the plain phone register flow runs.
                if(s.length() == 6) {// 输完验证码
                    // The keyboard is closed before any request so it does not cover the progress
                    // dialog.
                    closeAllSoftKeyboard();
                    if(GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginType() != null){
                        if (GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginUserState() == GlobalConstant.UserTypeEnum.NewRegister){ //修改新用户注册，绑定手机
                            // requestCompleteUserInfo's onBegin shows nothing, so the dialog is
                            // shown here; its onEnd dismisses it on failure.
                            SimpleProgressDialogTools.show(InputVerificationCodeActivity.this);
                            requestCompleteUserInfo();
                        }else{
                            requestBindPhone(phoneNumber, verificationCodeEditText.getText().toString().toString(),cityCode);
                        }
                    }else{
                        requestPhoneRegister(phoneNumber, verificationCodeEditText.getText().toString().toString());
                    }
                }
            }
        });



        // Manual resend; fast repeated taps are ignored, and requestGetVerificationCode itself
        // returns early while an earlier code request is still running.
        sendVerificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防连续点击
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }

                // Greys the label at once; onFinish restores the normal color when the countdown
                // ends or is stopped.
                sendVerificationCodeButton.setTextColor(ContextCompat.getColor(InputVerificationCodeActivity.this,R.color.phone_number_textView_color));

                requestGetVerificationCode(phoneNumber,cityCode);
            }
        });

        // 直接开始获取验证码倒计时
        requestGetVerificationCode(phoneNumber,cityCode);

        // 打开键盘
        handler.postDelayed(new Runnable() {
            // Runs 100 ms after onCreate posts it and opens the keyboard on the code field.
            @Override
            public void run() {
                SimpleSoftKeyboardTools.openSoftKeyboard(InputVerificationCodeActivity.this,verificationCodeEditText);
            }
        }, 100);


        // Registered last in onCreate and unregistered in finish() or onDestroy(); the phone
        // register flow posts UserLoginEvent itself, which also reaches onEvent here.
        EventBus.getDefault().register(this);
    }



    /**
     * Sends a code request unless the previous one is still busy. The second argument is 1 when
     * the city code equals "86" or "+86" and 2 otherwise, so "+86" gives 1 and "852" gives 2;
     * cityCode must be non-null for equals.
     */
    private void requestGetVerificationCode(String phoneNumber,String cityCode){
        if(!netRequestHandleForGetVerificationCode.isIdle()){
            return;
        }

        VerificationCodeNetRequestBean requestBean = new VerificationCodeNetRequestBean(phoneNumber,(cityCode.equals("86") || cityCode.equals("+86")) ? 1 : 2,cityCode);
        netRequestHandleForGetVerificationCode = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<VerificationCodeNetRespondBean>() {
            @Override
            public void onBegin() {
                // The countdown starts when the request begins, not when it succeeds, so the
                // button is disabled during the call; onFailure stops it again, and through
                // onFinish the button is re-enabled with the resend label.
                startCountDownTimer();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                stopCountDownTimer();
                Toast.makeText(InputVerificationCodeActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Disables the button and starts the 60-second timer, doing nothing if the timer is already
     * running.
     */
    private void startCountDownTimer() {
        if (isCountDownTimerRunning) {
            return;
        }
        isCountDownTimerRunning = true;
        sendVerificationCodeButton.setEnabled(false);
        getVerificationCodeAgainCountDownTimer.start();
    }

    /**
     * CountDownTimer.cancel() does not call onFinish, so it is called by hand to restore the
     * button's state, text and color.
     */
    private void stopCountDownTimer() {
        if (!isCountDownTimerRunning) {
            return;
        }
        getVerificationCodeAgainCountDownTimer.cancel();
        getVerificationCodeAgainCountDownTimer.onFinish();
        isCountDownTimerRunning = false;
    }



    /**
     * Enabled state follows the flag; called from onFinish after the flag is cleared, so there it
     * always enables the button.
     */
    private void changeGetVerifcodeButtonEnableState() {
        sendVerificationCodeButton.setEnabled(!isCountDownTimerRunning);
    }

    /**
     * 请求手机号注册登陆服务器
     *
     * @param verificationCode
     */
    private void requestPhoneRegister(String phoneNumber,String verificationCode) {
        // Uses the cityCode field rather than a parameter. Failure messages come from onFailure,
        // while onEnd dismisses the dialog for any non-success result. On success a NewRegister
        // user goes to CompleteUserInfoActivity, a Normal user logs into NIM, and any other state
        // only dismisses the dialog.
        if (!netRequestHandleForPhoneRegister.isIdle()) {
            return;
        }

        RegisterNetRequestBean requestBean = new RegisterNetRequestBean(phoneNumber,verificationCode,cityCode);
        netRequestHandleForPhoneRegister = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<LoginNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(InputVerificationCodeActivity.this);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // An invalid code shows the inline prompt instead of a toast; the prompt hides
                // again on the next edit.
                if (errorBean.getCode() == AppErrorCodeEnum.Server_Custom_Error_VerifCodeInvalid.getCode()){
                    promptTextView.setVisibility(View.VISIBLE);
                    return;
                }
                // An already-registered phone returns here without any message.
                if (errorBean.getCode() == AppErrorCodeEnum.Server_Custom_Error_PhoneIsRegistered.getCode()){
                    return;
                }
                Toast.makeText(InputVerificationCodeActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, LoginNetRespondBean domainBean, ErrorBean errorBean) {
                // Any non-success result only closes the dialog here and returns; domainBean is
                // read only after this check.
                if (netRequestResultEnum != NetRequestResultEnum.SUCCESS){

                    SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                    return;
                }

                //新用户，跳完善信息界面
                if(domainBean.getUserState() == GlobalConstant.UserTypeEnum.NewRegister){
                    // The user info is stored, then CompleteUserInfoActivity opens with phone,
                    // trimmed code and city code; this screen is not finished, so the user can
                    // come back to it.
                    SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                    // 保存登陆信息
                    LoginManageSingleton.getInstance.updateLoginUserInfo(domainBean);
                    gotoCompleteUserInfoActivity();
                }else if(domainBean.getUserState() == GlobalConstant.UserTypeEnum.Normal) {
                    // 登陆云信
                    loginRequest = NimUIKit.login(new LoginInfo(domainBean.getUserID(), domainBean.getToken()), new RequestCallback<LoginInfo>() {
                        // If the activity is already finishing, nothing below runs, so neither
                        // account nor token is saved. Otherwise the order is: save account and
                        // token, update the login user, set up recent contacts and notifications,
                        // post UserLoginEvent, open the main screen, finish.
                        @Override
                        public void onSuccess(LoginInfo param) {
                            if (InputVerificationCodeActivity.this.isFinishing())
                                return;
                            SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);


                            // 友盟
                            MobclickAgent.onProfileSignIn(domainBean.getUserID());
                            // 不完整本地user信息
                            DemoCache.setAccount(domainBean.getUserID());
                            // 云信
                            saveLoginInfo(domainBean.getUserID(), domainBean.getToken());
                            // 更新登陆用户信息
                            LoginManageSingleton.getInstance.updateLoginUserInfo(domainBean);
                            // Runs only after NIM login has succeeded and the login user info has
                            // been updated.
                            IMRecentContactsManage.getInstance.callAfterIMLoggedIn();
                            initNotificationConfig();
                            // This activity is registered, so its own onEvent also receives this
                            // event and calls finish().
                            EventBus.getDefault().post(new UserLoginEvent());

                            // 开启主页
                            MainActivityDiscord.start(InputVerificationCodeActivity.this);
                            // 关闭自己
                            finish();
                        }

                        // 登录云信失败
                        @Override
                        public void onFailed(int code) {
                            if (InputVerificationCodeActivity.this.isFinishing()) {
                                return;
                            }

                            SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                            // Codes 302 and 404 show the R.string.login_failed text; any other
                            // code is shown as a number, so 408 shows "登录失败: 408".
                            if (code == 302 || code == 404) {
                                Toast.makeText(InputVerificationCodeActivity.this, R.string.login_failed,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(InputVerificationCodeActivity.this, "登录失败: " + code,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        // An exception during NIM login shows a long toast; the user stays on this
                        // screen and can retry by editing the code.
                        @Override
                        public void onException(Throwable exception) {
                            if (InputVerificationCodeActivity.this.isFinishing())
                                return;
                            SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                            Toast.makeText(InputVerificationCodeActivity.this, R.string.login_exception,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }else{
                    // Any user state other than NewRegister or Normal only closes the dialog, with
                    // no navigation.
                    SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                }

            }
        });

    }

    /**
     * Sends the cached third-party login type and info together with phone, code and city code.
     * Every failure shows the same generic toast, without the server message or the invalid-code
     * prompt.
     */
    private void requestBindPhone(String phoneNumber,String verificationCode,String cityCode){
        if (!netRequestHandleForBindPhone.isIdle()) {
            return;
        }

        OauthLoginNetRequestBean bean = OauthLoginNetRequestBean.bindPhone(
                GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginType(),
                GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginInfo(),
                phoneNumber,
                verificationCode,
                cityCode);
         netRequestHandleForBindPhone = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<LoginNetRespondBean>() {
             @Override
             public void onBegin() {
                 SimpleProgressDialogTools.show(InputVerificationCodeActivity.this);

             }

             @Override
             public void onFailure(ErrorBean errorBean) {

                 Toast.makeText(InputVerificationCodeActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
             }

             @Override
             public void onEnd(NetRequestResultEnum netRequestResultEnum, LoginNetRespondBean domainBean, ErrorBean errorBean) {
                 if (netRequestResultEnum != NetRequestResultEnum.SUCCESS){
                     SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                     return;
                 }
                 // The toast appears before the user state is checked; the third-party type and
                 // info are then copied onto domainBean so they are stored with it.
                 Toast.makeText(InputVerificationCodeActivity.this, "第三方登录成功", Toast.LENGTH_SHORT).show();

                 //记录类型
                 domainBean.setThirdPartyPlatformInfo(GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginType()
                         ,GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginInfo());

                 //新用户，去完善信息
                 if(domainBean.getUserState() == GlobalConstant.UserTypeEnum.NewRegister){
                     // The third-party cache is kept here because requestCompleteUserInfo reads
                     // the name, gender and type from it. The dialog from onBegin stays up, since
                     // that request shows none of its own.
                     LoginManageSingleton.getInstance.updateLoginUserInfo(domainBean);
                     // 完善用户信息
                     requestCompleteUserInfo();
                 }else if(domainBean.getUserState() == GlobalConstant.UserTypeEnum.Normal){
                     //此情况是已绑定，直接登录，就要删除存储信息
                     GlobalDataCacheForMemorySingleton.getInstance.clearThirdPartyPlatformLoginTypeAndInfoAndUserState();
                     // 登陆云信
                      loginRequest = NimUIKit.login(new LoginInfo(domainBean.getUserID(), domainBean.getToken()), new RequestCallback<LoginInfo>() {
                        // Same bookkeeping as the register flow, except that no UserLoginEvent is
                        // posted; the third-party cache was already cleared before login.
                        @Override
                        public void onSuccess(LoginInfo param) {
                            if (InputVerificationCodeActivity.this.isFinishing())
                                return;
                             SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);


                             // 友盟
                            MobclickAgent.onProfileSignIn(domainBean.getUserID());
                            // 不完整本地user信息
                            DemoCache.setAccount(domainBean.getUserID());
                            // 云信
                            saveLoginInfo(domainBean.getUserID(), domainBean.getToken());
                            // 更新登陆用户信息
                             LoginManageSingleton.getInstance.updateLoginUserInfo(domainBean);
                            IMRecentContactsManage.getInstance.callAfterIMLoggedIn();
                            initNotificationConfig();
                             // 开启主页
                             MainActivityDiscord.start(InputVerificationCodeActivity.this);
                             // 关闭自己
                             finish();
                        }

                        // 登录云信失败
                        @Override
                        public void onFailed(int code) {
                            if (InputVerificationCodeActivity.this.isFinishing()) {
                                return;
                            }

                             SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                            // Same code handling as in the register flow: 302 and 404 use the
                            // string resource, any other code is shown as a number.
                            if (code == 302 || code == 404) {
                                Toast.makeText(InputVerificationCodeActivity.this, R.string.login_failed,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(InputVerificationCodeActivity.this, "登录失败: " + code,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            if (InputVerificationCodeActivity.this.isFinishing())
                                return;
                             SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                            Toast.makeText(InputVerificationCodeActivity.this, R.string.login_exception,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                 }else{
                     // Any other user state only closes the dialog.
                     SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                 }

             }
         });
    }


    /**
     * An IllegalArgumentException from the intent builder is caught and printed, so on bad
     * arguments the user stays on this screen.
     */
    private void gotoCompleteUserInfoActivity() {
        try {
            startActivity(CompleteUserInfoActivity.newIntentWhitPhoneNumber(this, phoneNumber,verificationCodeEditText.getText().toString().trim(),cityCode));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     *  友盟的性别字段强转化
     */
    private GlobalConstant.GenderEnum transformUMUserGenderField(String umGender){
        // TextUtils.equals accepts null, so a missing or unknown gender value, such as null or "",
        // maps to Neutral.
        if(TextUtils.equals("女",umGender)){
            return GlobalConstant.GenderEnum.Female;
        }else if(TextUtils.equals("男",umGender)){
            return GlobalConstant.GenderEnum.Male;
        }else{
            return GlobalConstant.GenderEnum.Neutral;
        }
    }


    /**
     * Reads "name" and "gender" straight from the cached third-party info map, so that map must be
     * non-null here. The code is sent untrimmed, unlike gotoCompleteUserInfoActivity, which trims
     * it.
     */
    private void requestCompleteUserInfo(){
        if (!netRequestHandleForCompleteUserInfo.isIdle()) {
            return;
        }


        //第三方(app层Oauth方式)为新用户，去完善信息
        CompletionUserInfoNetRequestBean bean = new CompletionUserInfoNetRequestBean(
                phoneNumber,
                verificationCodeEditText.getText().toString(),
                GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginInfo().get("name"),
                transformUMUserGenderField(GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginInfo().get("gender")),
                GlobalConstant.LoginTypeEnum.transformFromUM(GlobalDataCacheForMemorySingleton.getInstance.getThirdPartyPlatformLoginType()),
                cityCode);

        netRequestHandleForCompleteUserInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<LoginNetRespondBean>() {
            // Empty because callers show the progress dialog before calling this method.
            @Override
            public void onBegin() {
            }

            // Empty; all success handling happens in onEnd.
            @Override
            public void onSuccess(LoginNetRespondBean domainBean) {

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(InputVerificationCodeActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, LoginNetRespondBean domainBean, ErrorBean errorBean) {
                // Any non-success result only closes the dialog here, after onFailure has shown
                // the server message.
                if (netRequestResultEnum != NetRequestResultEnum.SUCCESS){
                    SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                    return;
                }
                // 登陆云信
                loginRequest = NimUIKit.login(new LoginInfo(domainBean.getUserID(), domainBean.getToken()), new RequestCallback<LoginInfo>() {
                    // Unlike the other two flows, this success path neither records the profile
                    // sign-in with MobclickAgent nor posts UserLoginEvent, and it does not clear
                    // the third-party cache.
                    @Override
                    public void onSuccess(LoginInfo param) {
                        if (InputVerificationCodeActivity.this.isFinishing())
                            return;
                         SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);

                        // 不完整本地user信息
                        DemoCache.setAccount(domainBean.getUserID());
                        // 云信
                        saveLoginInfo(domainBean.getUserID(), domainBean.getToken());
                        // 更新登陆用户信息
                         LoginManageSingleton.getInstance.updateLoginUserInfo(domainBean);
                        IMRecentContactsManage.getInstance.callAfterIMLoggedIn();
                        initNotificationConfig();

                        SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                        // 开启主页
                        MainActivityDiscord.start(InputVerificationCodeActivity.this);
                        // 关闭自己
                        finish();
                    }

                    // 登录云信失败
                    @Override
                    public void onFailed(int code) {
                        if (InputVerificationCodeActivity.this.isFinishing()) {
                            return;
                        }

                         SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                        // 302 and 404 use the string resource; any other code is shown as a
                        // number.
                        if (code == 302 || code == 404) {
                            Toast.makeText(InputVerificationCodeActivity.this, R.string.login_failed,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(InputVerificationCodeActivity.this, "登录失败: " + code,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (InputVerificationCodeActivity.this.isFinishing())
                            return;
                         SimpleProgressDialogTools.dismiss(InputVerificationCodeActivity.this);
                        Toast.makeText(InputVerificationCodeActivity.this, R.string.login_exception,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Applies the saved notification toggle first, then the status bar config. When none is saved,
     * the DemoCache default is used and also saved, so later logins read it from UserPreferences.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 状态栏通知配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


    /**
     * Stores account and token in Preferences; called only from NIM login success callbacks.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }





    /**
     * Closes the keyboard opened on the code field in onCreate.
     */
    private void closeAllSoftKeyboard(){
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, verificationCodeEditText);
    }


    /**
     * Order: close the progress dialog, finish, unregister from EventBus, stop the countdown
     * (which resets the button through onFinish), then cancel all requests. It can run from
     * several callbacks, and the flag check in stopCountDownTimer keeps the timer reset to one
     * run.
     */
    @Override
    public void finish() {
        SimpleProgressDialogTools.finish(this);
        super.finish();
        EventBus.getDefault().unregister(this);

        stopCountDownTimer();
        cancelRequests();
    }

    /**
     * Aborts a pending NIM login and cancels the four network requests.
     */
    private void cancelRequests() {
        // loginRequest is null until a flow has started a NIM login.
        if (loginRequest != null) {
            loginRequest.abort();
        }
        netRequestHandleForBindPhone.cancel();
        netRequestHandleForCompleteUserInfo.cancel();
        netRequestHandleForGetVerificationCode.cancel();
        netRequestHandleForPhoneRegister.cancel();
    }

    /**
     * Covers destruction without finish(), such as a configuration change. The isRegistered check
     * is needed because finish() may already have unregistered. The timer is only cancelled,
     * without onFinish, so the views are not updated during teardown.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getVerificationCodeAgainCountDownTimer.cancel();
        cancelRequests();
        super.onDestroy();
    }


    /**
     * Delivered on the main thread; any UserLoginEvent closes this screen, including one this
     * activity posts after a phone login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginEvent event) {
        finish();
    }

}
