/* Stand-in for the NetEase IM SDK's ChatRoomService (not NetEase's code): a chat room as the IM side of the local
 * server keeps it (a tribe's room: its members and their roles), entered and left, its messages and history. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

public interface ChatRoomService {

    /**
     * From now on the room's messages reach the ChatRoomServiceObserver observers, until exitChatRoom or logout.
     */
    AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData roomData);

    void exitChatRoom(String roomId);

    /**
     * Sends to everyone else in the room and keeps it in the room's history; fails (13002) when not in the room.
     */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /**
     * Up to limit messages of the room before startTime (0 = from the newest), newest first.
     */
    InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit);

    /**
     * The members among the accounts; accounts not in the room are left out.
     */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts);
}
