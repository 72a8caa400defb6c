/* Replacement of NetEase's IM UIKit view holder factory (not NetEase's code): which row class shows a message. The
   app registers its own rows for its custom attachments (NimUIKit.registerMsgItemViewHolder), and a chat room's rows
   for attachments and tips (registerChatRoomMsgItemViewHolder, registerChatRoomTipMsgViewHolder). */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Attachments match on their exact class only, whereas UIKit's factory also tries their
 * superclasses; anything unmatched falls back to the text row here.
 */
public class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> chatRoomViewHolders = new HashMap<>();
    private static Class<? extends MsgViewHolderBase> chatRoomTipViewHolder;

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerChatRoom(Class<? extends MsgAttachment> attach, Class<? extends ChatRoomMsgViewHolderBase> viewHolder) {
        chatRoomViewHolders.put(attach, viewHolder);
    }

    public static void registerChatRoomTip(Class<? extends ChatRoomMsgViewHolderBase> viewHolder) {
        chatRoomTipViewHolder = viewHolder;
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        boolean chatRoom = message.getSessionType() == SessionTypeEnum.ChatRoom;
        if (chatRoom && message.getMsgType() == MsgTypeEnum.tip && chatRoomTipViewHolder != null) {
            return chatRoomTipViewHolder;
        } else if (chatRoom && attachment != null && chatRoomViewHolders.containsKey(attachment.getClass())) {
            return chatRoomViewHolders.get(attachment.getClass());
        } else if (attachment != null && viewHolders.containsKey(attachment.getClass())) {
            return viewHolders.get(attachment.getClass());
        } else if (attachment instanceof ImageAttachment) {
            return MsgViewHolderPicture.class;
        }
        return MsgViewHolderText.class;
    }
}
