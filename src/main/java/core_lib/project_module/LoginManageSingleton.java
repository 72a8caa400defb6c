/*
 * Holds the logged-in user's login response in memory, mirrors it to disk, and hands its fields to
 * the rest of the app, with fixed defaults when nobody is logged in. init loads the stored
 * response and must run before anything reads it; it also starts SigninManageSingleton, whose own
 * init asks this singleton for the user type. Every replacement of the stored response goes
 * through setLatestLoginNetRespondBean, which carries over third-party login data and writes to
 * disk. updateLoginUserInfo, refreshLatestUserInfo and logout replace, refresh or drop that
 * response, and post EventBus events so other parts can react.
 */
package core_lib.project_module;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.ApplicationSingleton;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.DomainBeanGsonTypeAdapterFactory;
import core_lib.domainbean_model.GetUserInfo.GetUserInfoNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.Logout.LogoutNetRequestBean;
import core_lib.engine_helper.AppErrorCodeEnum;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.LoginUserInfoUpdateEvent;
import core_lib.event_bus.TokenInvalidEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录管理单例。
 */
public enum LoginManageSingleton {

    /**
     * An enum with one constant, so the JVM creates exactly one instance; callers reach it as
     * LoginManageSingleton.getInstance, and init and logout lock on this same constant.
     */
    getInstance;

    private final String TAG = getClass().getSimpleName();
    /**
     * Kept only in memory: it is not part of the login response and saveToDisk never writes it, so
     * it is null until setPushClientId is called in the current process.
     */
    private  String pushClientId;

