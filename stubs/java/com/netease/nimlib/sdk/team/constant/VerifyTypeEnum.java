/* Stand-in for the NetEase IM SDK's VerifyTypeEnum (not NetEase's code): how a team is joined: anyone, by request, or by invitation only. */
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free(0), Apply(1), Private(2);

    private final int value;

    VerifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The constant of the given value, or null.
     */
    public static VerifyTypeEnum typeOfValue(int value) {
        for (VerifyTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
