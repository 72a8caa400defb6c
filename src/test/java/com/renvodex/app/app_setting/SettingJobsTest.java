/*
 * Tests the settings screen: the sound, vibration and earphone switches, the IM cache size and its
 * clearing, the version check, the web pages and links it opens, and logout. setUp sets up what
 * app start and IM login would leave: a version checker pointed at the local server's update-check
 * path, the IM account, and its notification config. Every SettingActivity built in the tests
 * relies on these being set first. clearImCache and page are shared helpers that wait on the
 * cache-size label and fetch a page over HTTP.
 */
package com.renvodex.app.app_setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.event_bus.UserLogoutEvent;
import com.netease.nim.app.DemoCache;
import com.netease.nim.app.config.preference.UserPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.impl.ImClient;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.renvodex.app.R;
import com.renvodex.app.app_router.postcard.BrowserActivityRouterPostcard;
import com.renvodex.app.browser_activity.BrowserActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.AppNewVersionTestSingleton;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The logged-in user, whose ID and token are expected in the feedback page URL.
     */
    private LoginNetRespondBean me;

    /** What the app's start and its IM login leave behind: the version checker, the IM account, its notice config. */
    @Before
    public void setUp() {
        appStarted();
        // The version checker queries "tribe/user/checkUpdate" through the app's network engine.
        // The version test clicks through to this check.
        AppNewVersionTestSingleton.getInstance.init(RuntimeEnvironment.getApplication(), MyAppConfigManage.getInstance.getAppConfig(),
                AppNetworkEngineSingleton.getInstance.getNetworkEngine(), "tribe/user/checkUpdate");
        me = Net.login("13800002201", "设置者");
        // The IM account and its notification config must be set before the screen reads them. The
        // switch test asserts on the status config set here.
        DemoCache.setAccount(me.getUserID());
        UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
    }

    @Test
    public void switchesAndImCache() throws Exception {
        // earlier chats may have left files in the IM cache: cleared first
        clearImCache(Robolectric.buildActivity(SettingActivity.class).setup().get());
        // Writes 5 × 1048576 bytes into the IM image cache. The label shows sizes in units of
        // 1048576 bytes with two decimals, so it reads "5.00 M".
        File cached = new File(ImClient.cacheDir(DirCacheFileType.IMAGE), "settings-test.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[5 * 1048576]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.sdk_DirCache_count_textView);
        Wait.until(() -> size.getText().toString().equals("5.00 M"));

        clearImCache(activity);
        // Clearing deletes the cached file itself, not just the shown size.
        assertFalse(cached.exists());

        ((CheckBox) activity.findViewById(R.id.sound_setting_checkBox)).performClick();
        ((CheckBox) activity.findViewById(R.id.shock_setting_checkBox)).performClick();
        ((CheckBox) activity.findViewById(R.id.earphone_setting_checkBox)).performClick();
        // The assertions show that sound and vibration end off and earphone mode ends on. Each
        // click updates both the toggle and the saved status config.
        assertFalse(UserPreferences.getRingToggle());
        assertFalse(UserPreferences.getStatusConfig().ring);
        assertFalse(UserPreferences.getVibrateToggle());
        assertFalse(UserPreferences.getStatusConfig().vibrate);
        assertTrue(NimUIKit.isEarPhoneModeEnable());
        // a new visit shows what was saved
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh screen reads its checkbox states back from the saved preferences.
        assertFalse(((CheckBox) again.findViewById(R.id.sound_setting_checkBox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.earphone_setting_checkBox)).isChecked());
        // Earphone mode is reset so later tests start with it off.
        NimUIKit.setEarPhoneModeEnable(false);
    }

    @Test
    public void versionCheckPagesAndEntries() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.version_stauts_textView);
        // The local version label reads "v1.0.0".
        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.local_version_textView)).getText().toString());
        // the server's version is the installed one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.version_stauts_layout).performClick();
        // The test expects the label "NEW" while no new version is flagged.
        Wait.until(() -> "NEW".equals(status.getText().toString()));
        assertFalse(AppNewVersionTestSingleton.getInstance.isHasNewVersion());

        activity.findViewById(R.id.feedback_button).performClick();
        String feedback = BrowserActivityRouterPostcard.getArguments(started(activity, BrowserActivity.class)).getUrl();
        // The feedback URL is the server base plus "/web/feedBack.html" with the user's ID and
        // tribe token as query parameters.
        assertEquals(server.get().baseUrl() + "/web/feedBack.html?userID=" + me.getUserID() + "&tribeToken=" + me.getTribeToken(), feedback);
        // The page is fetched from the local server itself, to check it is the real feedback form.
        assertTrue(page(feedback).contains("<textarea"));
        activity.findViewById(R.id.terms_service_button).performClick();
        assertTrue(page(BrowserActivityRouterPostcard.getArguments(started(activity, BrowserActivity.class)).getUrl()).contains("userProtocol"));
        activity.findViewById(R.id.shengming_two_button).performClick();
        assertTrue(page(BrowserActivityRouterPostcard.getArguments(started(activity, BrowserActivity.class)).getUrl()).contains("privacyPolicy"));

        // the official Weibo opens in a browser (no Weibo app on this phone)
        activity.findViewById(R.id.contact_us).performClick();
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        // The contact entry opens the official Weibo profile through an ACTION_VIEW intent on its
        // mobile page.
        assertEquals("https://m.weibo.cn/u/1000000000", weibo.getDataString());
        activity.findViewById(R.id.account_and_security).performClick();
        started(activity, BindOrUnbindActivity.class);
        activity.findViewById(R.id.message_and_remind).performClick();
        started(activity, MessageAndRemindActivity.class);
    }

    @Test
    public void logoutPostsTheEventAndCloses() {
        // The watcher is unregistered in finally, so a failed assertion never leaves it on the
        // default bus for later tests.
        LogoutWatcher watcher = new LogoutWatcher();
        EventBus.getDefault().register(watcher);
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.logout_button).performClick();
            // Checked right after the click with no wait, so the logout event is posted during the
            // click.
            assertTrue(watcher.loggedOut);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }

    public static class LogoutWatcher {
        boolean loggedOut;

        @Subscribe
        public void onLogout(UserLogoutEvent event) {
            loggedOut = true;
        }
    }

    private static void clearImCache(SettingActivity activity) {
        // Waits until the size label has been filled in before clicking clear, then waits for it
        // to read "0.00 M".
        TextView size = activity.findViewById(R.id.sdk_DirCache_count_textView);
        Wait.until(() -> size.getText().length() > 0);
        activity.findViewById(R.id.clearSDKDirCache_button).performClick();
        Wait.until(() -> size.getText().toString().equals("0.00 M"));
    }

    private static String page(String url) throws Exception {
        // A plain GET that fails the test on any status but 200 and decodes the body as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
