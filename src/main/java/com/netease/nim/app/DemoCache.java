package com.netease.nim.app;

import android.content.Context;

import cn.dranovel.other.utils.ApplicationSingleton;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM layer's app context and the IM account logged in now.
 */
public class DemoCache {

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return ApplicationSingleton.getInstance.getApplication();
    }

    public static void clear() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * The status bar notice settings used until the user has saved their own (ring and vibrate on).
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
