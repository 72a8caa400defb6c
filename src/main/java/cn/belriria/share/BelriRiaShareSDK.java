/*
 * Keeps one app-wide share configuration and forwards every share call to a UMShareSDK instance.
 * init stores the default share image and the Umeng app key, writes the key into
 * SocializeConstants.APPKEY and calls UMShareAPI.get with the application context. Each setX
 * method first registers its platform's credentials with PlatformConfig and then keeps a copy that
 * the getters return. UMShareSDK reads getDefaultShareImage back when a model has neither an image
 * URL nor a bitmap, so that image stays null until init runs.
 */
package cn.belriria.share;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.belriria.share.share_sdk.IShare;
import cn.belriria.share.share_sdk.ShareChannelEnum;
import cn.belriria.share.share_sdk.ShareModel;
import cn.belriria.share.share_sdk.UMShareSDK;
import cn.dranovel.other.utils.ApplicationSingleton;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.SocializeConstants;

public enum BelriRiaShareSDK implements IShare {
    getInstance;

    private Bitmap defaultShareImage;
    /**
     * A single delegate. It holds no per-call state in the shown code, so it is safe to share
     * across calls.
     */
    private UMShareSDK shareSDK = new UMShareSDK();

    public Bitmap getDefaultShareImage() {
        return defaultShareImage;
    }

    private String appKey = "";
    public String getAppKey() {
        return appKey;
    }


    /*
        新浪微博sdk所需参数
     */
    private String SinaWeiboSDK_AppKey = "";
    private String SinaWeiboSDK_AppSecret = "";
    private String SinaWeiboSDK_RedirectUrl = "";
    private String SinaWeiboSDK_Scope = "";

    public String getSinaWeiboSDKAppKey() {
        return SinaWeiboSDK_AppKey;
    }

    public String getSinaWeiboSDKAppSecret() {
        return SinaWeiboSDK_AppSecret;
    }

    public String getSinaWeiboSDKRedirectUrl() {
        return SinaWeiboSDK_RedirectUrl;
    }

    public String getSinaWeiboSDKScope() {
        return SinaWeiboSDK_Scope;
    }

    /*
        微信SDK所需参数
     */
    private String WeixinSDK_AppId = "";
    private String WeixinSDK_AppSecret = "";

    public String getWeixinSDKAppId() {
        return WeixinSDK_AppId;
    }

    public String getWeixinSDKAppSecret() {
        return WeixinSDK_AppSecret;
    }


    /*
        QQ空间SDK所需参数
     */
    private String QQZoneSDK_AppId = "";
    private String QQZoneSDK_AppKey = "";

    public String getQQZoneSDKAppId() {
        return QQZoneSDK_AppId;
    }

    public String getQQZoneSDKAppKey() {
        return QQZoneSDK_AppKey;
    }

    public void init(Bitmap defaultShareImage, String appKey) {
        this.defaultShareImage = defaultShareImage;
        this.appKey = appKey;
        SocializeConstants.APPKEY = appKey;
        // The returned UMShareAPI instance is discarded. The call is made only for its effect,
        // after the key has been written to the Umeng constants.
        UMShareAPI.get(ApplicationSingleton.getInstance.getApplication());
    }


    /**
     * 设置微信SDK所需参数
     * @param appId
     * @param appSecret
     */
    public void setWeixin(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
        WeixinSDK_AppId = appId;
        WeixinSDK_AppSecret = appSecret;
    }

    /**
     * 设置新浪微博SDK所需参数
     * @param appkey
     * @param appSecret
     * @param redirectUrl
     * @param scope
     */
    public void setSinaWeibo(String appkey, String appSecret, String redirectUrl, String scope) {
        // Only the key, secret and redirect URL go to PlatformConfig. The scope is kept only in
        // the field, for getSinaWeiboSDKScope.
        PlatformConfig.setSinaWeibo(appkey, appSecret, redirectUrl);
        SinaWeiboSDK_AppKey = appkey;
        SinaWeiboSDK_AppSecret = appSecret;
        SinaWeiboSDK_RedirectUrl = redirectUrl;
        SinaWeiboSDK_Scope = scope;
    }


    /**
     * 设置QQ空间SDK所需参数
     * @param appId
     * @param appKey
     */
    public void setQQZone(String appId, String appKey) {
        PlatformConfig.setQQZone(appId, appKey);
        QQZoneSDK_AppId = appId;
        QQZoneSDK_AppKey = appKey;
    }


    @Override
    public void share(Activity activity, ShareChannelEnum shareChannelEnum, ShareModel shareModel) {
        shareSDK.share(activity, shareChannelEnum, shareModel);
    }
}
