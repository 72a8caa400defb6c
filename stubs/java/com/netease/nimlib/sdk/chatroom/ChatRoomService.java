/* Stand-in for the NetEase IM SDK's ChatRoomService (not NetEase's code): the members of a chat room, as the IM
 * side of the local server keeps them (a tribe's room: its members and their roles). */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface ChatRoomService {

    /**
     * The members among the accounts; accounts not in the room are left out.
     */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts);
}
