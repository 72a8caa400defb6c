/*
 * Asks the server for the latest app version and compares its version code with the local
 * AppConfig. init must be called first, because the request uses networkEngine and the success
 * path uses localAppConfig and context. Each requestAppLatestVersionInfo call cancels the previous
 * request handle and starts a new one. On success it stores the response and the comparison
 * result, sends a local broadcast when the server version is newer, and then reports to the
 * optional listener. Begin, end and failure callbacks go straight to the listener.
 * requestAppLatestVersionInfoUrl is stored and returned by its getter but not passed to the
 * request here.
 */
package core_lib.project_module;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.dranovel.other.app_config.AppConfig;
import cn.dranovel.simple_network_engine.core.domain_and_net.SimpleNetworkEngine;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.domainbean_model.AppLatestVersionInfo.AppLatestVersionInfoNetRequestBean;
import core_lib.domainbean_model.AppLatestVersionInfo.AppLatestVersionInfoNetRespondBean;

public enum AppNewVersionTestSingleton {
    getInstance;
    private Context context;
    private AppConfig localAppConfig;
    private SimpleNetworkEngine networkEngine;
    private String requestAppLatestVersionInfoUrl;

    //是否有新版本
    private boolean isHasNewVersion;
    //有新版本对应的最新的app版本信息
    private AppLatestVersionInfoNetRespondBean appLatestVersionInfo;


    /**
     * Action of the local broadcast, sent only when a newer version code arrives. The Intent
     * carries no extras.
     */
    public final static String LocalBroadcastAction_HasNewAppVersion = "cn.belriria.core_module.HasNewAppVersion";

    public void init(Context context, AppConfig localAppConfig, SimpleNetworkEngine networkEngine, String requestAppLatestVersionInfoUrl){
        this.context = context;
        this.localAppConfig = localAppConfig;
        this.networkEngine = networkEngine;
        this.requestAppLatestVersionInfoUrl = requestAppLatestVersionInfoUrl;
    }

    public String getRequestAppLatestVersionInfoUrl() {
        return requestAppLatestVersionInfoUrl;
    }

    public boolean isHasNewVersion() {
        return isHasNewVersion;
    }

    public AppLatestVersionInfoNetRespondBean getAppLatestVersionInfo() {
        return appLatestVersionInfo;
    }

    /**
     * Starts as a nil-object handle so the first cancel() call has an object to work on. Each
     * request replaces it with the engine's handle.
     */
    private INetRequestHandle netRequestHandleForAppLatestVersionInfo = new NetRequestHandleNilObject();//用于请求APP最新版本信息的请求

    public interface IRequestNewAppVersionListener{
        public void onSuccess(boolean isHasNewVersion,AppLatestVersionInfoNetRespondBean newAppVersionInfo);
        public void onFailure(ErrorBean errorBean);
        public void onBegin();
        public void onEnd();
    }

    public void requestAppLatestVersionInfo(final IRequestNewAppVersionListener requestNewAppVersionListener){
        // If the engine ever returned a null handle, every later call returns here and does
        // nothing.
        if(netRequestHandleForAppLatestVersionInfo == null)
            return;

        // Cancels the previous request before the new one starts.
        netRequestHandleForAppLatestVersionInfo.cancel();

        AppLatestVersionInfoNetRequestBean netRequestBean = new AppLatestVersionInfoNetRequestBean();
        netRequestHandleForAppLatestVersionInfo  = networkEngine.requestDomainBean(netRequestBean,new IRespondBeanAsyncResponseListener<AppLatestVersionInfoNetRespondBean>() {
            @Override
            public void onBegin() {
                if(requestNewAppVersionListener != null)
                    requestNewAppVersionListener.onBegin();
            }

            @Override
            public void onEnd() {
                if(requestNewAppVersionListener != null)
                    requestNewAppVersionListener.onEnd();
            }


            @Override
            public void onSuccess(AppLatestVersionInfoNetRespondBean appLatestVersionInfoNetRespondBean) {
                AppNewVersionTestSingleton.this.appLatestVersionInfo = appLatestVersionInfoNetRespondBean;
                // Both fields are set before the broadcast and the listener run, so receivers that
                // read the getters see the new values.
                AppNewVersionTestSingleton.this.isHasNewVersion = isHasNewVersion(appLatestVersionInfo);

                if(isHasNewVersion){
                    Intent intent = new Intent(LocalBroadcastAction_HasNewAppVersion);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                if(requestNewAppVersionListener != null)
                    requestNewAppVersionListener.onSuccess(isHasNewVersion,appLatestVersionInfo);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // A failure keeps the previous isHasNewVersion and appLatestVersionInfo.
                if(requestNewAppVersionListener != null)
                    requestNewAppVersionListener.onFailure(errorBean);
            }
        });
    }

    private boolean isHasNewVersion(AppLatestVersionInfoNetRespondBean appLatestVersionInfoNetRespondBean) {
        // The test is strictly greater than. With a local code of 12, a server code of 12 gives
        // false and 13 gives true.
        return appLatestVersionInfoNetRespondBean.getAppVersionCode() > localAppConfig.getAppVersionCode();
    }


}
