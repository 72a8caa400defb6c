/*
 * Keeps an attachment of unrecognised type as JSON text under type 0 and parses that text again
 * when packing. Unset or unparseable content packs to null, so toJson writes only the type.
 */
package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject result = null;
        try {
            result = JSONObject.parseObject(content);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    public String getContent() {
        return content;
    }
}
