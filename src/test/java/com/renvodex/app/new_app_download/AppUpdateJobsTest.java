/*
 * Tests the in-app update flow against a local server that announces a version. The app-wide
 * version checker finds the version, and the prompt activity shows its name and change log in a
 * dialog. The upgrade button downloads the package, and the app then either asks for the install
 * permission or opens the installer. The prompt helper clears the file provider's cache, starts
 * the app, logs in, announces the version and waits until the checker has stored it, and only then
 * builds the prompt. tearDown undoes what a test leaves in the main activity and the shared
 * checker. Dialogs are looked up by fragment tag, and the installer's intent and the saved file's
 * bytes are compared against what the server serves.
 */
package com.renvodex.app.new_app_download;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.im.SimpleIMSdk;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;

import core_lib.app_config.MyAppConfigManage;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import core_lib.project_module.AppNewVersionTestSingleton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The tests read its new-version flag and latest version info by polling, because its requests
     * finish asynchronously.
     */
    private final AppNewVersionTestSingleton checker = AppNewVersionTestSingleton.getInstance;
    /**
     * Set only by versionCheck and null otherwise; tearDown uses the null to skip destroying the
     * activity and logging out.
     */
    private ActivityController<MainActivityDiscord> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
            SimpleIMSdk.getInstance.logout();
        }
        // the checker is app-wide: a check of the installed version leaves it as the other tests expect
        if (checker.isHasNewVersion()) {
            // Announcing code 1 makes the next check find nothing newer, because the installed
            // code is 1.
            server.get().announceVersion(1, "1.0.0", "", false);
            checker.requestAppLatestVersionInfo(null);
            // The check is asynchronous, so the test waits for the flag to clear before the next
            // test can start.
            Wait.until(() -> !checker.isHasNewVersion());
        }
    }

    @Test
    public void versionCheck() {
        server.get().announceVersion(2, "2.0.0", "修复了一些问题", false);
        // Starting the main screen runs its own update check against the version announced just
        // above.
        main = MainTestTools.startApp("13800012101", null);
        // the main screen's check finds the newer version and its broadcast opens the prompt
        Wait.until(checker::isHasNewVersion);
        // The stored info must carry the announced code 2, not the installed 1.
        assertEquals(2, checker.getAppLatestVersionInfo().getAppVersionCode());
        started(main.get(), NewAppVersionAlertActivity.class);
    }

    @Test
    public void newVersionPrompt() throws Exception {
        // Code 2 with no forced update, so the cancel button must be visible.
        NewAppVersionAlertActivity page = prompt(2, false);
        Dialog dialog = dialog(page, "newAppVersionAlert");
        assertEquals("版本号:2.0.0", text(dialog, R.id.version_name));
        assertEquals("修复了一些问题", text(dialog, R.id.content_textView));
        View cancel = dialog.findViewById(R.id.cancel_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancel on a prompt that is not forced finishes the whole prompt activity, not just its
        // dialog.
        cancel.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aForcedUpdateHidesCancelAndNoBackKeyLeavesThePrompt() throws Exception {
        NewAppVersionAlertActivity page = prompt(2, true);
        Dialog dialog = dialog(page, "newAppVersionAlert");
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
        // On a forced update, back on the activity must not finish it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // Both the down and the up events are sent, because a dialog acts on back only for a
        // complete key press; the dialog must still be showing afterwards.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void downloadAndInstall() throws Exception {
        // Reports that the app may not install packages yet, so the download must end in a request
        // to the settings screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        NewAppVersionAlertActivity page = prompt(2, false);
        // a package of an earlier download, removed before this one
        File stale = new File(LocalCacheDataPathConstantTools.newVersionAppDirCachePathInSDCard(), "1.0.0_hzt.apk");
        // One byte is enough, because the test only checks that this file is gone once the new
        // download completes.
        Files.write(stale.toPath(), new byte[]{1});
        upgrade(page);

        // downloaded: Android asks first for the permission to install apps
        Wait.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // The progress dialog must read 100% by the time the settings request appears.
        assertEquals("100%", text(dialog(page, "downloadDialogFragment"), R.id.size_textView));
        assertFalse(stale.exists());
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Returning RESULT_OK from settings lets the app go on to the installer intent that
        // assertInstalls checks.
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);

        assertInstalls("2.0.0");
    }

    @Test
    public void withTheInstallPermissionTheApkGoesStraightToTheInstaller() throws Exception {
        // With the permission already granted, no settings request is made, and the test polls the
        // application's started activities for the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Code 3 with a forced update, so the file name 3.0.0_hzt.apk differs from the one in the
        // other download test.
        upgrade(prompt(3, true));
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertInstalls("3.0.0");
    }

    @Test
    public void aFailedDownloadToastsToUpdateFromTheWebsite() throws Exception {
        NewAppVersionAlertActivity page = prompt(1, false);
        // Stopping the server after the prompt is built makes the download request fail.
        server.get().stop();
        upgrade(page);
        Wait.until(() -> "下载失败, 请跳转官网更新.".equals(ShadowToast.getTextOfLatestToast()));
        // The download dialog is still attached after the failure toast.
        assertTrue(page.getFragmentManager().findFragmentByTag("downloadDialogFragment").isAdded());
    }

    /**
     * The prompt the main screen opens after the app's start checked a server that offers this version (its
     * change log "修复了一些问题"); the installed version is 1.
     */
    private NewAppVersionAlertActivity prompt(int code, boolean forceUpdate) throws Exception {
        // The package is saved on external storage, so the storage must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the file provider keeps the storage root of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        appStarted();
        Net.login("13800012201", "更新者");
        // The version name is built from the code: 2 becomes "2.0.0". The dialog then shows
        // 版本号:2.0.0, and the package is saved as 2.0.0_hzt.apk.
        server.get().announceVersion(code, code + ".0.0", "修复了一些问题", forceUpdate);
        // Initializing again points the shared checker at the check-update path, using the current
        // app config and network engine.
        checker.init(RuntimeEnvironment.getApplication(), MyAppConfigManage.getInstance.getAppConfig(),
                AppNetworkEngineSingleton.getInstance.getNetworkEngine(), "tribe/user/checkUpdate");
        // No listener is passed; the result is read from the checker by polling instead.
        checker.requestAppLatestVersionInfo(null);
        // The wait is for this exact code and a non-empty change log, because info from an earlier
        // check with another code may still be stored.
        Wait.until(() -> checker.getAppLatestVersionInfo() != null && checker.getAppLatestVersionInfo().getAppVersionCode() == code
                && !checker.getAppLatestVersionInfo().getChangeLog().isEmpty());
        // setup() runs create, start and resume, so the prompt's dialog fragment can be looked up
        // right away.
        return Robolectric.buildActivity(NewAppVersionAlertActivity.class).setup().get();
    }

    private static void upgrade(NewAppVersionAlertActivity page) {
        dialog(page, "newAppVersionAlert").findViewById(R.id.upgrade_button).performClick();
        // Runs the main looper's queued tasks, so work that the click posted happens before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The installer got the downloaded file, renamed after its version, through the app's file provider. */
    private void assertInstalls(String version) throws Exception {
        // Takes the next activity started on the application, which must be the installer's view
        // intent.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.renvodex.app.fileprovider", install.getData().getAuthority());
        // Only the path suffix is checked; for version 3.0.0 it must end in
        // /NewVersionApp/3.0.0_hzt.apk.
        assertTrue(install.getData().getPath().endsWith("/NewVersionApp/" + version + "_hzt.apk"));
        File apk = new File(LocalCacheDataPathConstantTools.newVersionAppDirCachePathInSDCard(), version + "_hzt.apk");
        // Fetches the download URL again and compares it byte for byte with the saved file, so a
        // partial write would fail.
        try (InputStream served = new URL(checker.getAppLatestVersionInfo().getDownloadUrl()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    /**
     * Uses the framework fragment manager, since the prompt's dialogs are android.app
     * DialogFragments. An unknown tag ends in a NullPointerException.
     */
    private static Dialog dialog(Activity page, String tag) {
        return ((DialogFragment) page.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * The cast fails if the id is not a TextView, and an id missing from the dialog gives a
     * NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
