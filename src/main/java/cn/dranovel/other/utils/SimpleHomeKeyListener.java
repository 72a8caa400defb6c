/*
 * Turns the system's close-system-dialogs broadcast into callbacks on a caller-supplied listener.
 * It tells a home-key press apart from a recent-apps press by the broadcast's reason extra.
 * registerListener builds one receiver, registers it on the given context and keeps it in a field.
 * unregisterListener removes that receiver and clears the field, so the pair can be called again
 * in that order. Calling registerListener again without unregistering does nothing.
 */
package cn.dranovel.other.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * @Description : 监听用户按下"home"或recent键
 */
public final class SimpleHomeKeyListener {
    private final String TAG = getClass().getSimpleName();
    private BroadcastReceiver homeKeyReceiver;
    private final IHomeKeyListener homeKeyListener;

    public SimpleHomeKeyListener(IHomeKeyListener homeKeyListener) {
        this.homeKeyListener = homeKeyListener;
    }

    public void registerListener(Context context) {
        // The null check makes a second call a no-op, so the receiver is never registered twice.
        if (homeKeyReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            homeKeyReceiver = new BroadcastReceiver() {
                private static final String SYSTEM_REASON = "reason";
                private static final String SYSTEM_HOME_KEY = "homekey";
                private static final String SYSTEM_RECENT_APPS = "recentapps";

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (TextUtils.equals(action, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                        String reason = intent.getStringExtra(SYSTEM_REASON);
                        // Broadcasts with a missing or empty reason are dropped, and any reason
                        // other than the two constants falls through the switch with no callback.
                        if (!TextUtils.isEmpty(reason)) {
                            switch (reason) {
                                case SYSTEM_HOME_KEY:
                                    if (homeKeyListener != null) {
                                        homeKeyListener.onHomeKey();
                                    }
                                    break;
                                case SYSTEM_RECENT_APPS:
                                    if (homeKeyListener != null) {
                                        homeKeyListener.onRecentApps();
                                    }
                                    break;
                            }
                        }
                    }
                }
            };
            context.registerReceiver(homeKeyReceiver, filter);
        }
    }

    /**
     * Pass the same Context that was given to registerListener. Clearing the field lets a later
     * registerListener register afresh.
     */
    public void unregisterListener(Context context) {
        if (homeKeyReceiver != null) {
            context.unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    public interface IHomeKeyListener {
        void onHomeKey();

        void onRecentApps();
    }
}
