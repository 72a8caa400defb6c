/*
 * Tests the screens for a tribe's teams and members against a local server. Fixtures log in a
 * lord, create a tribe, and join two members, then log the lord back in so the screens show the
 * lord's view. Each test waits for the server-backed list to render, taps a row by its visible
 * text, and checks either the server's updated state or that the member action sheet appeared.
 */
package com.renvodex.app.tribe.activity;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.DissolveTeamDialogFragment;
import com.renvodex.app.app_dialog.UserIconCheckDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRespondBean;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.global_data_cache.GlobalConstant.TribeUserTypeEnum;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TribeMembersAndTeamsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
    }

    /** A tribe of the lord's with two members, Alice and Bob; the lord is logged in again at the end. */
    private static Tribe tribeWithMembers(String lordPhone, String... memberPhones) {
        Net.login(lordPhone, "Lord");
        Tribe tribe = Net.ok(new CreateTribeNetRequestBean("成员站" + lordPhone, "", "", "", TribeVerifyTypeEnum.Free, null));
        // Indexes memberPhones up to the length of this names array, so callers must pass at least
        // two phone numbers or the loop throws.
        String[] names = {"Alice", "Bob"};
        for (int i = 0; i < names.length; i++) {
            LoginNetRespondBean member = Net.login(memberPhones[i], names[i]);
            Net.ok(new JoinTribeNetRequestBean(tribe.getTribeID(), member.getUserID()));
        }
        Net.login(lordPhone, "Lord");
        return tribe;
    }

    /** Whether the activity shows the member action sheet (a platform dialog fragment). */
    private static boolean showsActionSheet(Activity activity) {
        // A tap commits the sheet's fragment transaction without running it; executing pending
        // transactions first makes the new fragment visible to getFragments.
        activity.getFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof UserIconCheckDialogFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void manageTheTribesTeams() throws Exception {
        LoginNetRespondBean lord = Net.login("13800001651", "Lord");
        Tribe tribe = Net.ok(new CreateTribeNetRequestBean("群管站", "", "", "", TribeVerifyTypeEnum.Free, null));
        Fixtures.newTeam(fixture(lord), tribe.getTribeID(), "二群");

        TribeTeamManageActivity activity = Robolectric.buildActivity(TribeTeamManageActivity.class,
                TribeTeamManageActivity.newIntent(RuntimeEnvironment.getApplication(), tribe)).setup().get();
        // The count of two includes the team added by the fixture above.
        Wait.until(() -> findText(layout(activity), "话题管理 (2)") != null);
        GetTeamListFromTribeNetRespondBean teams = Net.ok(new GetTeamListFromTribeNetRequestBean(0, tribe.getTribeID(), lord.getUserID()));
        // Taken from the server's list before any change, so this team's mute state can be read
        // back from the server after the tap.
        TeamModel first = teams.getList().get(0);

        tap(activity.getWindow().getDecorView(), "全体禁言");
        Wait.until(() -> findText(layout(activity), "禁言中") != null);
        TeamModel muted = Net.ok(new GetTeamInfoNetRequestBean(tribe.getTribeID(), first.getTeamID(), lord.getUserID()));
        assertEquals(TeamAllMuteModeEnum.MuteALL, muted.getMuteType());

        tap(activity.getWindow().getDecorView(), "解散");
        // Runs the pending transaction so the dissolve dialog can be found by its tag right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        DissolveTeamDialogFragment dialog = (DissolveTeamDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DissolveTeamDialogFragment");
        dialog.getView().findViewById(R.id.confirm_button).performClick();
        // After the dissolve the count drops by one, and the server keeps only the fixture's team,
        // so the team dissolved here is the other one.
        Wait.until(() -> findText(layout(activity), "话题管理 (1)") != null);
        teams = Net.ok(new GetTeamListFromTribeNetRequestBean(0, tribe.getTribeID(), lord.getUserID()));
        assertEquals(1, teams.getList().size());
        assertEquals("二群", teams.getList().get(0).getTeamName());
    }

    @Test
    public void memberListWithSearch() throws Exception {
        Tribe tribe = tribeWithMembers("13800001652", "13800001654", "13800001655");
        TribeMemberListActivity activity = Robolectric.buildActivity(TribeMemberListActivity.class,
                TribeMemberListActivity.newIntent(RuntimeEnvironment.getApplication(), tribe.getTribeID(), TribeUserTypeEnum.Lord)).setup().get();
        Wait.until(() -> findText(layout(activity), "Bob") != null);
        assertTrue(findText(activity.getWindow().getDecorView(), "Alice") != null);
        assertTrue(findText(activity.getWindow().getDecorView(), "Lord") != null);

        EditText search = activity.findViewById(R.id.search_editText);
        search.setText("Ali");
        // Invokes the editor action as the keyboard's search key would, which sends the filtered
        // query; setting the text alone does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> findText(layout(activity), "Bob") == null);
        assertTrue(findText(activity.getWindow().getDecorView(), "Alice") != null);

        tap(activity.getWindow().getDecorView(), "Alice");
        assertTrue(showsActionSheet(activity));
    }

    @Test
    public void readOnlyUserList() throws Exception {
        Tribe tribe = tribeWithMembers("13800001653", "13800001656", "13800001657");
        TribeUserListActivity activity = Robolectric.buildActivity(TribeUserListActivity.class,
                TribeUserListActivity.newIntent(RuntimeEnvironment.getApplication(), tribe.getTribeID())).setup().get();
        Wait.until(() -> findText(layout(activity), "Bob") != null);
        assertTrue(findText(activity.getWindow().getDecorView(), "Alice") != null);
        // This list shows no admin-setting entry in its rows, unlike the member list opened in
        // lord mode.
        assertNull(findText(activity.getWindow().getDecorView(), "设置管理员"));

        tap(activity.getWindow().getDecorView(), "Bob");
        assertTrue(showsActionSheet(activity));
    }

    @Test
    public void theLordTappingAPlainMemberIsOfferedToMakeHimAnAdmin() throws Exception {
        Tribe tribe = tribeWithMembers("13800001658", "13800001659", "13800001660");
        TribeUserListActivity activity = Robolectric.buildActivity(TribeUserListActivity.class,
                TribeUserListActivity.newIntent(RuntimeEnvironment.getApplication(), tribe.getTribeID())).setup().get();
        Wait.until(() -> findText(layout(activity), "Bob") != null);

        tap(activity.getWindow().getDecorView(), "Bob");
        assertTrue(showsActionSheet(activity));
        // The action sheet is shown as a dialog, so its admin button is looked up in the latest
        // dialog rather than in the activity's views.
        View setAdmin = ShadowDialog.getLatestDialog().findViewById(R.id.set_admin_button);
        assertEquals(View.VISIBLE, setAdmin.getVisibility());
    }
}
