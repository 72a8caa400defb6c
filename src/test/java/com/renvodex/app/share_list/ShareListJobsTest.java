/*
 * Robolectric tests of ShareListActivity, which is opened either for a tribe card or for a post.
 * It lists the user's teams in three groups and, separately, recent contacts. Picking an entry
 * opens ChooseUserShareDialogFragment, and its right button sends the share as an IM message and
 * finishes the activity. Each test logs in to the server, calls imLoginAsTheApp and opens the
 * list. It then checks the attachment of the last message in the target chat, or, when the team
 * was removed before sending, the toast. tearDown logs NimUIKit out, so each test's IM login
 * starts fresh.
 */
package com.renvodex.app.share_list;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.netease.nim.app.session.extension.AnnouncementCardAttachment;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ChooseUserShareDialogFragment;

import core_lib.domainbean_model.FractionList.FractionListNetRequestBean;
import core_lib.domainbean_model.FractionList.FractionListNetRespondBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.history;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.me;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.team.TeamTestTools.send;
import static org.junit.Assert.assertEquals;

/** Sharing a tribe card or a post to a team or a recent chat. */
@RunWith(RobolectricTestRunner.class)
public class ShareListJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @After
    public void tearDown() {
        NimUIKit.logout();
    }

    @Test
    public void shareATribeCardToMyTeam() {
        // The login reply gives the user id that the card must carry as its inviter.
        LoginNetRespondBean me = Net.login("13800010201", "Sharer");
        Tribe tribe = myTribe("CardTribe");
        imLoginAsTheApp();
        // as the tribe's share dialog asks for it
        ShareListActivity activity = open(ShareListActivity.newIntentFromShareTribeOrTeamCard(RuntimeEnvironment.getApplication(),
                new ShareTribeOrTeamCardModel(1, tribe.getTribeID(), "CardTribe", "", 1, "desc", Integer.valueOf(me.getUserID()))));
        // the tribe's own team, under "created by me"
        Wait.until(() -> activity.teamExpandableListView.getExpandableListAdapter().getGroupCount() == 3
                && activity.teamExpandableListView.getExpandableListAdapter().getChildrenCount(0) == 1);
        // The one child of the first group is the tribe's team, and its id is where the message
        // history is read.
        String team = ((TeamModel) activity.teamExpandableListView.getExpandableListAdapter().getChild(0, 0)).getTeamID();

        pickAndSend(activity, activity.teamExpandableListView);
        // The activity finishes once the send completes.
        Wait.until(activity::isFinishing);
        List<IMMessage> messages = history(team, SessionTypeEnum.Team);
        // The share is the newest message in the team's history, sent as a
        // ShareTribeOrTeamCardAttachment.
        ShareTribeOrTeamCardAttachment card = (ShareTribeOrTeamCardAttachment) messages.get(messages.size() - 1).getAttachment();
        assertEquals(tribe.getTribeID(), card.getTribeID());
        assertEquals("CardTribe", card.getCardTitle());
        // userID is a string in the login reply but an int on the card, so it is parsed before
        // comparing.
        assertEquals(Integer.parseInt(me.getUserID()), card.getInviteUserID());
        // the reward for sharing in the app, claimed when the list opened
        assertEquals(2, Net.<FractionListNetRespondBean>ok(new FractionListNetRequestBean()).getRelay());
    }

    @Test
    public void aPostGoesToTheRecentChatPicked() {
        // The friend only needs to exist on the server and never logs in.
        Fixtures.User friend = Fixtures.newUser("13800010212");
        Net.login("13800010211", "Sharer");
        imLoginAsTheApp();
        // Sending one text message creates the P2P session, which gives the recent-contacts list
        // its single group.
        send(MessageBuilder.createTextMessage(friend.userID, SessionTypeEnum.P2P, "hi"));
        ShareListActivity activity = open(ShareListActivity.newIntentFromShare(RuntimeEnvironment.getApplication(),
                new SharePostModel(1, "p1", "", "Lord", "Morning run", "", "5 km", "t1", "", "RunTribe", 0L)));
        Wait.until(() -> activity.recentContactsExpandableListView.getExpandableListAdapter().getGroupCount() == 1);

        pickAndSend(activity, activity.recentContactsExpandableListView);
        Wait.until(activity::isFinishing);
        List<IMMessage> messages = history(friend.userID, SessionTypeEnum.P2P);
        // A shared post arrives as an AnnouncementCardAttachment whose jump target is the post id
        // passed in SharePostModel.
        AnnouncementCardAttachment post = (AnnouncementCardAttachment) messages.get(messages.size() - 1).getAttachment();
        assertEquals("Morning run", post.getCardTitle());
        assertEquals("p1", post.getJumpTargetID());
    }

    @Test
    public void aTeamGoneBeforeTheSendIsToldAndTheListCloses() {
        Net.login("13800010221", "Sharer");
        Tribe tribe = myTribe("GoneTribe");
        imLoginAsTheApp();
        ShareListActivity activity = open(ShareListActivity.newIntentFromShare(RuntimeEnvironment.getApplication(),
                new SharePostModel(1, "p1", "", "Lord", "Morning run", "", "5 km", tribe.getTribeID(), "", "GoneTribe", 0L)));
        Wait.until(() -> activity.teamExpandableListView.getExpandableListAdapter().getGroupCount() == 3
                && activity.teamExpandableListView.getExpandableListAdapter().getChildrenCount(0) == 1);
        String team = ((TeamModel) activity.teamExpandableListView.getExpandableListAdapter().getChild(0, 0)).getTeamID();
        // Removes the team on the server after the list has loaded, so the list still offers it
        // but the send fails.
        Fixtures.post(me(), "tribe/team/removeteam", "teamID", team);

        pickAndSend(activity, activity.teamExpandableListView);
        Wait.until(activity::isFinishing);
        // The IM failure code is shown as a toast, and the activity still finishes.
        assertEquals("IM Failed Code:803", ShadowToast.getTextOfLatestToast());
    }

    private static ShareListActivity open(Intent intent) {
        // setup takes the activity through create, start and resume, so its lists start loading.
        return Robolectric.buildActivity(ShareListActivity.class, intent).setup().get();
    }

    /** Taps the first entry of the list's first group, then "send" in the confirmation. */
    private static void pickAndSend(ShareListActivity screen, ExpandableListView list) {
        // Expanding group 0 makes its children part of the flat item positions.
        list.expandGroup(0);
        // Flat position 1 is the first child of the expanded first group, since position 0 is the
        // group header.
        list.performItemClick(null, 1, 0);
        // The confirmation is shown asynchronously, so the test waits for it by tag before
        // pressing send.
        Wait.until(() -> screen.getSupportFragmentManager().findFragmentByTag("ChooseUserShareDialogFragment") != null);
        ((ChooseUserShareDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChooseUserShareDialogFragment"))
                .getDialog().findViewById(R.id.right_button).performClick();
    }
}
