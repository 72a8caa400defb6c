/* Stand-in for the NetEase IM SDK's FriendService (not NetEase's code): the logged-in account's blacklist,
 * kept by the local server; P2P messages and notices from a blacklisted account are not delivered. */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    boolean isInBlackList(String account);
}
