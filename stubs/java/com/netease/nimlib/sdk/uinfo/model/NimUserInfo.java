/* Stand-in for the NetEase IM SDK's NimUserInfo (not NetEase's code): an app user's IM account, name and
 * avatar URL. */
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private String account;
    private String name;
    private String avatar;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
