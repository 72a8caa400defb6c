/*
 * Checks two background jobs of the IM wrapper. At app start it fetches IM credentials from the
 * app server when the phone holds none, and after a login that fails to reach the server it
 * retries five seconds later. The tests watch online-status changes and the enable callback, and
 * tearDown removes the observer and logs out so no login or retry runs into the next test. Time is
 * moved forward by idling the main looper for set durations.
 */
package com.im;

import android.os.Looper;

import com.netease.nim.app.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;

import core_lib.project_module.LoginManageSingleton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMSdkJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Collects every online status reported, in order; the number of LOGINING entries tells how
     * many login attempts began.
     */
    private final List<StatusCode> statuses = new CopyOnWriteArrayList<>();
    private final Observer<StatusCode> statusObserver = statuses::add;
    /**
     * A one-element array lets the lambda set it; it becomes true once the wrapper reports the IM
     * SDK enabled.
     */
    private final boolean[] enabled = {false};
    private final SimpleIMSdk.IImSdkEnableCallback enabledCallback = () -> enabled[0] = true;

    @After
    public void tearDown() {
        // Passing false removes the observer, so it stops collecting before the next test starts.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        SimpleIMSdk.getInstance.logout();
    }

    @Test
    public void theStartLogsAnAppUserWithoutImAccountIntoImWithWhatTheServerGives() {
        // a user of the app whose IM account and token are not kept on the phone (as after an update from a version
        // without IM): the IM wrapper asks the server for them when the app starts
        ActivityController<MainActivityDiscord> main = MainTestTools.startApp("13800002501", null);
        SimpleIMSdk.getInstance.registerGetImSdkEnableStatusCallback(enabledCallback);
        Wait.until(() -> enabled[0]);

        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // After the start, the IM account and token saved in Preferences match the app login's
        // user ID and token.
        assertEquals(LoginManageSingleton.getInstance.getUserId(), Preferences.getUserAccount());
        assertEquals(LoginManageSingleton.getInstance.getToken(), Preferences.getUserToken());
        main.pause().stop().destroy();
    }

    @Test
    public void aLoginThatCannotReachTheServerIsRetriedFiveSecondsLaterUnlessLoggedOut() throws InterruptedException {
        Fixtures.User user = Fixtures.newUser("13800002502");
        SimpleIMSdk.getInstance.init(RuntimeEnvironment.getApplication(), () -> false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        String serverUrl = System.getProperty("renvodex.mainUrl");
        // Points the main server URL at port 1 on the loopback address, so the login cannot reach
        // the server; the finally block puts the real URL back even if a wait fails.
        System.setProperty("renvodex.mainUrl", "http://127.0.0.1:1");
        try {
            SimpleIMSdk.getInstance.login(user.userID, user.token);
            // NET_BROKEN marks the failed attempt, and logging out right after it must cancel the
            // retry due five seconds later.
            Wait.until(() -> statuses.contains(StatusCode.NET_BROKEN));
            SimpleIMSdk.getInstance.logout();
            // Six seconds of looper time passes the retry moment, so a single LOGINING shows that
            // no second attempt started.
            waitSeconds(6);
            assertEquals(1, Collections.frequency(statuses, StatusCode.LOGINING));

            SimpleIMSdk.getInstance.login(user.userID, user.token);
            // The second login fails the same way, which makes two NET_BROKEN entries.
            Wait.until(() -> Collections.frequency(statuses, StatusCode.NET_BROKEN) == 2);
        } finally {
            System.setProperty("renvodex.mainUrl", serverUrl);
        }
        SimpleIMSdk.getInstance.registerGetImSdkEnableStatusCallback(enabledCallback);
        // With the URL restored, four seconds is still before the retry is due, so the callback
        // has not fired. One more second reaches the five-second mark, and the retry now reaches
        // the server and enables the SDK.
        waitSeconds(4);
        assertFalse(enabled[0]);
        waitSeconds(1);
        Wait.until(() -> enabled[0]);
        assertEquals(user.userID, Preferences.getUserAccount());
    }

    /**
     * Advances the main looper clock to run delayed tasks, sleeps so work on other threads can
     * post back, then runs whatever was posted.
     */
    private static void waitSeconds(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
