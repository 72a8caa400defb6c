/* Replacement of NetEase's IM UIKit view holder factory (not NetEase's code): which row class shows a message. The
   app registers its own rows for its custom attachments (NimUIKit.registerMsgItemViewHolder). */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && viewHolders.containsKey(attachment.getClass())) {
            return viewHolders.get(attachment.getClass());
        } else if (attachment instanceof ImageAttachment) {
            return MsgViewHolderPicture.class;
        }
        return MsgViewHolderText.class;
    }
}
