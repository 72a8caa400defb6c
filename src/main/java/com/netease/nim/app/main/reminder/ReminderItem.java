package com.netease.nim.app.main.reminder;

/**
 * An unread count passed to ReminderManager's callbacks.
 */
public class ReminderItem {

    private final int unread;

    public ReminderItem(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
