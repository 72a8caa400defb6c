/*
 * Drives the tribe-scoped profile editor under Robolectric against a local server. Each test makes
 * a tribe for a fresh fixture user, logs in a second user and joins him to it, then opens the
 * editor with his tribe nickname, avatar URL and gender. It taps the title bar's done button and
 * reads the member list back from the server to check what was saved. The first test covers the
 * refusal while the avatar is empty and a full save after a picture is picked and uploaded. The
 * second checks that a nickname-only change keeps the avatar already on the card.
 */
package com.renvodex.app.login_register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvodex.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRequestBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRespondBean;
import core_lib.domainbean_model.Tribememberlist.TribeUserInfo;
import core_lib.domainbean_model.UpdateTritbeUser.UpdateTribeUserNetRequestBean;
import core_lib.global_data_cache.GlobalConstant;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.pickPicture;
import static com.renvodex.app.tribe.TribeTestTools.uploaded;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditTribeUserInfoActivityTest {
    /**
     * The tests' own requests, sent through Net and Fixtures, and the editor's requests reach the
     * same backend, which is why the card the activity saves can be read back below.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // Runs before every test, ahead of the fixtures and of the activity build in each test
        // body.
        appStarted();
    }

    @Test
    public void editMyNicknameAvatarAndGenderInATribe() throws Exception {
        // A separate fixture user owns the tribe, so the logged-in user is an ordinary member.
        // Both tests read the first entry of the member list as his card, so they rely on the
        // server listing him first.
        String tribeId = Fixtures.newTribe(Fixtures.newUser("13800001681"), "名片站");
        LoginNetRespondBean me = Net.login("13800001682", "原名");
        // Without joining, the member list read at the end would hold no card for this user.
        Net.ok(new JoinTribeNetRequestBean(tribeId, me.getUserID()));

        // The empty avatar URL passed here is what makes the first tap of done below get refused.
        EditTribeUserInfoActivity activity = Robolectric.buildActivity(EditTribeUserInfoActivity.class,
                EditTribeUserInfoActivity.newIntentWhitTribeUserNickNameAndTribeUserIcon(RuntimeEnvironment.getApplication(),
                        tribeId, "原名", "", GlobalConstant.GenderEnum.Female)).setup().get();
        assertEquals("原名", ((EditText) activity.findViewById(R.id.nickname_editText)).getText().toString());
        // The done button is found by position, as the title bar's third child; reordering the
        // title bar's children breaks both tests.
        View done = ((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(2);
        // without an avatar yet, nothing is sent
        done.performClick();
        // The refusal leaves the editor open, so the same activity can go on to the picture pick.
        assertEquals("修改用户信息不能传递空数据", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Tapping the avatar opens the picture chooser that pickPicture answers with an image.
        activity.findViewById(R.id.user_head).performClick();
        pickPicture(activity);
        ((EditText) activity.findViewById(R.id.nickname_editText)).setText("站内名");
        activity.findViewById(R.id.male_radioButton).performClick();
        // Done must wait for the upload to end; until then the avatar field would still be empty
        // and the tap would be refused again.
        Wait.until(() -> uploaded(activity, "userIcon"));
        // a tap within half a second (wall clock) of the last one counts as a double tap
        Thread.sleep(510);
        // Pressed more than half a second after the first tap, so it is not swallowed as a double
        // tap.
        done.performClick();
        // The editor finishes only once the save succeeds; the server is read only after that.
        Wait.until(activity::isFinishing);

        // The card is read straight from the server, not from the editor's state.
        TribeMemberListNetRespondBean members = Net.ok(new TribeMemberListNetRequestBean(0, tribeId));
        TribeUserInfo card = members.getUserList().get(0);
        assertEquals("站内名", card.getNickName());
        assertEquals(GlobalConstant.GenderEnum.Male, card.getUserGender());
        // The uploaded file's URL holds the user's ID followed by a dash. The URL is passed as the
        // assertion message so a failure shows the actual value.
        assertTrue(card.getAvatar(), card.getAvatar().contains("/yigang/avatar/" + me.getUserID() + "-"));
    }

    @Test
    public void changingOnlyTheNicknameKeepsTheTribeAvatarOfTheCard() throws Exception {
        String tribeId = Fixtures.newTribe(Fixtures.newUser("13800001683"), "头像站");
        LoginNetRespondBean me = Net.login("13800001684", "原名");
        Net.ok(new JoinTribeNetRequestBean(tribeId, me.getUserID()));
        // The avatar URL is built from the local server's base URL system property, so it points
        // at the same server the tests use.
        String tribeAvatar = System.getProperty("renvodex.mainUrl") + "/yigang/avatar/tribe-card.png";
        // The card is given a tribe avatar directly before the editor opens. This means the editor
        // starts with a non-empty avatar and needs no upload.
        Net.ok(new UpdateTribeUserNetRequestBean(me.getUserID(), tribeId, "原名", tribeAvatar, GlobalConstant.GenderEnum.Female));

        EditTribeUserInfoActivity activity = Robolectric.buildActivity(EditTribeUserInfoActivity.class,
                EditTribeUserInfoActivity.newIntentWhitTribeUserNickNameAndTribeUserIcon(RuntimeEnvironment.getApplication(),
                        tribeId, "原名", tribeAvatar, GlobalConstant.GenderEnum.Female)).setup().get();
        ((EditText) activity.findViewById(R.id.nickname_editText)).setText("新站内名");
        ((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(2).performClick();
        // A non-empty avatar from the intent passes the empty-data check, so the refusal toast
        // must not appear.
        assertNotEquals("修改用户信息不能传递空数据", ShadowToast.getTextOfLatestToast());
        Wait.until(activity::isFinishing);

        TribeUserInfo card = Net.<TribeMemberListNetRespondBean>ok(new TribeMemberListNetRequestBean(0, tribeId)).getUserList().get(0);
        assertEquals("新站内名", card.getNickName());
        // The URL must come back exactly as stored, showing that a nickname-only save resends the
        // existing avatar unchanged.
        assertEquals(tribeAvatar, card.getAvatar());
    }
}
