package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图. Only its type is read: the message list shows it as "[贴图]".
 */
public class StickerAttachment extends CustomAttachment {

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
