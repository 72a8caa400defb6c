package com.renvodex.app.tribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import core_lib.app_config.MyAppConfigManage;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import testsupport.Net;
import testsupport.Fixtures;
import testsupport.Wait;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tribe screens' tests do as a user does: find and tap views, pick a picture, log into IM. */
public final class TribeTestTools {
    private TribeTestTools() {
    }

    /** Lays the activity's window out on a phone-sized screen, so lists create their rows. */
    public static View layout(Activity activity) {
        return layout(activity.getWindow().getDecorView());
    }

    public static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The first TextView showing the text in the tree, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text: the nearest of it and its parents that listens to taps. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** What the app's start (LaunchActivity.initApp) sets up before these screens: cache folders, disk cache, OSS uploader. */
    public static void appStarted() {
        LocalCacheDataPathConstantTools.init("YIGANG");
        LocalCacheDataPathConstantTools.createLocalCacheDirectories();
        GlobalDataCacheForDiskTools.init(RuntimeEnvironment.getApplication(), "YIGANG",
                MyAppConfigManage.getInstance.getAppConfig().getAppVersionName());
        SimpleAliyunOSSSDK.getInstance.init(RuntimeEnvironment.getApplication(), MyAppConfigManage.getInstance.getMainUrl());
    }

    /**
     * Answers the picture sheet the activity shows (ChangeIconManage) as a user does: "from the album", then a
     * picture picked there.
     */
    public static void pickPicture(Activity activity) throws IOException {
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no album opened", pick);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Waits until the activity starts the screen, and answers that intent (earlier ones are passed over). */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        final Intent[] found = {null};
        Wait.until(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the screen holds the address of its uploaded picture yet (in the given field). */
    public static boolean uploaded(Activity activity, String urlField) {
        try {
            Field field = activity.getClass().getDeclaredField(urlField);
            field.setAccessible(true);
            return !((String) field.get(activity)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user the app logged in, as the server fixtures know him. */
    public static Fixtures.User fixture(LoginNetRespondBean user) {
        Fixtures.User u = new Fixtures.User();
        u.userID = user.getUserID();
        u.token = user.getToken();
        u.tribeToken = user.getTribeToken();
        return u;
    }

    /** Logs the user into IM as the app's login does (the caller logs out with NimUIKit.logout()). */
    public static void imLogin(LoginNetRespondBean user) {
        Net.imLogin(user.getUserID(), user.getToken());
    }
}
