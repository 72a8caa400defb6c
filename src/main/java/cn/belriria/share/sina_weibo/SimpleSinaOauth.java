/*
 * Handles Sina Weibo OAuth through one enum singleton: it keeps the app credentials given to init,
 * runs the SDK's SSO authorization, stores the token through AccessTokenKeeper and caches the user
 * profile in memory and in SharedPreferences. oauth first checks a stored token against the
 * get_token_info endpoint. It falls back to authorize only when the token is missing, invalid or
 * near expiry, or when the check fails. oauthAndGetUserInfo and createShortUrl build on oauth,
 * calling a further Weibo API with the token it yields. The isOauthing and
 * isOauthAndGetUserInfoing flags block overlapping flows, and deauthorize clears them along with
 * all stored data, so callbacks that check the flags end as cancels. init must run before the
 * rest, and the calling Activity has to forward onActivityResult while a flow is open.
 */
package cn.belriria.share.sina_weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dranovel.simple_network_engine.other.DebugLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 新浪微博授权登录.
 */
public enum SimpleSinaOauth {
    getInstance;

    /** 日志标签 */
    private final String TAG = this.getClass().getSimpleName();

    /** appKey */
    private String appKey;
    /** appSecret */
    private String appSecret;
    /** 回调地址 */
    private String redirectUrl;
    /** 授权范围. */
    private String scope;

