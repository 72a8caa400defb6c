package com.renvodex.app.push_getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务: 在 LaunchActivity 中交给 PushManager.initialize, 由个推 SDK 在它的进程中运行.
 * 透传消息由 DemoIntentService 接收, 这里没有自己的业务.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
