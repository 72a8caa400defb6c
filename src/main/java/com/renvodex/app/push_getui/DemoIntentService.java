/*
 * Receives push SDK callbacks and turns transparent messages into status-bar notifications.
 * onReceiveMessageData decodes the payload into a string and parses it as JSON into a PushModel
 * using the domain-bean type adapter. If the model is valid, handlePushModel runs: it initializes
 * the app config and the disk cache when no Application instance exists, then posts a notification
 * whose tap opens LaunchActivity with that model. If the payload is non-empty but cannot be
 * parsed, or the model is invalid, a notification is still posted; it shows the raw text and
 * carries a null model. The client id goes to LoginManageSingleton. Command receipts become log
 * text, and the remaining callbacks only log.
 */
package com.renvodex.app.push_getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.dranovel.other.utils.ApplicationSingleton;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvodex.app.R;
import com.renvodex.app.login_register.LaunchActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.DomainBeanGsonTypeAdapterFactory;
import core_lib.domainbean_model.UserPushSettings.PushModel;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import core_lib.project_module.LoginManageSingleton;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */


public class DemoIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdkDemo";

    /**
     * Keeps a public no-argument constructor, because Android creates the service through it.
     */
    public DemoIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        DebugLog.e(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // An empty string stands in for a null payload, so the single isEmpty check below covers
        // both a null payload and a zero-length one.
        String data = "";
        if (payload != null) {
            // Decodes with the platform default charset.
            data = new String(payload);
        }

        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, ">>>>>>>>>>>>>>         个推 onReceiveMessageData       <<<<<<<<<<<<<<<<");
        DebugLog.e(TAG, "PushBroadcastReceiver 所在的进程 = " + OtherTools.getProcessName(context));
        DebugLog.e(TAG, "当前app是否初始化 = " + (ApplicationSingleton.getInstance.getApplication() != null ? "是" : "否"));
        DebugLog.e(TAG, "\nonReceiveMessageData -> " + "\nappid = " + appid + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = " + pkg
                + "\ncid = " + cid + "\nmyCustomProtocol = " + data);


        if (!TextUtils.isEmpty(data)) {
            // parsePushModel returns null on any parse exception. That null case and a model that
            // fails isValid both take the raw-text fallback below.
            PushModel pushModel = parsePushModel(data);
            if (pushModel != null && pushModel.isValid()) {
                DebugLog.e(TAG, "解析 PushModel 成功!!!");
                handlePushModel(context, pushModel);
            } else {
                DebugLog.e(TAG, "PushModel 无效.");
                // Example: for a non-JSON payload such as plain text, parsing fails, and that same
                // text becomes both the title and the body of the fallback notification.
                sendNotificationToMobileStatusBarNullPushModel(context, data);
            }
        } else {
            // An empty or missing payload is only logged; no notification is posted.
            DebugLog.e(TAG, "payload 字段为空(推送消息体为空)");
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // Stores the client id assigned by the push SDK in LoginManageSingleton; the latest
        // callback's value is the one passed on.
        LoginManageSingleton.getInstance.setPushClientId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        DebugLog.e(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        DebugLog.e(TAG, "onReceiveCommandResult -> " + cmdMessage);

        // Each matched code is cast to its receipt subclass, so the code and the class must
        // correspond. Any other action produces only the log line above.
        int action = cmdMessage.getAction();

        // 回执类型: 10009 设置标签, 10010 绑定别名, 10011 解绑别名, 10006 第三方回执
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10010)) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if ((action == 10011)) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // The arrival of SDK notification messages is only logged here; nothing is shown or
        // opened.
        String appid = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, ">>>>>>>>>>>>>>         个推 onNotificationMessageArrived       <<<<<<<<<<<<<<<<");
        DebugLog.e(TAG, "\nonNotificationMessageArrived -> " + "\nappid = " + appid + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Clicks on SDK notification messages are only logged; this method does no navigation.
        String appid = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, "   ");
        DebugLog.e(TAG, ">>>>>>>>>>>>>>         个推 onNotificationMessageClicked       <<<<<<<<<<<<<<<<");
        DebugLog.e(TAG, "\nonNotificationMessageClicked -> " + "\nappid = " + appid + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    /**
     * Turns the tag-setting result code into a string resource for the log. A code without a case
     * keeps the unknown-exception text: for example, "20007" matches nothing and logs
     * add_tag_unknown_exception. Integer.valueOf throws NumberFormatException for a null or
     * non-numeric code, and the exception leaves through onReceiveCommandResult.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // getResources of the service context resolves the chosen id to its text. Every path sets
        // text to a valid resource, so the lookup has something to find.
        DebugLog.e(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Follows the same pattern as setTagResult, for alias-binding receipts. Unlisted codes, such
     * as 30004, keep bind_alias_unknown_exception.
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }
        DebugLog.e(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Accepts the same set of codes as bindAliasResult but maps them to the unbind string
     * resources; unlisted codes keep unbind_alias_unknown_exception.
     */
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }
        DebugLog.e(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Third-party feedback receipts are only logged, together with their ids and timestamp; no
     * state changes.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskId = feedbackCmdMsg.getTaskId();
        String actionId = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        DebugLog.e(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nactionid = " + actionId + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Builds a new Gson on each call with DomainBeanGsonTypeAdapterFactory registered, so
     * PushModel is read through that factory's adapters. Any exception, such as malformed JSON, is
     * logged and null is returned; the caller treats null as invalid.
     */
    private PushModel parsePushModel(String data) {
        PushModel pushModel = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new DomainBeanGsonTypeAdapterFactory());
            Gson gson = gsonBuilder.create();

            pushModel = gson.fromJson(data, PushModel.class);
        } catch (Exception e) {
            DebugLog.e(TAG, "解析 PushModel 失败, 原因 = " + e.getLocalizedMessage());
        }
        return pushModel;
    }

    private void handlePushModel(Context context, PushModel pushModel) {
        // A null Application instance is taken to mean the app has not started, so the
        // configuration and disk cache that later code relies on are set up here first.
        boolean appIsAlive = ApplicationSingleton.getInstance.getApplication() != null;
        if (!appIsAlive) {
            DebugLog.e(TAG, "App未启动, 我们为了控制手环, 进行必要的初始化操作.");
            MyAppConfigManage.getInstance.init(context);
            // The cache init reads the version name from the app config, so MyAppConfigManage has
            // to be initialized on the line above first.
            GlobalDataCacheForDiskTools.init(context, "YIGANG", MyAppConfigManage.getInstance.getAppConfig().getAppVersionName());
        }

        DebugLog.e(TAG, " ");
        DebugLog.e(TAG, " ");
        DebugLog.e(TAG, "-------------------- sendNotificationToMobileStatusBar -------------------- ");
        sendNotificationToMobileStatusBar(context, pushModel);
        DebugLog.e(TAG, "-------------------- sendNotificationToMobileStatusBar -------------------- ");
        DebugLog.e(TAG, " ");
        DebugLog.e(TAG, " ");
    }


    /**
     * Both notification builders use this one channel id and name, so on Android 8.0 and later
     * they register and post to the same channel.
     */
    private static final String YIGANG_CHANNEL_ID = "YIGANG_APP_01";
    private static final String YIGANG_CHANNEL_NAME = "YIGANG_APP_GETUI_PUSH";

    //在通知栏发出通知
    private void sendNotificationToMobileStatusBar(Context context, PushModel pushModel) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // If building or posting the notification fails, the exception is caught below,
            // logged, and the push is dropped with no notification.
            Notification notification = buildPushNotify(context, pushModel, notificationManager);

            notification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动删除通知
            // Every push notification uses id 0, so each new one replaces the notification still
            // shown instead of adding another.
            notificationManager.notify(0, notification);
        } catch (Exception e) {
            DebugLog.e(TAG, "发送通知到手机状态栏失败, 原因 = " + e.getLocalizedMessage());
        }
    }

    private Notification buildPushNotify(Context context, PushModel pushModel, NotificationManager notificationManager) {
        DebugLog.e(TAG, ApplicationSingleton.getInstance.getApplication() == null ? "App 还未初始化" : "App 已经初始化");

        NotificationCompat.Builder builder;
        // Channels exist only from Android 8.0 (API 26). createNotificationChannel runs on every
        // push; for a channel that already exists, the system keeps the sound and importance it
        // was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0系统
            NotificationChannel channel = new NotificationChannel(YIGANG_CHANNEL_ID, YIGANG_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sf_zxx_hybird_s),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, YIGANG_CHANNEL_ID);
        } else {
            // Builders before 8.0 take no channel; their sound and priority come from setSound and
            // setPriority below.
            builder = new NotificationCompat.Builder(context);
        }

        Intent msgIntent = LaunchActivity.newActivityIntentWithPushModel(context, pushModel);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap opens LaunchActivity with the latest push's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(pushModel.getTitle());
        builder.setContentTitle(pushModel.getTitle());
        builder.setContentText(pushModel.getContent());
        // PRIORITY_HIGH matters only before Android 8.0; from 8.0 the channel's IMPORTANCE_DEFAULT
        // decides how the notification is presented.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);//提高通知优先级
        builder.setAutoCancel(true);//点击后自动删除通知

        // 设置声音
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sf_zxx_hybird_s);
        builder.setSound(uri);

        Notification notification = builder.build();
        return notification;
    }

    /**
     * Fallback for a non-empty payload that gave no valid PushModel. It shares notify id 0 and the
     * same error handling as sendNotificationToMobileStatusBar, so it replaces any push
     * notification currently shown.
     */
    private void sendNotificationToMobileStatusBarNullPushModel(Context context, String data) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = buildPushNotifyNullPushModel(context, data, notificationManager);

            notification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动删除通知
            notificationManager.notify(0, notification);
        } catch (Exception e) {
            DebugLog.e(TAG, "发送通知到手机状态栏失败, 原因 = " + e.getLocalizedMessage());
        }
    }

    /**
     * Sets up the builder and channel the same way as buildPushNotify. Differences: the tap intent
     * gets a null model, the raw payload text is both title and body, and the ticker is a fixed
     * string.
     */
    private Notification buildPushNotifyNullPushModel(Context context, String data, NotificationManager notificationManager) {
        DebugLog.e(TAG, ApplicationSingleton.getInstance.getApplication() == null ? "App 还未初始化" : "App 已经初始化");

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0系统
            NotificationChannel channel = new NotificationChannel(YIGANG_CHANNEL_ID, YIGANG_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sf_zxx_hybird_s),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, YIGANG_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // No valid model was parsed, so LaunchActivity's intent is built with null in its place.
        Intent msgIntent = LaunchActivity.newActivityIntentWithPushModel(context, null);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("一刚APP");
        // Long payloads appear as-is in the title and the text; nothing here shortens them.
        builder.setContentTitle(data);
        builder.setContentText(data);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);//提高通知优先级
        builder.setAutoCancel(true);//点击后自动删除通知

        // 设置声音
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sf_zxx_hybird_s);
        builder.setSound(uri);

        Notification notification = builder.build();
        return notification;
    }


}
