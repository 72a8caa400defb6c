/*
 * Runs the app's main screen: a start-side drawer holding a drawer fragment, and a content area
 * where one chat fragment, either one-to-one or team, is swapped into the tabcontainer at a time.
 * onCreate wires the views and the drawer, registers listeners, then calls onParseIntent, which
 * picks what to show in this order: explicit session extras, a tapped IM notification, a banner
 * jump, the last remembered chat, or else the opened drawer. On every resume the clipboard is
 * scanned for invite text, which leads to network requests whose results open invite dialogs, and
 * the server time is fetched to decide whether the login is about to expire. Logout goes through
 * onLogout from EventBus events, the expiry check and the IM online-status observer; onDestroy
 * undoes most registrations, while the unread callback is dropped in onStop.
 */
package com.renvodex.app.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belriria.share.share_sdk.ShareChannelEnum;
import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.SimpleClipboardHelper;
import cn.dranovel.other.utils.SimpleHomeKeyListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.event_bus.TribeShortcutBtnClickEvent;
import com.event_bus.UserLogoutEvent;
import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ReceiveInviteDialogFragment;
import com.renvodex.app.app_dialog.ReceiveTeamInviteDialogFragment;
import com.renvodex.app.app_dialog.Share3DialogFragment;
import com.renvodex.app.app_dialog.TribeShortcutDialogFragment;
import com.renvodex.app.chat_page.P2PMessageBigFragmnet;
import com.renvodex.app.chat_page.TeamMessageBigFragment;
import com.renvodex.app.drawer.DrawerFragmentDiscord;
import com.renvodex.app.login_register.LaunchActivity;
import com.renvodex.app.new_app_download.NewAppVersionAlertActivity;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tools.LastChatingPagerManager;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.renvodex.app.tribe.activity.FindTribeActivity;
import com.igexin.sdk.PushManager;
import com.im.IMRecentContactsManage;
import com.netease.nim.app.config.preference.Preferences;
import com.netease.nim.app.login.LogoutHelper;
import com.netease.nim.app.main.reminder.ReminderItem;
import com.netease.nim.app.main.reminder.ReminderManager;
import com.netease.nim.app.session.action.AppFaceAction;
import com.netease.nim.app.session.action.BroadcastAction;
import com.netease.nim.app.session.action.DistilledPostsAction;
import com.netease.nim.app.session.action.FileAction;
import com.netease.nim.app.session.action.SnapChatAction;
import com.netease.nim.app.session.action.TaskAction;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telvolor.SimpleBaseActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.BannerList.HZTBanner;
import core_lib.domainbean_model.GetChatRoomInfo.GetChatRoomInfoNetRequestBean;
import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRequestBean;
import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRespondBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.ReportPushClientId.ReportPushClientIdNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickIMTeamMemberEvent;
import core_lib.event_bus.TokenInvalidEvent;
import core_lib.event_bus.UserJoinedTeamListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForMemorySingleton;
import core_lib.project_module.AppNewVersionTestSingleton;
import core_lib.project_module.FirstMarkManage;
import core_lib.project_module.LoginManageSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the unread-count callback so it can be registered with ReminderManager; the callback
 * body itself does nothing.
 */
public class MainActivityDiscord extends SimpleBaseActivity implements ReminderManager.UnreadNumChangedCallback {
    private static final String TAG = MainActivityDiscord.class.getSimpleName();
    /**
     * Tag used to look up the drawer fragment so onCreate adds it only when the fragment manager
     * does not already hold one, for example after the activity is recreated.
     */
    private final String TRIBE_DRAWER_TAG = "抽屉页";
    /**
     * Built without a Looper argument during construction, so it posts to the thread that created
     * the activity; used for the delayed drawer opening in onParseIntent.
     */
    private Handler handler = new Handler();

    private SimpleHomeKeyListener homeKeyListener;

    /**
     * The constant names, via name(), are the intent extra keys written by the factory methods and
     * read back in onParseIntent.
     */
    public enum IntentExtraKeyEnum {
        Jump, // 跳转页
        SessionType, // 会话类型
        SessionID, // 会话ID
        TribeID // 部落ID
    }

