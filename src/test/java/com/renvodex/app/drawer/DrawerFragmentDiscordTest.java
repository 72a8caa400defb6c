/*
 * End-to-end tests of the main screen's drawer, run against the local server. Each test builds
 * users, tribes, teams, posts or messages through the fixtures, then starts the app as one user
 * and finds the drawer fragment with drawerOf. It then waits for the drawer's asynchronous loads
 * before it checks text, clicks entries, or reads the intents that Robolectric records for each
 * started activity. The private-message test also logs in to IM and sends a peer's message
 * straight to the IM server over HTTP.
 */
package com.renvodex.app.drawer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renvodex.app.MyIntegralActivity;
import com.renvodex.app.R;
import com.renvodex.app.ElitePosts.DistilledPostsListActivity;
import com.renvodex.app.HigherUpList.GuardianMainActivity;
import com.renvodex.app.HigherUpList.HigherUpListActivity;
import com.renvodex.app.app_setting.SettingActivity;
import com.renvodex.app.login_register.EditUserInfoActivity;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.renvodex.app.tasks_announcements.BroadcastListActivity;
import com.renvodex.app.team.activity.CreateTeamActivityNew;
import com.renvodex.app.team.activity.TeamListActivity;
import com.im.IMRecentContactsManage;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.OutTribe.OutTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerFragmentDiscordTest {
    /**
     * A fresh local server for each test, so fixtures made in one test do not appear in another.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The member belongs to the tribe and to one team made with them, and the tribe has one
     * announcement.
     */
    @Test
    public void drawer() {
        Fixtures.User owner = Fixtures.newUser("13800000401");
        Fixtures.User member = Fixtures.newUser("13800000402");
        String tribe = Fixtures.newTribe(owner, "DrawerTribe");
        Fixtures.joinTribe(member, tribe);
        String team = Fixtures.newTeam(owner, tribe, "DrawerTeam", member);
        Fixtures.post(owner, "tribe/post/addpost", "tribeID", tribe, "type", "1", "name", "n", "contents", "c");

        // startApp returns the activity controller; only its activity is needed here.
        MainActivityDiscord activity = MainTestTools.startApp(member.phone, null).get();
        final DrawerFragmentDiscord drawer = drawerOf(activity);
        // the team made here, not the tribe's own team, which the member is not in
        Wait.until(() -> drawer.teamExpandableListView1.getExpandableListAdapter().getChildrenCount(0) == 1
                && "1".equals(drawer.announcementUnreadCountTextView.getText().toString()));
        // These are read only after the wait above, because the header fills in asynchronously.
        assertEquals("DrawerTribe", drawer.tribeNameTextView.getText().toString());
        assertEquals("user" + member.phone, drawer.userNicknameTextView.getText().toString());
        // The count of joined rooms, in brackets.
        assertEquals("(1)", drawer.drawerFootUserJoinedRoomListCount.getText().toString());
        assertEquals("1条新公告", drawer.newBroadcastDescription.getText().toString());
        // the team's name stands beside its picture, the letter tile under the picture
        View row = drawer.teamExpandableListView1.getExpandableListAdapter().getChildView(0, 0, true, null, drawer.teamExpandableListView1);
        // The row is measured at an exact width of 720 px with free height, then laid out, because
        // before layout every view's edges read as 0.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 720, row.getMeasuredHeight());
        View picture = row.findViewById(R.id.image);
        View name = row.findViewById(R.id.name_textVeiw);
        View icon = row.findViewById(R.id.icon_layout);
        assertEquals("DrawerTeam", ((TextView) name).getText().toString());
        // The letter tile shares the picture's parent, so it sits under the picture.
        assertEquals(picture.getParent(), row.findViewById(R.id.placeholder_icon).getParent());
        // With the top of the name above the bottom of the icon, and its left edge at or past the
        // icon's right edge, the name lies beside the icon, not below it.
        assertTrue(name.getTop() < icon.getBottom());
        assertTrue(name.getLeft() >= icon.getRight());

        // Flat position 0 is the group header, so 1 is the first team row.
        drawer.teamExpandableListView1.performItemClick(null, 1, 0);
        // getNextStartedActivity hands back the recorded intent and removes it.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // Chat extras are keyed by the names of MainActivityDiscord.IntentExtraKeyEnum constants.
        assertEquals(team, chat.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
        assertEquals(tribe, chat.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.TribeID.name()));
        assertEquals(SessionTypeEnum.Team, chat.getSerializableExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionType.name()));
    }

    @Test
    public void everyEntryOfTheDrawerOpensItsScreen() {
        Fixtures.User owner = Fixtures.newUser("13800000411");
        String tribe = Fixtures.newTribe(owner, "EntryTribe");
        MainActivityDiscord activity = MainTestTools.startApp(owner.phone, null).get();
        final DrawerFragmentDiscord drawer = drawerOf(activity);
        // The tribe name shows once the drawer has loaded, so the clicks below act on a filled
        // drawer.
        Wait.until(() -> "EntryTribe".equals(drawer.tribeNameTextView.getText().toString()));

        // Each assertOpens takes the next recorded intent, so each check sees only the screen its
        // own click started.
        assertOpens(activity, drawer.settingButton, SettingActivity.class);
        assertOpens(activity, drawer.editUserInfo, EditUserInfoActivity.class);
        assertOpens(activity, drawer.myTaskTv, MyIntegralActivity.class);
        assertOpens(activity, drawer.renqizhiLayout, HigherUpListActivity.class);
        assertOpens(activity, drawer.guardianImage, GuardianMainActivity.class);
        assertOpens(activity, drawer.tribeBroadcastLayout, BroadcastListActivity.class);
        // The announcement entry and the task entry both open BroadcastListActivity.
        assertOpens(activity, drawer.tribeTaskLayout, BroadcastListActivity.class);
        assertOpens(activity, drawer.tribeDistilledLayout, DistilledPostsListActivity.class);
        assertOpens(activity, drawer.createTeamButton, CreateTeamActivityNew.class);
        assertOpens(activity, drawer.drawerHeaderLayout, TeamListActivity.class);

        // The invite entry shows a dialog fragment instead of starting an activity, so the check
        // looks it up by its tag.
        drawer.inviteLayout.performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Share3DialogFragment") != null);
        // Sign-in answers with a toast once the server has replied.
        drawer.signinButton.performClick();
        Wait.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDrawerSwitchesToATribeJustJoinedAndBackWhenItIsLeft() {
        Fixtures.User owner = Fixtures.newUser("13800000431");
        Fixtures.User me = Fixtures.newUser("13800000432");
        String first = Fixtures.newTribe(owner, "FirstTribe");
        String second = Fixtures.newTribe(owner, "SecondTribe");
        // The user joins only the first tribe, so the drawer starts on it.
        Fixtures.joinTribe(me, first);
        MainActivityDiscord activity = MainTestTools.startApp(me.phone, null).get();
        DrawerFragmentDiscord drawer = drawerOf(activity);
        Wait.until(() -> "FirstTribe".equals(drawer.tribeNameTextView.getText().toString()));

        // as the join and quit dialogs do once the server has answered
        Tribe joined = Net.ok(new JoinTribeNetRequestBean(second, me.userID));
        // The event carries the tribe from the server's join reply, the same way the join and quit
        // dialogs post it.
        EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, joined));
        Wait.until(() -> "SecondTribe".equals(drawer.tribeNameTextView.getText().toString()));
        // The list has one more row with the second tribe joined (3) than after leaving it again
        // (2).
        assertEquals(3, drawer.groupConversationList.getAdapter().getItemCount());

        Tribe left = Net.ok(new OutTribeNetRequestBean(second, me.userID));
        EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.LEAVE, left));
        Wait.until(() -> "FirstTribe".equals(drawer.tribeNameTextView.getText().toString()));
        assertEquals(2, drawer.groupConversationList.getAdapter().getItemCount());
    }

    @Test
    public void privateMessagesListThePeopleWhoWroteAndOpenTheirChat() throws Exception {
        Fixtures.User peer = Fixtures.newUser("13800000421");
        Fixtures.User me = Fixtures.newUser("13800000422");
        // The message is sent before the app starts, so it is already waiting on the IM server.
        sendP2P(peer, me.userID, "hello");
        ActivityController<MainActivityDiscord> controller = MainTestTools.startApp(me.phone, null);
        // The finally block tears down the activity and logs IM out even when an assertion fails,
        // so no IM session carries into the next test.
        try {
            // The app's own login reply holds the IM token.
            imLogin(me.userID, LoginManageSingleton.getInstance.getLatestLoginNetRespondBean().getToken());
            Wait.until(() -> !IMRecentContactsManage.getInstance.getRecentContacts().isEmpty());

            MainActivityDiscord activity = controller.get();
            DrawerFragmentDiscord drawer = drawerOf(activity);
            // The private-message tab belongs to the activity, not to the drawer.
            activity.findViewById(R.id.private_message).performClick();
            assertEquals(View.VISIBLE, drawer.secondaryScrollview2.getVisibility());
            assertEquals(1, drawer.tribeExpandableListView.getExpandableListAdapter().getChildrenCount(0));
            // Position 1 is the first person under the group header.
            drawer.tribeExpandableListView.performItemClick(null, 1, 0);
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(peer.userID, chat.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
            assertEquals(SessionTypeEnum.P2P, chat.getSerializableExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionType.name()));
        } finally {
            controller.pause().stop().destroy();
            NimUIKit.logout();
        }
    }

    /**
     * Clicks the entry and compares the class name of the next recorded intent with the expected
     * screen.
     */
    private static void assertOpens(MainActivityDiscord activity, View entry, Class<?> screen) {
        entry.performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Package-private so that DrawerEventsTest can use it. It fails the test if no drawer fragment
     * is attached.
     */
    static DrawerFragmentDiscord drawerOf(MainActivityDiscord activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DrawerFragmentDiscord) {
                return (DrawerFragmentDiscord) fragment;
            }
        }
        throw new AssertionError("no drawer");
    }

    private static void imLogin(String account, String token) {
        // Logs in to IM with the account and token.
        Net.imLogin(account, token);
        // as the app's phone login does next
        IMRecentContactsManage.getInstance.callAfterIMLoggedIn();
    }

    /** The peer's own client writes to the user: a text message posted straight to the IM server. */
    private static void sendP2P(Fixtures.User from, String to, String text) throws Exception {
        // The uuid includes System.nanoTime() so that each message sent is distinct.
        JsonObject msg = new JsonObject();
        msg.addProperty("uuid", "p2p" + System.nanoTime());
        msg.addProperty("sessionId", to);
        msg.addProperty("sessionType", "P2P");
        msg.addProperty("msgType", "text");
        msg.addProperty("content", text);
        JsonObject body = new JsonObject();
        body.addProperty("account", from.userID);
        body.addProperty("token", from.token);
        body.add("msg", msg);
        // Posted as the sender to "/im/send" under the base URL from renvodex.mainUrl.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("renvodex.mainUrl") + "/im/send").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The "code" field of the reply, not the HTTP status, must be 200.
            assertEquals(200, com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("code").getAsInt());
        }
    }
}
