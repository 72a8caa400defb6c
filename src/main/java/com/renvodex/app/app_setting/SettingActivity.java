/*
 * Settings screen that wires each row or switch to its action. The ring, vibrate and earpiece
 * switches write through to user preferences and the NIM SDK. Rows open web pages, sub-screens or
 * the official Weibo page, and buttons clear the SDK cache, check for a new version or log out.
 * onCreate binds the views, loads current values into the switches before attaching listeners,
 * shows the cache size and version label, and registers pushConfigObserver, which onDestroy
 * unregisters. The screen slides in from the bottom on create and back out in finish().
 */
package com.renvodex.app.app_setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.app_config.AppConfig;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.event_bus.UserLogoutEvent;
import com.renvodex.app.R;
import com.renvodex.app.app_router.AppRouter;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.app.config.preference.UserPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.settings.SettingsServiceObserver;
import com.umeng.analytics.MobclickAgent;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.AppLatestVersionInfo.AppLatestVersionInfoNetRespondBean;
import core_lib.project_module.AppNewVersionTestSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends UI {

    /**
     * Tag for the lifecycle log lines written in onResume and onPause.
     */
    private final static String TAG = "SettingActivity";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.sound_setting_checkBox)
    CheckBox soundSettingCheckBox;
    @BindView(R.id.shock_setting_checkBox)
    CheckBox shockSettingCheckBox;
    @BindView(R.id.earphone_setting_checkBox)
    CheckBox earphoneSettingCheckBox;
    @BindView(R.id.sdk_DirCache_count_textView)
    TextView sdkDirCacheCountTextView;
    @BindView(R.id.clearSDKDirCache_button)
    RelativeLayout clearSDKDirCacheButton;
    @BindView(R.id.logout_button)
    TextView logoutButton;
    @BindView(R.id.local_version_textView)
    TextView localVersionTextView;
    @BindView(R.id.version_stauts_textView)
    TextView versionStautsTextView;
    @BindView(R.id.version_stauts_layout)
    RelativeLayout versionStautsLayout;
    @BindView(R.id.terms_service_button)
    RelativeLayout termsServiceButton;
    @BindView(R.id.feedback_button)
    RelativeLayout feedbackButton;
    @BindView(R.id.shengming_two_button)
    RelativeLayout shengmingTwoButton;
    @BindView(R.id.app_code_button)
    ImageView appCodeButton;
    @BindView(R.id.account_and_security)
    RelativeLayout accountAndSecurity;
    @BindView(R.id.message_and_remind)
    RelativeLayout messageAndRemind;
    @BindView(R.id.icon_setting_shock)
    ImageView iconSettingShock;
    @BindView(R.id.contact_us)
    RelativeLayout contactUs;

    /**
     * 免打扰多端同步推送
     */
    Observer<Boolean> pushConfigObserver = new Observer<Boolean>() {
        // Shows the Boolean delivered through observeMultiportPushConfigNotify in a short toast;
        // nothing else is changed.
        @Override
        public void onEvent(Boolean bool) {
            Toast.makeText(SettingActivity.this, "收到multiport push config：" + bool, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate so the screen slides up from the
        // bottom; finish() sets the matching exit.
        overridePendingTransition(R.anim.slide_bottom_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Current values are loaded before the listeners below are attached, so these setChecked
        // calls do not write the preferences back.
        soundSettingCheckBox.setChecked(UserPreferences.getRingToggle());
        shockSettingCheckBox.setChecked(UserPreferences.getVibrateToggle());
        earphoneSettingCheckBox.setChecked(NimUIKit.isEarPhoneModeEnable());
        showSDKDirCacheSize();
        soundSettingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * 添加声音提示监听
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences.setRingToggle(isChecked);
                // Ring is stored twice: as its own toggle and inside the status bar config. That
                // config is saved and then handed to NIMClient so notifications use the new
                // setting.
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.ring = isChecked;
                UserPreferences.setStatusConfig(config);
                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });
        shockSettingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * 添加震动提示监听
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences.setVibrateToggle(isChecked);
                // Same write path as the sound switch, changing vibrate instead of ring.
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.vibrate = isChecked;
                UserPreferences.setStatusConfig(config);
                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        });
        /**
         * 听筒模式
         */
        earphoneSettingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Earpiece mode goes straight to NimUIKit, which also supplied its initial value
                // above.
                NimUIKit.setEarPhoneModeEnable(isChecked);
            }
        });
        // The feedback page address carries the current user id and tribe token as query
        // parameters, and the browser screen loads whatever getWebUrl returns for it.
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见反馈
                AppRouter.gotoBrowserActivity()
                        .withTitle("意见反馈")
                        .withUrl(MyAppConfigManage.getInstance.getWebUrl("https://app.example/feedBack.html?userID=" + LoginManageSingleton.getInstance.getUserId() + "&tribeToken=" + LoginManageSingleton.getInstance.getTribeToken()))
                        .navigation(SettingActivity.this);
            }
        });
        termsServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms and privacy rows open the in-app browser screen with a fixed title and
                // page, each address passed through getWebUrl first.
                AppRouter.gotoBrowserActivity()
                        .withTitle("用户协议")
                        .withUrl(MyAppConfigManage.getInstance.getWebUrl("http://app.example/userProtocol.html"))
                        .navigation(SettingActivity.this);
            }
        });
        shengmingTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.gotoBrowserActivity()
                        .withTitle("隐私政策")
                        .withUrl(MyAppConfigManage.getInstance.getWebUrl("http://app.example/privacyPolicy.html"))
                        .navigation(SettingActivity.this);
            }
        });
        clearSDKDirCacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSDKDirCache();
            }
        });
        /**
         * 退出登录
         */
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        // Builds the label as v plus the version name, appending beta only on a test line whose
        // type is GLOBAL; for example, version name N on such a line shows vNbeta, and on any
        // other build vN.
        localVersionTextView.setText(new StringBuilder()
                .append("v")
                .append(MyAppConfigManage.getInstance.getAppConfig().getAppVersionName())
                .append(MyAppConfigManage.getInstance.getAppConfig().isTestLine() && MyAppConfigManage.getInstance.getAppConfig().getTestLineType() == AppConfig.TestLineTypeEnum.GLOBAL ? "beta" : "")
                .toString());
        /**
         * 版本是否有更新的入口
         */
        if (AppNewVersionTestSingleton.getInstance.isHasNewVersion()) {
            // Shown in red with the update prompt only when the singleton already knows of a newer
            // version; otherwise hidden until a check made on tap succeeds.
            versionStautsTextView.setVisibility(View.VISIBLE);
            versionStautsTextView.setText("点击更新");
            versionStautsTextView.setBackgroundResource(R.drawable.shape_version_stauts_red);
        } else {
            versionStautsTextView.setVisibility(View.GONE);
        }
        versionStautsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so overlapping version checks and progress
                // dialogs are not started.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                AppNewVersionTestSingleton.getInstance.requestAppLatestVersionInfo(new AppNewVersionTestSingleton.IRequestNewAppVersionListener() {

                    //此生命周期为开始请求
                    @Override
                    public void onBegin() {
                        // The progress dialog opened here is closed in onEnd.
                        SimpleProgressDialogTools.show(SettingActivity.this);
                    }

                    //此生命周期为网络请求成功并返回
                    @Override
                    public void onSuccess(boolean hasNewVersion, AppLatestVersionInfoNetRespondBean response) {
                        // After any successful check the label becomes visible. Its text follows
                        // the hasNewVersion argument, while the background colour is read from the
                        // singleton's isHasNewVersion flag.
                        versionStautsTextView.setText(hasNewVersion ? "点击更新" : "NEW");
                        versionStautsTextView.setBackgroundResource(AppNewVersionTestSingleton.getInstance.isHasNewVersion() ? R.drawable.shape_version_stauts_red : R.drawable.shape_version_stauts_blue);
                        versionStautsTextView.setVisibility(View.VISIBLE);
                    }

                    //此生命周期为网络请求结束
                    @Override
                    public void onEnd() {
                        // The dialog is dismissed here, in onEnd; onFailure itself leaves the
                        // label as it was.
                        SimpleProgressDialogTools.dismiss(SettingActivity.this);
                    }

                    //此生命周期为出现错误
                    @Override
                    public void onFailure(ErrorBean errorBean) {
                    }
                });
            }
        });
        /**
         * 跳转到绑定三方账号设置列表
         */
        accountAndSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the AccountSecurity event to MobclickAgent before opening
                // BindOrUnbindActivity.
                MobclickAgent.onEvent(SettingActivity.this, "AccountSecurity");
                Intent intent = new Intent(SettingActivity.this, BindOrUnbindActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 消息和提醒
         */
        messageAndRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, MessageAndRemindActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 官方微博
         */
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed UID to gotoSinaWeiBoUserHomepage, which chooses between the app
                // and the browser.
                gotoSinaWeiBoUserHomepage(SettingActivity.this, "1000000000");
            }
        });
        // Has to be balanced by registerObservers(false) in onDestroy, which passes the same
        // pushConfigObserver instance.
        registerObservers(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs each resume and pause through DebugLog.e under TAG.
        DebugLog.e(TAG, "SettingActivity_onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.e(TAG, "SettingActivity_onPause");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * 注销账号
     */
    private void logout() {
        // Logs out through the NIM AuthService, then posts UserLogoutEvent on the default EventBus
        // so subscribers elsewhere can react, and closes this screen through the overridden
        // finish().
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().post(new UserLogoutEvent());
        SettingActivity.this.finish();
    }

    /**
     * 显示缓存
     */
    private void showSDKDirCacheSize() {
        // 所有大小
        List<DirCacheFileType> list = new ArrayList<>();
        // Five cache types are queried together; clearSDKDirCache builds the same list, so the
        // size shown covers what the clear removes.
        list.add(DirCacheFileType.AUDIO);
        list.add(DirCacheFileType.THUMB);
        list.add(DirCacheFileType.IMAGE);
        list.add(DirCacheFileType.VIDEO);
        list.add(DirCacheFileType.OTHER);
        NIMClient.getService(MiscService.class).getSizeOfDirCache(list, 0, 0).setCallback(new RequestCallbackWrapper<Long>() {
            @Override
            public void onResult(int code, Long result, Throwable exception) {
                // A null result leaves the previous text in place.
                if (result == null) {
                    return;
                }
                // Bytes are divided by 1048576 (1024 × 1024) and shown with two decimals; for
                // example, 5242880 bytes becomes 5.00 M.
                sdkDirCacheCountTextView.setText(String.format("%.2f M", result / 1048576f));
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearSDKDirCache() {
        List<DirCacheFileType> list = new ArrayList<>();
        list.add(DirCacheFileType.AUDIO);
        list.add(DirCacheFileType.THUMB);
        list.add(DirCacheFileType.IMAGE);
        list.add(DirCacheFileType.VIDEO);
        list.add(DirCacheFileType.OTHER);
        NIMClient.getService(MiscService.class).clearDirCache(list, 0, 0).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // The label is set to zero in onResult whatever code or exception arrives, and the
                // size is not queried again.
                sdkDirCacheCountTextView.setText("0.00 M");
            }
        });
    }

    /**
     * 免打扰多端同步推送
     */
    private void registerObservers(boolean register) {
        // register true adds the observer and false removes it; both calls pass the same field
        // instance.
        NIMClient.getService(SettingsServiceObserver.class).observeMultiportPushConfigNotify(pushConfigObserver, register);
    }

    @Override
    public void finish() {
        // SimpleProgressDialogTools.finish runs for this activity before super.finish(). The exit
        // animation is overridden right after finishing, which is when Android applies it.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    /**
     * 打开新浪微博个人主页
     * @param context context
     * @param uid 微博用户的UID
     */
    public static void gotoSinaWeiBoUserHomepage(Context context, String uid){
        // With the Weibo app installed, the page opens through the app's own URI scheme with the
        // uid. Otherwise the mobile web profile page for the same uid opens in whatever handles
        // ACTION_VIEW.
        if (OtherTools.hasSinaWeiboApp()) {
            startSinaWeiBoFromApp(context, Uri.parse("sinaweibo://userinfo?uid=" + uid));
        } else {
            String url = "https://m.weibo.cn/u/" + uid;
            startSinaWeiBoFromBrowser(context, url);
        }
    }
    private static void startSinaWeiBoFromBrowser(Context context, String url) {
        // Both helpers start an ACTION_VIEW intent from the given context, which therefore has to
        // be able to start activities.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    private static void startSinaWeiBoFromApp(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
