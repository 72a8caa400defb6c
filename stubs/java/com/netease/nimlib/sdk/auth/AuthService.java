/* Stand-in for the NetEase IM SDK's AuthService (not NetEase's code): IM login against the local server's
 * /im/ (account = the app's userID, token = the token its login returned) and logout. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
