/*
 * Robolectric tests that drive the team-creation screens (the one-step CreateTeamActivityNew and
 * the two-step CreateTeamActivity then EditTeamFunctionActivity) and the team member list, with a
 * LocalServerRule in place. Each test logs users in through Net.login with its own phone numbers,
 * builds the activity with Robolectric, acts on its views, and polls with Wait.until wherever a
 * network or IM reply has to land first. The results are then read back from the server through
 * createdTeam or from the IM history. setUp runs before each test and tearDown logs out of IM
 * after it.
 */
package com.renvodex.app.team.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.nim.app.session.extension.FirstCreateTeamCardAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserIconCheckDialogFragment;
import com.renvodex.app.main.MainActivityDiscord;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.domainbean_model.UserJoinTeamList.UserJoinTeamListNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamList.UserJoinTeamListNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.history;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.team.TeamTestTools.rightButton;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.pickPicture;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static com.renvodex.app.tribe.TribeTestTools.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamCreateAndMembersTest {
    /**
     * A JUnit rule field, so LocalServerRule wraps every test method of this class.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test; the camera grant comes ahead of the picture picks in createTeam
        // and createTeamInTwoSteps.
        appStarted();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // After every test; createTeam logs in to IM through imLoginAsTheApp, which leaves the
        // logout to its caller.
        NimUIKit.logout();
    }

    /** The only team of the tribe the logged-in user is in, besides the tribe's own. */
    private static TeamModel createdTeam(Tribe tribe, String userId) {
        // Page 0 of the user's joined teams in the tribe, read back from the server after a create
        // screen has finished.
        List<TeamModel> teams = Net.<UserJoinTeamListNetRespondBean>ok(new UserJoinTeamListNetRequestBean(0, tribe.getTribeID(), userId)).getList();
        // Takes the last entry. With the tribe's own team plus one created team the list has size
        // 2, so index 1 is returned. An empty list would throw here.
        return teams.get(teams.size() - 1);
    }

    @Test
    public void createTeam() throws Exception {
        LoginNetRespondBean me = Net.login("13800001711", "Owen");
        // The IM login registers the custom attachment parser, which lets the history card at the
        // end decode as a FirstCreateTeamCardAttachment.
        imLoginAsTheApp(me);
        Tribe tribe = myTribe("建群站");
        CreateTeamActivityNew activity = Robolectric.buildActivity(CreateTeamActivityNew.class,
                CreateTeamActivityNew.newIntent(app, tribe)).setup().get();
        EditText name = activity.findViewById(R.id.team_title_editTextView);
        name.setText("夜");
        // A one-character name leaves the title bar's confirm button disabled.
        assertFalse(rightButton(activity.findViewById(R.id.title_bar)).isEnabled());
        name.setText("夜 跑\n群");
        // The spaces and the newline are expected to be stripped as they are typed, so "夜 跑\n群"
        // reads "夜跑群" and the button turns on.
        assertEquals("夜跑群", name.getText().toString());
        assertTrue(rightButton(activity.findViewById(R.id.title_bar)).isEnabled());
        // Choosing "need verify" is checked later as VerifyTypeEnum.Apply, and the watermark box
        // as isWatermark.
        activity.findViewById(R.id.need_verify_radioButton).performClick();
        activity.findViewById(R.id.team_bg_watermark_checkBox).performClick();
        activity.findViewById(R.id.team_header_imageView).performClick();
        pickPicture(activity);
        // Waits for the icon upload before confirming, so the request carries an http icon URL,
        // which is asserted below.
        Wait.until(() -> uploaded(activity, "teamImageUrl"));

        rightButton(activity.findViewById(R.id.title_bar)).performClick();
        // Confirming is expected to open the main screen on the new team's chat, with the session
        // id and type passed as extras named after IntentExtraKeyEnum.
        Intent chat = started(activity, MainActivityDiscord.class);
        TeamModel team = createdTeam(tribe, me.getUserID());
        assertEquals(team.getTeamID(), chat.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
        assertEquals(SessionTypeEnum.Team, chat.getSerializableExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionType.name()));
        assertTrue(activity.isFinishing());
        assertEquals("夜跑群", team.getTeamName());
        assertEquals(VerifyTypeEnum.Apply, team.getTeamType());
        assertTrue(team.isWatermark());
        assertTrue(team.getTeamIcon().startsWith("http"));
        // The oldest message in the new team's history is expected to be the creation card
        // carrying the team name.
        IMMessage card = history(team.getTeamID(), SessionTypeEnum.Team).get(0);
        assertEquals("夜跑群", ((FirstCreateTeamCardAttachment) card.getAttachment()).getTeamName());
    }

    @Test
    public void creatingATeamInATribeOneIsNotInShowsTheServersAnswer() throws Exception {
        // Another user's tribe. Pia logs in after it is made, so the create request goes out as
        // Pia, who is not a member of that tribe.
        Tribe other = myTribeOf("13800001712");
        Net.login("13800001713", "Pia");
        CreateTeamActivityNew activity = Robolectric.buildActivity(CreateTeamActivityNew.class,
                CreateTeamActivityNew.newIntentWithTribeId(app, other.getTribeID(), VerifyTypeEnum.Apply)).setup().get();
        // Opening with a tribe id and Apply preselects the "need verify" radio button.
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.need_verify_radioButton)).isChecked());
        ((EditText) activity.findViewById(R.id.team_title_editTextView)).setText("外人群");
        rightButton(activity.findViewById(R.id.title_bar)).performClick();
        // The server's refusal text is shown as a toast. The button is enabled again afterwards
        // and the screen stays open.
        Wait.until(() -> "你不是站子成员".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> rightButton(activity.findViewById(R.id.title_bar)).isEnabled());
        assertFalse(activity.isFinishing());
    }

    private static Tribe myTribeOf(String phone) {
        // Each owner's tribe name includes the phone number, so tribes made by different tests do
        // not share a name.
        Net.login(phone, "Lord");
        return myTribe("别人站" + phone);
    }

    @Test
    public void createTeamInTwoSteps() throws Exception {
        LoginNetRespondBean me = Net.login("13800001714", "Owen");
        Tribe tribe = myTribe("两步站");
        CreateTeamActivity first = Robolectric.buildActivity(CreateTeamActivity.class, CreateTeamActivity.newIntentTribe(app, tribe)).setup().get();
        ((EditText) first.findViewById(R.id.team_name_editText)).setText("读书群");
        ((EditText) first.findViewById(R.id.team_description_editText)).setText("每周一本书");
        // Name and description alone are not enough; the create button turns on only after the
        // picture has been picked and uploaded.
        assertFalse(first.findViewById(R.id.create_team_button).isEnabled());
        first.findViewById(R.id.image).performClick();
        pickPicture(first);
        Wait.until(() -> first.findViewById(R.id.create_team_button).isEnabled());
        first.findViewById(R.id.create_team_button).performClick();

        // The second step is built from the intent the first step started, so it receives whatever
        // the first screen collected.
        EditTeamFunctionActivity second = Robolectric.buildActivity(EditTeamFunctionActivity.class,
                started(first, EditTeamFunctionActivity.class)).setup().get();
        // Choosing a verification question is checked at the end as VerifyTypeEnum.Apply.
        second.findViewById(R.id.apply_verification_question_radioButton).performClick();
        ((EditText) second.findViewById(R.id.question_editText)).setText("最近读什么?");
        second.findViewById(R.id.create_button).performClick();
        Intent chat = started(second, MainActivityDiscord.class);
        TeamModel team = createdTeam(tribe, me.getUserID());
        assertEquals(team.getTeamID(), chat.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
        assertEquals("读书群", team.getTeamName());
        assertEquals("每周一本书", team.getTeamDesc());
        assertEquals(VerifyTypeEnum.Apply, team.getTeamType());
    }

    @Test
    public void theTwoStepCreateAsksForEveryField() throws Exception {
        Net.login("13800001715", "Owen");
        CreateTeamActivity first = Robolectric.buildActivity(CreateTeamActivity.class,
                CreateTeamActivity.newIntentTribe(app, myTribe("缺字站"))).setup().get();
        ((EditText) first.findViewById(R.id.team_name_editText)).setText("读书群");
        // Only the name is filled in, so the tap is expected to show a toast and start no screen.
        first.findViewById(R.id.create_team_button).performClick();
        assertEquals("请信息补充全哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void memberListWithSearch() throws Exception {
        LoginNetRespondBean alice = Net.login("13800001717", "Alice");
        LoginNetRespondBean bob = Net.login("13800001718", "Bob");
        // The owner logs in last, so myTribe creates the tribe as the owner. newTeam then gives
        // the team three members: the owner, Alice and Bob.
        LoginNetRespondBean owner = Net.login("13800001716", "Owen");
        Tribe tribe = myTribe("成员群站");
        String teamId = Fixtures.newTeam(fixture(owner), tribe.getTribeID(), "成员群", fixture(alice), fixture(bob));
        TeamMemberListActivity activity = Robolectric.buildActivity(TeamMemberListActivity.class,
                TeamMemberListActivity.newIntent(app, teamId)).setup().get();
        // layout is called on each poll so the list binds its rows and the member names can be
        // found as text.
        Wait.until(() -> findText(layout(activity), "Bob") != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Alice"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "Owen"));

        EditText search = activity.findViewById(R.id.search_editText);
        search.setText("Ali");
        // The search runs on the keyboard's search action. The filter "Ali" is expected to drop
        // Bob and keep Alice.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> findText(layout(activity), "Bob") == null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Alice"));

        tap(activity.getWindow().getDecorView(), "Alice");
        // The avatar dialog is a framework Fragment. Pending transactions are run first so that it
        // is listed among the fragments.
        activity.getFragmentManager().executePendingTransactions();
        boolean shown = false;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            shown |= f instanceof UserIconCheckDialogFragment;
        }
        assertTrue(shown);

        activity.findViewById(R.id.iv_clear_search_text_field).performClick();
        // Clearing the search field brings back the full list, Bob included.
        Wait.until(() -> findText(layout(activity), "Bob") != null);
    }

    @Test
    public void theMemberListOffersARetryForAnUnknownTeam() throws Exception {
        Net.login("13800001719", "Owen");
        TeamMemberListActivity activity = Robolectric.buildActivity(TeamMemberListActivity.class,
                TeamMemberListActivity.newIntent(app, "999999")).setup().get();
        View retry = activity.findViewById(R.id.preloadingView_refresh_imageView);
        // The load fails, so the retry image of the preloading view is expected to become visible,
        // and no member rows are shown.
        Wait.until(() -> retry.getVisibility() == View.VISIBLE);
        assertNull(findText(layout(activity), "Owen"));
    }
}
