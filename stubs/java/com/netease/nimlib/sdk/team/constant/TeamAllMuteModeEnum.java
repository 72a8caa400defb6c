/* Stand-in for the NetEase IM SDK's TeamAllMuteModeEnum (not NetEase's code): whether the team's members may speak. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamAllMuteModeEnum {
    Cancel(0), MuteNormal(1), MuteALL(2);

    private final int value;

    TeamAllMuteModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The constant of the given value, or null.
     */
    public static TeamAllMuteModeEnum typeOfValue(int value) {
        for (TeamAllMuteModeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
