/* Stand-in for the NetEase IM SDK's SystemMessageStatus (not NetEase's code): state of a request notice. */
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init(0);

    private final int value;

    SystemMessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
