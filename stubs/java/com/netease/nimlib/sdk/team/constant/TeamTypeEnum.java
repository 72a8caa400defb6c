/* Stand-in for the NetEase IM SDK's TeamTypeEnum (not NetEase's code): discussion group or group; the app's
 * teams are groups. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal, Advanced
}
