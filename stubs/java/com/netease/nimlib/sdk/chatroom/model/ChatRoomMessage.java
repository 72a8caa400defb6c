/* Stand-in for the NetEase IM SDK's ChatRoomMessage (not NetEase's code): a message of a chat room (session
 * type ChatRoom, the room's id as its session id). */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
