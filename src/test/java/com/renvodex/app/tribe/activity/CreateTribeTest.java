/*
 * Robolectric tests for creating a tribe, both on CreateTribeActivityNew and on the older two-step
 * CreateTribeActivity followed by TribeTypeSetActivity. Each test logs in its own user against the
 * local server and drives the screen as a user would: typing, tapping category chips, picking a
 * picture and picking an idol through a real SearchStartActivity. It then reads the tribe back
 * from the server through the user's joined-tribe list and checks the stored fields. Requests
 * finish asynchronously, so the tests poll with Wait before each check. setUp must run before any
 * screen is built, and tearDown ends any IM login.
 */
package com.renvodex.app.tribe.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.start_list.SearchStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRespondBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRequestBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRespondBean;
import core_lib.global_data_cache.GlobalConstant;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.imLogin;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.pickPicture;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static com.renvodex.app.tribe.TribeTestTools.uploaded;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateTribeTest {
    /**
     * Applied by JUnit around each test method, so every test gets the rule afresh.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // Cache folders, disk cache and the OSS uploader must exist before an activity is built;
        // the screens' uploads and caches rely on them.
        appStarted();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never called imLogin.
        NimUIKit.logout();
    }

    @Test
    public void createTribe() throws Exception {
        // Another user owns a tribe bound to an idol whose name contains the search text, so the
        // idol search later has exactly one hit.
        Fixtures.User star = Fixtures.newUser("13800001621");
        Fixtures.post(star, "tribe/tribeInfo/bindidol", "tribeID", Fixtures.newTribe(star, "小明粉丝站"), "idol", "星光小明");
        LoginNetRespondBean me = Net.login("13800001622", "Maker");
        // IM login is needed because a successful creation opens a session screen, which is
        // checked at the end.
        imLogin(me);
        // CAMERA is granted before the header tap; the second test picks no picture and grants
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        CreateTribeActivityNew activity = Robolectric.buildActivity(CreateTribeActivityNew.class).setup().get();
        ViewGroup chips = activity.findViewById(R.id.flow_layout);
        // The category chips load from the server; seven children means the list has arrived.
        Wait.until(() -> chips.getChildCount() == 7);
        ((EditText) activity.findViewById(R.id.tribe_title_editTextView)).setText("星光站");
        // Under "饭圈" the add_star_layout is usable; under "影视" the third test shows it as GONE.
        tap(chips, "饭圈");
        activity.findViewById(R.id.tribe_header_imageView).performClick();
        pickPicture(activity);
        // tribeHeaderUrl stays empty until the upload answers, so creating earlier would send no
        // image.
        Wait.until(() -> uploaded(activity, "tribeHeaderUrl"));

        activity.findViewById(R.id.add_star_layout).performClick();
        ShadowActivity.IntentForResult idolSearch = shadowOf(activity).getNextStartedActivityForResult();
        // The add-idol tap must start SearchStartActivity for a result; its intent is answered
        // with the result of a real search below.
        assertEquals(SearchStartActivity.class.getName(), idolSearch.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(idolSearch.intent, Activity.RESULT_OK, pickIdol("小明"));
        // Ticking public makes the tribe Free to join, as asserted below.
        activity.findViewById(R.id.public_checkBox).performClick();
        rightButton(activity).performClick();

        // The screen finishes itself only after the server has accepted the tribe.
        Wait.until(activity::isFinishing);
        // The user was logged in just for this test, so the first joined tribe is taken as the new
        // one.
        UserJoinTribeListNetRespondBean mine = Net.ok(new UserJoinTribeListNetRequestBean(0, me.getUserID()));
        Tribe created = mine.getList().get(0);
        assertEquals("星光站", created.getTribeName());
        assertEquals(GlobalConstant.TribeUserTypeEnum.Lord, created.getDuty());
        assertEquals(GlobalConstant.TribeVerifyTypeEnum.Free, created.getTribeVerifyType());
        assertEquals(1, created.getType());
        // The icon was uploaded under the tribe icon folder with a name starting with the
        // creator's id and a dash.
        assertTrue(created.getImg(), created.getImg().contains("/yigang/tribe/tribeIcon/" + me.getUserID() + "-"));
        // The idol is stored as a JSON string holding the bound idol's full name, not the shorter
        // search text.
        assertTrue(created.getIdol(), created.getIdol().contains("\"name\":\"星光小明\""));
        GetTeamListFromTribeNetRespondBean teams = Net.ok(new GetTeamListFromTribeNetRequestBean(0, created.getTribeID(), me.getUserID()));
        // haveJoin of 1 means the creator was put into the tribe's first team.
        assertEquals(1, teams.getList().get(0).getHaveJoin());
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityDiscord.class.getName(), session.getComponent().getClassName());
        // The session screen opens on that team: its SessionID extra equals the team id.
        assertEquals(teams.getList().get(0).getTeamID(), session.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
    }

    @Test
    public void anIdolBoundUnderFanCircleIsNotSentOnceAnotherCategoryIsPicked() throws Exception {
        Fixtures.User star = Fixtures.newUser("13800001626");
        Fixtures.post(star, "tribe/tribeInfo/bindidol", "tribeID", Fixtures.newTribe(star, "小红粉丝站"), "idol", "星光小红");
        LoginNetRespondBean me = Net.login("13800001627", "Switcher");
        imLogin(me);
        CreateTribeActivityNew activity = Robolectric.buildActivity(CreateTribeActivityNew.class).setup().get();
        ViewGroup chips = activity.findViewById(R.id.flow_layout);
        Wait.until(() -> chips.getChildCount() == 7);
        ((EditText) activity.findViewById(R.id.tribe_title_editTextView)).setText("影迷站");
        tap(chips, "饭圈");
        activity.findViewById(R.id.add_star_layout).performClick();
        ShadowActivity.IntentForResult idolSearch = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(idolSearch.intent, Activity.RESULT_OK, pickIdol("小红"));
        tap(chips, "影视");
        rightButton(activity).performClick();

        Wait.until(activity::isFinishing);
        Tribe created = Net.<UserJoinTribeListNetRespondBean>ok(new UserJoinTribeListNetRequestBean(0, me.getUserID())).getList().get(0);
        assertEquals("影迷站", created.getTribeName());
        assertEquals("", created.getIdol());
    }

    @Test
    public void aNewTribeNeedsATitleOfTwoAndACategoryAndAFreeName() {
        // Another user already owns a tribe with this name, so creating one with the same name
        // must fail.
        Fixtures.newTribe(Fixtures.newUser("13800001623"), "同名站");
        Net.login("13800001624", "Maker");
        CreateTribeActivityNew activity = Robolectric.buildActivity(CreateTribeActivityNew.class).setup().get();
        ViewGroup chips = activity.findViewById(R.id.flow_layout);
        Wait.until(() -> chips.getChildCount() == 7);
        EditText title = activity.findViewById(R.id.tribe_title_editTextView);
        title.setText("同");
        tap(chips, "影视");
        // A one-character title keeps the done button disabled even with a category chosen.
        assertFalse(rightButton(activity).isEnabled());
        // The disabled color is kept so the enabled state can be shown to differ in color as well
        // as in isEnabled.
        int greyed = ((TextView) rightButton(activity)).getCurrentTextColor();
        title.setText("同名站");
        assertTrue(rightButton(activity).isEnabled());
        assertNotEquals(greyed, ((TextView) rightButton(activity)).getCurrentTextColor());
        // With "影视" chosen the add-idol row is hidden, so no idol can be attached.
        assertEquals(View.GONE, activity.findViewById(R.id.add_star_layout).getVisibility());

        rightButton(activity).performClick();
        // The server refuses the duplicate name; the toast text is that refusal, and the screen
        // stays open.
        Wait.until(() -> "站名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createTribeInTwoSteps() throws Exception {
        LoginNetRespondBean me = Net.login("13800001625", "OldMaker");
        CreateTribeActivity activity = Robolectric.buildActivity(CreateTribeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_editText)).setText("老站子");
        ((EditText) activity.findViewById(R.id.description_editText)).setText("从前的站");
        // With name and description but no pictures, done only shows the "请信息补充全哦" toast and
        // starts nothing.
        rightButton(activity).performClick();
        assertEquals("请信息补充全哦", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tribe_icon_imageView).performClick();
        pickPicture(activity);
        Wait.until(() -> uploaded(activity, "tribeIconUrl"));
        activity.findViewById(R.id.tribe_background_imageView).performClick();
        pickPicture(activity);
        Wait.until(() -> uploaded(activity, "tribeBgImageUrl"));
        rightButton(activity).performClick();
        // started skips any earlier intents and builds the second step from the intent the first
        // screen sent, so it gets that screen's data.
        TribeTypeSetActivity typeSet = Robolectric.buildActivity(TribeTypeSetActivity.class,
                started(activity, TribeTypeSetActivity.class)).setup().get();
        // The private choice must reach the server as the Private verify type.
        typeSet.findViewById(R.id.private_radioButton).performClick();
        typeSet.findViewById(R.id.complete_button).performClick();
        // The second step reports success only by this toast, so the test waits for it before
        // reading the server.
        Wait.until(() -> "创建站子成功".equals(ShadowToast.getTextOfLatestToast()));
        Tribe created = Net.<UserJoinTribeListNetRespondBean>ok(new UserJoinTribeListNetRequestBean(0, me.getUserID())).getList().get(0);
        assertEquals("老站子", created.getTribeName());
        assertEquals("从前的站", created.getTribeDesc());
        assertEquals(GlobalConstant.TribeVerifyTypeEnum.Private, created.getTribeVerifyType());
        // The background was uploaded under the tribe background folder.
        assertTrue(created.getBgImg(), created.getBgImg().contains("/yigang/tribe/tribeBgIcon/"));
    }

    /** The right button of the screen's title bar (its "done"). */
    static View rightButton(Activity activity) {
        // The right button is taken as child 2 of title_bar, so a change in the title bar's child
        // order changes what this returns.
        return ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2);
    }

    /** Searches the idol list as the user does and answers the picked idol. */
    private static Intent pickIdol(String name) {
        // A separate SearchStartActivity is driven here; its result intent stands in for the
        // answer the creating screen would receive.
        SearchStartActivity search = Robolectric.buildActivity(SearchStartActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_editText)).setText(name);
        search.findViewById(R.id.search_btn).performClick();
        ListView list = search.findViewById(R.id.list_view);
        // Exactly one hit is expected, the idol bound in the test's setup.
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // Layout makes the ListView create its rows before the item is clicked.
        layout(search);
        // Position 0 is clicked with no view and id 0; the screen's item listener sets the result
        // intent returned next.
        list.performItemClick(null, 0, 0);
        return shadowOf(search).getResultIntent();
    }
}
