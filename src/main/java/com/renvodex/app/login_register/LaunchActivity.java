/*
 * Launch screen that shows a splash image, checks runtime permissions, sets up the app's caches,
 * network, login, heartbeat and SDK services, and then routes to the next screen. onCreate calls
 * init() only when checkPermissions() finds nothing missing. Otherwise onRequestPermissionsResult
 * calls init() once every permission is granted, or finishes the screen. init() runs initApp
 * before parseIntent, because routing reads LoginManageSingleton state that initApp sets up.
 * parseIntent starts a screen at once or posts a one-second Runnable on the shared handler, and
 * onDestroy removes those posts.
 */
package com.renvodex.app.login_register;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belriria.share.BelriRiaShareSDK;
import cn.belriria.share.sina_weibo.SimpleSinaOauth;
import cn.belriria.share.sina_weibo.SimpleSinaSendWeibo;
import cn.dranovel.other.local_photo_query.SimpleLocalPhotoQueryTools;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvodex.app.AppLayerConstant;
import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.push_getui.DemoIntentService;
import com.renvodex.app.push_getui.DemoPushService;
import com.renvodex.app.tools.LastChatingPagerManager;
import com.renvodex.app.tools.LastChooseTeamFromTribeManager;
import com.igexin.sdk.PushManager;
import com.im.SimpleIMSdk;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.telvolor.SimpleBaseActivity;
import com.toutiao.config.TTAdManagerHolder;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.BannerList.HZTBanner;
import core_lib.domainbean_model.BannerList.SessionModel;
import core_lib.domainbean_model.DomainBeanGsonTypeAdapterFactory;
import core_lib.domainbean_model.UserPushSettings.PushModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import core_lib.global_data_cache.GlobalDataCacheForMemorySingleton;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import core_lib.project_module.AppNewVersionTestSingleton;
import core_lib.project_module.HeartbeatManageSingleton;
import core_lib.project_module.LoginManageSingleton;
import core_lib.toolutils.ToolsForThisProject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 启动页页面
 */
public class LaunchActivity extends SimpleBaseActivity {
    private final String TAG = getClass().getSimpleName();

    /**
     * The constant's name() string is the extra key. newActivityIntentWithPushModel writes it, and
     * parseIntent and parsePushModelIntent read it.
     */
    public enum IntentExtraKeyEnum {
        PushModel
    }

    /**
     * With a null model no extra is added, so parseIntent moves on to its other checks for this
     * intent.
     */
    public static Intent newActivityIntentWithPushModel(Context context, PushModel pushModel) {
        Intent intent = new Intent(context, LaunchActivity.class);
        if (pushModel != null) {
            intent.putExtra(IntentExtraKeyEnum.PushModel.name(), pushModel);
        }
        return intent;
    }

    /**
     * Bound by ButterKnife.bind in onCreate. It holds the splash bitmap that
     * clearLaunchActivityResource recycles in onStop.
     */
    @BindView(R.id.ad_imageview) ImageView adImageview;

    /**
     * onRequestPermissionsResult ignores any result that carries a different request code.
     */
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(this, 1);

