package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 白板. Only its type is read: the message list shows it as "[白板]".
 */
public class RTSAttachment extends CustomAttachment {

    public RTSAttachment() {
        super(CustomAttachmentType.RTS);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
