/* Replacement of NetEase's IM UIKit contact change observable (not NetEase's code): passes the IM SDK stand-in's
   blacklist changes on to the UIKit observers (the app has no friend list, so no friend changes come). */
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

import java.util.ArrayList;
import java.util.List;

public class ContactChangedObservable {

    private final List<ContactChangedObserver> observers = new ArrayList<>();
    private boolean observingSdk;

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        if (!observingSdk) {
            observingSdk = true;
            NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListObserver, true);
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private final Observer<BlackListChangedNotify> blackListObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            List<ContactChangedObserver> current;
            synchronized (ContactChangedObservable.this) {
                current = new ArrayList<>(observers);
            }
            for (ContactChangedObserver observer : current) {
                if (!notify.getAddedAccounts().isEmpty()) {
                    observer.onAddUserToBlackList(notify.getAddedAccounts());
                }
                if (!notify.getRemovedAccounts().isEmpty()) {
                    observer.onRemoveUserFromBlackList(notify.getRemovedAccounts());
                }
            }
        }
    };
}
