/* Stand-in for the NetEase IM SDK's AttachStatusEnum (not NetEase's code): transfer state of an attachment. */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
