/* Stand-in for the NetEase IM SDK's UserService (not NetEase's code): names and avatars of the app's users,
 * as the local server has them. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /**
     * The user, or null when the server knows no such account or no account is logged in.
     */
    NimUserInfo getUserInfo(String account);
}
