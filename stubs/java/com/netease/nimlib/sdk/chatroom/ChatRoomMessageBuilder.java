/* Stand-in for the NetEase IM SDK's ChatRoomMessageBuilder (not NetEase's code): messages of a chat room. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.impl.MessageImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessageBuilder {

    public static IMMessage createTipMessage(String roomId) {
        return new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.tip);
    }
}
