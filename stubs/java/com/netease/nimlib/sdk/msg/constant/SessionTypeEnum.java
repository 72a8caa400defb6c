/* Stand-in for the NetEase IM SDK's SessionTypeEnum (not NetEase's code): one-to-one, team or chat room. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
