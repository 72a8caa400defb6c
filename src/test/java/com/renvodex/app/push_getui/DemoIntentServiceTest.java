/*
 * Robolectric tests that carry a Getui transparent message through DemoIntentService to a posted
 * notification, and then follow a tap on that notification into the app. Each test begins in
 * startApp, which launches LaunchActivity, logs in through the local server rule and runs
 * DemoIntentService for whatever intents start-up queued. push broadcasts the TRANSMIT action and
 * idles the main looper so the registered receiver runs. It then requires that DemoIntentService
 * was started and handled. notification() reads back what the service posted, and tearDown
 * destroys the main screen if a test built one and logs the IM SDK out.
 */
package com.renvodex.app.push_getui;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.im.SimpleIMSdk;
import com.renvodex.app.login_register.LaunchActivity;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.message_center.activity.MessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import core_lib.project_module.LoginManageSingleton;
import testsupport.LocalServerRule;
import testsupport.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private Application app;
    /**
     * Only the tap test builds the main screen, and it keeps it here so tearDown can destroy it.
     */
    private ActivityController<MainActivityDiscord> main;

    /** A logged-in user starts the app as its launcher does, which registers DemoIntentService with Getui. */
    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Net.login("13800008401", "Pushed");
        // Runs DemoIntentService for the intents start-up queued. Its boolean is ignored here
        // because start-up may queue none, unlike push, which asserts on it.
        runPushService();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        // Logs out after every test, so the next test's login starts from a logged-out SDK.
        SimpleIMSdk.getInstance.logout();
    }

    @Test
    public void getuiPushNotificationOpensItsJump() {
        // The client id Getui holds must already be the one stored with the logged-in user, which
        // shows the start-up service run passed it on.
        assertEquals(PushManager.getInstance().getClientid(app), LoginManageSingleton.getInstance.getPushClientId());

        // A payload that parses as a push model: title and content become the notification text,
        // and the jump object is carried into the tap intent.
        push("{\"title\":\"系统消息\",\"content\":\"你有新的通知\",\"jump\":{\"category\":13}}");

        Notification n = notification();
        assertEquals("系统消息", shadowOf(n).getContentTitle());
        assertEquals("你有新的通知", shadowOf(n).getContentText());
        // The notification must be posted on this channel id.
        assertEquals("YIGANG_APP_01", n.getChannelId());
        // the user taps it: the launcher hands its jump to the main screen, which opens the system messages
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Replays the tap's saved intent into LaunchActivity, as the system would deliver it.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, tap).setup().get();
        Intent withJump = shadowOf(launch).getNextStartedActivity();
        // LaunchActivity forwards the jump as a serializable extra keyed by the name of
        // MainActivityDiscord's Jump enum constant.
        assertNotNull(withJump.getSerializableExtra(MainActivityDiscord.IntentExtraKeyEnum.Jump.name()));
        main = Robolectric.buildActivity(MainActivityDiscord.class, withJump).setup();
        // The main screen acts on the jump by starting MessageListActivity.
        assertEquals(MessageListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPayloadThatIsNoPushModelIsShownAsItsRawText() {
        // Plain text that does not parse as a push model.
        push("hello");

        Notification n = notification();
        assertEquals("hello", shadowOf(n).getContentTitle());
        // With no push model, the tap intent carries no PushModel extra, so opening it leads to no
        // jump.
        assertFalse(shadowOf(n.contentIntent).getSavedIntent().hasExtra(LaunchActivity.IntentExtraKeyEnum.PushModel.name()));
    }

    /** Hands a transparent message to Getui on this machine, as its broadcast does. */
    private void push(String payload) {
        app.sendBroadcast(new Intent("com.igexin.sdk.action.TRANSMIT").putExtra("payload", payload));
        // Idling delivers the broadcast before the started services are collected. Without it the
        // queue could still be empty and the assertion would fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runPushService());
    }

    /** Runs the intents Getui started for DemoIntentService, as Android would; false if there were none. */
    private boolean runPushService() {
        boolean ran = false;
        // Pops started services until the queue is empty. Intents for any other service are
        // dropped, so they cannot leak into a later call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DemoIntentService.class.getName().equals(i.getComponent().getClassName())) {
                // create followed by handleIntent runs the service's work synchronously on the
                // test thread.
                Robolectric.buildIntentService(DemoIntentService.class, i).create().handleIntent();
                ran = true;
            }
        }
        return ran;
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted under id 0 with no tag. The result is null if the
        // service posted under another id.
        return shadowOf(nm).getNotification(0);
    }
}
