/* Stand-in for the NetEase IM SDK's FriendServiceObserve (not NetEase's code): changes of the logged-in
 * account's blacklist, on the main thread. */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

public interface FriendServiceObserve {
    void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register);
}
