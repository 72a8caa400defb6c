/*
 * Sends a UMShareModel through the Umeng ShareAction API and, when a share on a specific platform
 * reports success, asks the server for the type-8 sharing reward. share is static and builds one
 * action per call, attaching only the content the model has set. Its callback logs every event and
 * shows a Toast except for the MORE platform. The reward request runs through a single static
 * handle shared by all calls, and a successful result posts SinaShareEvent on the default
 * EventBus.
 */
package com.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.event_bus.SinaShareEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.ReceiveChat.GetIntegralNetRequestBean;
import core_lib.domainbean_model.ReceiveChat.GetIntegralNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import org.greenrobot.eventbus.EventBus;

public class UMShareTools {
    private static final String TAG="UMShareTools";
    public interface ShareListener{
        void onStart(SHARE_MEDIA platform);
        void onResult(SHARE_MEDIA platform);
        void onError(SHARE_MEDIA platform, Throwable t);
        void onCancel(SHARE_MEDIA platform);
    }

    private ShareListener shareListener;

    public static void share(final Activity activity, UMShareModel umShareModel){
        // If either argument is null, nothing is shared and no callback fires.
        if(activity==null || umShareModel==null){
            return;
        }
        // The callback captures activity, so the Toasts and the reward request use the activity
        // passed to this call.
        final ShareAction shareAction=new ShareAction(activity)
                .setPlatform(umShareModel.getSharePlatform())
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        DebugLog.e(TAG,"UMShareListener -> onStart : "+platform);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        DebugLog.e(TAG,"UMShareListener -> onResult : "+platform);
                        // MORE is excluded from the Toasts and from the reward request; success on
                        // any other platform shows a Toast and requests reward type 8.
                        if(platform!=SHARE_MEDIA.MORE){
                            Toast.makeText(activity,"分享完成",Toast.LENGTH_SHORT).show();
                            requestReceiveChat(8,activity);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        DebugLog.e(TAG,"UMShareListener -> onError : "+platform+", throwable : "+t.getLocalizedMessage());
                        if(platform!=SHARE_MEDIA.MORE){
                            Toast.makeText(activity,"分享失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        DebugLog.e(TAG,"UMShareListener -> onCancel : "+platform);
                        if(platform!=SHARE_MEDIA.MORE){
                            Toast.makeText(activity,"取消分享",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // An empty subject or text is left off; media are attached in the order image, web link,
        // mini-program, each only if set.
        if(!TextUtils.isEmpty(umShareModel.getSubject())){
            shareAction.withSubject(umShareModel.getSubject());
        }
        if(!TextUtils.isEmpty(umShareModel.getText())){
            shareAction.withText(umShareModel.getText());
        }
        if(umShareModel.getImage()!=null){
            shareAction.withMedia(umShareModel.getImage());
        }
        if(umShareModel.getWebUrl()!=null){
            shareAction.withMedia(umShareModel.getWebUrl());
        }
        if(umShareModel.getUmMin()!=null){
            shareAction.withMedia(umShareModel.getUmMin());
        }
        shareAction.share();
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 网络请求领取聊天，金豆类型
     * @param type 8:分享
     */
    private static INetRequestHandle requestHandleForReceiveChat=new NetRequestHandleNilObject();
    /**
     * The handle is static, so while one reward request is pending, any further successful share
     * through this class sends no reward request; it starts as a placeholder so the first isIdle
     * check needs no null test.
     */
    private static void requestReceiveChat(int type,Activity activity){
        if(!requestHandleForReceiveChat.isIdle()){
            return;
        }
        GetIntegralNetRequestBean getIntegralNetRequestBean=new GetIntegralNetRequestBean(type);
        requestHandleForReceiveChat=AppNetworkEngineSingleton.getInstance.requestDomainBean(getIntegralNetRequestBean, new IRespondBeanAsyncResponseListener<GetIntegralNetRespondBean>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onEnd(NetRequestResultEnum nrre, GetIntegralNetRespondBean getIntegralNetRespondBean, ErrorBean errorBean) {
                // Posts SinaShareEvent only when the result enum is SUCCESS; the Toasts come from
                // onSuccess and onFailure.
                if(nrre== NetRequestResultEnum.SUCCESS){
                    EventBus.getDefault().post(new SinaShareEvent());
                }
            }

            @Override
            public void onSuccess(GetIntegralNetRespondBean getIntegralNetRespondBean) {
                Toast.makeText(activity,"领取成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(activity,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