    /**
     * Created while the activity is being constructed, so it posts to the main thread. Both
     * runnables below go through it.
     */
    private final Handler handler = new Handler();
    /**
     * Opens the main screen. It is the delayed default route for a logged-in Normal user.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MainActivityDiscord.start(LaunchActivity.this);
        }
    };
    /**
     * Opens the login/register entry screen. Used for guests, newly registered users and when no
     * user is logged in.
     */
    private final Runnable runnableGotoLoginRegisterEntry = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(LaunchActivity.this, LoginRegisterEntryActivity.class);
            LaunchActivity.this.startActivity(intent);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the screen slides in from the bottom. The 0 exit
        // animation means the previous screen does not animate.
        overridePendingTransition(R.anim.slide_bottom_in, 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // Must follow setContentView, because the binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        DebugLog.e(TAG, "onCreate : 当前进程 = "+ OtherTools.getProcessName(this));
        // Here the deep-link scheme and URI are only logged. parseIntent acts on the URI's params.
        if(getIntent() != null && getIntent().getScheme() != null && getIntent().getData() != null) {
            String scheme =  getIntent().getScheme();
            Uri uri = getIntent().getData();
            if(uri.getQuery() != null) {
                String query = uri.getQuery();
                DebugLog.e(TAG, "onCreate : Scheme = " + scheme + ", Uri = " + uri + "query = " + query);
            } else {
                DebugLog.e(TAG, "onCreate : Scheme = " + scheme + ", Uri = " + uri);
            }
        }

        // The splash is decoded from resources and cropped to fill the view. onStop recycles this
        // bitmap.
        adImageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adImageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.qidongtu));
        //  Android 6.0运行时权限检测, 集中统一各地方的检测进行统一调用
        if(checkPermissions()) {
            init();
        }
    }

    /**
     * Chooses the next screen. Only a logged-in Normal user has the intent inspected, and the
     * first match wins in this order: IM notification payload, PushModel extra, exit flag, "jump"
     * JSON string, then data URI. A branch that finds no usable payload posts runnable with a 1000
     * ms delay.
     */
    private void parseIntent() {

        if(LoginManageSingleton.getInstance.isHasLoginUser()) {
            switch (LoginManageSingleton.getInstance.getUserTypeEnum()) {
                case Normal:
                    if(getIntent() != null) {
                        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                            parseNotifyIntent(getIntent());
                        } else if (getIntent().hasExtra(IntentExtraKeyEnum.PushModel.name())) {
                            parsePushModelIntent(getIntent());

                        } else if(getIntent().hasExtra(GlobalConstant.ExitApp)) {
                            // Quits the app instead of routing, so nothing is started or posted.
                            ToolsForThisProject.quitApp(this);
                        } else if(getIntent().hasExtra("jump")){
                            String jump = getIntent().getStringExtra("jump");
                            if (TextUtils.isEmpty(jump)){
                                // An empty jump value opens the main screen after 1 s.
                                handler.postDelayed(runnable, 1000);
                                return;
                            }
                            // This assigns the field, not a local variable. A model that is null
                            // or not valid opens the main screen after 1 s.
                            pushModel = parsePushModel(jump);
                            if (pushModel!=null){
                                if (pushModel.isValid()){
                                    startActivity(MainActivityDiscord.newActivityIntentWithJump(LaunchActivity.this,pushModel.getJump()));
                                    return;
                                }
                            }
                            handler.postDelayed(runnable, 1000);

                        } else if(getIntent().getData() != null){
                            Uri uri = getIntent().getData();
                            if(uri.getQuery() != null) {
                                String query = uri.getQuery();

                                if(uri.getQueryParameter("params") != null) {
                                    String params = uri.getQueryParameter("params");
                                    if(!TextUtils.isEmpty(params)){
                                        // Every backslash is removed before parsing, so an escaped
                                        // value such as {\"k\":\"v\"} becomes {"k":"v"}. Unlike
                                        // the jump branch, this branch does not call isValid() on
                                        // the model.
                                        PushModel pushModel = parsePushModel(params.replaceAll("\\\\",""));
                                        if(pushModel != null){
                                            startActivity(MainActivityDiscord.newActivityIntentWithJump(LaunchActivity.this,pushModel.getJump()));
                                            return;
                                        }
                                    }
                                }
                                // A query with no params value, or params that fail to parse
                                // (parsePushModel returns null), falls back to the delayed main
                                // screen.
                                handler.postDelayed(runnable, 1000);

                            } else {
                                handler.postDelayed(runnable, 1000);
                            }
                        } else {
                            handler.postDelayed(runnable, 1000);
                        }
                    } else {
                        handler.postDelayed(runnable, 1000);
                    }
                    break;
                // NewRegister and Guest users are routed like a logged-out user, to the entry
                // screen after one second.
                case NewRegister:
                    handler.postDelayed(runnableGotoLoginRegisterEntry, 1000);
                    break;
                case Guest:
                    handler.postDelayed(runnableGotoLoginRegisterEntry, 1000);
                    break;
            }
        } else {
            handler.postDelayed(runnableGotoLoginRegisterEntry, 1000);
        }
    }

    /**
     * The model last parsed from a "jump" extra. Only parseIntent's jump branch writes and reads
     * it.
     */
    private PushModel pushModel;

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when an already running instance receives a new intent. initApp is not run again
        // on this path.
        super.onNewIntent(intent);

        DebugLog.e(TAG, "onNewIntent");

        // Must come before parseIntent, because parseIntent and its helpers read getIntent().
        setIntent(intent);


        // The exit flag is checked here as well, so the app also quits when the user is not a
        // logged-in Normal user, a case where parseIntent would not check it.
        if(intent.hasExtra(GlobalConstant.ExitApp)) {
            ToolsForThisProject.quitApp(this);
        } else {
            parseIntent();
        }
    }

    /**
     * Reached from onCreate when the permissions are already held, or from
     * onRequestPermissionsResult once they are granted.
     */
    private void init() {
        initApp(getApplication());
        parseIntent();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removing both posts keeps a pending one-second navigation from starting a screen after
        // this one is destroyed.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableGotoLoginRegisterEntry);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the splash bitmap as soon as the screen is no longer visible.
        clearLaunchActivityResource();
    }

    /**
     * Detaches the bitmap from the view before recycling it, so the view is not left holding a
     * recycled bitmap. The cast relies on the drawable being the BitmapDrawable that
     * setImageBitmap produced.
     */
    private void clearLaunchActivityResource() {
        if(adImageview != null) {
            adImageview.setOnClickListener(null);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) adImageview.getDrawable();
            if(bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                adImageview.setImageBitmap(null);
                bitmap.recycle();
                System.gc();
            }
        }
    }

    /**
     * Any denied permission shows a toast asking the user to grant it and restart, then finishes
     * the screen. When none are denied, init() runs and routing goes on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == RequestCodeForPermissions) {
            if(permissions != null && grantResults != null) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "您需要开启权限,并重启应用", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }
            }
            init();
        }
    }

    /**
     * Sets up shared services. LocalCacheDataPathConstantTools is initialised before its path is
     * read for SimpleSinaSendWeibo, and the network engine before AppNewVersionTestSingleton
     * receives it. The app config supplies the version name, log flag, test-line flag and base
     * URL.
     */
    private void initApp(Application app){

        LocalCacheDataPathConstantTools.init("YIGANG");
        LocalCacheDataPathConstantTools.createLocalCacheDirectories();
        GlobalDataCacheForDiskTools.init(app, "YIGANG", MyAppConfigManage.getInstance.getAppConfig().getAppVersionName());
        GlobalDataCacheForMemorySingleton.getInstance.init();
        DebugLog.init(MyAppConfigManage.getInstance.getAppConfig().isLogIsOpen());
        AppNetworkEngineSingleton.getInstance.init(app.getApplicationContext(), MyAppConfigManage.getInstance.getAppConfig().isTestLine(), AppLayerConstant.getAppMainUrl());
        SimpleLocalPhotoQueryTools.getInstance.init(app.getApplicationContext());
        LoginManageSingleton.getInstance.init(app);
        HeartbeatManageSingleton.getInstance.init(app.getApplicationContext());
        HeartbeatManageSingleton.getInstance.startHeartbeat();
        AppNewVersionTestSingleton.getInstance.init(app, MyAppConfigManage.getInstance.getAppConfig(), AppNetworkEngineSingleton.getInstance.getNetworkEngine(), "tribe/user/checkUpdate");

        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        // SDK已经注册的service
        // 第三方应用需要把这个service注册到AndroidManifest并且相应的permission
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);

        BQMM.getInstance().initConfig(this, AppLayerConstant.getBiaoQingYunId(), AppLayerConstant.getBiaoQingYunSecret());

        // Uses android.util.Log rather than DebugLog, so this line is logged whatever the log flag
        // is.
        Log.e(TAG, "App Config : " + MyAppConfigManage.getInstance.getAppConfig().toString());

        SimpleAliyunOSSSDK.getInstance.init(this, AppLayerConstant.getAppMainUrl());
        /**
         * 分享
         */
        BelriRiaShareSDK.getInstance.init(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), AppLayerConstant.getYoumengKey());
        // The same app key, secret, callback URL and scope are passed to SimpleSinaOauth below, so
        // changes must be made in both places.
        BelriRiaShareSDK.getInstance.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET","https://sns.whalecloud.com/sina2/callback","follow_app_official_microblog");
        BelriRiaShareSDK.getInstance.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        BelriRiaShareSDK.getInstance.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");

        SimpleSinaOauth.getInstance.init(app.getApplicationContext(), "YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET","https://sns.whalecloud.com/sina2/callback","follow_app_official_microblog");
        SimpleSinaSendWeibo.getInstance.init(app, LocalCacheDataPathConstantTools.postsImageSyncToThirdPartyPlatformTmpCachePathInSDCard().getPath(), MyAppConfigManage.getInstance.getAppConfig().isTestLine());

        // The IM SDK asks this callback for the login state, and each call reads
        // LoginManageSingleton's current value.
        SimpleIMSdk.getInstance.init(this, new SimpleIMSdk.IAppLoginStatusCallback() {
            @Override
            public boolean isAppLogged() {
                return LoginManageSingleton.getInstance.isHasLoginUser();
            }
        });

        TTAdManagerHolder.init(this); //今日头条广告sdk初始化
        PostUnReadCountManageSingleton.getInstance.init(this);
    }

    /**
     * The runtime permissions this screen requires: external storage read and write, and phone
     * state.
     */
    private Set<String> myAppPermissions(){

        Set<String> permissions = new HashSet<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_PHONE_STATE);

        return permissions;
    }

    /**
     * On API 23 and later, it requests only the permissions not yet granted and returns false so
     * onCreate skips init(). For example, with storage granted and phone state denied, only
     * READ_PHONE_STATE is requested. Below API 23 it returns true.
     */
    private boolean checkPermissions() {
        if(Build.VERSION.SDK_INT >= 23) {
            Set<String> permissions = new HashSet<>();

            permissions.addAll(myAppPermissions());

            Set<String> lackPermission = new HashSet<>();

            for(String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    lackPermission.add(permission);
                }
            }

            if(lackPermission.size() > 0) {
                requestPermissions(lackPermission.toArray(new String[lackPermission.size()]), RequestCodeForPermissions);
                return false;
            }
        }
        return true;
    }
    /**
     * 消息通知incoming
     */
    private void  parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages != null && messages.size() == 1) {  //若是通知消息(1条),直接进入某个聊天界面
            final  IMMessage message = messages.get(0);
            if(message.getSessionType() == SessionTypeEnum.Team) {
                final Team teamModel = com.netease.nim.uikit.api.NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
                if( teamModel != null){
                    appendTribeId(teamModel,message);
                }else {
                    NimUIKit.getTeamProvider().fetchTeamById(message.getSessionId(), new SimpleCallback<Team>() {
                        @Override
                        public void onResult(boolean success, Team result, int code) {
                            // A failed fetch or a null team falls back to the plain main screen.
                            if(success && result != null) {
                                appendTribeId(result,message);
                            }else {
                                MainActivityDiscord.start(LaunchActivity.this);
                            }
                        }
                    });
                }

            } else if(message.getSessionType() == SessionTypeEnum.P2P) {
                MainActivityDiscord.start(this, new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
            }
        } else { //否则进入主界面
            MainActivityDiscord.start(this);
        }
    }

    /**
     * A missing model opens the plain main screen. Otherwise the model's jump target is passed to
     * the main screen.
     */
    private void parsePushModelIntent(Intent intent) {
        PushModel pushModel = (PushModel) intent.getSerializableExtra(IntentExtraKeyEnum.PushModel.name());

        if(pushModel == null) {
            MainActivityDiscord.start(this);
        } else {
            startActivity(MainActivityDiscord.newActivityIntentWithJump(this, pushModel.getJump()));
        }
    }


    /**
     * Registers the project's type adapter factory before parsing. Any exception is logged and
     * gives null, which callers treat as having no payload.
     */
    private PushModel parsePushModel(String jsonString) {
        PushModel pushModel = null;

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new DomainBeanGsonTypeAdapterFactory());
            Gson gson = gsonBuilder.create();

            pushModel = gson.fromJson(jsonString, PushModel.class);

        } catch (Exception e) {
            DebugLog.d(TAG, "解析 PushModel 失败, 原因 = " + e.getLocalizedMessage());
        }
        return pushModel;
    }


    /**
     * Parses an HZTBanner the same way as parsePushModel, and gives null on failure.
     */
    private HZTBanner parseHZTBannerModel(String jsonString) {
        HZTBanner pushModel = null;

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new DomainBeanGsonTypeAdapterFactory());
            Gson gson = gsonBuilder.create();

            pushModel = gson.fromJson(jsonString, HZTBanner.class);

        } catch (Exception e) {
            DebugLog.d(TAG, "解析 HZTBannerModel 失败, 原因 = " + e.getLocalizedMessage());
        }
        return pushModel;
    }

    /**
     * Reads the tribe id from the team's ext JSON, records the team as the last chat, then opens
     * the main screen with the message.
     */
    private void appendTribeId(Team team,IMMessage message){
        if (!TextUtils.isEmpty(team.getExtServer())){
            String jsonString = team.getExtServer() ;

            Gson gson = new Gson();
            // Gson reads a JSON number into a HashMap as a Double, so a numeric TribeID would fail
            // this String cast. A missing key gives null.
            String tribeId = (String)gson.fromJson(jsonString, HashMap.class).get("TribeID");


            // Both managers get the same team id and tribe id before the main screen starts.
            LastChooseTeamFromTribeManager.getInstance.setLastChatingPager(new SessionModel(team.getId(), SessionTypeEnum.Team,tribeId));

            LastChatingPagerManager.getInstance.setLastChatingPager(team.getId(), SessionTypeEnum.Team, tribeId);

            MainActivityDiscord.start(this ,new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT",message));

        }
    }
}
