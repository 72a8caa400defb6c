/* Stand-in for the NetEase IM SDK's EnterChatRoomData (not NetEase's code): which chat room to enter. */
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomData {
    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
