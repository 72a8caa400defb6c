/* Stand-in for the NetEase IM SDK's OnlineClient (not NetEase's code): another client logged in with the same
 * account. The local server knows one client per account, so none is ever reported. */
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    String getOs();

    int getClientType();

    long getLoginTime();

    String getClientIp();
}
