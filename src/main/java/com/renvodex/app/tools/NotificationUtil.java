/*
 * Opens the system settings screen where the user can turn this app's notifications on or off.
 */
package com.renvodex.app.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 系统通知的设置.
 */
public final class NotificationUtil {

    private NotificationUtil() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    /**
     * 打开系统中本应用的通知设置页(8.0 以下为应用详情页), 用户在那里开启或关闭通知.
     */
    public static void checkNotificationEnable(Context context) {
        Intent intent;
        // From API 26 the app's own notification page is opened; older versions fall back to the
        // app details page, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
