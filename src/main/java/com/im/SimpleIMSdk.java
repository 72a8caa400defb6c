/*
 * Runs the app's IM session on the NetEase IM SDK as an enum singleton. init registers custom
 * message parsing and view holders, then logs in with cached credentials or first fetches them
 * from the app server, and watches the online status. A failed login is retried after five seconds
 * unless its code rules out automatic login, and one NetRequestHandleOfYunXinIM tracks the attempt
 * in flight. Only the LOGINED status event marks the session usable and runs the callbacks queued
 * by registerGetImSdkEnableStatusCallback. logout cancels pending work and clears the cached
 * account and token, so a late LOGINED event is ignored.
 */
package com.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.netease.nim.app.DemoCache;
import com.netease.nim.app.chatroom.viewholder.ChatRoomMsgViewHolderFile;
import com.netease.nim.app.chatroom.viewholder.ChatRoomMsgViewHolderSnapChat;
import com.netease.nim.app.chatroom.viewholder.ChatRoomMsgViewHolderTip;
import com.netease.nim.app.config.preference.Preferences;
import com.netease.nim.app.config.preference.UserPreferences;
import com.netease.nim.app.login.LogoutHelper;
import com.netease.nim.app.main.helper.CustomNotificationCache;
import com.netease.nim.app.session.extension.CustomAttachParser;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.app.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderShareTribeOrTeamCard;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import core_lib.domainbean_model.GetUserInfo.GetUserInfoNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public enum SimpleIMSdk {
    /**
     * The single enum constant; callers reach every member through SimpleIMSdk.getInstance.
     */
    getInstance;
    private final String TAG = "SimpleIMSdk";
    /**
     * Set only by onImLoginSuccess and cleared by logout; it decides whether a registered callback
     * runs at once or is queued.
     */
    private boolean isImLogined;
    private IAppLoginStatusCallback appLoginStatusCallback;
    private Context context;
    /**
     * Main-looper handler that schedules login retries; logout removes every pending message from
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Handler.postDelayed takes milliseconds, so a retry waits five seconds.
     */
    private final int REQUEST_DELAYED_TIME_SECOND = 5000;
    /**
     * Callbacks waiting for the IM login, guarded by the synchronized methods. Because this is a
     * HashSet, registering the same instance twice queues it only once.
     */
    private final Set<IImSdkEnableCallback> getImSdkEnableStatusCallbacksCache = new HashSet<>();
    /**
     * Handle of the current login attempt. The initial handle is idle, so the first login call can
     * proceed, and each attempt replaces it with a new handle.
     */
    private NetRequestHandleOfYunXinIM netRequestForImLogin = new NetRequestHandleOfYunXinIM();
    /**
     * Set when login receives an empty account or token, or when the credential request fails;
     * cleared when a login starts and on logout.
     */
    private boolean isAccountAndTokenLose;
    private Observer<List<OnlineClient>> clientsObserver;
    private Observer<LoginSyncStatus> loginSyncStatusObserver;

    /**
     * 向服务器请求 IM Account 和 IM Token 的请求句柄.
     */
    private INetRequestHandle netRequestHandleForGetImAccountAndToken = new NetRequestHandleNilObject();


    /**
     * IM 登录时, 用于获取应用层的用户登录状态.
     */
    public interface IAppLoginStatusCallback {
        /**
         * 当前是否已经登录.
         */
        public boolean isAppLogged();

    }

    /**
     * 请求IM是否能用, 在非同步手段获取IM结果是非常有用
     */
    public interface IImSdkEnableCallback {
        /**
         * IM云信如果可以使用该方法会被触发.
         */
        void imSdkEnabled();
    }

    /**
     * 注册获取IM是否可用状态, 在非同步方式获取IM结果是非常有用.
     */
    public synchronized void registerGetImSdkEnableStatusCallback(@NonNull IImSdkEnableCallback imSdkEnableCallback) {
        // The null check is done by hand because @NonNull is not enforced at runtime. When already
        // logged in, the callback runs at once on the caller's thread; otherwise it waits in the
        // cache for onImLoginSuccess.
        if (null == imSdkEnableCallback)
            throw new RuntimeException("入参 imSdkEnableCallback 不能为空.");
        else {
            if (isImLogined) {
                imSdkEnableCallback.imSdkEnabled();
            } else {
                getImSdkEnableStatusCallbacksCache.add(imSdkEnableCallback);
            }
        }
    }

    /**
     * 注销获取IM是否可用状态的回调.
     */
    public synchronized void unregisterGetImSdkEnableStatusCallback(@NonNull IImSdkEnableCallback imSdkEnableCallback) {
        if (null == imSdkEnableCallback) {
            throw new RuntimeException("入参 imSdkEnableCallback 不能为空.");
        } else {
            // A callback that onImLoginSuccess already ran, or that ran at once because IM was
            // already logged in, is not in the set, so unregistering it logs this error.
            boolean contains = getImSdkEnableStatusCallbacksCache.remove(imSdkEnableCallback);
            if (!contains) {
                DebugLog.e(TAG, "unregisterGetImSdkEnableStatusCallback -> 没有成对调用 register 和 unregister, 这就是编码错误了.");
            }
        }
    }

    private SimpleIMSdk() {
        // Observer for other clients online with the same account, registered after login and
        // removed on logout; it logs the first client in the list.
        clientsObserver = new Observer<List<OnlineClient>>() {
            @Override
            public void onEvent(List<OnlineClient> onlineClients) {
                DebugLog.e(TAG, "observeOtherClients -> onEvent : ");
                if (null == onlineClients || onlineClients.isEmpty()) {
                    DebugLog.e(TAG, "observeOtherClients -> onEvent : 入参异常, onlineClients 为空.");
                    return;
                }
                OnlineClient client = onlineClients.get(0);
                DebugLog.e(TAG, "observeOtherClients -> onEvent : client -> OS(客户端的操作系统信息) = " + client.getOs()
                        + ", ClientType(客户端类型) = " + client.getClientType()
                        + ", LoginTime(登录时间) = " + client.getLoginTime()
                        + ", ClientIp(客户端 IP) = " + client.getClientIp()
                );

                int clientType = client.getClientType();
                if (clientType != 4 && clientType != 16 && clientType != 64) {
                    switch (clientType) {
                        default:
                            break;
                    }
                }
            }
        };

        // Observer that registerLoginSyncDataStatus hands to the SDK.
        loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
            @Override
            public void onEvent(LoginSyncStatus loginSyncStatus) {

            }
        };

    }

    /**
     * @param context                一般传入 ApplicationContext.
     * @param appLoginStatusCallback IM在登录/重新登陆时, 应用层获取用户登录状态.
     */
    public void init(@NonNull Context context, @NonNull IAppLoginStatusCallback appLoginStatusCallback) {
        DebugLog.e(TAG, "init -> ");
        this.context = context;
        this.appLoginStatusCallback = appLoginStatusCallback;

        if (context == null || appLoginStatusCallback == null)
            throw new RuntimeException("入参 context 和 appLoginStatusCallback 不能为空.");
        // 自定义消息(名片等)的附件解析器 和 名片在消息列表中的显示
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(ShareTribeOrTeamCardAttachment.class, MsgViewHolderShareTribeOrTeamCard.class);
        // 聊天室里文件, 阅后即焚和提醒消息的显示
        NimUIKit.registerChatRoomMsgItemViewHolder(FileAttachment.class, ChatRoomMsgViewHolderFile.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(SnapChatAttachment.class, ChatRoomMsgViewHolderSnapChat.class);
        NimUIKit.registerChatRoomTipMsgViewHolder(ChatRoomMsgViewHolderTip.class);
        // 自定义通知(如加入站子的申请)从启动起缓存, 通知列表打开时先显示它们
        CustomNotificationCache.getInstance();

        //在用户未更新时, 老用户少了 IM Account 和 IM Token 的缓存, 这就需要重新向服务器请求 IM Account 和 IM Token了
        {
            // An IM login starts here only for a user already logged in to the app; otherwise
            // nothing happens until login is called later.
            if (appLoginStatusCallback.isAppLogged()) {
                if (!isHasImAccountAndTokenLocalCache()) {
                    DebugLog.e(TAG, "init -> APP 已经登录过, 但是本地没有 IM Account 和 Token 的缓存, 那证明是从不支持IM的版本升级到支持IM的版本.");
                    // The request is asynchronous: its success reply calls login, so the IM login
                    // starts only after the server answers.
                    requestImAccountAndToken();
                } else {
                    // 已登录的用户再次启动 app, 用本地缓存的 IM Account 和 Token 登录 IM
                    login(Preferences.getUserAccount(), Preferences.getUserToken());
                }
            }
        }

        // The SDK reports each status change here, and LOGINED is the only code that leads to
        // onImLoginSuccess. A null code, or one whose wontAutoLogin() is true, returns before the
        // switch.
        NIMSDK.getAuthServiceObserve().observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                DebugLog.e(TAG, "observeOnlineStatus -> code = " + onlineStatusEnumToDescription(statusCode));
                if (null == statusCode) {
                    return;
                } else if (statusCode.wontAutoLogin()) {
                    return;
                } else {
                    switch (statusCode) {
                        case INVALID:
                        case UNLOGIN:
                            break;
                        case NET_BROKEN:
                            break;
                        case CONNECTING:
                            break;
                        case LOGINING:
                            break;
                        case SYNCING:
                            break;
                        case LOGINED:
                            onImLoginSuccess();
                            break;
                    }
                }
            }
        }, true);
    }

    /**
     * True only when both the cached account and the cached token are non-empty; logout stores
     * empty strings, so after a logout this is false.
     */
    private boolean isHasImAccountAndTokenLocalCache() {
        String imAccid = Preferences.getUserAccount();
        String imToken = Preferences.getUserToken();
        boolean isEmpty = TextUtils.isEmpty(imAccid) || TextUtils.isEmpty(imToken);
        return !isEmpty;
    }

    /**
     * Maps a status code to a Chinese label used only in log output.
     */
    private String onlineStatusEnumToDescription(StatusCode code) {
        if (null == code) {
            return "null";
        } else {
            switch (code) {
                case INVALID:
                    return "未定义";
                case UNLOGIN:
                    return "未登录/登录失败";
                case NET_BROKEN:
                    return "网络连接已断开";
                case CONNECTING:
                    return "正在连接服务器";
                case LOGINING:
                    return "正在登录中";
                case SYNCING:
                    return "正在同步数据";
                case LOGINED:
                    return "已成功登录";
                case KICKOUT:
                    return "被其他端的登录踢掉";
                case KICK_BY_OTHER_CLIENT:
                    return "被同时在线的其他端主动踢掉";
                case FORBIDDEN:
                    return "被服务器禁止登录";
                case VER_ERROR:
                    return "客户端版本错误";
                case PWD_ERROR:
                    return "用户名或密码错误";
                default:
                    return "客户端不识别";
            }
        }
    }

    /**
     * Reads the credentials from preferences rather than from the login arguments, so a logout
     * that cleared them makes this return null. When both are present it also stores the
     * lower-cased account in DemoCache.
     */
    private LoginInfo getLoginInfo() {
        String imAccid = Preferences.getUserAccount();
        String imToken = Preferences.getUserToken();
        DebugLog.e(TAG, "客户端本地缓存的云信IM账号 : account = " + imAccid);

        if (!TextUtils.isEmpty(imAccid) && !TextUtils.isEmpty(imToken)) {

            DemoCache.setAccount(imAccid.toLowerCase());
            return new LoginInfo(imAccid, imToken);
        } else {
            return null;
        }
    }

    /**
     * Reached from the LOGINED status event, not from the login callback. It is synchronized with
     * register and unregister, so no callback can be queued while the cache is being run and
     * cleared.
     */
    private synchronized void onImLoginSuccess() {
        LoginInfo info = getLoginInfo();
        DebugLog.e(TAG, "onImLoginSuccess -> loginInfo = "
                + (info == null ? "null, 本次IM登录无效, 因为在IM登录请求回调客户端之前, 发生了 UserTokenInvalidEvent ."
                : ("imAccount = " + info.getAccount()))
        );

        // A null here means the credentials were cleared, for example by logout, between the login
        // request and this event, so the session is not marked usable.
        if (info == null)
            return;

        isImLogined = true;
        IMRecentContactsManage.getInstance.callAfterIMLoggedIn();

        registerOtherClientsObserver(true);
        initNotificationConfig();

        // Callbacks run on the thread that delivers the status event while this lock is held. The
        // set is cleared afterwards, so each queued callback runs once per login.
        Iterator<IImSdkEnableCallback> iterator = getImSdkEnableStatusCallbacksCache.iterator();
        while (iterator.hasNext()) {
            IImSdkEnableCallback imSdkEnableCallback = iterator.next();
            imSdkEnableCallback.imSdkEnabled();
        }
        getImSdkEnableStatusCallbacksCache.clear();
    }


    public void login(String imAccid, String imToken) {
        DebugLog.e(TAG, "login -> imAccid = " + imAccid);
        // The toast uses the stored context, so init must have run first.
        if (TextUtils.isEmpty(imAccid) || TextUtils.isEmpty(imToken)) {
            Toast.makeText(context, "IM登录失败, 入参 accid 和 token 为空.", Toast.LENGTH_LONG).show();
            isAccountAndTokenLose = true;
            return;
        } else {
            // Only one attempt runs at a time. A current handle that is neither finished nor
            // cancelled means a request is pending, and this call is dropped rather than queued.
            if (!netRequestForImLogin.isIdle()) {
                return;
            }
            isAccountAndTokenLose = false;

            // The credentials are cached before the request so that getLoginInfo can read them
            // when the LOGINED event arrives.
            saveImAccountAndTokenToLocal(imAccid, imToken);

            // Each attempt gets its own handle, so the callbacks of an old, cancelled attempt can
            // recognise themselves and stop.
            final NetRequestHandleOfYunXinIM netRequestHandle = new NetRequestHandleOfYunXinIM();

            AbortableFuture<LoginInfo> call = NIMSDK.getAuthService().login(new LoginInfo(imAccid, imToken));
            call.setCallback(new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    DebugLog.e(TAG, "login -> loginCallback -> onSuccess : loginInfo = "
                            + (param == null ? "null" : ("imAccount = " + param.getAccount()))
                    );

                    // A logout cancelled this attempt while it was in flight, so the result is
                    // ignored.
                    if (netRequestHandle.isCancelled())
                        return;

                    netRequestHandle.setFinished(true);
                    // Passes the account to the UI kit; marking the IM session usable is left to
                    // the online status observer.
                    NimUIKit.loginSuccess(param.getAccount());
                }

                @Override
                public void onFailed(int code) {
                    StatusCode codeEnum = StatusCode.statusOfResCode(code);
                    DebugLog.e(TAG, "login -> loginCallback -> onFailed : code = " + code + ", StatusCode = " + codeEnum);

                    if (netRequestHandle.isCancelled())
                        return;
                    netRequestHandle.setFinished(true);

                    // A failure is retried only when the code still allows automatic login; an
                    // unrecognised code, for which statusOfResCode returns null, is retried too. A
                    // code whose wontAutoLogin() is true ends the loop with no retry.
                    if (null != codeEnum) {
                        if (!codeEnum.wontAutoLogin()) {
                            postLoginDelayed(imAccid, imToken, netRequestHandle);
                        }
                    }
                    else
                        //这种情况的属于未知情况, 一般不会发生
                    {
                        postLoginDelayed(imAccid, imToken, netRequestHandle);
                    }

                }

                @Override
                public void onException(Throwable exception) {
                    DebugLog.e(TAG, "login -> onException : exception = " + (exception == null ? "null" : exception.toString()));

                    if (netRequestHandle.isCancelled())
                        return;
                    netRequestHandle.setFinished(true);

                    postLoginDelayed(imAccid, imToken, netRequestHandle);
                }
            });
            netRequestHandle.setCall(call);
            // The handle is marked unfinished only here, so later login calls are dropped by the
            // isIdle check until a callback calls setFinished(true).
            netRequestHandle.setFinished(false);
            this.netRequestForImLogin = netRequestHandle;
        }
    }

    /**
     * The same handle is passed in; if logout cancels it during the five-second wait, the retry
     * does not start. logout also removes the posted runnable from the handler.
     */
    private void postLoginDelayed(final String imAccount, final String imToken, final NetRequestHandleOfYunXinIM netRequestHandle) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (netRequestHandle.isCancelled()) {
                    return;
                }
                // By now this attempt's handle is finished and idle, so login's check passes and a
                // new handle is created.
                login(imAccount, imToken);
            }
        }, REQUEST_DELAYED_TIME_SECOND);
    }

    /**
     * True registers and false removes the same stored observer instance, so the removal matches
     * the registration.
     */
    private void registerOtherClientsObserver(boolean ifRegister) {
        //监听客户端在线情况
        NIMSDK.getAuthServiceObserve().observeOtherClients(clientsObserver, ifRegister);
    }

    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class)
                .observeLoginSyncDataStatus(loginSyncStatusObserver, register);
    }

    /**
     * 用应用层已登录用户的 userID 和 token 向服务器换取 IM Account(即 userID) 和 IM Token, 拿到后登录 IM.
     */
    private void requestImAccountAndToken() {
        // Sends the app user ID and token; the user ID and token in the success reply become the
        // IM account and token. The returned handle is kept so logout can cancel the request.
        netRequestHandleForGetImAccountAndToken = AppNetworkEngineSingleton.getInstance.requestDomainBean(
                new GetUserInfoNetRequestBean(LoginManageSingleton.getInstance.getUserId(), LoginManageSingleton.getInstance.getToken()),
                new IRespondBeanAsyncResponseListener<LoginNetRespondBean>() {
                    @Override
                    public void onSuccess(LoginNetRespondBean loginNetRespondBean) {
                        login(loginNetRespondBean.getUserID(), loginNetRespondBean.getToken());
                    }

                    @Override
                    public void onFailure(ErrorBean error) {
                        DebugLog.e(TAG, "requestImAccountAndToken -> 获取 IM Account 和 Token 失败, " + error);
                        // No retry is made here; the flag only records that no credentials are
                        // available.
                        isAccountAndTokenLose = true;
                    }
                });
    }

    /**
     * 注销登录.
     */
    public synchronized void logout() {
        DebugLog.e(TAG, "logout -> ");

        // Order: the recent-contacts manager and flags are reset first, then the login attempt,
        // the credential request and any queued retries are cancelled, and only then are the
        // cached credentials cleared and the SDK logged out. Clearing them makes a LOGINED event
        // still in flight produce a null LoginInfo.
        IMRecentContactsManage.getInstance.callAfterIMLoggedOut();
        this.isImLogined = false;
        this.isAccountAndTokenLose = false;
        registerOtherClientsObserver(false);
        netRequestForImLogin.cancel();
        netRequestHandleForGetImAccountAndToken.cancel();
        handler.removeCallbacksAndMessages(null);
        // Empty strings make isHasImAccountAndTokenLocalCache false, so the next init for a user
        // logged in to the app requests fresh credentials.
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        LogoutHelper.logout();
    }

    private void saveImAccountAndTokenToLocal(String imAccount, String imToken) {
        // Stores the account as given; getLoginInfo later overwrites DemoCache with the
        // lower-cased form.
        DemoCache.setAccount(imAccount);
        Preferences.saveUserAccount(imAccount);
        Preferences.saveUserToken(imToken);
    }

    /**
     * IM 登录成功后, 在这里对声音和通知栏做了处理
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 状态栏配置
        StatusBarNotificationConfig statusConfig = UserPreferences.getStatusConfig();
        // When no status bar config is saved, the default from DemoCache is saved, so later logins
        // read it from preferences.
        if (statusConfig == null) {
            statusConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(statusConfig);
    }
}
