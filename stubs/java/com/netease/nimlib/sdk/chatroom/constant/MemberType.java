/* Stand-in for the NetEase IM SDK's chat room MemberType (not NetEase's code). */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    CREATOR, ADMIN, NORMAL
}
