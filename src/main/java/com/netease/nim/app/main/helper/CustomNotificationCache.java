package com.netease.nim.app.main.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom notifications received in this run, newest first, for the notification lists to
 * start with. It listens from its first use on.
 */
public class CustomNotificationCache {

    private static CustomNotificationCache instance;

    private final List<CustomNotification> customNotifications = new ArrayList<>();

    public static synchronized CustomNotificationCache getInstance() {
        if (instance == null) {
            instance = new CustomNotificationCache();
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(instance.customNotificationObserver, true);
        }
        return instance;
    }

    /**
     * A copy, so the caller's list does not change with later notifications.
     */
    public synchronized List<CustomNotification> getCustomNotification() {
        return new ArrayList<>(customNotifications);
    }

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            synchronized (CustomNotificationCache.this) {
                customNotifications.add(0, customNotification);
            }
        }
    };
}
