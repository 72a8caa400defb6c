/*
 * Covers the push and IM-notification paths into the main screen. One path is the client id that
 * the push intent service receives ending up on the server. The other is launcher extras carrying
 * notified IM messages, which decide whether MainActivityDiscord opens a chat. The main activity
 * controller is kept in a field so tearDown can destroy it and log the IM SDK out after each test.
 * Messages come either from MessageBuilder, used only as extras, or from a real send on the local
 * server that is read back from history.
 */
package com.renvodex.app.main;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.im.SimpleIMSdk;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.chat_page.TeamMessageBigFragment;
import com.renvodex.app.push_getui.DemoIntentService;
import com.renvodex.app.tools.LastChatingPagerManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.project_module.LoginManageSingleton;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.history;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.sendFromOtherDevice;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * Key of the extra that holds the notified messages; the tests also assert that it is gone
     * from the main screen's intent afterwards.
     */
    private static final String NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Null until a test starts the app; replaced when a test starts it again.
     */
    private ActivityController<MainActivityDiscord> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        // Logged out after each test so the next one starts without an IM login.
        SimpleIMSdk.getInstance.logout();
    }

    @Test
    public void reportPushClientId() {
        main = MainTestTools.startApp("13800008501", null);
        // Getui starts the app's push service with this install's client id, which the app keeps
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric queues started services without running them, so the loop drains the queue
        // and runs only the push intent service by hand; that run is what gives the app its client
        // id.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DemoIntentService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildIntentService(DemoIntentService.class, i).create().handleIntent();
            }
        }
        String clientId = LoginManageSingleton.getInstance.getPushClientId();
        assertNotNull(clientId);
        // The app then uploads the id on its own, so the server is polled.
        Wait.until(() -> clientId.equals(server.get().pushClientId(LoginManageSingleton.getInstance.getUserId())));
    }

    @Test
    public void imMessageNotificationOpensItsTeamChat() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13800008601");
        String tribe = Fixtures.newTribe(owner, "NoticeTribe");
        appStarted();
        LoginNetRespondBean me = Net.login("13800008602", "Member");
        Fixtures.joinTribe(fixture(me), tribe);
        String team = Fixtures.newTeam(owner, tribe, "NoticeTeam", fixture(me));
        // IM login as the app would do it, so history can read the team's messages afterwards.
        imLoginAsTheApp(me);
        JsonObject msg = new JsonObject();
        msg.addProperty("sessionId", team);
        msg.addProperty("sessionType", "Team");
        msg.addProperty("msgType", "text");
        msg.addProperty("content", "开会了");
        // The owner sends from another device, so the member has a received message with real
        // session data to be notified of.
        sendFromOtherDevice(owner, msg);
        List<IMMessage> received = history(team, SessionTypeEnum.Team);

        // the IM SDK's status-bar notice of the message, tapped: the launcher with the message
        main = MainTestTools.startApp("13800008602", notified(received.get(received.size() - 1)));
        // The chat is opened after startup, so the test waits for it.
        Wait.until(() -> chatOf(main.get()) != null);
        assertTrue(chatOf(main.get()) instanceof TeamMessageBigFragment);
        assertEquals(team, chatOf(main.get()).getArguments().getString("account"));
        // Opening a chat from a notice also records it as the last chat.
        assertEquals(SessionTypeEnum.Team, LastChatingPagerManager.getInstance.getSessionTypeEnum());
        assertEquals(team, LastChatingPagerManager.getInstance.getTargetId());
    }

    /**
     * Two notified messages, or one for a team that does not exist, leave the main screen without
     * a chat and with the extra removed.
     */
    @Test
    public void severalNotifiedMessagesOrAnUnknownTeamOpenTheMainScreenWithoutAChat() {
        Fixtures.User peer = Fixtures.newUser("13800008611");
        Intent two = notified(MessageBuilder.createTextMessage(peer.userID, SessionTypeEnum.P2P, "a"),
                MessageBuilder.createTextMessage(peer.userID, SessionTypeEnum.P2P, "b"));
        main = MainTestTools.startApp("13800008612", two);
        assertNull(main.get().getIntent().getSerializableExtra(NOTIFY_CONTENT));
        assertNull(chatOf(main.get()));
        // Destroyed before the restart so only one main activity is alive; the field then holds
        // the new controller for tearDown.
        main.destroy();

        // No created team has this id.
        main = MainTestTools.startApp("13800008612", notified(MessageBuilder.createTextMessage("999999", SessionTypeEnum.Team, "c")));
        assertNull(main.get().getIntent().getSerializableExtra(NOTIFY_CONTENT));
        assertNull(chatOf(main.get()));
    }

    /** The extras the IM SDK's status-bar notice gives the launcher for these messages. */
    private static Intent notified(IMMessage... messages) {
        // Copied into an ArrayList, a Serializable type that the putExtra overload accepts.
        return new Intent().putExtra(NOTIFY_CONTENT, new ArrayList<>(Arrays.asList(messages)));
    }

    private static Fragment chatOf(MainActivityDiscord activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("TeamMessageBigFragment");
    }
}
