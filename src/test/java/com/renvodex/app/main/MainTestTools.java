package com.renvodex.app.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.renvodex.app.login_register.LaunchActivity;
import com.renvodex.app.tools.LastChatingPagerManager;

import core_lib.app_config.MyAppConfigManage;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.Net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its user does, for the tests of the main screen and what it hosts. Needs a LocalServerRule. */
public final class MainTestTools {
    private MainTestTools() {
    }

    /**
     * Logs the user of the phone in (as the app stores a login), then starts the launcher (with the extras, if
     * any) and its permissions granted, lets it init the app and follows it to the main screen.
     */
    public static ActivityController<MainActivityDiscord> startApp(String phone, Intent launchExtras) {
        Application app = RuntimeEnvironment.getApplication();
        GlobalDataCacheForDiskTools.init(app, "YIGANG", MyAppConfigManage.getInstance.getAppConfig().getAppVersionName());
        // a fresh install: no chat opened before
        LastChatingPagerManager.getInstance.clearLastChatingPager();
        Net.login(phone, "user" + phone);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, LaunchActivity.class);
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivityDiscord.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityDiscord.class, main).setup();
    }

    /** Idles about a second, driving the drawer's slide as a device's frames would (Robolectric draws none). */
    public static void settle(MainActivityDiscord main) {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            main.getDrawerLayout().computeScroll();
        }
    }
}
