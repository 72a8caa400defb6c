/* Stand-in for the NetEase IM SDK's MsgStatusEnum (not NetEase's code): send state of a message. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
