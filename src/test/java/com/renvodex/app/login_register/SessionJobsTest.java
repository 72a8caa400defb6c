/*
 * Checks how a stored login is renewed or ended once the app runs against a local server. The
 * cases are renewal by the heartbeat, and logout when the login is near its end, when the same
 * number logs in on another phone or into IM, when a silent re-login is refused, and from the
 * settings. Each test prepares the login through LaunchJobsTest.loggedIn, optionally rewrites one
 * field of the login kept on disk with keep, then launches through AppStart. It checks the login
 * cache, the stored IM token and the IM status.
 */
package com.renvodex.app.login_register;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.netease.nim.app.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.renvodex.app.R;
import com.renvodex.app.app_setting.SettingActivity;
import com.renvodex.app.main.MainActivityDiscord;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import core_lib.domainbean_model.DomainBeanGsonTypeAdapterFactory;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import core_lib.project_module.LoginManageSingleton;
import start.AppStart;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static com.renvodex.app.login_register.LaunchJobsTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionJobsTest {
    /**
     * One hour in milliseconds, 3,600,000, kept long so that sums with System.currentTimeMillis
     * stay in long arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;

    @Rule
    public final LocalServerRule server = new LocalServerRule();
    private final AppStart app = new AppStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theHeartbeatRenewsALoginThatEndsWithinADay() {
        // An expiry two hours ahead falls within a day, so it must be renewed; the wait demands an
        // expiry more than six days ahead.
        keep(loggedIn("13800001701"), "expireTime", System.currentTimeMillis() + 2 * HOUR);
        app.launch(null);
        // the app's clock stands still here: the launcher's first beat does it, before the main screen opens
        Wait.until(() -> LoginManageSingleton.getInstance.getExpireTime() > System.currentTimeMillis() + 6 * 24 * HOUR);
        // The renewal must come while the launcher is still the top screen.
        assertTrue(app.top() instanceof LaunchActivity);
    }

    @Test
    public void aLoginAboutToEndIsLoggedOutWhenTheMainScreenChecksTheServerTime() {
        // With only 30 seconds left, the login is dropped and the app lands on the phone screen.
        keep(loggedIn("13800001702"), "expireTime", System.currentTimeMillis() + 30 * 1000);
        app.launch(null).until(InputPhoneActivity.class);
        assertFalse(LoginManageSingleton.getInstance.isHasLoginUser());
    }

    @Test
    public void aLoginEndedByAnotherPhoneIsLoggedOutWhenTheUserComesBack() {
        LoginNetRespondBean user = loggedIn("13800001703");
        app.launch(null).until(MainActivityDiscord.class);
        // Logs the same number in again through the step-one request with a fresh SMS code, which
        // ends this app's login on the server.
        Fixtures.post(null, "tribe/user/messagecode", "phone", user.getPhoneNum(), "smsType", "1", "countryCode", "86");
        Fixtures.post(null, "tribe/user/stepone", "phone", user.getPhoneNum(), "verifcode", server.lastSmsCode(user.getPhoneNum()), "countryCode", "86");

        // The ended login is noticed only when the user comes back to the app.
        app.leaveAndReturn();
        app.until(InputPhoneActivity.class);
        assertFalse(LoginManageSingleton.getInstance.isHasLoginUser());
    }

    @Test
    public void aSilentReLoginRefusedAsUnauthorizedLogsOut() {
        // Replaces the stored token with one the server refuses, so the silent re-login at launch
        // fails.
        keep(loggedIn("13800001704"), "token", "not-my-token");
        app.launch(null).until(InputPhoneActivity.class);
        assertFalse(LoginManageSingleton.getInstance.isHasLoginUser());
    }

    @Test
    public void logoutInTheSettings() {
        loggedIn("13800001801");
        MainActivityDiscord main = app.launch(null).until(MainActivityDiscord.class);
        app.runUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        main.findViewById(R.id.setting_button).performClick();
        app.until(SettingActivity.class).findViewById(R.id.logout_button).performClick();

        app.until(InputPhoneActivity.class);
        assertFalse(LoginManageSingleton.getInstance.isHasLoginUser());
        // Logging out also empties the IM token kept in Preferences.
        assertEquals("", Preferences.getUserToken());
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    @Test
    public void aLoginIntoImOnAnotherPhoneLogsOutWithANotice() throws IOException {
        LoginNetRespondBean user = loggedIn("13800001802");
        app.launch(null).until(MainActivityDiscord.class);
        app.runUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);

        // the other phone logs the same account into the IM side
        HttpURLConnection other = (HttpURLConnection) new URL(System.getProperty("renvodex.mainUrl") + "/im/login").openConnection();
        // Posts the same account and token as JSON to the local server's IM login, standing for a
        // second phone logging in.
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write(("{\"account\":\"" + user.getUserID() + "\",\"token\":\"" + user.getToken() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; a 200 confirms the server took it before
        // the app is awaited.
        assertEquals(200, other.getResponseCode());

        app.until(InputPhoneActivity.class);
        assertTrue(ShadowToast.showedToast("下线通知   你的帐号被移动端踢出下线，请注意账号信息安全"));
        assertFalse(LoginManageSingleton.getInstance.isHasLoginUser());
    }

    /** Changes a field of the login the app keeps on disk (written as the app writes it). */
    private static void keep(LoginNetRespondBean user, String field, Object value) {
        // Uses the app's own adapter factory, so the rewritten JSON keeps the shape the app reads
        // back. Must run after loggedIn and before the launch.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new DomainBeanGsonTypeAdapterFactory()).create();
        JsonObject bean = gson.toJsonTree(user).getAsJsonObject();
        // Replaces the named field with the value's JSON form, a number for a long and a string
        // for text, before the whole login is stored as the latest one.
        bean.add(field, gson.toJsonTree(value));
        GlobalDataCacheForDiskTools.setLatestLoginNetRespondBean(bean.toString());
    }
}