    /**
     * 获取 appKey.
     *
     * @return {@link #appKey}
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 获取 appSecret.
     *
     * @return {@link #appSecret}
     */
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * 获取 redirectUrl.
     *
     * @return {@link #redirectUrl}
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * 获取 scope.
     *
     * @return {@link #scope}
     */
    public String getScope() {
        return scope;
    }

    /** 上下文 */
    private Context context;

    /**
     * 初始化.
     *
     * @param context
     * @param appKey       新浪微博 appkey
     * @param appSecret    新浪微博 appsecret
     * @param redirectUrl  新浪微博 redirectUrl
     * @param scope        新浪微博 scope
     */
    public void init(Context context,
                     String appKey, String appSecret, String redirectUrl, String scope) {
        // The stored context is reused by getOauth2AccessToken, the preference helpers,
        // WbSdk.install and the follow-up API requests.
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.redirectUrl = redirectUrl;
        this.scope = scope;

        /** 初始化本地保存的个人资料 */
        try {
            // Restores the cached profile. When nothing is stored, reflectUserInfoModelFromJson
            // rejects the empty input; that error, like a Gson parse error, is swallowed and
            // leaves currentOauthUserInfo unchanged.
            this.currentOauthUserInfo = reflectUserInfoModelFromJson(readUserInfo(context));
        } catch (Exception e) {

        }
    }

    public enum LocalBroadcastAction {
        SINA_OAUTH_EXPIRED,
    }

    /** 当前新浪是否认证过 */
    public boolean isAuthorized() {
        // The token is read fresh from AccessTokenKeeper on each call; beyond isSessionValid, a
        // token with less than ten minutes left counts as not authorized.
        Oauth2AccessToken accessToken = this.getOauth2AccessToken();
        if (accessToken != null && accessToken.isSessionValid()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= accessToken.getExpiresTime()) {
                return false;
            } else {
                // Example: expiry 5 minutes from now gives timeDistance = 300000 ms, below the
                // 600000 ms threshold, so false; 15 minutes gives 900000 and true.
                long timeDistance = accessToken.getExpiresTime() - currentTimeMillis;
                /** 距离过期时间小于10分钟, 视为过期 */
                return timeDistance >= 10 * 60 * 1000;
            }
        }
        return false;
    }

    /** 验证的时候, 必须的回调接口 */
    public interface SinaOauthAsyncResponseListener {
        /** 验证开始 */
        public void onBegin();
        /** 验证成功, 返回 access_token */
        public void onSuccess(Oauth2AccessToken accessToken);
        /** 验证失败, 一个 error message */
        public void onFailure(String message);
        /** 用户取消了验证 */
        public void onCancel();
        /** 验证结束, 正常、取消、发生异常都证明验证流程结束了. */
        public void onEnd();
    }

    /**
     * 微博授权类，提供登陆等功能
     */
    private SsoHandler mSsoHandler;
    /**
     * Set for the whole of an oauth flow and cleared only by resetOauthMark; volatile so that
     * writes made in callback threads are seen by later callers.
     */
    private volatile boolean isOauthing;
    private AuthInfo mAuthInfo;

    /**
     * 使用新浪授权
     *
     * @param activity
     * @param oauthAsyncResponseListener 认证回调接口.
     */
    public void oauth(final Activity activity, final SinaOauthAsyncResponseListener oauthAsyncResponseListener) {
        // A second call while a flow is open returns silently, and its listener gets no callbacks
        // at all, not even onEnd.
        if (isOauthing) {
            return;
        }
        // AuthInfo, the SDK install and the SsoHandler are rebuilt for every flow and dropped by
        // resetOauthMark, so onActivityResult only reaches a handler while a flow is open.
        isOauthing = true;

        //新浪授权登录需要的参数
        this.mAuthInfo = new AuthInfo(activity, this.appKey, this.redirectUrl, this.scope);
        //初始化SDK
        WbSdk.install(this.context, this.mAuthInfo);
        /* 创建微博实例, 认证入口. */
        this.mSsoHandler = new SsoHandler(activity);

        /**
         * 本地已经认证过的, 先向服务器查询 token 的剩余有效时间, 未过期则直接返回成功.
         */
        Oauth2AccessToken accessToken = this.getOauth2AccessToken();
        // A missing or locally invalid token goes straight to SSO authorization; otherwise the
        // server is asked how long the token really has left.
        if ((accessToken == null) || !accessToken.isSessionValid()) {
            /** 需要重新认证拿 Token */
            this.authorize(activity, oauthAsyncResponseListener);
        } else {
            /** 获取 token 的过期时间 */
            WeiboParameters params = new WeiboParameters(this.appKey);
            params.put("access_token", accessToken.getToken());
            AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(activity);
            asyncWeiboRunner.requestAsync("https://api.weibo.com/oauth2/get_token_info", params, "POST", new RequestListener() {
                @Override
                public void onComplete(String s) {
                    // deauthorize may have cleared the flag while the request was in flight; the
                    // flow then ends as a cancel instead of reporting success.
                    if (!isOauthing) {
                        onCancelOauth(oauthAsyncResponseListener);
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getLong throws when expire_in is missing. That case, a non-JSON body and
                        // a short expiry all land in the catch below and trigger a fresh
                        // authorization. expire_in is in seconds here, unlike the millisecond
                        // times in isAuthorized: 599 left means re-authorize, while 600 passes.
                        long expire_in = jsonObject.getLong("expire_in");
                        /** 距离过期时间小于10分钟, 视为过期 */
                        if (expire_in < 10 * 60) {
                            throw new Exception("授权过期");
                        }

                        /** 授权成功. */
                        if (oauthAsyncResponseListener != null) {
                            // The success token is read again from storage, not taken from the
                            // response.
                            oauthAsyncResponseListener.onSuccess(getOauth2AccessToken());
                            oauthAsyncResponseListener.onEnd();
                        }
                        // Listener callbacks run before the reset, so a listener that starts a new
                        // oauth from onSuccess or onEnd is still blocked by isOauthing.
                        resetOauthMark();
                    } catch (Exception e) {
                        /** 需要重新认证拿 Token */
                        authorize(activity, oauthAsyncResponseListener);
                    }
                }

                // A network or API error on the token check is handled like an expired token.
                @Override
                public void onWeiboException(WeiboException e) {
                    /** 需要重新认证拿 Token */
                    authorize(activity, oauthAsyncResponseListener);
                }
            });
        }

        // onBegin is sent after the token check or the authorization has been started, not before
        // it.
        if (oauthAsyncResponseListener != null) {
            oauthAsyncResponseListener.onBegin();
        }
    }

    /**
     * Runs the SDK's SSO authorization with the handler created in oauth; each outcome ends in
     * onEnd and resetOauthMark, so the flag is released on success, failure and cancel alike.
     */
    private void authorize(final Activity activity, final SinaOauthAsyncResponseListener oauthAsyncResponseListener) {
        // Also reached from the token-check callbacks, so a flow cleared in the meantime ends as a
        // cancel without starting authorization.
        if (!isOauthing) {
            onCancelOauth(oauthAsyncResponseListener);
            return;
        }

        this.mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken accessToken) {
                if (!isOauthing) {
                    onCancelOauth(oauthAsyncResponseListener);
                    return;
                }

                DebugLog.e(TAG, "授权完成. " + (accessToken != null ? "uid = " + accessToken.getUid() : "服务器没有返回任何数据!!!"));

                // A new token is parsed from the returned bundle and written to AccessTokenKeeper
                // only when it is valid, so a bad response does not overwrite the stored token.
                Oauth2AccessToken accessToken1 = accessToken != null ? Oauth2AccessToken.parseAccessToken(accessToken.getBundle()) : null;

                if (accessToken1 != null && accessToken1.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(activity, accessToken1);
                    /** 授权成功 */
                    if (oauthAsyncResponseListener != null) {
                        oauthAsyncResponseListener.onSuccess(accessToken1);
                        oauthAsyncResponseListener.onEnd();
                    }
                } else {
                    // The bundle's code goes into the failure text in brackets; when no token came
                    // back at all, the text ends with (null).
                    String code = accessToken != null ? accessToken.getBundle().getString("code") : null;
                    /** 授权失败 */
                    if (oauthAsyncResponseListener != null) {
                        oauthAsyncResponseListener.onFailure("授权失败(" + code + ")");
                        oauthAsyncResponseListener.onEnd();
                    }
                }
                resetOauthMark();
            }

            @Override
            public void cancel() {
                onCancelOauth(oauthAsyncResponseListener);
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                /** 授权失败 */
                if (oauthAsyncResponseListener != null) {
                    // The SDK's error message is passed through as the failure text.
                    oauthAsyncResponseListener.onFailure(wbConnectErrorMessage.getErrorMessage());
                    oauthAsyncResponseListener.onEnd();
                }
                resetOauthMark();
            }
        });
    }

    /**
     * Shared by the cancel paths: onCancel, then onEnd, then the flag reset.
     */
    private void onCancelOauth(SinaOauthAsyncResponseListener oauthAsyncResponseListener) {
        /** 用户取消了认证 */
        if (oauthAsyncResponseListener != null) {
            oauthAsyncResponseListener.onCancel();
            oauthAsyncResponseListener.onEnd();
        }
        resetOauthMark();
    }

    /**
     *
     * 授权时, 需要在调用 oauth() 的 Activity 的 onActivityResult 中调用此函数
     * @param requestCode  oauth() 调用的Activity中的{@link Activity#onActivityResult(int, int, Intent)} 的requestCode
     * @param resultCode  oauth() 调用的Activity中的{@link Activity#onActivityResult(int, int, Intent)} 的resultCode
     * @param data  oauth() 调用的Activity中的{@link Activity#onActivityResult(int, int, Intent)} 的data
     * @see {@linkplain Activity#onActivityResult(int, int, Intent)}
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns true; the result reaches the SDK only while a flow holds a handler, so
        // calls outside a flow have no effect.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        return true;
    }

    /**
     * Clears only the flow state; the stored token and profile stay, unlike in deauthorize.
     */
    private void resetOauthMark() {
        this.mAuthInfo = null;
        this.mSsoHandler = null;
        this.isOauthing = false;
    }

    /** 清空认证数据. access_token|过期时间|Token |UID 全部清空 */
    public void deauthorize() {
        // Clearing isOauthing first makes pending oauth callbacks that check it end as cancels;
        // the token, the preferences file and the in-memory profile are then removed.
        this.resetOauthMark();

        AccessTokenKeeper.clear(this.context);
        /** 从SP中获取个人资料保存的地方删除 */
        this.clearUserInfo(this.context);
        /** 置空, 当前认证过的个人信息 */
        this.currentOauthUserInfo = null;

        // Releasing this flag lets oauthAndGetUserInfo start again at once, and a pending
        // users/show completion then reports a cancel.
        this.isOauthAndGetUserInfoing = false;
    }

    /**
     * SharedPreferences读取数据，实例化Oauth2AccessToken
     *
     * @return 该Token
     */
    public Oauth2AccessToken getOauth2AccessToken() {
        // Reads storage on every call, so the result reflects the latest write or clear through
        // AccessTokenKeeper.
        return AccessTokenKeeper.readAccessToken(this.context);
    }

    /**
     * 获取 accessTokenJsonString.
     *
     * @return {json String, 如果没取到返回空字符串, 永远不会返回 null}.
     */
    public String getAccessTokenJsonString() {
        Oauth2AccessToken accessToken = this.getOauth2AccessToken();
        // Returns an empty string, never null, when no valid token is stored.
        if (accessToken == null || !accessToken.isSessionValid()) {
            return "";
        }

        Map<String, String> map = new HashMap<String, String>();
        // Builds a flat JSON object from the token fields; the expires_in entry carries
        // getExpiresTime() as a string.
        map.put("uid", accessToken.getUid());
        map.put("access_token", accessToken.getToken());
        map.put("expires_in", accessToken.getExpiresTime() + "");
        map.put("refresh_token", accessToken.getRefreshToken());
        map.put("phone_num", accessToken.getPhoneNum());

        JSONObject jsonObject = new JSONObject(map);

        return jsonObject.toString();
    }

    public static interface SinaOauthAndGetUserInfoAsyncResponseListener {
        /** 验证开始 */
        public void onBegin();
        /** 验证成功, 可以获取到 access_token. */
        public void onSuccess(Oauth2AccessToken accessToken, SimpleSinaUserInfo userInfo);
        /** 验证失败, 一个 error message */
        public void onFailure(String errorMessage);
        /** 用户取消了验证 */
        public void onCancel();
        /** 验证结束, 正常、取消、发生异常都证明验证流程结束了. */
        public void onEnd();
    }

    /** 当前已经认证过的新浪个人信息(用户明确的退出之前, 一直保存的). */
    private SimpleSinaUserInfo currentOauthUserInfo;

    /**
     * Empty input is rejected before Gson runs, so callers handle a missing cached profile the
     * same way as a parse failure.
     */
    private SimpleSinaUserInfo reflectUserInfoModelFromJson(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new IllegalArgumentException("入参 jsonString 为空.");
        }
        Gson gson = new GsonBuilder().create();

        return gson.fromJson(json, SimpleSinaUserInfo.class);
    }

    /**
     * 获取当前认证过的新浪个人信息.
     *
     * @return 如果有认证过的个人信息, {@link SimpleSinaUserInfo}. 否则返回 null
     */
    public SimpleSinaUserInfo getCurrentOauthUserInfo() {
        // Holds what init restored or the last successful users/show response; null before either
        // and after deauthorize.
        return this.currentOauthUserInfo;
    }

    /** 登录并获取个人信息时的标识. */
    private volatile boolean isOauthAndGetUserInfoing;

    /**
     * 登录并获取个人信息.
     */
    public void oauthAndGetUserInfo(final Activity activity, final SinaOauthAndGetUserInfoAsyncResponseListener oauthAndGetUserInfoAsyncResponseListener) {
        // Refused while either flow is open, because this flow drives oauth itself; a refused call
        // gets no callbacks.
        if (isOauthAndGetUserInfoing || isOauthing) {
            return;
        }
        isOauthAndGetUserInfoing = true;

        // The inner onEnd is left empty because the outer listener's onEnd is sent only when the
        // profile request finishes, or when authorization fails or is cancelled.
        this.oauth(activity, new SinaOauthAsyncResponseListener() {
            @Override
            public void onBegin() {
                if (oauthAndGetUserInfoAsyncResponseListener != null) {
                    oauthAndGetUserInfoAsyncResponseListener.onBegin();
                }
            }

            @Override
            public void onSuccess(final Oauth2AccessToken accessToken) {
                /** 设置一些参数, 尝试获取用户信息. */
                WeiboParameters params = new WeiboParameters(SimpleSinaOauth.this.appKey);
                // The user is looked up by the uid of the token that oauth just produced.
                params.put("access_token", accessToken.getToken());
                params.put("uid", accessToken.getUid());

                AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(context);
                asyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", params, "GET", new RequestListener() {
                    @Override
                    public void onComplete(String s) {
                        // deauthorize clears this flag, so a reply that arrives after it ends as a
                        // cancel instead of caching the profile.
                        if (!isOauthAndGetUserInfoing) {
                            onCancelOauthAndGetUserInfo(oauthAndGetUserInfoAsyncResponseListener);
                            return;
                        }

                        /** 查看新浪返回的数据 */
                        try {
                            // The profile is parsed before it is written, so a body that Gson
                            // cannot parse is neither stored nor cached; the raw JSON string is
                            // what goes into preferences.
                            currentOauthUserInfo = reflectUserInfoModelFromJson(s);
                            writeUserInfo(context, s);

                            if (oauthAndGetUserInfoAsyncResponseListener != null) {
                                oauthAndGetUserInfoAsyncResponseListener.onSuccess(accessToken, currentOauthUserInfo);
                            }
                        } catch (Exception e) {
                            /** 认证故障 */
                            if (oauthAndGetUserInfoAsyncResponseListener != null) {
                                oauthAndGetUserInfoAsyncResponseListener.onFailure(e.getLocalizedMessage());
                            }
                        }

                        // onEnd follows either onSuccess or onFailure, and only then is the flag
                        // released.
                        if (oauthAndGetUserInfoAsyncResponseListener != null) {
                            oauthAndGetUserInfoAsyncResponseListener.onEnd();
                        }
                        isOauthAndGetUserInfoing = false;
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        /** 验证成功后, 查询新浪个人信息失败. */
                        if (oauthAndGetUserInfoAsyncResponseListener != null) {
                            oauthAndGetUserInfoAsyncResponseListener.onFailure(e.getLocalizedMessage());
                            oauthAndGetUserInfoAsyncResponseListener.onEnd();
                        }
                        isOauthAndGetUserInfoing = false;
                    }
                });
            }

            // An authorization failure ends the whole flow without any profile request.
            @Override
            public void onFailure(String message) {
                /** 验证失败 */
                if (oauthAndGetUserInfoAsyncResponseListener != null) {
                    oauthAndGetUserInfoAsyncResponseListener.onFailure(message);
                    oauthAndGetUserInfoAsyncResponseListener.onEnd();
                }
                isOauthAndGetUserInfoing = false;
            }

            @Override
            public void onCancel() {
                SimpleSinaOauth.this.onCancelOauthAndGetUserInfo(oauthAndGetUserInfoAsyncResponseListener);
            }

            @Override
            public void onEnd() {

            }
        });
    }

    private void onCancelOauthAndGetUserInfo(SinaOauthAndGetUserInfoAsyncResponseListener oauthAndGetUserInfoAsyncResponseListener) {
        if (oauthAndGetUserInfoAsyncResponseListener != null) {
            oauthAndGetUserInfoAsyncResponseListener.onCancel();
            oauthAndGetUserInfoAsyncResponseListener.onEnd();
        }
        isOauthAndGetUserInfoing = false;
    }

    /**
     * All profile data lives in this private preferences file under one key; clearUserInfo wipes
     * the whole file.
     */
    private final String SP_NAME = "simple_sina_oauth_sp";
    private void writeUserInfo(Context context, String userInfoJsonString) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("user_info_json_string", userInfoJsonString);
        // commit writes synchronously, so the profile is on disk before the caller's onSuccess
        // runs.
        editor.commit();
    }

    private String readUserInfo(Context context) {
        if (context == null) {
            // A null context reads as an empty string, which init then treats as no stored
            // profile.
            return "";
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("user_info_json_string", "");
    }

    private void clearUserInfo(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 长转短.
     *
     * @param shortUrl 要缩短的地址
     */
    public void createShortUrl(Activity activity, final String shortUrl) {
        // Uses oauth only to obtain a token and leaves its begin, failure, cancel and end
        // callbacks empty; the shorten reply is only logged, not passed back to the caller. Like
        // any oauth call, it is refused while a flow is open.
        this.oauth(activity, new SinaOauthAsyncResponseListener() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(Oauth2AccessToken accessToken) {
                // The url_long parameter carries the shortUrl argument as given.
                WeiboParameters params = new WeiboParameters(SimpleSinaOauth.getInstance.getAppKey());
                params.put("access_token", accessToken.getToken());
                params.put("url_long", shortUrl);

                AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(SimpleSinaOauth.this.context);
                asyncWeiboRunner.requestAsync("https://api.weibo.com/2/short_url/shorten.json", params, "GET", new RequestListener() {
                    @Override
                    public void onComplete(String s) {
                        DebugLog.e(TAG, "onComplete -> s = " + s);
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        DebugLog.e(TAG, "onWeiboException -> e = " + e.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onEnd() {

            }
        });
    }
}
