/*
 * Robolectric tests of the chat page inside MainActivityDiscord for team and private sessions, run
 * against the local server of LocalServerRule. Tests create users, tribes, teams and posts through
 * Fixtures and start the app as one phone's user with startApp, which also logs into IM. They then
 * open a chat with openChat, drive the page's views and use Wait.until for changes that come from
 * the server. Both helpers record their controllers in `opened`, and tearDown destroys those
 * before logging out of the UIKit. page, title and background reach into the chat fragment's view
 * by child position.
 */
package com.renvodex.app.chat_page;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.YiGangExtendedConstant;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.SetChatBackgroundDialogFragment;
import com.renvodex.app.app_dialog.UserIconCheckDialogFragment;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;
import com.renvodex.app.tasks_announcements.BroadcastDetailsActivity;
import com.renvodex.app.team.TeamTestTools;
import com.renvodex.app.team.activity.TeamManageActivity;
import com.renvodex.app.team.activity.TeamMemberListActivity;
import com.renvodex.app.tools.LastChatingPagerManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.chatPage;
import static com.renvodex.app.team.TeamTestTools.history;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.me;
import static com.renvodex.app.team.TeamTestTools.pickFirstBackground;
import static com.renvodex.app.team.TeamTestTools.rightButton;
import static com.renvodex.app.team.TeamTestTools.sendFromOtherDevice;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Controllers from startApp and openChat, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        NimUIKit.logout();
    }

    /** The app started by the user of the phone, logged into IM as its login does. */
    private MainActivityDiscord startApp(String phone) {
        ActivityController<MainActivityDiscord> main = MainTestTools.startApp(phone, null);
        opened.add(main);
        imLoginAsTheApp();
        return main.get();
    }

    private MainActivityDiscord openChat(MainActivityDiscord main, SessionTypeEnum type, String id, String tribeId) {
        ActivityController<MainActivityDiscord> chat = TeamTestTools.openChat(main, type, id, tribeId);
        opened.add(chat);
        return chat.get();
    }

    private static Fragment page(MainActivityDiscord activity) {
        return chatPage(activity);
    }

    private static String title(MainActivityDiscord activity) {
        // The title is the title bar's second child (index 1); for a team it reads the name
        // followed by the member count in parentheses, so owner plus one member gives "(2)".
        return ((TextView) ((ViewGroup) page(activity).getView().findViewById(R.id.title_bar)).getChildAt(1)).getText().toString();
    }

    private static WebView background(MainActivityDiscord activity) {
        // The chat background is the first child of the web view container; tests read the URL it
        // last loaded from its Robolectric shadow.
        return (WebView) ((ViewGroup) page(activity).getView().findViewById(R.id.web_view_container)).getChildAt(0);
    }

    @Test
    public void teamChat() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13800001721");
        String tribeId = Fixtures.newTribe(owner, "跑步站");
        Fixtures.post(owner, "tribe/post/addpost", "tribeID", tribeId, "type", "1", "name", "周六团跑", "contents", "八点集合",
                "broadcastType", "1");
        Fixtures.User user = Fixtures.newUser("13800001722");
        Fixtures.joinTribe(user, tribeId);
        String teamId = Fixtures.newTeam(owner, tribeId, "晨跑群", user);
        MainActivityDiscord main = startApp(user.phone);

        MainActivityDiscord chat = openChat(main, SessionTypeEnum.Team, teamId, tribeId);
        View view = page(chat).getView();
        // Owner plus the added user make two members, hence "(2)".
        Wait.until(() -> "晨跑群 (2)".equals(title(chat)));
        // the drawer lists the user's team
        ExpandableListView teams = chat.findViewById(R.id.team_expandable_listView1);
        // Group 0 of the drawer's list holds the user's teams; one child is this team, and it
        // drops to zero after the kick below.
        Wait.until(() -> teams.getExpandableListAdapter().getChildrenCount(0) == 1);
        // a member of the team reads no exit notice
        assertNull(findText(view, "您已退出该群"));
        Wait.until(() -> view.findViewById(R.id.banner_tips_layout).getVisibility() == View.VISIBLE);
        assertEquals("周六团跑", ((TextView) view.findViewById(R.id.banner_tips_textView)).getText().toString());
        Wait.until(() -> shadowOf(background(chat)).getLastLoadedUrl() != null);
        // The background page is backOne.html with the team as its roomID.
        assertTrue(shadowOf(background(chat)).getLastLoadedUrl().endsWith("/backOne.html?roomID=" + teamId));
        assertEquals(View.GONE, view.findViewById(R.id.private_team_logo_textView).getVisibility());

        // Tapping the banner opens the post's details and hides the banner.
        view.findViewById(R.id.banner_tips_layout).performClick();
        started(chat, BroadcastDetailsActivity.class);
        assertEquals(View.GONE, view.findViewById(R.id.banner_tips_layout).getVisibility());
        // The title bar's right button opens the team settings for a result.
        rightButton(view.findViewById(R.id.title_bar)).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(TeamManageActivity.class.getName(), settings.intent.getComponent().getClassName());

        // the owner removes the user: the chat tells him he is out
        Fixtures.post(owner, "tribe/team/kickuser", "tribeID", tribeId, "teamID", teamId, "userID", me().userID, "ownerID", owner.userID);
        Wait.until(() -> view.findViewById(R.id.invalid_team_tip).getVisibility() == View.VISIBLE);
        assertEquals("您已退出该群", ((TextView) view.findViewById(R.id.invalid_team_text)).getText().toString());
        // and the drawer no longer lists the team
        Wait.until(() -> teams.getExpandableListAdapter().getChildrenCount(0) == 0);
    }

    @Test
    public void theLordStaysInHisTeamChatAfterRemovingAnotherMember() throws Exception {
        Fixtures.User member = Fixtures.newUser("13800001729");
        // Here the app user owns the tribe and team, and the other user is the member being
        // removed.
        MainActivityDiscord main = startApp("13800001720");
        String tribeId = Fixtures.newTribe(me(), "清理站");
        Fixtures.joinTribe(member, tribeId);
        String teamId = Fixtures.newTeam(me(), tribeId, "清理群", member);
        MainActivityDiscord chat = openChat(main, SessionTypeEnum.Team, teamId, tribeId);
        Wait.until(() -> "清理群 (2)".equals(title(chat)));

        // The member list is built as its own activity; tapping the member's name opens a user
        // sheet whose remove button removes the member.
        TeamMemberListActivity members = Robolectric.buildActivity(TeamMemberListActivity.class,
                TeamMemberListActivity.newIntent(chat, teamId)).setup().get();
        Wait.until(() -> findText(layout(members), "user13800001729") != null);
        tap(members.getWindow().getDecorView(), "user13800001729");
        // Running pending transactions puts the sheet into the fragment manager before it is
        // looked up.
        members.getFragmentManager().executePendingTransactions();
        UserIconCheckDialogFragment sheet = (UserIconCheckDialogFragment) members.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserIconCheckDialogFragment).findFirst().get();
        sheet.getView().findViewById(R.id.remove_buddy).performClick();
        // The sheet leaves once removal is handled; settle then lets the chat process what
        // followed.
        Wait.until(() -> !sheet.isAdded());
        MainTestTools.settle(chat);
        // The owner's page must still be the team chat fragment, with the drawer closed.
        assertTrue("the team chat was closed", chatPage(chat) instanceof TeamMessageBigFragment);
        assertFalse(chat.isDrawerOpen());
    }

    @Test
    public void aWatermarkedTeamShowsItsMarkInsteadOfTheBackgroundAndAClosedBannerStaysClosed() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13800001723");
        String tribeId = Fixtures.newTribe(owner, "水印站");
        Fixtures.post(owner, "tribe/post/addpost", "tribeID", tribeId, "type", "1", "name", "公告一", "contents", "c",
                "broadcastType", "1");
        MainActivityDiscord main = startApp("13800001724");
        Fixtures.joinTribe(me(), tribeId);
        // The team is created with a direct post so the request carries watermark "1" and teamType
        // "0".
        String teamId = Fixtures.post(owner, "tribe/team/createteam", "tribeID", tribeId, "teamName", "私密群",
                "userList", me().userID, "teamType", "0", "watermark", "1").get("teamID").getAsString();

        MainActivityDiscord chat = openChat(main, SessionTypeEnum.Team, teamId, tribeId);
        View view = page(chat).getView();
        // A watermarked team shows its logo, and the background web view is gone.
        Wait.until(() -> view.findViewById(R.id.private_team_logo_textView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, background(chat).getVisibility());
        Wait.until(() -> view.findViewById(R.id.banner_tips_layout).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.banner_tips_close_button).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.banner_tips_layout).getVisibility());

        // Reopening the same chat: once a closed-tip post ID is stored for the team, the banner
        // must stay hidden.
        MainActivityDiscord again = openChat(main, SessionTypeEnum.Team, teamId, tribeId);
        Wait.until(() -> "私密群 (2)".equals(title(again)));
        Wait.until(() -> LastChatingPagerManager.getInstance.getChatBannerTipsPostID(teamId) != null);
        assertEquals(View.GONE, page(again).getView().findViewById(R.id.banner_tips_layout).getVisibility());

    }

    @Test
    public void theBackgroundPageSendsPayLinksToTheirAppAndLoadsOtherLinksItself() {
        MainActivityDiscord main = startApp("13800001728");
        String tribeId = Fixtures.newTribe(me(), "链接站");
        MainActivityDiscord chat = openChat(main, SessionTypeEnum.Team, Fixtures.newTeam(me(), tribeId, "链接群"), tribeId);
        WebView page = background(chat);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A pay-scheme link handed to the background page's client must leave the page as an
        // ACTION_VIEW intent.
        client.shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1");
        Intent pay = null;
        // Skips started activities that are not ACTION_VIEW until one is found or none remain; if
        // none is found, pay stays null and the next line throws.
        for (Intent next; pay == null && (next = shadowOf(chat).getNextStartedActivity()) != null; ) {
            pay = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        }
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());
        // A link under the configured web URL is loaded by the web view itself.
        String other = System.getProperty("renvodex.webUrl") + "/other.html";
        client.shouldOverrideUrlLoading(page, other);
        assertEquals(other, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void privateChat() throws Exception {
        Fixtures.User peer = Fixtures.newUser("13800001725");
        MainActivityDiscord main = startApp("13800001726");
        MainActivityDiscord chat = openChat(main, SessionTypeEnum.P2P, peer.userID, null);
        Wait.until(() -> "user13800001725".equals(title(chat)));

        JsonObject msg = new JsonObject();
        // The message is sent from the peer to the app user, so its session is the app user's ID.
        msg.addProperty("sessionId", me().userID);
        msg.addProperty("sessionType", "P2P");
        msg.addProperty("msgType", "text");
        msg.addProperty("content", "在吗");
        sendFromOtherDevice(peer, msg);
        Wait.until(() -> findText(layout(chat), "在吗") != null);

        // The chat page's first child fragment holds the message list and the input box.
        View messages = page(chat).getChildFragmentManager().getFragments().get(0).getView();
        ((EditText) find(messages, EditText.class)).setText("在的");
        findText(messages, "发送").performClick();
        // History holds the peer's message and the reply, and the reply is expected at index 1.
        Wait.until(() -> history(peer.userID, SessionTypeEnum.P2P).size() == 2);
        assertEquals("在的", history(peer.userID, SessionTypeEnum.P2P).get(1).getContent());
    }

    @Test
    public void setTheTeamChatBackground() throws Exception {
        MainActivityDiscord main = startApp("13800001727");
        String tribeId = Fixtures.newTribe(me(), "背景站");
        String teamId = Fixtures.newTeam(me(), tribeId, "背景群");
        MainActivityDiscord chat = openChat(main, SessionTypeEnum.Team, teamId, tribeId);
        View view = page(chat).getView();
        // A team with only its owner shows "(1)".
        Wait.until(() -> "背景群 (1)".equals(title(chat)));

        // the settings screen's "chat background" row answers the chat, which opens the picker
        rightButton(view.findViewById(R.id.title_bar)).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(chat).getNextStartedActivityForResult();
        // The settings screen is built from the intent the chat started; clicking the background
        // row sets its result, and receiveResult hands that result back to the chat, which opens
        // the picker.
        TeamManageActivity manage = Robolectric.buildActivity(TeamManageActivity.class, settings.intent).setup().get();
        manage.findViewById(R.id.chat_bg_layout).performClick();
        shadowOf(chat).receiveResult(settings.intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        // Runs pending transactions so the picker can be found by its tag.
        chat.getSupportFragmentManager().executePendingTransactions();
        SetChatBackgroundDialogFragment picker = (SetChatBackgroundDialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("SetChatRoomBackgroundDialogFragment");
        WebView page = (WebView) ((ViewGroup) picker.getView().findViewById(R.id.web_view_container)).getChildAt(0);
        // The picker's page carries both the tribe and the room ID.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/web/setText.html?tribeID=" + tribeId + "&roomID=" + teamId));

        // The picked URL must load in the chat background and come back as a tip message whose
        // remote extension holds that URL.
        String picked = pickFirstBackground(page);
        Wait.until(() -> picked.equals(shadowOf(background(chat)).getLastLoadedUrl()));
        Wait.until(() -> !history(teamId, SessionTypeEnum.Team).isEmpty());
        IMMessage tip = history(teamId, SessionTypeEnum.Team).get(0);
        assertEquals(MsgTypeEnum.tip, tip.getMsgType());
        assertEquals(picked, tip.getRemoteExtension().get(YiGangExtendedConstant.yigang_extended_weburl.name()));
        // The picker counts as dismissed whether it is still being removed or already gone.
        assertTrue(picker.isRemoving() || !picker.isAdded());
    }

    /**
     * Depth-first search that returns the first view of the type, or null if the tree has none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
