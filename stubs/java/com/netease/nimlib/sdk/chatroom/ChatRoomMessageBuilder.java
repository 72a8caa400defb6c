/* Stand-in for the NetEase IM SDK's ChatRoomMessageBuilder (not NetEase's code): messages of a chat room. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.impl.MessageImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        MessageImpl message = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.tip);
    }
}
