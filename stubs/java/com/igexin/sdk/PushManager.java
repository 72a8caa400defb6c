/* Stand-in for the Getui SDK's PushManager (not Getui's code). initialize gives this install a
 * client id (kept in SharedPreferences); registerPushIntentService starts the app's GTIntentService
 * with it, and from then on hands every transparent message sent on this machine to that service.
 * A message is sent as a broadcast with action "com.igexin.sdk.action.TRANSMIT" and its payload in
 * the string extra "payload" (UTF-8), e.g.
 *   adb shell am broadcast -a com.igexin.sdk.action.TRANSMIT --es payload '{"title":"t","content":"c"}'
 * The app's push service class hosts nothing here and is not started. */
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final String ACTION_TRANSMIT = "com.igexin.sdk.action.TRANSMIT";
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<? extends GTIntentService> intentService;
    private Context listeningOn;
    private int messageCount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userPushService) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        final Context app = context.getApplicationContext();
        if (listeningOn != app) {
            listeningOn = app;
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    String payload = intent.getStringExtra("payload");
                    if (payload != null) {
                        deliver(app, payload.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }, new IntentFilter(ACTION_TRANSMIT));
        }
        intentService = service;
        if (clientId != null) {
            app.startService(new Intent(app, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    /** Null until initialize. */
    public String getClientid(Context context) {
        return clientId;
    }

    private synchronized void deliver(Context app, byte[] payload) {
        messageCount++;
        app.startService(new Intent(app, intentService)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
                .putExtra(GTIntentService.EXTRA_APP_ID, app.getPackageName())
                .putExtra(GTIntentService.EXTRA_TASK_ID, "standin-task-" + messageCount)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, UUID.randomUUID().toString())
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }
}
