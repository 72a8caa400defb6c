/* Stand-in for the NetEase IM SDK's LoginSyncStatus (not NetEase's code): data sync after a login; the
 * observers get BEGIN_SYNC, then SYNC_COMPLETED, at each login. */
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    NO_BEGIN, BEGIN_SYNC, SYNC_COMPLETED
}
