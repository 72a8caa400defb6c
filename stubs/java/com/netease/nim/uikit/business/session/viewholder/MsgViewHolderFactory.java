/* Replacement of NetEase's IM UIKit view holder factory (not NetEase's code): which row class shows a message. The
   app put its card row into this package; it is registered here for the card attachment. */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderFactory {

    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        if (message.getAttachment() instanceof ShareTribeOrTeamCardAttachment) {
            return MsgViewHolderShareTribeOrTeamCard.class;
        } else if (message.getAttachment() instanceof ImageAttachment) {
            return MsgViewHolderPicture.class;
        }
        return MsgViewHolderText.class;
    }
}
