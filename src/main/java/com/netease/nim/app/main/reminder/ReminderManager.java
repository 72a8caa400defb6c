package com.netease.nim.app.main.reminder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The total of unread messages over all sessions, handed to the callbacks whenever the IM
 * sessions change (a message came or was sent, a session was read).
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager instance = new ReminderManager();

    private final List<UnreadNumChangedCallback> unreadNumChangedCallbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return instance;
    }

    /**
     * The first callback starts the observing; each new one is told the current total at once.
     */
    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (unreadNumChangedCallbacks.contains(callback)) {
            return;
        }
        unreadNumChangedCallbacks.add(callback);
        if (unreadNumChangedCallbacks.size() == 1) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        }
        callback.onUnreadNumChanged(new ReminderItem(NIMClient.getService(MsgService.class).getTotalUnreadCount()));
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (unreadNumChangedCallbacks.remove(callback) && unreadNumChangedCallbacks.isEmpty()) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        }
    }

    /**
     * Gets all recent contacts of the account, so their counts add up to the total.
     */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            int unread = 0;
            for (RecentContact recentContact : recentContacts) {
                unread += recentContact.getUnreadCount();
            }
            ReminderItem item = new ReminderItem(unread);
            for (UnreadNumChangedCallback callback : new ArrayList<>(unreadNumChangedCallbacks)) {
                callback.onUnreadNumChanged(item);
            }
        }
    };
}
