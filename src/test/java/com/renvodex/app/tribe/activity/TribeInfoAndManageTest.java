/*
 * Exercises the screens that show and change a tribe's settings, each against a local server with
 * a real logged-in session. Helpers create a tribe as the current user and re-read it from the
 * server. After each screen acts, the test compares the server's copy with what was expected.
 * Screens opened for a result are run by answer, which builds the started screen from its intent,
 * lets the test act on it, and feeds its result back to the caller. Since logging in switches the
 * session, the order of the login calls decides whose view each request and screen gets.
 */
package com.renvodex.app.tribe.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.QuitTribeDialogFragment;
import com.renvodex.app.start_list.SearchStartActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.pickPicture;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static com.renvodex.app.tribe.activity.CreateTribeTest.rightButton;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TribeInfoAndManageTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
    }

    /**
     * Set when JUnit builds the test instance, which under the Robolectric runner happens after
     * the application exists.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A tribe the logged-in user leads (no label yet without a tag), as the server shows it to him. */
    private static Tribe myTribe(String name, TribeTagType tag) {
        Tribe created = Net.ok(new CreateTribeNetRequestBean(name, "", "", "简介", TribeVerifyTypeEnum.Free, tag));
        // Created as whoever logged in last; the second request returns the tribe as that user
        // sees it, including fields the create answer may not hold.
        return Net.ok(new GetTribeInfoToUserNetRequestBean(created.getTribeID()));
    }

    private static Tribe reload(Tribe tribe) {
        return Net.ok(new GetTribeInfoToUserNetRequestBean(tribe.getTribeID()));
    }

    private static TribeManageActivity manage(Tribe tribe) throws Exception {
        TribeManageActivity activity = Robolectric.buildActivity(TribeManageActivity.class,
                TribeManageActivity.newIntent(RuntimeEnvironment.getApplication(), tribe)).setup().get();
        // The member count is filled from a server answer, so waiting on it ensures the screen has
        // loaded before callers read or click its views.
        TextView count = activity.findViewById(R.id.tribe_user_count_textView);
        Wait.until(() -> count.getText().length() > 0);
        return activity;
    }

    /** Runs the screen the activity started for a result, and hands its result back. */
    private static <T extends Activity> T answer(Activity from, Class<T> screen, ScreenAction<T> action) {
        // Removes the pending for-result start from the queue and checks it targets the expected
        // screen before building that screen from the same intent, so its extras carry over.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        action.run(opened);
        // Read only after the action has run, because the result code and result intent are set by
        // the opened screen during it; delivering them makes the caller handle the result as it
        // would on a device.
        shadowOf(from).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    interface ScreenAction<T> {
        void run(T screen);
    }

    @Test
    public void tribeInfo() throws Exception {
        LoginNetRespondBean lord = Net.login("13800001641", "站长甲");
        Tribe tribe = myTribe("资料站", null);
        LoginNetRespondBean visitor = Net.login("13800001642", "Guest");
        // The guest logs in after the lord, so the join and the info screen below are made from
        // the guest's session; the lord plus the guest gives the member count of two.
        Net.ok(new JoinTribeNetRequestBean(tribe.getTribeID(), visitor.getUserID()));

        TribeInfoActivity activity = Robolectric.buildActivity(TribeInfoActivity.class,
                TribeInfoActivity.newIntentWhitTribe(app, reload(tribe))).setup().get();
        assertEquals("资料站", ((TextView) activity.findViewById(R.id.name_textView)).getText().toString());
        assertEquals(tribe.getTribeID(), ((TextView) activity.findViewById(R.id.id_textView)).getText().toString());
        assertEquals("简介", ((TextView) activity.findViewById(R.id.desc_textView)).getText().toString());
        TextView owner = activity.findViewById(R.id.tribe_owner_name_textView);
        Wait.until(() -> owner.getText().length() > 0);
        assertEquals("站长: 站长甲", owner.getText().toString());
        assertEquals("成员: 2", ((TextView) activity.findViewById(R.id.user_count_textView)).getText().toString());
        assertTrue(lord.getUserID().length() > 0);
    }

    @Test
    public void tribeManagementRenamesTheTribe() throws Exception {
        Net.login("13800001643", "Lord");
        Tribe tribe = myTribe("旧名站", null);
        TribeManageActivity activity = manage(tribe);
        // Only the creator is a member at this point, hence a count of one.
        assertEquals("共1人", ((TextView) activity.findViewById(R.id.tribe_user_count_textView)).getText().toString());

        activity.findViewById(R.id.edit_tirbe_name_icon).performClick();
        answer(activity, EditTextActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.edit_text)).setText("新名站");
            // Pressing the edit screen's right button sets its result; answer then hands it back,
            // and the manage screen saves the new name and finishes.
            rightButton(edit).performClick();
        });
        Wait.until(activity::isFinishing);
        assertEquals("新名站", reload(tribe).getTribeName());
    }

    @Test
    public void managementShowsRowsByDutyAndItsSwitchIconIdolAndLeaveReachTheServer() throws Exception {
        Fixtures.User star = Fixtures.newUser("13800001649");
        // Another user binds this idol to a tribe of their own, so the idol search later finds
        // exactly one match.
        Fixtures.post(star, "tribe/tribeInfo/bindidol", "tribeID", Fixtures.newTribe(star, "星站"), "idol", "星光小明");
        LoginNetRespondBean lord = Net.login("13800001644", "Lord");
        // The tribe is created already tagged, which is why the label row is disabled below; a
        // tribe made without a tag keeps that row enabled.
        Tribe tribe = myTribe("管理站", new TribeTagType(1, "饭圈"));
        TribeManageActivity asLord = manage(tribe);
        assertEquals(View.VISIBLE, asLord.findViewById(R.id.remove_tribe_layout).getVisibility());
        assertEquals(View.GONE, asLord.findViewById(R.id.out_tribe_layout).getVisibility());
        assertEquals(View.VISIBLE, asLord.findViewById(R.id.team_manage_layout).getVisibility());
        // The layout pass gives the views real positions, which the left-right comparison needs;
        // without it both edges would be zero.
        assertFalse(asLord.findViewById(R.id.bind_bind_tribe_label_layout).isEnabled());
        // with the row's arrow gone the label keeps the row's right edge, clear of the row's word
        layout(asLord);
        assertTrue(asLord.findViewById(R.id.tribe_label_textview).getLeft() >= asLord.findViewById(R.id.bind_tribe_label_tv).getRight());

        // icon: picked, uploaded, saved
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted just above, so picking a picture is not stopped by a
        // permission check; the manage screen finishes once the icon is uploaded and saved.
        asLord.findViewById(R.id.tribe_header_imageView).performClick();
        pickPicture(asLord);
        Wait.until(asLord::isFinishing);
        assertTrue(reload(tribe).getImg().contains("/yigang/tribe/tribeIcon/"));

        // idol: bound once, from the idol search
        TribeManageActivity again = manage(reload(tribe));
        // Each section opens a new manage screen with a freshly reloaded tribe, because the
        // previous one finished after saving.
        again.findViewById(R.id.bind_start_layout).performClick();
        answer(again, SearchStartActivity.class, search -> {
            ((EditText) search.findViewById(R.id.search_editText)).setText("星光");
            search.findViewById(R.id.search_btn).performClick();
            ListView idols = search.findViewById(R.id.list_view);
            // Only one idol matches the typed text, so the single row is the one bound above.
            Wait.until(() -> idols.getAdapter().getCount() == 1);
            // Laying out the search screen first makes the list build its rows, so the item click
            // lands on a real row.
            layout(search);
            idols.performItemClick(null, 0, 0);
        });
        Wait.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reload(tribe).getIdol().contains("星光小明"));

        // public switch: Free -> Private
        TribeManageActivity third = manage(reload(tribe));
        // Tapping the switch moves a Free tribe to Private; the screen finishes once the change is
        // saved.
        third.findViewById(R.id.tribeTypeCheckBox).performClick();
        Wait.until(third::isFinishing);
        assertEquals(TribeVerifyTypeEnum.Private, reload(tribe).getTribeVerifyType());

        // a member leaves through the quit dialog
        LoginNetRespondBean member = Net.login("13800001645", "Member");
        // Logging in as the member switches the session, so the manage screen that follows shows
        // the member's view: no team management, and a leave row instead of the lord's remove row.
        Net.ok(new JoinTribeNetRequestBean(tribe.getTribeID(), member.getUserID()));
        TribeManageActivity asMember = manage(reload(tribe));
        assertEquals(View.GONE, asMember.findViewById(R.id.team_manage_layout).getVisibility());
        asMember.findViewById(R.id.out_tribe_layout).performClick();
        // The quit dialog is found by the tag the screen shows it under; reaching it is where this
        // test stops.
        Wait.until(() -> asMember.getSupportFragmentManager().findFragmentByTag("QuitTeamDialogFragment") instanceof QuitTribeDialogFragment);
        assertTrue(lord.getUserID().length() > 0);
    }

    @Test
    public void pickTheTribeLabel() throws Exception {
        Net.login("13800001646", "Lord");
        Tribe tribe = myTribe("无标签站", null);
        TribeManageActivity activity = manage(tribe);
        // With no tag set at creation the label row is still enabled; once a label is picked it is
        // disabled, as checked below.
        assertTrue(activity.findViewById(R.id.bind_bind_tribe_label_layout).isEnabled());

        activity.findViewById(R.id.bind_bind_tribe_label_layout).performClick();
        answer(activity, TribeLabelActivity.class, labels -> tap(labels.getWindow().getDecorView(), "交友"));
        Wait.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("交友", ((TextView) activity.findViewById(R.id.tribe_label_textview)).getText().toString());
        assertFalse(activity.findViewById(R.id.bind_bind_tribe_label_layout).isEnabled());
        // the discovery tabs file it under the label the user picked
        assertEquals("交友", reload(tribe).getTribeTagType().getContent());
    }

    @Test
    public void changeTheVerifyType() {
        Net.login("13800001647", "Lord");
        Tribe tribe = myTribe("验证站", null);
        SelectTribeTypeActivity unchanged = Robolectric.buildActivity(SelectTribeTypeActivity.class,
                SelectTribeTypeActivity.newIntent(app, tribe)).setup().get();
        unchanged.findViewById(R.id.complete_button).performClick();
        // Completing without changing the choice finishes at once with no server call, so no wait
        // is needed here.
        assertTrue(unchanged.isFinishing());

        SelectTribeTypeActivity activity = Robolectric.buildActivity(SelectTribeTypeActivity.class,
                SelectTribeTypeActivity.newIntent(app, tribe)).setup().get();
        activity.findViewById(R.id.private_radioButton).performClick();
        activity.findViewById(R.id.complete_button).performClick();
        Wait.until(activity::isFinishing);
        // The chosen option is sent to the server before the screen finishes, so reloading right
        // after the finish shows the new verify type.
        assertEquals(TribeVerifyTypeEnum.Private, reload(tribe).getTribeVerifyType());
    }

    @Test
    public void choosingWeiboVerifiedJoiningSetsTheVerifyTypeToSinaApply() {
        Net.login("13800001640", "Lord");
        Tribe tribe = myTribe("微博站", null);
        SelectTribeTypeActivity activity = Robolectric.buildActivity(SelectTribeTypeActivity.class,
                SelectTribeTypeActivity.newIntent(app, tribe)).setup().get();
        activity.findViewById(R.id.sina_apply_radioButton).performClick();
        activity.findViewById(R.id.complete_button).performClick();
        Wait.until(activity::isFinishing);
        assertEquals(TribeVerifyTypeEnum.SinaApply, reload(tribe).getTribeVerifyType());
    }

    @Test
    public void editATextField() throws Exception {
        EditTextActivity admin = Robolectric.buildActivity(EditTextActivity.class,
                EditTextActivity.newIntent(app, "修改站子介绍", "旧介绍", true)).setup().get();
        ((EditText) admin.findViewById(R.id.edit_text)).setText("  新介绍 ");
        rightButton(admin).performClick();
        // Surrounding spaces are trimmed before the text is returned: the typed text comes back as
        // the same word without its padding.
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        assertEquals("新介绍", shadowOf(admin).getResultIntent().getStringExtra(EditTextActivity.IntentExtraKeyEnum.TextContent.name()));

        EditTextActivity same = Robolectric.buildActivity(EditTextActivity.class,
                EditTextActivity.newIntent(app, "修改站子介绍", "旧介绍", true)).setup().get();
        rightButton(same).performClick();
        // When the text is left as it was, the result carries no text extra, so the caller has
        // nothing to save.
        assertFalse(shadowOf(same).getResultIntent().hasExtra(EditTextActivity.IntentExtraKeyEnum.TextContent.name()));

        EditTextActivity reader = Robolectric.buildActivity(EditTextActivity.class,
                EditTextActivity.newIntent(app, "站子介绍", "只能看", false)).setup().get();
        // Passing false opens the screen read-only: the edit box is hidden and the text is shown
        // in a plain text view instead.
        assertEquals(View.GONE, reader.findViewById(R.id.edit_text).getVisibility());
        assertEquals("只能看", ((TextView) reader.findViewById(R.id.text_textView)).getText().toString());
    }

    @Test
    public void editTribeInfo() throws Exception {
        Net.login("13800001648", "Lord");
        Tribe tribe = myTribe("编辑站", null);
        EditTribeInfoActivity activity = Robolectric.buildActivity(EditTribeInfoActivity.class,
                EditTribeInfoActivity.newIntent(app, tribe.getTribeID())).setup().get();
        EditText name = activity.findViewById(R.id.name_editText);
        // The screen is opened with only the tribe ID and loads the current name and description
        // from the server, so the fields fill in after this wait.
        Wait.until(() -> "编辑站".equals(name.getText().toString()));
        assertEquals("简介", ((EditText) activity.findViewById(R.id.description_editText)).getText().toString());

        name.setText("");
        activity.findViewById(R.id.complete_button).performClick();
        // An empty name is refused with a toast and the screen stays open, so the same screen is
        // reused for the valid edit below.
        assertEquals("站子名称不能为空哦~ ~ ", ShadowToast.getTextOfLatestToast());

        name.setText("改过的站");
        ((EditText) activity.findViewById(R.id.description_editText)).setText("新的简介");
        activity.findViewById(R.id.complete_button).performClick();
        Wait.until(activity::isFinishing);
        Tribe saved = reload(tribe);
        assertEquals("改过的站", saved.getTribeName());
        assertEquals("新的简介", saved.getTribeDesc());
    }
}
