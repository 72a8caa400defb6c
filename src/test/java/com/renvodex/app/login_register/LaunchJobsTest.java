/*
 * Launches the app through AppStart against a local server and checks where each launch lands. A
 * user logged in on an earlier run reaches the main screen and the IM login. A push, a jump extra
 * and a deep link open the message list. An exit extra or a repeated back press ends the process,
 * and a denied permission closes the launcher. loggedIn, also used by the session tests, prepares
 * the stored login before a launch. Process exits are caught by swapping in a SecurityManager for
 * the length of one action.
 */
package com.renvodex.app.login_register;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.netease.nim.app.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.message_center.activity.MessageListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UserPushSettings.PushModel;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import start.AppStart;
import testsupport.LocalServerRule;
import testsupport.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchJobsTest {
    /** A push whose jump opens the system message list (banner category 13). */
    private static final String PUSH = "{\"title\":\"通知\",\"content\":\"新消息\",\"jump\":{\"category\":13,\"content\":\"\"}}";

    @Rule
    public final LocalServerRule server = new LocalServerRule();
    /**
     * Stays null until a test creates it, which is why tearDown checks for null before closing.
     */
    private AppStart app;

    @After
    public void tearDown() {
        if (app != null) {
            app.close();
        }
    }

    /** A user who logged in on an earlier run, kept as the app's login keeps him (login cache, IM account). */
    static LoginNetRespondBean loggedIn(String phone) {
        // Initialised with the app's version name before the login, so the disk cache is ready for
        // anything the login keeps and for later rewrites such as SessionJobsTest.keep.
        GlobalDataCacheForDiskTools.init(RuntimeEnvironment.getApplication(), "YIGANG",
                MyAppConfigManage.getInstance.getAppConfig().getAppVersionName());
        // The second argument becomes the nickname: for a phone ending in 1101, substring(7) of
        // the eleven digits gives 1101, so the nickname is user1101.
        LoginNetRespondBean user = Net.login(phone, "user" + phone.substring(7));
        // Saving the IM account and token is what lets the launch reach the IM login that the
        // first test waits for.
        Preferences.saveUserAccount(user.getUserID());
        Preferences.saveUserToken(user.getToken());
        return user;
    }

    @Test
    public void startRoutesALoggedInUserToTheMainScreen() {
        loggedIn("13800001101");
        // Passing null launches the app with no intent of the test's own.
        app = new AppStart().launch(null);
        app.until(MainActivityDiscord.class);
        app.runUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    @Test
    public void aPushTapAJumpExtraAndADeepLinkOpenTheirJumpFromTheMainScreen() {
        loggedIn("13800001102");
        PushModel push = new Gson().fromJson(PUSH, PushModel.class);
        // The push, the raw jump extra and the URL-encoded deep-link params all carry the same
        // JSON and must each end on the message list.
        app = new AppStart().launch(LaunchActivity.newActivityIntentWithPushModel(RuntimeEnvironment.getApplication(), push));
        app.until(MessageListActivity.class);

        // Sent to the already running app, so each jump is taken from the main screen, not from a
        // cold start.
        app.open(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("jump", PUSH));
        app.until(MessageListActivity.class);

        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("renvodex://app/open?params=" + Uri.encode(PUSH)))
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        app.until(MessageListActivity.class);
    }

    @Test
    public void anEmptyJumpExtraStillRoutesALoggedInUserToTheMainScreen() {
        loggedIn("13800001103");
        // An empty jump extra must be ignored rather than fail to parse, leaving the normal route
        // to the main screen.
        app = new AppStart().launch(new Intent().putExtra("jump", ""));
        app.until(MainActivityDiscord.class);
    }

    @Test
    public void anExitIntentQuitsTheApp() {
        loggedIn("13800001105");
        app = new AppStart();
        // The exit extra ends the process during the launch itself, before any screen is awaited.
        assertTrue(quits(() -> app.launch(new Intent().putExtra(GlobalConstant.ExitApp, true))));
    }

    @Test
    public void doubleBackExits() {
        loggedIn("13800001106");
        app = new AppStart().launch(null);
        MainActivityDiscord main = app.until(MainActivityDiscord.class);
        // The drawer is closed first, because the first back press then opens it instead of
        // counting toward the exit.
        main.closeDrawer();
        app.run(Duration.ofSeconds(1));
        main.onBackPressed();
        app.run(Duration.ofSeconds(1));
        assertTrue(main.isDrawerOpen());
        main.onBackPressed();
        // The second press only warns; the third, inside the quits check, ends the process.
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(quits(() -> {
            main.onBackPressed();
            // Reached only if the third press does not exit, in which case quits returns false and
            // the assertion fails.
            app.until(MainActivityDiscord.class);
        }));
    }

    @Test
    public void doubleBackOnThePhoneScreenQuitsToo() {
        app = new AppStart();
        InputPhoneActivity phone = app.launch(null).until(InputPhoneActivity.class);
        phone.onBackPressed();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(quits(() -> {
            phone.onBackPressed();
            app.until(InputPhoneActivity.class);
        }));
    }

    @Test
    public void aDeniedPermissionClosesTheLauncher() {
        // Built directly, without AppStart, because only the launcher's own permission request is
        // under test.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        // Only the first answer is set to denied; the rest stay 0, which is PERMISSION_GRANTED, so
        // a single refusal is enough to close the launcher.
        int[] answers = new int[asked.requestedPermissions.length];
        answers[0] = PackageManager.PERMISSION_DENIED;
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);

        assertTrue(launcher.isFinishing());
        assertEquals("您需要开启权限,并重启应用", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the action ends in System.exit, which is stopped here so that the tests go on. */
    private static boolean quits(Runnable action) {
        // A local class, so only an exit stopped by this call is taken as a quit and not some
        // other SecurityException.
        class Quit extends SecurityException {
        }
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only System.exit is blocked while the action runs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Quit();
            }
        });
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            // The thrown Quit may arrive wrapped by the code that called exit, so the whole cause
            // chain is searched.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof Quit) {
                    return true;
                }
            }
            // Any other failure is rethrown so the test reports it rather than reading it as no
            // quit.
            throw e;
        } finally {
            // Restored even on failure, so later tests run with the JVM's previous security
            // manager.
            System.setSecurityManager(before);
        }
    }
}
