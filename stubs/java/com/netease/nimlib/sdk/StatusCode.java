/* Stand-in for the NetEase IM SDK's StatusCode (not NetEase's code): the online status of the IM login. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, SYNCING, LOGINED,
    KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, VER_ERROR, PWD_ERROR;

    /**
     * Status that a failed login's code stands for, or null for a code that names none.
     */
    public static StatusCode statusOfResCode(int code) {
        switch (code) {
            case 201:
                return VER_ERROR;
            case 301:
            case 422:
                return FORBIDDEN;
            case 302:
                return PWD_ERROR;
            case 408:
            case 415:
                return NET_BROKEN;
            default:
                return null;
        }
    }

    /**
     * True for the statuses after which the SDK does not log in again by itself.
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == VER_ERROR || this == PWD_ERROR;
    }
}
