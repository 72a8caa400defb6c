/* Stand-in for the NetEase IM SDK's RecentContact (not NetEase's code): a session of the logged-in account
 * with its last message time and unread count, as the local server reports it. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class RecentContact implements Serializable {
    private String contactId;
    private SessionTypeEnum sessionType;
    private int unreadCount;
    private long time;

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTime() {
        return time;
    }
}
