/*
 * Walks the login and sign-up flows from the launcher to the main screen against a local server.
 * It covers a phone number with its SMS code, a wrong code and the resend countdown, and Weibo
 * login with a profile faked through a system property. It also covers refusal when the QQ client
 * is absent or the bound account is incomplete, a new number under a picked calling code that must
 * complete its profile, and binding a phone to a new Weibo account. enterPhone, type and tap stand
 * for the user's steps, and every SMS code is read back from the server.
 */
package com.renvodex.app.login_register;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.renvodex.app.R;
import com.renvodex.app.city_phone_code.CityPhoneCodeListActivity;
import com.renvodex.app.main.MainActivityDiscord;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;
import start.AppStart;
import testsupport.Fixtures;
import testsupport.LocalServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();
    /**
     * JUnit builds a new test instance per test, so each test gets its own AppStart, closed in
     * tearDown.
     */
    private final AppStart app = new AppStart();

    @After
    public void tearDown() {
        app.close();
        // System properties outlive a test in the same JVM, so a faked third-party profile is
        // cleared here and cannot leak into the next test.
        System.clearProperty("renvodex.oauthProfile");
    }

    @Test
    public void phoneLogin() {
        Fixtures.User user = Fixtures.newUser("13800001301");
        InputVerificationCodeActivity code = enterPhone(app.launch(null).until(InputPhoneActivity.class), user.phone);
        // The wrong-code prompt starts hidden, before any code is typed.
        assertEquals(View.GONE, code.findViewById(R.id.prompt_textView).getVisibility());
        type(code, R.id.verification_code_editText, server.lastSmsCode(user.phone));

        app.until(MainActivityDiscord.class);
        // A finished login leaves the user's ID in the login cache and the IM client logged in.
        assertEquals(user.userID, LoginManageSingleton.getInstance.getUserId());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    @Test
    public void aWrongCodeIsShownInlineAndTheCodeCanBeSentAgainAfter60Seconds() {
        InputVerificationCodeActivity code = enterPhone(app.launch(null).until(InputPhoneActivity.class), "13800001302");
        String sent = server.lastSmsCode("13800001302");
        // Sending a code disables the resend button while its countdown runs.
        TextView resend = code.findViewById(R.id.send_verification_code_button);
        assertFalse(resend.isEnabled());

        // Picks a six-digit code that surely differs from the sent one: 111111 when the server
        // sent 000000, otherwise 000000.
        type(code, R.id.verification_code_editText, sent.equals("000000") ? "111111" : "000000");
        // The prompt appears only after the server has refused the code, so the test runs the app
        // until then.
        app.runUntil(() -> code.findViewById(R.id.prompt_textView).getVisibility() == View.VISIBLE);
        // Typing again hides the prompt at once, with no server round trip.
        type(code, R.id.verification_code_editText, "1");
        assertEquals(View.GONE, code.findViewById(R.id.prompt_textView).getVisibility());

        // During the countdown the button's text is the number of seconds left. For example, at 58
        // the app runs 56 seconds with the button still disabled, then 3 more, passing the end.
        int left = Integer.parseInt(resend.getText().toString());
        app.run(Duration.ofSeconds(left - 2));
        assertFalse(resend.isEnabled());
        app.run(Duration.ofSeconds(3));
        // After the countdown the button's text becomes its resend label again.
        assertEquals("重发短信验证码", resend.getText().toString());
        tap(resend);
        // The resend counts only once the server holds a code different from the first one.
        app.runUntil(() -> !sent.equals(server.lastSmsCode("13800001302")));
        assertFalse(resend.isEnabled());
    }

    @Test
    public void weiboLogin() {
        Fixtures.User user = Fixtures.newUser("13800001401");
        // Binds the Weibo uid to an existing user, and the faked profile below uses the same uid,
        // so the Weibo tap logs in as that user.
        Fixtures.post(user, "tribe/user/bindaccount", "comeFrom", "wb", "uid", "wb1401", "name", "微博1401");
        System.setProperty("renvodex.oauthProfile", "uid=wb1401&name=微博1401&gender=男&accessToken=t1401");
        tap(app.launch(null).until(InputPhoneActivity.class).findViewById(R.id.sina_login_btn));

        app.until(MainActivityDiscord.class);
        assertEquals(user.userID, LoginManageSingleton.getInstance.getUserId());
        // Logging in through Weibo marks the cached login as a third-party one.
        assertTrue(LoginManageSingleton.getInstance.isThirdPartyPlatformLogin());
    }

    @Test
    public void thirdPartyLoginWithoutTheAppOrWithAnIncompleteAccountStaysOnThePhoneScreen() throws InterruptedException {
        // Makes an account through the new-bind request after asking for its SMS code; the test
        // expects the app to treat this account as incomplete and refuse the Weibo login.
        Fixtures.post(null, "tribe/user/messagecode", "phone", "13800001402", "smsType", "1", "countryCode", "86");
        Fixtures.post(null, "tribe/user/newbinduser", "comeFrom", "wb", "uid", "wb1402", "name", "微博1402",
                "phone", "13800001402", "verifcode", server.lastSmsCode("13800001402"), "countryCode", "86");
        InputPhoneActivity phone = app.launch(null).until(InputPhoneActivity.class);

        // With no QQ client present, the tap only shows a toast and leaves the phone screen as it
        // is.
        tap(phone.findViewById(R.id.qq_login_btn));
        assertEquals("未安装客户端,请先下载客户端!", ShadowToast.getTextOfLatestToast());

        System.setProperty("renvodex.oauthProfile", "uid=wb1402&name=微博1402&gender=女&accessToken=t1402");
        Thread.sleep(600); // the app takes no second tap within 500 ms
        tap(phone.findViewById(R.id.sina_login_btn));
        // The refusal comes as a toast after a server reply, with no login cached and the same
        // phone screen instance still on top.
        app.runUntil(() -> "请用手机号登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManageSingleton.getInstance.isHasLoginUser());
        assertSame(phone, app.until(InputPhoneActivity.class));
    }

    @Test
    public void aNewNumberWithAPickedCallingCodeCompletesItsProfile() {
        InputPhoneActivity phone = app.launch(null).until(InputPhoneActivity.class);
        tap(phone.findViewById(R.id.city_code_textView));
        ListView codes = app.until(CityPhoneCodeListActivity.class).findViewById(R.id.list_view);
        for (int i = 0; i < codes.getCount(); i++) {
            // Matches the list entry by its trailing calling code; if no entry matches, nothing is
            // clicked and the assertion below fails.
            if (codes.getItemAtPosition(i).toString().endsWith("+852")) {
                codes.performItemClick(null, i, i);
                break;
            }
        }
        assertEquals("+852", ((TextView) app.until(InputPhoneActivity.class).findViewById(R.id.city_code_textView)).getText().toString());
        // Eight digits make a valid number under +852, as the phone number check test shows.
        InputVerificationCodeActivity code = enterPhone(phone, "51234567");
        type(code, R.id.verification_code_editText, server.lastSmsCode("51234567"));

        // A number the server does not know leads to profile completion instead of the main
        // screen.
        CompleteUserInfoActivity profile = app.until(CompleteUserInfoActivity.class);
        type(profile, R.id.nickname_editText, "小红");
        profile.findViewById(R.id.female_radioButton).performClick();
        tap(profile.findViewById(R.id.complete_user_info_button));

        app.until(MainActivityDiscord.class);
        assertEquals("小红", LoginManageSingleton.getInstance.getNickName());
        assertEquals(GlobalConstant.GenderEnum.Female, LoginManageSingleton.getInstance.getUserGender());
        // The cached country code is kept without its plus sign.
        assertEquals("852", LoginManageSingleton.getInstance.getcountryCode());
    }

    @Test
    public void bindAPhoneToANewWeiboAccount() {
        System.setProperty("renvodex.oauthProfile", "uid=wb1601&name=微博1601&gender=女&accessToken=t1601");
        tap(app.launch(null).until(InputPhoneActivity.class).findViewById(R.id.sina_login_btn));

        BindPhoneActivity bind = app.until(BindPhoneActivity.class);
        type(bind, R.id.phone_textView, "13800001601");
        tap(bind.findViewById(R.id.complete_phone_button));
        InputVerificationCodeActivity code = app.until(InputVerificationCodeActivity.class);
        // The bind flow sends its code after the verification screen opens, so the test waits for
        // it to exist before typing it.
        app.runUntil(() -> server.lastSmsCode("13800001601") != null);
        type(code, R.id.verification_code_editText, server.lastSmsCode("13800001601"));

        app.until(MainActivityDiscord.class);
        assertEquals("13800001601", LoginManageSingleton.getInstance.getPhoneNumber());
        // The new account takes the Weibo profile's name as its nickname.
        assertEquals("微博1601", LoginManageSingleton.getInstance.getNickName());
    }

    /** Types the number on the phone screen, taps "next" and waits for the code the server sends. */
    private InputVerificationCodeActivity enterPhone(InputPhoneActivity phone, String number) {
        // The code already on record, which may be null for a new number, is noted so that an old
        // code is never mistaken for the new one.
        String before = server.lastSmsCode(number);
        type(phone, R.id.phone_textView, number);
        tap(phone.findViewById(R.id.complete_phone_button));
        InputVerificationCodeActivity code = app.until(InputVerificationCodeActivity.class);
        // The verification screen is returned only once the server holds a fresh code for this
        // number.
        app.runUntil(() -> server.lastSmsCode(number) != null && !server.lastSmsCode(number).equals(before));
        return code;
    }

    /**
     * Sets the text directly, as the whole typed value at once, not key by key.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** A user's tap: only an enabled view takes it. */
    private static void tap(View view) {
        // performClick runs the click listener even on a disabled view, so the assertion stands
        // for a user's inability to tap it.
        assertTrue(view.isEnabled());
        view.performClick();
    }
}
