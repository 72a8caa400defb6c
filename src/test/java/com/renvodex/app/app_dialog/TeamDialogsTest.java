/*
 * Tests team dialogs against the local server and the NIM UI kit: accepting a team invitation, the
 * team menu and the team verification option dialog. teamOf logs the owner in, makes a tribe and
 * creates the team with a direct post, filling the owner, tribeId and teamId fields the helpers
 * read. invitation() shows the invite and waits until the owner's name is loaded, and
 * joinsAndOpensTheTeam taps join and checks that the chat opens and the team grows to two. Each
 * test logs into IM as the user under test, and tearDown logs the UI kit out.
 */
package com.renvodex.app.app_dialog;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.im.IMErrorCodeTools;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRequestBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.host;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.team.TeamTestTools.teamModel;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamDialogsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private LoginNetRespondBean owner;
    private String tribeId;
    private String teamId;

    @Before
    public void setUp() {
        appStarted();
    }

    @After
    public void tearDown() {
        NimUIKit.logout();
    }

    /** Owen's tribe with his team 晨跑群 (of the given verify type, with the members); Owen is logged in. */
    private void teamOf(int verifyType, LoginNetRespondBean... members) {
        // This login makes the owner the current user for myTribe and the create-team post.
        owner = Net.login("13800001731", "Owen");
        tribeId = myTribe("跑步站").getTribeID();
        StringBuilder ids = new StringBuilder();
        for (LoginNetRespondBean m : members) {
            // Member ids are joined with commas, e.g. two members give "a,b" and none gives an
            // empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(m.getUserID());
        }
        // The verify type is sent as the team type; the tests use 0 for free joining and 1 for a
        // team whose invite is refused.
        teamId = Fixtures.post(fixture(owner), "tribe/team/createteam", "tribeID", tribeId, "teamName", "晨跑群",
                "userList", ids.toString(), "teamType", String.valueOf(verifyType), "watermark", "0").get("teamID").getAsString();
    }

    private int memberCount() {
        return Net.<TeamMemberListNetRespondBean>ok(new TeamMemberListNetRequestBean(0, teamId)).getMemberCount();
    }

    /** The invitation as the clipboard or a shared card opens it for the logged-in user. */
    private ReceiveTeamInviteDialogFragment invitation(FragmentActivity host) throws Exception {
        ReceiveTeamInviteDialogFragment dialog = ReceiveTeamInviteDialogFragment.newIntent(teamModel(tribeId, teamId), tribeId, owner.getUserID());
        dialog.show(host.getSupportFragmentManager(), "ReceiveTeamInviteDialogFragment");
        // Running the pending transaction creates the view, so getView() is non-null for the
        // lookup below.
        host.getSupportFragmentManager().executePendingTransactions();
        TextView lord = dialog.getView().findViewById(R.id.tribe_Lord_name);
        Wait.until(() -> "群主: Owen".equals(lord.getText().toString()));
        return dialog;
    }

    /** 加入 on the invitation: the user is in the team and its session opens; the dialog closes. */
    private void joinsAndOpensTheTeam(FragmentActivity host, ReceiveTeamInviteDialogFragment dialog) {
        dialog.getView().findViewById(R.id.tribe_intro_button).performClick();
        // Joining starts MainActivityDiscord with the team id as its session id.
        Intent chat = started(host, MainActivityDiscord.class);
        assertEquals(teamId, chat.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
        // Two members: the owner and the user who just joined.
        assertEquals(2, memberCount());
        Wait.until(() -> !dialog.isAdded());
    }

    @Test
    public void acceptATeamInvitation() throws Exception {
        teamOf(0);
        LoginNetRespondBean me = Net.login("13800001732", "Mia");
        imLoginAsTheApp(me);
        FragmentActivity host = host();
        ReceiveTeamInviteDialogFragment dialog = invitation(host);
        assertEquals("晨跑群", ((TextView) dialog.getView().findViewById(R.id.tribe_name_textView)).getText().toString());
        // Before joining, the team holds only its owner.
        assertEquals("成员: 1", ((TextView) dialog.getView().findViewById(R.id.tribe_member_number)).getText().toString());

        joinsAndOpensTheTeam(host, dialog);
    }

    @Test
    public void aMemberOfTheTribeJoinsTheTeamToo() throws Exception {
        teamOf(0);
        LoginNetRespondBean me = Net.login("13800001735", "Mia");
        // The user is already in the tribe; joining the team must still work the same way.
        Fixtures.joinTribe(fixture(me), tribeId);
        imLoginAsTheApp(me);
        FragmentActivity host = host();
        ReceiveTeamInviteDialogFragment dialog = invitation(host);
        joinsAndOpensTheTeam(host, dialog);
    }

    @Test
    public void anInvitationToATeamThatNeedsApprovalSaysSoAndJoinsNothing() throws Exception {
        teamOf(1);
        imLoginAsTheApp(Net.login("13800001733", "Mia"));
        FragmentActivity host = host();
        ReceiveTeamInviteDialogFragment dialog = invitation(host);
        dialog.getView().findViewById(R.id.tribe_intro_button).performClick();
        // For verify type 1 the join ends in the IM error 808 message, the dialog closes, and the
        // team keeps its single member.
        Wait.until(() -> IMErrorCodeTools.valueOfCode(808).getMessage().equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> !dialog.isAdded());
        assertEquals(1, memberCount());
    }

    @Test
    public void teamMenu() throws Exception {
        teamOf(0, Net.login("13800001734", "Mia"));
        // The member is logged in again so IM runs as that member, not as the owner.
        imLoginAsTheApp(Net.login("13800001734", "Mia"));
        FragmentActivity host = host();
        List<Integer> chosen = new ArrayList<>();
        TeamCheckMenuDialogFragment menu = TeamCheckMenuDialogFragment.createInstanceForChatRoom(teamId, "晨跑群");
        menu.setOnButtonClickListener(chosen::add);
        menu.show(host.getSupportFragmentManager(), "TeamCheckMenuDialogFragment");
        host.getSupportFragmentManager().executePendingTransactions();
        View view = menu.getView();
        // The quit row is visible to a member who is not the owner.
        assertEquals(View.VISIBLE, view.findViewById(R.id.out_team_layout).getVisibility());

        ((CheckBox) view.findViewById(R.id.team_mute_checkbox)).setChecked(true);
        // Checking mute updates the team on the server, seen here as ope becoming 1.
        Wait.until(() -> teamModel(tribeId, teamId).getOpe() == 1);
        view.findViewById(R.id.out_team_layout).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        // The quit row opens a QuitTeamDialogFragment under that tag, and its confirm is what
        // reports 3 to the menu's listener.
        QuitTeamDialogFragment quit = (QuitTeamDialogFragment) host.getSupportFragmentManager().findFragmentByTag("QuitTeamDialogFragment");
        quit.getView().findViewById(R.id.confirm_button).performClick();
        view.findViewById(R.id.team_info_layout).performClick();
        // The listener got 3 from the quit confirm first, then 0 from the team info row.
        assertEquals(3, (int) chosen.get(0));
        assertEquals(0, (int) chosen.get(1));
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(menu.isAdded());
    }

    @Test
    public void theTeamMenuOffersTheOwnerNoQuitAndShowsHisMute() throws Exception {
        teamOf(0);
        // The owner is muted on the server before the menu opens, so the checkbox must show it;
        // the owner is offered no quit row.
        Net.ok(new core_lib.domainbean_model.TeamMute.TeamMuteNetRequestBean(teamId, owner.getUserID(),
                com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum.Mute));
        imLoginAsTheApp(owner);
        FragmentActivity host = host();
        TeamCheckMenuDialogFragment menu = TeamCheckMenuDialogFragment.createInstanceForChatRoom(teamId, "晨跑群");
        menu.show(host.getSupportFragmentManager(), "TeamCheckMenuDialogFragment");
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.GONE, menu.getView().findViewById(R.id.out_team_layout).getVisibility());
        assertTrue(((CheckBox) menu.getView().findViewById(R.id.team_mute_checkbox)).isChecked());
    }

    @Test
    public void verifyTypeDialog() throws Exception {
        teamOf(0);
        FragmentActivity host = host();
        List<VerifyTypeEnum> changed = new ArrayList<>();
        TeamVerificationOptionDialogFragment dialog = TeamVerificationOptionDialogFragment.createInstanceWithTeamModel(
                teamModel(tribeId, teamId), VerifyTypeEnum.Free);
        dialog.setOnChangeTeamTypeListener(changed::add);
        // This dialog lives in the platform fragment manager, not the support one.
        dialog.show(host.getFragmentManager(), "TeamVerificationOptionDialogFragment");
        host.getFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(R.id.private_radioButton).performClick();
        // The listener is called only after the server answers, so the test waits for it.
        Wait.until(() -> !changed.isEmpty());
        assertEquals(VerifyTypeEnum.Private, changed.get(0));
        assertEquals(VerifyTypeEnum.Private, teamModel(tribeId, teamId).getTeamType());
        assertFalse(dialog.isAdded());

        // closed before the answer: the change is still told
        TeamVerificationOptionDialogFragment closed = TeamVerificationOptionDialogFragment.createInstanceWithTeamModel(
                teamModel(tribeId, teamId), VerifyTypeEnum.Private);
        closed.setOnChangeTeamTypeListener(changed::add);
        closed.show(host.getFragmentManager(), "TeamVerificationOptionDialogFragment");
        host.getFragmentManager().executePendingTransactions();
        closed.getView().findViewById(R.id.apply_radioButton).performClick();
        // Cancel is tapped before the server answers, and the Apply change is still reported along
        // with the success toast.
        closed.getView().findViewById(R.id.cancel_button).performClick();
        Wait.until(() -> changed.size() == 2);
        assertEquals(VerifyTypeEnum.Apply, changed.get(1));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