    /**
     * The current login response; null means no user is logged in, and every getter below tests
     * for that through isHasLoginUser.
     */
    private LoginNetRespondBean latestLoginNetRespondBean;
    /**
     * Starts as a placeholder handle rather than null, so logout can call cancel and
     * refreshLatestUserInfo can call isIdle before any refresh has been requested.
     */
    private INetRequestHandle netRequestHandleForRefreshLatestUserInfo = new NetRequestHandleNilObject();;
    //**************************************************************************************************************************************************************
    public void init( Context context ){
        // Locks on the enum constant, the same monitor logout uses, so loading from disk and
        // logging out never interleave.
        synchronized ( LoginManageSingleton.getInstance) {
            //从本地缓存读取用户登录信息
            this.latestLoginNetRespondBean = GlobalDataCacheForDiskTools.getLatestLoginNetRespondBean();
            //如果之前没有用户登录
            if (this.latestLoginNetRespondBean == null) {
                //========== 清除webview Cookie =================
                OtherTools.removeWebViewCookies(context);
                // With no stored login, both the WebView cookies and the network engine's cookies
                // are cleared, so requests start without cookies left from an earlier session.
                AppNetworkEngineSingleton.getInstance.clearCookie();
                //===============================================
            }
            // Must come after the bean is loaded, because SigninManageSingleton.init reads
            // getUserTypeEnum from here to decide whether to load or wipe its saved sign-in data.
            SigninManageSingleton.getInstance().init();
        }
    }
    //**************************************************************************************************************************************************************
    public LoginNetRespondBean getLatestLoginNetRespondBean() {
        return latestLoginNetRespondBean;
    }
    //**************************************************************************************************************************************************************
    public void saveToDisk(){
        // Stays empty when there is no user or when serialization throws, so in both cases an
        // empty string is written to the disk cache instead of JSON.
        String jsonStr = "";
        if( latestLoginNetRespondBean != null ) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Gson is built with DomainBeanGsonTypeAdapterFactory registered, so any types that
            // factory handles are written through its adapters.
            gsonBuilder.registerTypeAdapterFactory(new DomainBeanGsonTypeAdapterFactory());
            Gson gson = gsonBuilder.create();
            try {
                jsonStr = gson.toJson(latestLoginNetRespondBean);
            } catch (Exception e) {
                DebugLog.e( this.TAG , e.getLocalizedMessage());
            }
        }
        //尝试保存到本地
        GlobalDataCacheForDiskTools.setLatestLoginNetRespondBean(jsonStr);
    }
    //**************************************************************************************************************************************************************
    private void setLatestLoginNetRespondBean(LoginNetRespondBean latestLoginNetRespondBean){
        //转移第三方登录信息
        if( this.latestLoginNetRespondBean != null && latestLoginNetRespondBean != null )  {
            // A new response, such as one from refreshLatestUserInfo, replaces the old bean, so
            // the third-party platform type and user info are copied from the previous bean onto
            // it first; nothing is copied when either side is null, as on a first login or on
            // logout.
            latestLoginNetRespondBean.setThirdPartyPlatformInfo(this.latestLoginNetRespondBean.getThirdPartyPlatformType(), this.latestLoginNetRespondBean.getThirdPartyPlatformUserInfo() );
        }

        // Each assignment is followed by a disk write, so passing null, as logout does, also
        // replaces the stored login with the empty string from saveToDisk.
        this.latestLoginNetRespondBean = latestLoginNetRespondBean;
        //保存到磁盘
        saveToDisk();
    }
    //**************************************************************************************************************************************************************
    public boolean isHasLoginUser(){
        // The single test for a logged-in user; the getters below use it to return a default
        // instead of dereferencing a null bean.
        return getLatestLoginNetRespondBean() != null;
    }
    //**************************************************************************************************************************************************************
    public String getUserId(){
        // The getters below share this pattern: with no user they return an empty string for text,
        // Neutral gender, Guest type, 0 expire time, false for flags, null platform type and a new
        // empty map.
        if( !isHasLoginUser() )
            return "";
        return getLatestLoginNetRespondBean().getUserID();
    }
    //**************************************************************************************************************************************************************
    public String getNickName(){
        if( !isHasLoginUser() )
            return "";
        return getLatestLoginNetRespondBean().getNickName();
    }
    //**************************************************************************************************************************************************************
    public String getUserIcon(){
        if( !isHasLoginUser() )
            return "";
        return getLatestLoginNetRespondBean().getUserIcon();
    }
    //**************************************************************************************************************************************************************
    /**
     * 获取当前已登录用户性别，获取时仅本地数据缓存
     */
    public GlobalConstant.GenderEnum getUserGender(){
        if( !isHasLoginUser() )
            return GlobalConstant.GenderEnum.Neutral;
        return getLatestLoginNetRespondBean().getUserGender();
    }
    //**************************************************************************************************************************************************************
    public String getPhoneNumber(){
        if( !isHasLoginUser() )
            return "";
        return getLatestLoginNetRespondBean().getPhoneNum();
    }
    //**************************************************************************************************************************************************************
    public String getcountryCode(){
        if( !isHasLoginUser() )
            return "";
        return getLatestLoginNetRespondBean().getCountryCode();
    }

    //**************************************************************************************************************************************************************
    public boolean isSystemPushOpen(){
        if( !isHasLoginUser() )
            return false;
        return getLatestLoginNetRespondBean().isSystemPushOpen();
    }

    //**************************************************************************************************************************************************************
    public void setSystemPushOpen( boolean isOpen){
        if( !isHasLoginUser() )
            return;
        // Changes only the in-memory bean; the value reaches disk only on a later saveToDisk call,
        // which this setter does not make.
        getLatestLoginNetRespondBean().setSystemPushOpen(isOpen);
    }
    //**************************************************************************************************************************************************************
    public boolean isSystemNoteOpen(){
        if( !isHasLoginUser() )
            return false;
        return getLatestLoginNetRespondBean().isSystemNoteOpen();
    }

    //**************************************************************************************************************************************************************
    public void setSystemNoteOpen( boolean isOpen){
        if( !isHasLoginUser() )
            return;
        // Like setSystemPushOpen, this changes the in-memory bean only and does not write to disk.
        getLatestLoginNetRespondBean().setIsSystemNoteOpen(isOpen);
    }
    //**************************************************************************************************************************************************************
    public String getToken(){
        if( !isHasLoginUser() )
            return "";
        return getLatestLoginNetRespondBean().getToken();
    }
    //**************************************************************************************************************************************************************
    public String getTribeToken(){
        if( !isHasLoginUser() )
            return "";
        return getLatestLoginNetRespondBean().getTribeToken();
    }
    //**************************************************************************************************************************************************************
    public long getExpireTime(){
        if( !isHasLoginUser() )
            return 0;
        return getLatestLoginNetRespondBean().getExpireTime();
    }
    //**************************************************************************************************************************************************************
    public GlobalConstant.UserTypeEnum getUserTypeEnum(){
        if( !isHasLoginUser() )
            return GlobalConstant.UserTypeEnum.Guest;
        return getLatestLoginNetRespondBean().getUserState();
    }
    //**************************************************************************************************************************************************************
    public boolean isTargetUserLogin( String userId ){
        // True only when a user is logged in and the stored user id equals userId; a null userId
        // gives false.
        return isHasLoginUser() && this.getLatestLoginNetRespondBean().getUserID().equals(userId);
    }
    //**************************************************************************************************************************************************************
    public boolean isThirdPartyPlatformLogin(){
        if( !isHasLoginUser() )
            return false;
        return getLatestLoginNetRespondBean().isThirdPartyPlatformLogin();
    }
    //**************************************************************************************************************************************************************
    public SHARE_MEDIA getThirdPartyPlatformType(){
        if( !isHasLoginUser() )
            return null;
        return getLatestLoginNetRespondBean().getThirdPartyPlatformType();
    }
    //**************************************************************************************************************************************************************
    public Map<String, String> getThirdPartyPlatformUserInfo(){
        // A fresh HashMap on each call, so a caller can fill the empty result without affecting
        // anything shared.
        if( !isHasLoginUser() )
            return new HashMap<>();

        return getLatestLoginNetRespondBean().getThirdPartyPlatformUserInfo();
    }
    //**************************************************************************************************************************************************************
    public String getThirdPartyPlatformUserId(){
        if( !isHasLoginUser() )
            return "";

        return getLatestLoginNetRespondBean().getThirdPartyPlatformUserId();
    }
    //**************************************************************************************************************************************************************
    public String getThirdPartyPlatformUserName(){
        if( !isHasLoginUser() )
            return "";

        return getLatestLoginNetRespondBean().getThirdPartyPlatformUserName();
    }
    //**************************************************************************************************************************************************************
    public String getThirdPartyPlatformUserGender(){
        if( !isHasLoginUser() )
            return "";

        return getLatestLoginNetRespondBean().getThirdPartyPlatformUserGender();
    }
    //**************************************************************************************************************************************************************


    public String getThirdPartyPlatformUserIcon(){
        if( !isHasLoginUser() )
            return "";

        return getLatestLoginNetRespondBean().getThirdPartyPlatformUserIcon();
    }
    //**************************************************************************************************************************************************************
    /**
     * 更新当前已登录用户信息，仅接受正常状态的用户
     */
    public void updateLoginUserInfo(LoginNetRespondBean respondBean ){
        // Null and any user state other than Normal are ignored, so such responses neither replace
        // the stored login nor post an event.
        if( respondBean == null )
            return;
        if( respondBean.getUserState() != GlobalConstant.UserTypeEnum.Normal ){
            return;
        }else{
            // Stores and saves before posting, so subscribers to LoginUserInfoUpdateEvent read the
            // new values through the getters.
            setLatestLoginNetRespondBean(respondBean);
            //发布用户信息更新事件
            EventBus.getDefault().post(new LoginUserInfoUpdateEvent());
        }
    }
    //**************************************************************************************************************************************************************
    /**
     * 登出
     */
    public void logout( Activity activity  ){
        // Same monitor as init. The pending user-info refresh is cancelled before the login is
        // dropped, and the stored bean is read for its third-party data before
        // setLatestLoginNetRespondBean(null) erases it at the end.
        synchronized ( LoginManageSingleton.getInstance) {
            //取消刷新用户信息网络请求
            netRequestHandleForRefreshLatestUserInfo.cancel();
            //清除第三方登陆信息
            if (isHasLoginUser() && getLatestLoginNetRespondBean().isThirdPartyPlatformLogin()) {
                // Removal of the third-party authorization is started with a listener that ignores
                // every outcome, so logout goes on without waiting for it and whatever it reports
                // is discarded.
                UMShareAPI.get(activity).deleteOauth(activity, getLatestLoginNetRespondBean().getThirdPartyPlatformType(), new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }

            // Sent with a null listener: its response is not handled, and the local state below is
            // cleared whatever the server answers.
            AppNetworkEngineSingleton.getInstance.requestDomainBean( new LogoutNetRequestBean(), null );
            AppNetworkEngineSingleton.getInstance.clearCookie();
            //========== 清除webview Cookie =================
            OtherTools.removeWebViewCookies(ApplicationSingleton.getInstance.getApplication());
            //===============================================
            //清空所有缓存
            Cache.getInstance.removeAllCache();
            // Sign-in state is reset before the login itself, which clears its disk copy and
            // notifies its observers.
            SigninManageSingleton.getInstance().clear();
            // Last step: the bean becomes null and saveToDisk writes the empty string, so from
            // here on every getter returns its default.
            setLatestLoginNetRespondBean(null);
        }
    }
    //**************************************************************************************************************************************************************
    public void refreshLatestUserInfo(){
        if( !isHasLoginUser() )
            return;

        // Skips while an earlier refresh is still in flight, so at most one refresh request is
        // outstanding at a time.
        if( !netRequestHandleForRefreshLatestUserInfo.isIdle() )
            return;

        // The request carries the stored user id and token; the returned handle is kept so the
        // next call can test it and logout can cancel it.
        netRequestHandleForRefreshLatestUserInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(new GetUserInfoNetRequestBean( latestLoginNetRespondBean.getUserID(), latestLoginNetRespondBean.getToken()), new IRespondBeanAsyncResponseListener<LoginNetRespondBean>() {
            @Override
            public void onEnd(NetRequestResultEnum netRequestReslutEnum, LoginNetRespondBean loginNetRespondBean, ErrorBean errorBean) {
                if (netRequestReslutEnum == NetRequestResultEnum.SUCCESS) {
                    // Goes through updateLoginUserInfo, so a returned bean whose state is not
                    // Normal is ignored and the old login stays.
                    updateLoginUserInfo(loginNetRespondBean);
                    Log.e("测试自动登录","😁😁😁😁😁😁😁😁😁😁😁😁😁刷新自动登录");
                    // The format is HH:mm:ss, so the log line below shows only the time of day for
                    // the current time and for both expire times, each taken as milliseconds.
                    SimpleDateFormat    sdf      = new SimpleDateFormat("HH:mm:ss");
                    Log.e("测试自动登录","😁😁😁😁😁😁😁😁😁😁😁😁😁网络请求成功时间"+sdf.format(System.currentTimeMillis())+ "缓存用户---------ExpireTime()"+sdf.format(LoginManageSingleton.getInstance.getExpireTime())+"登录用户respondBean"+sdf.format(loginNetRespondBean.getExpireTime()));
                } else {
                    Log.e("测试自动登录","😁😁😁😁😁😁😁😁😁😁😁😁😁刷新自动登出");
                    //token失效
                    if( errorBean.getCode() == AppErrorCodeEnum.Server_Custom_Error_TokenInvalid.getCode()  || errorBean.getCode() == AppErrorCodeEnum.Server_Custom_Error_UnauthorizedAccess.getCode() ){
                        // Logout may have run while the request was pending, so the event is
                        // posted only if a login still exists when the response arrives.
                        DebugLog.e(TAG, "用户自动登录token无效 || 非法访问, 请重新登录.");
                        //如果还在登陆状态
                        if( getInstance.isHasLoginUser() ){
                            //发布token无效事件
                            EventBus.getDefault().post(new TokenInvalidEvent());
                        }
                    }

                }
            }
        });
    }
    //**************************************************************************************************************************************************************

    public String getPushClientId() {
        return pushClientId;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }
}
