/*
 * Runs a repeating timer on the main looper. On each tick, while a user is logged in, it asks the
 * server for its current time and compares that time with the login expiry from
 * LoginManageSingleton. startHeartbeat fires the first tick at once, and each tick schedules the
 * next one while isPingServer is true. stopHeartbeat clears the flag and removes any pending tick.
 * When the server time is within 60 seconds of expiry, a TokenInvalidEvent is posted on EventBus.
 * When expiry is less than a day away, the login user info is refreshed.
 */
package core_lib.project_module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;

import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRequestBean;
import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TokenInvalidEvent;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 心跳管理（定时向服务器获取时间，检查登录token是否即将过期）
 */
public enum HeartbeatManageSingleton {
    getInstance;
    /**
     * 10*60*1000 = 600,000 ms, so ticks are ten minutes apart.
     */
    private static final int SIXTY_SECONDS_IN_MILLISECONDS = 10*60*1000;//心跳间隔，10分钟
    /**
     * Message code used both to schedule ticks and to remove them.
     */
    private static final int PING_SERVER = 10;
    private boolean isPingServer = false;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread calls
     * startHeartbeat.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
           @Override
           public void handleMessage(Message msg){//请求网络获取PING接口
               //1.请求网络
               if(LoginManageSingleton.getInstance.isHasLoginUser()){
                   // With no logged-in user the request is skipped, but the timer keeps scheduling
                   // ticks.
                   requestGetCorrectTime();
               }

               //2.执行下一次定时任务
              if(isPingServer)
                   handler.sendEmptyMessageDelayed(PING_SERVER,SIXTY_SECONDS_IN_MILLISECONDS);
           }
    };

    public enum HeartListenerTypeEnum{
        OSSLogin//用于OSS
    }

    public void startHeartbeat(){
        isPingServer = true;
        // Calling this again while running adds a second PING_SERVER message, and each message
        // schedules its own next tick until stopHeartbeat removes them all.
        handler.sendEmptyMessage(PING_SERVER);//立即开始心跳
    }

    public void stopHeartbeat(){
        isPingServer = false;
        // Removes every queued PING_SERVER message. A tick that checks isPingServer after this
        // line sees false and schedules nothing.
        handler.removeMessages(PING_SERVER);//取消下次心跳任务
    }

    public void init(Context context){
    }

    private INetRequestHandle netRequestHandleForGetCorrectTime = new NetRequestHandleNilObject();
    private void requestGetCorrectTime() {
        // While the previous time request is not idle, this tick sends no new request.
        if(!netRequestHandleForGetCorrectTime.isIdle()){
            return;//避免重复请求
        }

        GetCorrectTimeNetRequestBean requestBean = new GetCorrectTimeNetRequestBean();
        netRequestHandleForGetCorrectTime = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<GetCorrectTimeNetRespondBean>() {

            @Override
            public void onSuccess(GetCorrectTimeNetRespondBean getCorrectTimeNetRespondBean) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                Log.e("测试自动登录", "😁😁😁😁😁😁😁😁😁😁😁😁😁网络请求成功时间" + simpleDateFormat.format(System.currentTimeMillis()) + "--------------GetCorrectTimeNetRespondBean" + simpleDateFormat.format(getCorrectTimeNetRespondBean.getSystemTime()) + "---------ExpireTime()" + simpleDateFormat.format(LoginManageSingleton.getInstance.getExpireTime()));
                // Example: with expiry at 10:00:00, a server time of 09:59:30 leaves 30 s, which
                // is within 60 s, so the logout event is posted. A server time 14 hours before
                // expiry falls through to the refresh branch. Three days before expiry, nothing
                // happens.
                if (getCorrectTimeNetRespondBean.getSystemTime() >= (LoginManageSingleton.getInstance.getExpireTime() - 60 * 1000L)) {
                    // Login is checked again because the response arrives asynchronously, after
                    // the tick's own check.
                    if (LoginManageSingleton.getInstance.isHasLoginUser()) {//在登录的情况下，如果token在接下来的60秒内就要过期，直接转登出逻辑
                        EventBus.getDefault().post(new TokenInvalidEvent());//直接转登出逻辑
                        Log.e("测试自动登录", "😁😁😁😁😁😁😁😁😁😁😁😁😁小于1分钟就登出");
                    }
                } else if ((LoginManageSingleton.getInstance.getExpireTime() - getCorrectTimeNetRespondBean.getSystemTime()) < (1000 * 60 * 60 * 24)) {//token距离过期时间小于1天就刷新登录
                    Log.e("测试自动登录", "😁😁😁😁😁😁😁😁😁😁😁😁😁刷新登录");
                    LoginManageSingleton.getInstance.refreshLatestUserInfo();//刷新获取登录用户信息
                }
            }
        });
    }

}
