/*
 * Robolectric tests that drive the tribe dialogs against the local server from LocalServerRule:
 * the join prompt, the invitation dialog, the tribe options menu and the member action sheet. Each
 * test first builds server state through Net calls. Net.login switches the acting user, so later
 * requests run as whoever logged in last. The test then shows a dialog on a bare host activity,
 * clicks its views, waits for asynchronous results with Wait.until, and checks the outcome with
 * fresh server queries or recorded activity starts. setUp runs appStarted before every test, and
 * tearDown logs out of NimUIKit so an IM login from imLogin does not carry into the next test.
 */
package com.renvodex.app.app_dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tribe.activity.TribeInfoActivity;
import com.renvodex.app.tribe.activity.TribeManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRequestBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRequestBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRespondBean;
import core_lib.global_data_cache.GlobalConstant.TribeUserTypeEnum;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import core_lib.project_module.FirstMarkManage;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.imLogin;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TribeDialogsTest {
    /**
     * JUnit applies this rule around every test in the class, so each test runs with the local
     * server that the Net and Fixtures helpers call.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
    }

    @After
    public void tearDown() {
        NimUIKit.logout();
    }

    /**
     * Builds a plain FragmentActivity through setup(), which brings it to resumed. The dialogs
     * need it only as a fragment manager and as a recorder of started activities.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Logs in as the owner and creates a tribe with verify type Free, then returns the created
     * Tribe. The session stays logged in as the owner, so callers log in again to act as anyone
     * else.
     */
    private static Tribe tribeOf(String lordPhone, String name) {
        Net.login(lordPhone, "Lord");
        return Net.ok(new CreateTribeNetRequestBean(name, "", "", "", TribeVerifyTypeEnum.Free, null));
    }

    /**
     * Asks the server whether the currently logged-in user has joined. Call it only after logging
     * in as the user being checked.
     */
    private static boolean isMember(Tribe tribe) {
        return Net.<Tribe>ok(new GetTribeInfoToUserNetRequestBean(tribe.getTribeID())).isHaveJoin();
    }

    /**
     * A dismissed DialogFragment can drop its Dialog, so null also counts as gone. The
     * short-circuit keeps isShowing from being called on null.
     */
    private static boolean gone(android.support.v4.app.DialogFragment dialog) {
        return dialog.getDialog() == null || !dialog.getDialog().isShowing();
    }

    @Test
    public void joinThisTribeFirst() {
        Tribe tribe = tribeOf("13800001661", "先加入站");
        Net.login("13800001662", "Visitor");
        FragmentActivity activity = host();

        // For a Visitor the check returns true and commits a JoinTribeDialogFragment. The commit
        // is asynchronous, so executePendingTransactions must run before findFragmentByTag can see
        // the fragment.
        assertTrue(AppLayerTools.isNotJoinTribeTest(activity, tribe.getTribeID(), TribeUserTypeEnum.Visitor));
        activity.getSupportFragmentManager().executePendingTransactions();
        JoinTribeDialogFragment dialog = (JoinTribeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("JoinTribeDialogFragment");
        dialog.getView().findViewById(R.id.complete_textView).performClick();
        // The join request completes asynchronously, and the dialog closes only after that, so the
        // toast and membership are checked after the wait.
        Wait.until(() -> gone(dialog));
        assertEquals("欢迎加入站子", ShadowToast.getTextOfLatestToast());
        assertTrue(isMember(tribe));
    }

    @Test
    public void onlyAVisitorIsAskedToJoinAndBadArgumentsStopTheAction() {
        FragmentActivity activity = host();
        // A NormalMember is not stopped, so the result is false and no prompt is shown. An empty
        // tribe id with Visitor still returns true, but it shows the invalid-argument toast
        // instead of the dialog.
        assertFalse(AppLayerTools.isNotJoinTribeTest(activity, "1", TribeUserTypeEnum.NormalMember));
        assertTrue(AppLayerTools.isNotJoinTribeTest(activity, "", TribeUserTypeEnum.Visitor));
        assertEquals("入参非法", ShadowToast.getTextOfLatestToast());
        activity.getSupportFragmentManager().executePendingTransactions();
        // Even after pending transactions run, no join dialog was added for the bad-argument case.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("JoinTribeDialogFragment"));
    }

    @Test
    public void acceptATribeInvitation() throws Exception {
        Tribe tribe = tribeOf("13800001663", "邀请站");
        LoginNetRespondBean inviter = Net.login("13800001664", "Inviter");
        // The inviter joins first, so the tribe counts two members (owner and inviter) before the
        // invitee acts.
        Net.ok(new JoinTribeNetRequestBean(tribe.getTribeID(), inviter.getUserID()));
        Net.login("13800001665", "Invitee");
        FragmentActivity activity = host();

        ReceiveInviteDialogFragment dialog = ReceiveInviteDialogFragment.newIntent(
                Net.<Tribe>ok(new GetTribeInfoToUserNetRequestBean(tribe.getTribeID())), inviter.getUserID());
        // The dialog is shown with the support fragment manager; executing pending transactions
        // makes getView non-null for the lookups below.
        dialog.show(activity.getSupportFragmentManager(), "ReceiveInviteDialogFragment");
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView members = dialog.getView().findViewById(R.id.tribe_member_number);
        // The member count is filled in by a later server load, so the test polls for "成员: 2"
        // rather than reading it right away.
        Wait.until(() -> "成员: 2".equals(members.getText().toString()));
        assertEquals("邀请站", ((TextView) dialog.getView().findViewById(R.id.tribe_name_textView)).getText().toString());
        TextView button = dialog.getView().findViewById(R.id.tribe_intro_button);
        assertEquals("加入站子", button.getText().toString());
        // As a non-member the button reads the join label; clicking it joins the invitee and
        // dismisses the dialog.
        button.performClick();
        Wait.until(() -> gone(dialog));
        assertTrue(isMember(tribe));

        // A second dialog, built from fresh tribe info after joining, shows the enter label
        // instead of the join label. It uses its own tag.
        ReceiveInviteDialogFragment again = ReceiveInviteDialogFragment.newIntent(
                Net.<Tribe>ok(new GetTribeInfoToUserNetRequestBean(tribe.getTribeID())), inviter.getUserID());
        again.show(activity.getSupportFragmentManager(), "ReceiveInviteDialogFragment2");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("进入站子", ((TextView) again.getView().findViewById(R.id.tribe_intro_button)).getText().toString());
    }

    @Test
    public void tribeOptionsMenu() throws Exception {
        Tribe tribe = tribeOf("13800001666", "菜单站");
        LoginNetRespondBean member = Net.login("13800001667", "Member");
        Net.ok(new JoinTribeNetRequestBean(tribe.getTribeID(), member.getUserID()));
        FragmentActivity activity = host();

        // the menu's first showing is the guide's layout, later ones the plain one
        FirstMarkManage.getInstance.setsFirstShowTribeOption(true);
        // Net.ok infers Tribe from createInstance's parameter. The member is the logged-in user
        // here, so the menu is built for a NormalMember view.
        TribeOptionDialogFragment menu = TribeOptionDialogFragment.createInstance(Net.ok(new GetTribeInfoToUserNetRequestBean(tribe.getTribeID())));
        menu.show(activity.getSupportFragmentManager(), "TribeOptionDialogFragment");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("退出站子", ((TextView) menu.getView().findViewById(R.id.out_tribe_textView)).getText().toString());
        // The manage row is hidden for a plain member and shown for the owner (see the lordMenu
        // checks).
        assertEquals(View.GONE, menu.getView().findViewById(R.id.tribe_manage_layout).getVisibility());
        // 邀请成员 shows once, in its row
        assertEquals(R.id.invite_members_button, ((View) findText(menu.getView(), "邀请成员").getParent()).getId());
        menu.getView().findViewById(R.id.tribe_desc_layout).performClick();
        // getNextStartedActivity pops the intent recorded by the description row's click, which
        // must target TribeInfoActivity.
        assertEquals(TribeInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TribeOptionDialogFragment leave = TribeOptionDialogFragment.createInstance(Net.ok(new GetTribeInfoToUserNetRequestBean(tribe.getTribeID())));
        leave.show(activity.getSupportFragmentManager(), "TribeOptionDialogFragment");
        activity.getSupportFragmentManager().executePendingTransactions();
        // The leave row of a member's menu opens the quit confirmation. The test polls because the
        // fragment is not necessarily added within the click itself.
        leave.getView().findViewById(R.id.out_tribe_layout).performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("QuitTeamDialogFragment") instanceof QuitTribeDialogFragment);

        // Logging back in as the owner makes the next menu an owner's menu: the leave row becomes
        // dissolve, and the manage row is visible and opens TribeManageActivity.
        Net.login("13800001666", "Lord");
        TribeOptionDialogFragment lordMenu = TribeOptionDialogFragment.createInstance(Net.ok(new GetTribeInfoToUserNetRequestBean(tribe.getTribeID())));
        lordMenu.show(activity.getSupportFragmentManager(), "TribeOptionDialogFragment");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("解散站子", ((TextView) lordMenu.getView().findViewById(R.id.out_tribe_textView)).getText().toString());
        assertEquals(R.id.invite_members_button, ((View) findText(lordMenu.getView(), "邀请成员").getParent()).getId());
        lordMenu.getView().findViewById(R.id.tribe_manage_layout).performClick();
        assertEquals(TribeManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Shows the member action sheet over the activity, as the member lists do. */
    private static UserIconCheckDialogFragment sheet(Activity activity, UserIconCheckDialogFragment dialog) {
        // Uses the platform FragmentManager rather than the support one, since this sheet is shown
        // through activity.getFragmentManager. Executing pending transactions gives the returned
        // dialog a view.
        dialog.show(activity.getFragmentManager(), "sheet");
        activity.getFragmentManager().executePendingTransactions();
        return dialog;
    }

    /**
     * Reads page 0 of the tribe's member list and returns the duty of the first match, checking
     * admins before ordinary users. A user found in neither list yields Visitor, which is how a
     * removed member shows up. Only that first page is searched.
     */
    private static TribeUserTypeEnum dutyOf(Tribe tribe, String userId) {
        TribeMemberListNetRespondBean members = Net.ok(new TribeMemberListNetRequestBean(0, tribe.getTribeID()));
        for (core_lib.domainbean_model.Tribememberlist.TribeUserInfo u : members.getAdminList()) {
            if (u.getUserID().equals(userId)) {
                return u.getDuty();
            }
        }
        for (core_lib.domainbean_model.Tribememberlist.TribeUserInfo u : members.getUserList()) {
            if (u.getUserID().equals(userId)) {
                return u.getDuty();
            }
        }
        return TribeUserTypeEnum.Visitor;
    }

    @Test
    public void memberActionSheetSetsAdminRemovesBlocksAndChats() {
        Tribe tribe = tribeOf("13800001668", "成员操作站");
        LoginNetRespondBean member = Net.login("13800001669", "Member");
        Net.ok(new JoinTribeNetRequestBean(tribe.getTribeID(), member.getUserID()));
        LoginNetRespondBean lord = Net.login("13800001668", "Lord");
        FragmentActivity activity = host();

        // The owner opens the sheet on a NormalMember, so the admin button offers promotion. The
        // dialog dismisses itself once the request finishes, hence the wait on isAdded.
        UserIconCheckDialogFragment admin = sheet(activity, UserIconCheckDialogFragment.createInstanceForTribe(member.getUserID(), "",
                "Member", TribeUserTypeEnum.NormalMember, lord.getUserID(), tribe.getTribeID()));
        TextView setAdmin = admin.getView().findViewById(R.id.set_admin_button);
        assertEquals("设置管理员", setAdmin.getText().toString());
        setAdmin.performClick();
        Wait.until(() -> !admin.isAdded());
        assertEquals(TribeUserTypeEnum.Admin, dutyOf(tribe, member.getUserID()));

        // Passing Admin as the target's duty flips the button to cancel-admin. The remove button
        // then takes the member out of the tribe, so dutyOf falls through to Visitor.
        UserIconCheckDialogFragment remove = sheet(activity, UserIconCheckDialogFragment.createInstanceForTribe(member.getUserID(), "",
                "Member", TribeUserTypeEnum.Admin, lord.getUserID(), tribe.getTribeID()));
        assertEquals("取消管理员", ((TextView) remove.getView().findViewById(R.id.set_admin_button)).getText().toString());
        remove.getView().findViewById(R.id.remove_buddy).performClick();
        Wait.until(() -> !remove.isAdded());
        assertEquals(TribeUserTypeEnum.Visitor, dutyOf(tribe, member.getUserID()));

        // Blocking goes through the NIM FriendService blacklist, so the owner must be logged in to
        // IM before tapping the block button.
        imLogin(lord);
        sheet(activity, UserIconCheckDialogFragment.createInstanceForTribe(member.getUserID(), "", "Member",
                TribeUserTypeEnum.Visitor, lord.getUserID(), tribe.getTribeID())).getView().findViewById(R.id.pingbi).performClick();
        Wait.until(() -> NIMClient.getService(FriendService.class).isInBlackList(member.getUserID()));
        // A freshly opened sheet reads the blacklist, so the block button now shows the unblock
        // label.
        UserIconCheckDialogFragment chat = sheet(activity, UserIconCheckDialogFragment.createInstanceForTribe(member.getUserID(), "",
                "Member", TribeUserTypeEnum.Visitor, lord.getUserID(), tribe.getTribeID()));
        assertEquals("取消屏蔽", ((TextView) chat.getView().findViewById(R.id.pingbi)).getText().toString());
        // The chat button starts MainActivityDiscord with a P2P session whose id is the target
        // user.
        chat.getView().findViewById(R.id.goto_p2p_chat_button).performClick();
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityDiscord.class.getName(), session.getComponent().getClassName());
        assertEquals(SessionTypeEnum.P2P, session.getSerializableExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionType.name()));
        assertEquals(member.getUserID(), session.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
    }

    @Test
    public void theSheetSetsATeamAdminForTheTeamOwnerOnlyAndNotForTheTribeOwnersOwnAvatar() {
        // The member logs in first so fixture(member) has a session. tribeOf then creates the
        // tribe as the second user, and logging in as that user again returns the owner's response
        // bean.
        LoginNetRespondBean member = Net.login("13800001670", "Member");
        Tribe tribe = tribeOf("13800001671", "群成员站");
        LoginNetRespondBean lord = Net.login("13800001671", "Lord");
        String teamId = Fixtures.newTeam(fixture(lord), tribe.getTribeID(), "管理群", fixture(member));
        TeamMemberListNetRespondBean members = Net.ok(new TeamMemberListNetRequestBean(0, teamId));
        // In the new team the member's entry is read from index 0 of the user list; its duty and
        // info feed the team sheet.
        TeamMemberInfo info = members.getUserList().get(0);
        FragmentActivity activity = host();

        // On the owner's own avatar the sheet hides both the admin button and the private chat
        // button.
        UserIconCheckDialogFragment own = sheet(activity, UserIconCheckDialogFragment.createInstanceForTribe(lord.getUserID(), "",
                "Lord", TribeUserTypeEnum.Lord, lord.getUserID(), tribe.getTribeID()));
        assertEquals(View.GONE, own.getView().findViewById(R.id.set_admin_button).getVisibility());
        assertEquals(View.GONE, own.getView().findViewById(R.id.goto_p2p_chat_button).getVisibility());
        own.dismiss();

        UserIconCheckDialogFragment team = sheet(activity, UserIconCheckDialogFragment.createInstanceForTeam(member.getUserID(), "",
                "Member", info.getDuty(), info, teamId, lord.getUserID()));
        // For the team owner the same admin button promotes the member within the team. The
        // refreshed list is expected to hold the member at index 1 of the admin list, after the
        // entry at index 0.
        team.getView().findViewById(R.id.set_admin_button).performClick();
        Wait.until(() -> !team.isAdded());
        members = Net.ok(new TeamMemberListNetRequestBean(0, teamId));
        assertEquals(TribeUserTypeEnum.Admin, members.getAdminList().get(1).getDuty());
    }
}
