/*
 * Adds an input-panel action that, when tapped, builds a tip message for the current session's
 * account and sends it with push notifications turned off.
 */
package com.netease.nim.app.session.action;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TipAction extends BaseAction {

    public TipAction() {
        super(com.renvodex.app.R.mipmap.icon_add, com.renvodex.app.R.string.input_panel_tip);
    }

    @Override
    public void onClick() {
        IMMessage msg;
        // Chat rooms need their own builder. With no container, the action falls back to the plain
        // builder and the session type from getSessionType.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            msg = ChatRoomMessageBuilder.createTipMessage(getAccount());
        } else {
            msg = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        }

        msg.setContent("一条Tip测试消息");
        CustomMessageConfig config = new CustomMessageConfig();
        // With push disabled, recipients get no push notification for this fixed-text tip.
        config.enablePush = false;
        msg.setConfig(config);
        sendMessage(msg);
    }
}
