/* Stand-in for the NetEase IM SDK's EnterChatRoomResultData (not NetEase's code): the answer to entering a chat
 * room; its callers read nothing of it. */
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