    /**
     * Window in milliseconds within which a second back press, with the drawer open, exits the
     * app.
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint, since current time minus 0 far exceeds 2000.
     */
    private long currentBackPressedTime = 0;
    @BindView(R.id.drawer_menu_button)
    ImageView drawerMenuButton;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.content_main_layout)
    CoordinatorLayout contentMainLayout;
    @BindView(R.id.find_tribe_btn)
    ImageView findTribeBtn;
    @BindView(R.id.container_main)
    RelativeLayout containerMain;
    @BindView(R.id.tabcontainer)
    FrameLayout tabcontainer;
    @BindView(R.id.default_image)
    ImageView defaultImage;

    /**
     * Same as start with extras, but passes null so only the bare explicit intent is launched.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Only the extras bundle of the given intent is copied onto a fresh explicit intent; its
     * action, data and flags are not carried over.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivityDiscord.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * A null banner gives a plain intent, which onParseIntent treats as having no extras and so
     * falls through to the last-chat or open-drawer branch.
     */
    public static Intent newActivityIntentWithJump(Context context, HZTBanner hztBanner) {
        Intent intent = new Intent(context, MainActivityDiscord.class);
        if (hztBanner != null) {
            intent.putExtra(IntentExtraKeyEnum.Jump.name(), hztBanner);
        }
        return intent;
    }

    /**
     * Starts the activity itself and also returns the intent; both SessionID and SessionType are
     * set, which is exactly the pair onParseIntent checks to open that chat directly.
     */
    public static Intent newActivityIntentWithSession(Context context, SessionTypeEnum sessionTypeEnum, String targetId, String tribeId) {
        Intent intent = new Intent(context, MainActivityDiscord.class);
        intent.putExtra(IntentExtraKeyEnum.SessionType.name(), sessionTypeEnum);
        intent.putExtra(IntentExtraKeyEnum.SessionID.name(), targetId);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeId);
        context.startActivity(intent);
        return intent;
    }

    /**
     * The drawer is anchored at START, so every open, close and check in this class uses
     * Gravity.START.
     */
    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Flushes the in-memory caches to disk; called when the home key or the recent-apps key is
     * pressed, since the process may be killed afterwards.
     */
    private void saveMemoryCacheToDisk() {
        //缓存回写磁盘
        Cache.getInstance.saveAllCacheToDisk();
        PostUnReadCountManageSingleton.getInstance.saveToDisk();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Gives the window a white background before the layout is set.
        Drawable drawable = MainActivityDiscord.this.getResources().getDrawable(R.color.white);
        this.getWindow().setBackgroundDrawable(drawable);

        setContentView(R.layout.activity_main_discord);

        // Must follow setContentView; before it every @BindView field is null.
        ButterKnife.bind(this);

        //注册home键的监听器
        homeKeyListener = new SimpleHomeKeyListener(new SimpleHomeKeyListener.IHomeKeyListener() {
            @Override
            public void onHomeKey() {
                //按下home键
                saveMemoryCacheToDisk();
            }

            @Override
            public void onRecentApps() {
                //按下最近应用列表
                saveMemoryCacheToDisk();
            }
        });
        // Registered with this activity and unregistered in onDestroy, so both calls must use the
        // same context.
        homeKeyListener.registerListener(this);

        //侧滑菜单控件初始化
        drawerLayout.setScrimColor(0);
        // Scrim colour 0 leaves the content undimmed; instead the listener below slides the
        // content along with the drawer.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                // Moves the main content right by the drawer's visible width; for a drawer 800 px
                // wide at slideOffset 0.5 the content is shifted 400 px, so it stays flush against
                // the drawer's edge.
                int drawerWidth = drawerView.getWidth();
                float drawerMenuTranslationX = drawerWidth * slideOffset;

                contentMainLayout.setTranslationX(drawerMenuTranslationX);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Any drawer state change, such as a drag starting or settling, hides the soft
                // keyboard of the chat fragment on top; other top fragments are left alone.
                if (getTopFragment() instanceof P2PMessageBigFragmnet) {
                    P2PMessageBigFragmnet fragmnet = (P2PMessageBigFragmnet) getTopFragment();
                    fragmnet.hideMessageSoftInput();
                } else if (getTopFragment() instanceof TeamMessageBigFragment) {
                    TeamMessageBigFragment fragment = (TeamMessageBigFragment) getTopFragment();
                    fragment.hideMessageSoftInput();
                }

            }
        }
        );
        // Toggles the drawer: closes it if open, otherwise opens it.
        drawerMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        // Opens the tribe search screen.
        findTribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityDiscord.this, FindTribeActivity.class));
            }
        });

        //同步云信服务器数据
        syncDataSource();

        //加载侧滑菜单Fragment
        if (getSupportFragmentManager().findFragmentByTag(TRIBE_DRAWER_TAG) == null) {
            // Added only when no fragment with this tag exists, so a restored drawer fragment is
            // not stacked with a duplicate.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DrawerFragmentDiscord.newInstance(), TRIBE_DRAWER_TAG).commit();
        }

        //检查是否有新版本
        if (!AppNewVersionTestSingleton.getInstance.isHasNewVersion()) { // 避免重复检查
            // Asks for the latest version only when no newer version is already known; the null
            // listener means the result is not handled here.
            AppNewVersionTestSingleton.getInstance.requestAppLatestVersionInfo(null);
        }

        //已登录时上报push client id给服务器
        if (!TextUtils.isEmpty(PushManager.getInstance().getClientid(MainActivityDiscord.this))
                && !TextUtils.isEmpty(LoginManageSingleton.getInstance.getUserId())) {
            // Reports the push client id only when both the push client id and the logged-in user
            // id are non-empty; the request's result is ignored.
            DebugLog.e(TAG, "当前app处于运行状态, 上报 push client id 给服务器." + PushManager.getInstance().getClientid(MainActivityDiscord.this));
            AppNetworkEngineSingleton.getInstance.requestDomainBean(new ReportPushClientIdNetRequestBean(PushManager.getInstance().getClientid(MainActivityDiscord.this), "Android", LoginManageSingleton.getInstance.getUserId()), null);
        }

        // Runs after the drawer fragment is queued, because the chosen branch may open or close
        // the drawer or put a chat fragment in the tabcontainer.
        onParseIntent();

        // Listens for the in-process new-version broadcast; removed in onDestroy.
        registerReceiver();

        // Adds the IM online-status observer; the same instance is removed in onDestroy.
        registerObservers(true);

        // Registered only here in onCreate and removed in onStop.
        registerMsgUnreadInfoObserver(true);

        // Needed for every @Subscribe method below to receive events; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        //如果是第一次启动app，默认设置为关闭听筒模式
        if (FirstMarkManage.getInstance.isFirstStartApp()) {
            // Only on the first app start is the earpiece mode turned off.
            NimUIKit.setEarPhoneModeEnable(false);
        }

        //如果没有显示过引导页，就不要检查粘贴版，等待引导页显示后再检查
        if (FirstMarkManage.getInstance.isShownAppUseGuide()) {
            // In onCreate the clipboard is checked only once the usage guide has been shown.
            checkClipboard();
        }

        // x5内核初始化接口
        QbSdk.initX5Environment(this, null);

    }

    // 检查剪切板
    private void checkClipboard() {
        // Looks for invite text in the clipboard, pulls codes out between delimiters, converts
        // each with AppLayerTools.emojiCodeToID, then requests team or tribe info. Example with
        // "x|ab|y|cd|z&ef&": the bars sit at 1, 4, 6 and 9, giving tribe code "ab" (2 to 4) and
        // team code "cd" (7 to 9); the ampersands at 11 and 14 give inviter code "ef".
        try {
            if (SimpleClipboardHelper.getInstance(MainActivityDiscord.this).hasPrimaryClip()) {
                String clipContent = SimpleClipboardHelper.getInstance(MainActivityDiscord.this).getClipText();
                // Parsing happens only when the text contains one of three fixed marker phrases;
                // otherwise nothing is requested.
                if (!TextUtils.isEmpty(clipContent) && (clipContent.contains("复制后打开 一刚APP") || clipContent.contains("打开一刚APP") || clipContent.contains("打开一刚App"))) {
                    // Each later delimiter search starts just after the previous hit, so a later
                    // index stays -1 whenever an earlier one is missing.
                    int firstIndexOfKnow = clipContent.indexOf("|");
                    int secondIndexOfKnow = -1;
                    int thirdIndexOfKnow = -1;
                    int fourthIndexOfKnow = -1;
                    int firstIndexOfShu = clipContent.indexOf("&");
                    int secondIndexOfShu = -1;
                    if (firstIndexOfShu != -1) {
                        secondIndexOfShu = clipContent.indexOf("&", firstIndexOfShu + 1);
                    }
                    if (firstIndexOfKnow != -1) {
                        secondIndexOfKnow = clipContent.indexOf("|", firstIndexOfKnow + 1);
                    }
                    if (secondIndexOfKnow != -1) {
                        thirdIndexOfKnow = clipContent.indexOf("|", secondIndexOfKnow + 1);
                    }
                    if (thirdIndexOfKnow != -1) {
                        fourthIndexOfKnow = clipContent.indexOf("|", thirdIndexOfKnow + 1);
                    }
                    // With all four bars present, it is treated as a team invite carrying both a
                    // tribe code and a team code.
                    if (firstIndexOfKnow != -1 && secondIndexOfKnow != -1 && thirdIndexOfKnow != -1 && fourthIndexOfKnow != -1) {
                        // 有加入战队的邀请emoji, 站子code
                        String tribeID = clipContent.substring(firstIndexOfKnow + 1, secondIndexOfKnow);
                        String teamID = clipContent.substring(thirdIndexOfKnow + 1, fourthIndexOfKnow);
                        DebugLog.e(TAG, "剪切板中有加入站子邀请码, code = " + tribeID);
                        DebugLog.e(TAG, "剪切板中有加入群邀请码, code = " + teamID);
                        // 转换ID
                        tribeID = AppLayerTools.emojiCodeToID(tribeID);
                        teamID = AppLayerTools.emojiCodeToID(teamID);

                        // Stays empty when the ampersand pair is missing, and is passed on as is
                        // to the invite dialog.
                        String userIDFromEmoji = "";
                        if (firstIndexOfShu != -1 && secondIndexOfShu != -1) {
                            // 有邀请人IDemoji, 用户code
                            userIDFromEmoji = clipContent.substring(firstIndexOfShu + 1, secondIndexOfShu);
                            DebugLog.e(TAG, "剪切板中有邀请人ID, code = " + userIDFromEmoji);
                            userIDFromEmoji = AppLayerTools.emojiCodeToID(userIDFromEmoji);
                        }
                        requestTeamInfo(tribeID, teamID, userIDFromEmoji);
                    } else if (firstIndexOfKnow != -1 && secondIndexOfKnow != -1) {
                        // 有加入站子的邀请emoji, 站子code
                        String code = clipContent.substring(firstIndexOfKnow + 1, secondIndexOfKnow);
                        DebugLog.e(TAG, "剪切板中有加入站子邀请码, code = " + code);
                        // 转换ID
                        code = AppLayerTools.emojiCodeToID(code);

                        String userIDFromEmoji = "";
                        if (firstIndexOfShu != -1 && secondIndexOfShu != -1) {
                            // 有邀请人IDemoji, 用户code
                            userIDFromEmoji = clipContent.substring(firstIndexOfShu + 1, secondIndexOfShu);
                            DebugLog.e(TAG, "剪切板中有邀请人ID, code = " + userIDFromEmoji);
                            userIDFromEmoji = AppLayerTools.emojiCodeToID(userIDFromEmoji);
                        }
                        requestGetChatRoomInfo(code, userIDFromEmoji);
                    }
                }
                // Runs whenever a primary clip existed, matched or not, so the same text is not
                // handled again on the next resume.
                SimpleClipboardHelper.getInstance(MainActivityDiscord.this).clearClip();
            }
        } catch (Exception e) {
            // Any exception during reading or parsing is printed and swallowed, so a bad clip
            // never breaks onCreate or onResume.
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before onParseIntent, which reads getIntent(); without it the old
        // launch extras would be parsed again.
        super.onNewIntent(intent);
        DebugLog.e(TAG, "onNewIntent");
        this.setIntent(intent);
        onParseIntent();
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLog.e(TAG, "MainActivity_onResume");

        // 检查剪切板
        checkClipboard();

        // The flag is cleared before the null check, so a pending share is handled at most once
        // even when no tribe is set.
        if (isNeedShowShareDialog) {
            isNeedShowShareDialog = false;

            if (needShareTribe == null) {
                return;
            }

            // Shows the share dialog for the pending tribe; the chosen channel opens the matching
            // third-party app by explicit component.
            Share3DialogFragment dialogFragment = Share3DialogFragment.newIntentTribe(MainActivityDiscord.this, needShareTribe.getTribeID(), needShareTribe.getTribeName(), needShareTribe.getImg());
            dialogFragment.setOnShareButtonClickListener(new Share3DialogFragment.OnShareButtonClickListener() {
                @Override
                public void onClick(ShareChannelEnum shareChannelEnum) {
                    switch (shareChannelEnum) {
                        case QQ: {
                            // If the target app is not installed, startActivity throws and the
                            // catch shows a toast instead.
                            try {
                                Intent it = new Intent();
                                ComponentName cn = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
                                it.setComponent(cn);
                                // Added because the started app is launched in its own task.
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(it);
                            } catch (Exception e) {
                                Toast.makeText(MainActivityDiscord.this, "无法跳转到QQ，请检查您是否安装了QQ！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        case WEIXIN: {
                            try {
                                Intent it = new Intent();
                                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                it.setComponent(cn);
                                startActivity(it);
                            } catch (Exception e) {
                                Toast.makeText(MainActivityDiscord.this, "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        case SINA: {
                            try {
                                Intent it = new Intent();
                                ComponentName cn = new ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity");
                                it.setComponent(cn);
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(it);
                            } catch (Exception e) {
                                Toast.makeText(MainActivityDiscord.this, "无法跳转到微博，请检查您是否安装了微博！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        default: {

                            break;
                        }
                    }
                }
            });
            // Shown through the support fragment manager under a fixed tag.
            dialogFragment.show(getSupportFragmentManager(), "TeamShare2DialogFragment");
            // Cleared so the same tribe is not offered again on the next resume.
            needShareTribe = null;
        }

        // 自动登录操作
        Log.d("测试自动登录", "😁😁😁😁😁😁😁😁😁😁😁😁😁后台唤醒时间" + new SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis()));
        // Sent on every resume; the idle check inside skips it while an earlier request is still
        // running.
        requestGetCorrectTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.e(TAG, "MainActivity_onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.e(TAG, "MainActivity_onStop");
        // Removes the unread callback, which is only registered in onCreate.
        registerMsgUnreadInfoObserver(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.e(TAG, "MainActivity_onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DebugLog.e(TAG, "MainActivity_onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registrations: home-key listener, EventBus, local receiver and the
        // IM online-status observer.
        DebugLog.e(TAG, "MainActivity_onDestroy");

        //移除注册home键的监听器
        homeKeyListener.unregisterListener(this);

        //注销EventBus
        EventBus.getDefault().unregister(this);
        //注销本地广播
        unregisterReceiver();
        registerObservers(false);
    }

    @Override
    public void onBackPressedSupport() {
        // With the drawer closed, back opens it instead of leaving; only with it open does the
        // double-press exit apply.
        if (!isDrawerOpen()) {
            openDrawer();
        } else {
            // 判断双击返回的间隔，防止因为误操作而退出app
            if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                // Example: a press at t=10000 shows the hint; a press at 11500 (gap 1500, not over
                // 2000) exits; a press at 12500 instead (gap 2500) shows the hint again and
                // restarts the window.
                currentBackPressedTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            } else {
                exitApp();
            }
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * 注销
     */
    private void onLogout() {
        // 清理缓存
        Preferences.saveUserToken("");
        // The stored IM token is cleared first, then the IM session, analytics profile, app login
        // state, recent contacts and global caches are reset, in that order, before the launch
        // screen is shown.
        LogoutHelper.logout();

        //调用umeng的登出方法
        MobclickAgent.onProfileSignOff();
        // 清理缓存&注销监听
        LoginManageSingleton.getInstance.logout(this);
        //登出会话列表管理
        IMRecentContactsManage.getInstance.callAfterIMLoggedOut();
        //清空当前登录账号所有缓存数据，清空第三方登录信息，清空用户状态
        GlobalDataCacheForMemorySingleton.getInstance.clearThirdPartyPlatformLoginTypeAndInfoAndUserState();

        // 启动登录
        Intent intent = new Intent(this, LaunchActivity.class);
        // CLEAR_TOP removes any activities above an existing LaunchActivity in the task, and
        // finish() then closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        // Returns to LaunchActivity with GlobalConstant.ExitApp set to true for that screen to
        // read, then finishes this activity.
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GlobalConstant.ExitApp, true);
        startActivity(intent);
        finish();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        // The only action this receiver handles.
        intentFilter.addAction("cn.belriria.core_module.HasNewAppVersion");

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // arrive.
        LocalBroadcastManager.getInstance(MainActivityDiscord.this).registerReceiver(localBroadcastReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(MainActivityDiscord.this).unregisterReceiver(localBroadcastReceiver);
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
    }

    /**
     * 注册监听网易云信在线状态的通知
     */
    private void registerObservers(boolean register) {
        // true adds and false removes the observer; removal works only because the same field
        // instance is passed both times.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * 同步云信数据源的监听器
     */
    private void syncDataSource() {
        // 等待同步数据完成
        boolean syncCompleted = LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(new Observer<Void>() {
            // Closes the progress dialog once IM data sync reports completion.
            @Override
            public void onEvent(Void v) {
                DialogMaker.dismissProgressDialog();
            }
        });

        //同步数据是否完成
        DebugLog.e(TAG, "sync completed = " + syncCompleted);
        // A progress dialog is shown only if sync was not already complete; it cannot be cancelled
        // by tapping outside and is closed by the observer above.
        if (!syncCompleted) {
            DialogMaker.showProgressDialog(MainActivityDiscord.this, getString(R.string.prepare_data))
                    .setCanceledOnTouchOutside(false);
        }
    }

    /**
     * true registers and false unregisters this activity as the unread-count callback.
     */
    private void registerMsgUnreadInfoObserver(boolean register) {
        if (register) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
    }

    /**
     * Starts as a nil handle, so the first isIdle check passes; it is replaced by the handle each
     * new request returns.
     */
    private INetRequestHandle netRequestHandleForGetChatroomInfo = new NetRequestHandleNilObject();

    // 解析粘贴板的战子id
    private void requestGetChatRoomInfo(String tribeId, String userIDFromEmoji) {
        // Called with the converted tribe code and inviter id from checkClipboard.
        DebugLog.e(TAG, "从剪切板中截取的站子ID = " + tribeId);

        // An empty tribe id sends no request.
        if (TextUtils.isEmpty(tribeId)) {
            return;
        }

        // Skips a new request while one is still in flight, so repeated resumes don't stack
        // requests or dialogs.
        if (!netRequestHandleForGetChatroomInfo.isIdle()) {
            return;
        }

        // Asks the server for the tribe, passing the logged-in user id.
        GetChatRoomInfoNetRequestBean domainBean = new GetChatRoomInfoNetRequestBean(tribeId, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForGetChatroomInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(domainBean, new IRespondBeanAsyncResponseListener<Tribe>() {

            @Override
            public void onSuccess(Tribe tribe) {
                try {
                    // Opens the tribe invite dialog; an argument error from the dialog factory is
                    // printed and no dialog is shown.
                    ReceiveInviteDialogFragment.newIntent(tribe, userIDFromEmoji).show(getSupportFragmentManager(), "ReceiveInviteDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Failure shows the server's error message as a toast.
                Toast.makeText(MainActivityDiscord.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe IResultBean, ErrorBean iErrorBean) {
            }

        });
    }

    private INetRequestHandle netRequestHandleForTeamInfoToUser = new NetRequestHandleNilObject();

    private INetRequestHandle netRequestHandleForTeamInfo = new NetRequestHandleNilObject();

    // 根据粘贴板的站子id和战队id, 获取战队信息
    private void requestTeamInfo(String tribeId, String teamId, String userIDFromEmoji) {
        // Same in-flight guard as the tribe request, but with its own handle.
        if (!netRequestHandleForTeamInfo.isIdle()) {
            return;
        }

        GetTeamInfoNetRequestBean domainBean = new GetTeamInfoNetRequestBean(tribeId, teamId, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForTeamInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(domainBean, new IRespondBeanAsyncResponseListener<TeamModel>() {

            @Override
            public void onSuccess(TeamModel teamModel) {
                try {
                    // Opens the team invite dialog with the team and the tribe id it was requested
                    // under.
                    ReceiveTeamInviteDialogFragment.newIntent(teamModel, tribeId, userIDFromEmoji).show(getSupportFragmentManager(), "ReceiveTeamInviteDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Failure shows the server's error message as a toast.
                Toast.makeText(MainActivityDiscord.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamModel IResultBean, ErrorBean iErrorBean) {
            }

        });
    }

    /**
     * 本地广播接收器，接收本地广播
     */
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        // Handles in-process broadcasts registered in registerReceiver.
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            DebugLog.e(TAG, "onReceive --> action = " + action);
            // The new-version action opens the update prompt, started from the receiver's context.
            if (action.equals("cn.belriria.core_module.HasNewAppVersion")) {
                //有新版本, 打开更新提示页
                startActivity(new Intent(arg0, NewAppVersionAlertActivity.class));
            }
        }
    };

    /**
     * Pending share state read and cleared in onResume.
     */
    private boolean isNeedShowShareDialog;
    private Tribe needShareTribe;

    /**
     * 网易云信数据Token过期，掉线处理
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        // Receives IM online-status changes while registered; only the branch below acts.
        @Override
        public void onEvent(StatusCode code) {
            // When the status says the SDK will not log back in by itself, the app logs out and a
            // kicked-offline toast is shown.
            if (code.wontAutoLogin()) {
                MainActivityDiscord.this.onLogout();
                Toast.makeText(
                        MainActivityDiscord.this,
                        "下线通知   你的帐号被移动端踢出下线，请注意账号信息安全",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (code == StatusCode.NET_BROKEN || code == StatusCode.UNLOGIN || code == StatusCode.CONNECTING || code == StatusCode.LOGINING) {

                } else {

                }
            }
        }
    };

    /**
     * 用户登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLogoutEvent event) {
        // An app-wide logout event runs the same full logout as IM kick-off.
        onLogout();
    }

    /**
     * Token失效消息管理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenInvalidEvent event) {
        // Posted by this class in requestGetCorrectTime when the login is near expiry, and
        // possibly by other code; leads to the full logout.
        onLogout();
    }

    /**
     * 快捷按钮事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TribeShortcutBtnClickEvent tribeShortcutBtnClickEvent) {

        // The dialog's join button opens the tribe search screen.
        TribeShortcutDialogFragment tribeShortcutDialogFragment = TribeShortcutDialogFragment.newIntent();
        tribeShortcutDialogFragment.setJoinTribeBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityDiscord.this, FindTribeActivity.class));
            }
        });
        // Shown through the support fragment manager under a fixed tag.
        tribeShortcutDialogFragment.show(getSupportFragmentManager(), "TribeShortcutDialogFragment");
    }

    private void onParseIntent() {
        // Branches are tried in this order: session extras, IM notification extra, banner jump,
        // then the remembered last chat or, failing that, a delayed drawer opening.
        Intent intent = getIntent();

        //会话类型自定义初始化
        SessionCustomization customization = new SessionCustomization();
        //动作列表初始化
        ArrayList<BaseAction> baseActions = new ArrayList<>();
        // The list is attached before it is filled; later add calls still reach
        // customization.actions because both refer to the same ArrayList.
        customization.actions = baseActions;

        // Both SessionID and SessionType must be present; either one alone falls through to the
        // later branches.
        if (intent.hasExtra(IntentExtraKeyEnum.SessionID.name()) && intent.hasExtra(IntentExtraKeyEnum.SessionType.name())) {
            //关闭抽屉页
            closeDrawer();
            // 传递进来的需要跳转到的会话参数
            SessionTypeEnum sessionTypeEnum = (SessionTypeEnum) getIntent().getSerializableExtra(IntentExtraKeyEnum.SessionType.name());
            // Any other session type adds no fragment, leaving only the closed drawer.
            String targetId = getIntent().getStringExtra(IntentExtraKeyEnum.SessionID.name());

            //重新添加聊天输入页的图标按钮组 单聊
            if (sessionTypeEnum == SessionTypeEnum.P2P) {

                // One-to-one chats get two input actions; team chats below get six.
                baseActions.add(new SnapChatAction());
                baseActions.add(new FileAction());

                P2PMessageBigFragmnet p2PMessageBigFragmnet = P2PMessageBigFragmnet.newFragment(MainActivityDiscord.this, targetId, customization, null);
                // The same tag is used for both chat types; replace in the tabcontainer keeps only
                // one chat shown.
                addFragment(p2PMessageBigFragmnet, "TeamMessageBigFragment");
            } else if (sessionTypeEnum == SessionTypeEnum.Team) {

                baseActions.add(new SnapChatAction());
                baseActions.add(new FileAction());
                baseActions.add(new BroadcastAction());
                baseActions.add(new TaskAction());
                baseActions.add(new DistilledPostsAction());
                //表情按钮
                baseActions.add(new AppFaceAction());
                //设置Fragment
                TeamMessageBigFragment teamMessageBigFragment = TeamMessageBigFragment.startTeamModelAndTribeId(MainActivityDiscord.this, targetId, customization, null, getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name()));
                // The tribe id comes from the TribeID extra, which can be null if the caller
                // didn't set it.
                addFragment(teamMessageBigFragment, "TeamMessageBigFragment");
            }
        } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // 点击了云信消息通知栏触发的跳转
            setOnNewIntent(true);
            // A tapped IM notification marks the new-intent flag and closes the drawer before
            // opening the chat.
            closeDrawer();
            // The extra holds the IMMessage whose session type and id choose which chat to open;
            // the team branch passes an empty tribe id.
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (message.getSessionType() == SessionTypeEnum.Team) {

                //需要添加的action列表
                baseActions.add(new SnapChatAction());
                baseActions.add(new FileAction());
                baseActions.add(new TaskAction());
                baseActions.add(new BroadcastAction());
                baseActions.add(new DistilledPostsAction());
                baseActions.add(new AppFaceAction());

                //更新上次聊天中的消息Fragment
                TeamMessageBigFragment teamMessageBigFragment = TeamMessageBigFragment.startTeamModelAndTribeId(MainActivityDiscord.this, message.getSessionId(), customization, null, "");
                // Replaces whatever chat is in the tabcontainer with this team chat.
                addFragment(teamMessageBigFragment, "TeamMessageBigFragment");
            } else if (message.getSessionType() == SessionTypeEnum.P2P) {
                baseActions.add(new SnapChatAction());
                baseActions.add(new FileAction());
                P2PMessageBigFragmnet fragment = P2PMessageBigFragmnet.newFragment(MainActivityDiscord.this, message.getSessionId(), customization, null);
                addFragment(fragment, "TeamMessageBigFragment");
            }
        } else if (intent.hasExtra(IntentExtraKeyEnum.Jump.name())) {
            // Marks the new-intent flag, which other code reads via isOnNewIntent, before handing
            // the banner to AppLayerTools.bannerJump.
            setOnNewIntent(true);
            // 处理跳转
            AppLayerTools.bannerJump(MainActivityDiscord.this, (HZTBanner) getIntent().getSerializableExtra(IntentExtraKeyEnum.Jump.name()));
        } else {
            // Without jump extras, the chat remembered by LastChatingPagerManager is reopened with
            // its target and tribe ids.
            if (LastChatingPagerManager.getInstance.isHasLastChatingPager()) {
                if (LastChatingPagerManager.getInstance.getSessionTypeEnum() != null && LastChatingPagerManager.getInstance.getSessionTypeEnum() == SessionTypeEnum.Team) {
                    customization.actions = baseActions;

                    //需要添加的action列表
                    baseActions.add(new SnapChatAction());
                    baseActions.add(new FileAction());
                    baseActions.add(new BroadcastAction());
                    baseActions.add(new TaskAction());
                    baseActions.add(new DistilledPostsAction());
                    baseActions.add(new AppFaceAction());

                    //更新上次聊天中的消息Fragment
                    TeamMessageBigFragment teamMessageBigFragment = TeamMessageBigFragment.startTeamModelAndTribeId(MainActivityDiscord.this, LastChatingPagerManager.getInstance.getTargetId(), customization, null, LastChatingPagerManager.getInstance.getTribeID());
                    addFragment(teamMessageBigFragment, "TeamMessageBigFragment");
                } else if (LastChatingPagerManager.getInstance.getSessionTypeEnum() != null && LastChatingPagerManager.getInstance.getSessionTypeEnum() == SessionTypeEnum.P2P) {
                    baseActions.add(new SnapChatAction());
                    baseActions.add(new FileAction());
                    customization.actions = baseActions;
                    P2PMessageBigFragmnet fragment = P2PMessageBigFragmnet.newFragment(MainActivityDiscord.this, LastChatingPagerManager.getInstance.getTargetId(), customization, null);
                    addFragment(fragment, "TeamMessageBigFragment");
                }
            } else {
                // With no remembered chat, the drawer opens 300 ms later through the activity's
                // handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openDrawer();
                    }
                }, 300);
            }

        }


    }


    public void addFragment(SupportFragment supportFragment, String tag) {
        // commitAllowingStateLoss lets this run even after state is saved, such as from
        // onNewIntent, without throwing; the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.tabcontainer, supportFragment, tag).commitAllowingStateLoss();
    }

    /**
     * 移除当前fragment
     */
    public void removeTeamMessageFragment() {
        // Does nothing when there is no top fragment; otherwise removes the top one.
        if (((SupportFragment) getTopFragment()) == null) {
            return;
        }

        SupportFragment supportFragment = (SupportFragment) getTopFragment();
        getSupportFragmentManager().beginTransaction().remove(supportFragment).commitAllowingStateLoss();
    }

    /**
     * 移除fragment,并且设置背景图片
     */
    public void removeTeamMessageFragmentWithSetMainPageImage(Drawable drawable) {

        // Removes the top fragment if there is one; the image is set in either case, so the
        // background shows where the chat was.
        if (((SupportFragment) getTopFragment()) != null) {
            SupportFragment supportFragment = (SupportFragment) getTopFragment();
            getSupportFragmentManager().beginTransaction().remove(supportFragment).commitAllowingStateLoss();
        }

        defaultImage.setImageDrawable(drawable);
    }

    public void setFindTribeBtnVisibility(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        findTribeBtn.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with data are handed on, to the top fragment.
        if (resultCode == RESULT_OK && data != null) {
            if (getTopFragment() instanceof TeamMessageBigFragment) {
                TeamMessageBigFragment bigFragment = (TeamMessageBigFragment) getTopFragment();

                bigFragment.onActivityResult(requestCode, resultCode, data);
            } else if (getTopFragment() instanceof P2PMessageBigFragmnet) {
                P2PMessageBigFragmnet mF = (P2PMessageBigFragmnet) getTopFragment();
                mF.onActivityResult(requestCode, resultCode, data);
            } else {
                ((SupportFragment) getTopFragment()).onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Nil handle at first, so the first expiry check is sent; guards against overlapping requests.
     */
    private INetRequestHandle netRequestHandleForGetCorrectTime = new NetRequestHandleNilObject();

    /**
     * 请求服务器当前时间，判断登录是否即将过期
     */
    private void requestGetCorrectTime() {
        // Skipped while an earlier time request has not finished.
        if (!netRequestHandleForGetCorrectTime.isIdle()) {
            return;
        }

        GetCorrectTimeNetRequestBean domainBean = new GetCorrectTimeNetRequestBean();
        netRequestHandleForGetCorrectTime = AppNetworkEngineSingleton.getInstance.requestDomainBean(domainBean, new IRespondBeanAsyncResponseListener<GetCorrectTimeNetRespondBean>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onSuccess(GetCorrectTimeNetRespondBean getCorrectTimeNetRespondBean) {

                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                Log.e("测试自动登录",
                        "😁😁😁😁😁😁😁😁😁😁😁😁😁网络请求成功时间" + formatter.format(System.currentTimeMillis())
                                + "--------------GetCorrectTimeNetRespondBean" + formatter.format(getCorrectTimeNetRespondBean.getSystemTime()) +
                                "---------ExpireTime()" + formatter.format(LoginManageSingleton.getInstance.getExpireTime())

                );

                // Logs out one minute (60000 ms) before expiry. Example: expire time 1000000 gives
                // a threshold of 940000; server time 950000 posts TokenInvalidEvent, while 900000
                // refreshes the user info.
                if (getCorrectTimeNetRespondBean.getSystemTime() >= (LoginManageSingleton.getInstance.getExpireTime() - 60L * 1000)) {
                    Log.e("测试自动登录","登出吧");
                    //登出
                    if (LoginManageSingleton.getInstance.isHasLoginUser()) {
                        // Posted only if a user is logged in; this activity's own subscriber turns
                        // it into onLogout on the main thread.
                        EventBus.getDefault().post(new TokenInvalidEvent());
                    }
                } else {
                    // 刷新自己的个人信息
                    LoginManageSingleton.getInstance.refreshLatestUserInfo();
                }
            }

        });
    }

    @Override
    public void finish() {
        // Runs on every finish, including those from onLogout and exitApp.
        DebugLog.e(TAG, "MainActivity_finish");

        // Passes this activity to SimpleProgressDialogTools before the normal finish.
        SimpleProgressDialogTools.finish(MainActivityDiscord.this);
        super.finish();
    }

    /**
     * 当用户退出战队后，退出MessageFragment至Bigpage页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserJoinedTeamListChangeEvent userJoinedTeamListChangeEvent) {
        // Only DELETE changes to the joined-team list act; after 500 ms the chat is removed, the
        // default image and find button shown and the drawer opened.
        if (userJoinedTeamListChangeEvent.getDataChangeTypeEnum() == GlobalConstant.DataChangeTypeEnum.DELETE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeTeamMessageFragmentWithSetMainPageImage(ContextCompat.getDrawable(MainActivityDiscord.this, R.mipmap.drawer_user_bg));
                    setFindTribeBtnVisibility(View.VISIBLE);
                    openDrawer();
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickIMTeamMemberEvent teamMemberEvent) {
        // Only the user's own removal closes the chat; a lord removing someone else stays in it.
        if (!LoginManageSingleton.getInstance.isTargetUserLogin(teamMemberEvent.getMemberId())) {
            return;
        }
        // Same reset as leaving a team, but done at once with no delay.
        removeTeamMessageFragmentWithSetMainPageImage(ContextCompat.getDrawable(MainActivityDiscord.this, R.mipmap.drawer_user_bg));
        setFindTribeBtnVisibility(View.VISIBLE);
        openDrawer();
    }

    /**
     * Read by other code to know whether a notification or banner jump brought this screen up.
     */
    public boolean isOnNewIntent() {
        return isOnNewIntent;
    }

    public void setOnNewIntent(boolean onNewIntent) {
        isOnNewIntent = onNewIntent;
    }

    /**
     * Set to true in onParseIntent's notification and banner branches; nothing in this class sets
     * it back to false.
     */
    private boolean isOnNewIntent;
}
