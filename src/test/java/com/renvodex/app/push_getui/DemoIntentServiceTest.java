package com.renvodex.app.push_getui;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.renvodex.app.login_register.LaunchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core_lib.domainbean_model.UserPushSettings.PushModel;
import core_lib.project_module.LoginManageSingleton;
import testsupport.LocalServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private Application app;

    /** Starts the app as its launcher does, which registers DemoIntentService with Getui. */
    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        runPushService();
    }

    @Test
    public void aPushedPayloadPostsItsNotificationThatOpensTheLauncherWithIt() {
        assertEquals(PushManager.getInstance().getClientid(app), LoginManageSingleton.getInstance.getPushClientId());

        push("{\"title\":\"新公告\",\"content\":\"快来看看\",\"jump\":{\"category\":5,\"content\":\"http://x/a.html\"}}");

        Notification n = notification();
        assertEquals("新公告", shadowOf(n).getContentTitle());
        assertEquals("快来看看", shadowOf(n).getContentText());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
        PushModel model = (PushModel) tap.getSerializableExtra(LaunchActivity.IntentExtraKeyEnum.PushModel.name());
        assertEquals("http://x/a.html", model.getJump().getContent());
    }

    @Test
    public void aPayloadThatIsNoPushModelIsShownAsItsRawText() {
        push("hello");

        Notification n = notification();
        assertEquals("hello", shadowOf(n).getContentTitle());
        assertFalse(shadowOf(n.contentIntent).getSavedIntent().hasExtra(LaunchActivity.IntentExtraKeyEnum.PushModel.name()));
    }

    /** Hands a transparent message to Getui on this machine, as its broadcast does. */
    private void push(String payload) {
        app.sendBroadcast(new Intent("com.igexin.sdk.action.TRANSMIT").putExtra("payload", payload));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runPushService());
    }

    /** Runs the intents Getui started for DemoIntentService, as Android would; false if there were none. */
    private boolean runPushService() {
        boolean ran = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DemoIntentService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildIntentService(DemoIntentService.class, i).create().handleIntent();
                ran = true;
            }
        }
        return ran;
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0);
    }
}
