/* Stand-in for the NetEase IM SDK's MsgServiceObserve (not NetEase's code): messages and custom notifications
 * that reach the logged-in account and its recent contacts, on the main thread; register = false removes the observer. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /**
     * The account's recent contacts (all of them) after a message came or was sent, or an unread count was
     * cleared.
     */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
