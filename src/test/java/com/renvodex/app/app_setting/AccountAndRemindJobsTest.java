/*
 * Tests the account-binding screen and the message-and-remind screen against the local server.
 * setUp logs in a phone user, clears any third-party platform info left in the login cache, and
 * sets the system property that the Weibo sign-in profile is read from; tearDown removes the
 * property again. Each test clicks checkboxes and then waits on the login cache, a dialog or a
 * toast. It then checks the server's side through bindings(), which re-reads the user's bind list,
 * or through the user info returned with that list.
 */
package com.renvodex.app.app_setting;

import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvodex.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UserBindList.OssUser;
import core_lib.domainbean_model.UserBindList.UserBindListNetRequestBean;
import core_lib.domainbean_model.UserBindList.UserBindListNetRespondBean;
import core_lib.project_module.LoginManageSingleton;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security (bindings) and message & remind, the two screens the settings screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndRemindJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The logged-in user. Fixture posts and bind-list requests are made as this user.
     */
    private LoginNetRespondBean me;

    @Before
    public void setUp() {
        appStarted();
        me = Net.login("13800002301", "绑定者");
        // signed in by phone: no third-party account (the login cache keeps one from an earlier session)
        LoginManageSingleton.getInstance.getLatestLoginNetRespondBean().setThirdPartyPlatformInfo(null, null);
        // the Weibo account the sign-in stand-in answers with
        System.setProperty("renvodex.oauthProfile", "uid=wb-77&name=微博名&gender=男&accessToken=t77");
    }

    @After
    public void tearDown() {
        // Removes the profile property so later tests do not inherit it.
        System.clearProperty("renvodex.oauthProfile");
    }

    @Test
    public void bindAndUnbindWeiboAndUnbindWeChat() {
        // Binds WeChat on the server before the screen opens, so the screen starts with its WeChat
        // box checked.
        Fixtures.post(fixture(me), "tribe/user/bindaccount", "comeFrom", "wx", "uid", "wx-1", "name", "微信名");
        BindOrUnbindActivity activity = Robolectric.buildActivity(BindOrUnbindActivity.class).setup().get();
        CheckBox weixin = activity.findViewById(R.id.weixin_checkBox);
        CheckBox sina = activity.findViewById(R.id.sina_checkBox);
        // The WeChat box turns checked only once the screen has loaded the bind list from the
        // server.
        Wait.until(weixin::isChecked);
        assertEquals("手机号：13800002301", ((TextView) activity.findViewById(R.id.phone_textView)).getText().toString());
        assertFalse(sina.isChecked());

        // Clicking a checked box unbinds. A progress dialog stays up until the server answers.
        weixin.performClick();
        // until the answer came back and closed the progress dialog
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(bindings().isEmpty());

        // Binding Weibo uses the profile from the system property. The login cache then records
        // uid wb-77, and the server stores the binding as "wb:wb-77:微博名".
        sina.performClick();
        Wait.until(() -> "wb-77".equals(LoginManageSingleton.getInstance.getThirdPartyPlatformUserId()));
        assertEquals("wb:wb-77:微博名", bindings().get("wb"));
        assertEquals(SHARE_MEDIA.SINA, LoginManageSingleton.getInstance.getThirdPartyPlatformType());

        // A second click on the now-checked Weibo box unbinds it, clearing the platform type from
        // the login cache and the binding from the server.
        sina.performClick();
        Wait.until(() -> LoginManageSingleton.getInstance.getThirdPartyPlatformType() == null);
        assertTrue(bindings().isEmpty());
    }

    @Test
    public void bindingRefusesAppOnlyPlatformsAndAnAccountBoundToSomeoneElse() {
        // Another user has already bound wb-77, so this user's bind request must be refused.
        Fixtures.post(Fixtures.newUser("13800002302"), "tribe/user/bindaccount", "comeFrom", "wb", "uid", "wb-77", "name", "别人");
        BindOrUnbindActivity activity = Robolectric.buildActivity(BindOrUnbindActivity.class).setup().get();
        // The phone label is filled when the screen has loaded, so the clicks below act on a ready
        // screen.
        Wait.until(() -> !((TextView) activity.findViewById(R.id.phone_textView)).getText().toString().isEmpty());

        // QQ and WeChat sign in through their apps, which this phone does not have
        activity.findViewById(R.id.qq_checkBox).performClick();
        // This toast is checked with no wait, so the check for an installed app happens before any
        // request.
        assertEquals("未安装客户端,请先下载客户端!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.sina_checkBox).performClick();
        // Waits for the server's refusal toast. After it, nothing is bound and the login cache has
        // no platform.
        Wait.until(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bindings().isEmpty());
        assertNull(LoginManageSingleton.getInstance.getThirdPartyPlatformType());
    }

    @Test
    public void systemPushAndNoteSwitchesAreKeptOnSuccess() {
        MessageAndRemindActivity activity = Robolectric.buildActivity(MessageAndRemindActivity.class).setup().get();
        CheckBox push = activity.findViewById(R.id.system_push_checkBox);
        CheckBox note = activity.findViewById(R.id.system_note_checkBox);
        // Both switches start on for a fresh login.
        assertTrue(push.isChecked());
        assertTrue(note.isChecked());

        push.performClick();
        // Each click waits for its flag in the login cache to change before the next click, so the
        // second request starts only after the first answer.
        Wait.until(() -> !LoginManageSingleton.getInstance.isSystemPushOpen());
        note.performClick();
        Wait.until(() -> !LoginManageSingleton.getInstance.isSystemNoteOpen());
        // The server's copy of the switches comes from the user info that the bind-list request
        // also returns.
        LoginNetRespondBean onServer = Net.<UserBindListNetRespondBean>ok(new UserBindListNetRequestBean(me.getUserID())).getUserInfo();
        assertFalse(onServer.isSystemPushOpen());
        assertFalse(onServer.isSystemNoteOpen());
        // the phone's own notice settings page
        activity.findViewById(R.id.set_phone_system_notify).performClick();
        // The notification-settings entry starts an intent with the system action for the app's
        // notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aSwitchTheServerDidNotTakeTurnsBack() {
        MessageAndRemindActivity activity = Robolectric.buildActivity(MessageAndRemindActivity.class).setup().get();
        CheckBox push = activity.findViewById(R.id.system_push_checkBox);
        // Stops the server so the switch request fails.
        server.get().stop();
        push.performClick();
        // After the failure toast, both the checkbox and the cached flag are back on, so a failed
        // request leaves the switch unchanged.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(push.isChecked());
        assertTrue(LoginManageSingleton.getInstance.isSystemPushOpen());
    }

    /** The user's bindings on the server: comeFrom → "comeFrom:uid:name". */
    private Map<String, String> bindings() {
        // Keyed by comeFrom, so the map holds one entry per platform. It is empty when nothing is
        // bound.
        Map<String, String> map = new HashMap<>();
        for (OssUser u : Net.<UserBindListNetRespondBean>ok(new UserBindListNetRequestBean(me.getUserID())).getBindList()) {
            map.put(u.getComeFrom(), u.getComeFrom() + ":" + u.getUid() + ":" + u.getName());
        }
        return map;
    }
}
