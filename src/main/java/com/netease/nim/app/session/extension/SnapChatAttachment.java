package com.netease.nim.app.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚: a picture file sent like a file attachment (the IM SDK uploads it and sets its url),
 * packed as custom type 2.
 */
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_path = "path";
    private static final String KEY_size = "size";
    private static final String KEY_name = "name";
    private static final String KEY_url = "url";

    /**
     * Reads the fields of "data"; absent ones stay null or 0. The sender builds it the same way
     * from the local file's path, size and name.
     */
    public SnapChatAttachment(JSONObject data) {
        if (data == null) {
            return;
        }
        setPath(data.getString(KEY_path));
        setSize(data.getLongValue(KEY_size));
        setDisplayName(data.getString(KEY_name));
        setUrl(data.getString(KEY_url));
    }

    /**
     * The downloaded copy of the picture, deleted with it once it has been viewed.
     */
    public String getThumbPath() {
        return getPathForSave();
    }

    /**
     * The local path stays on this device: it is left out of what is sent.
     */
    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        if (!send) {
            data.put(KEY_path, getPath());
        }
        data.put(KEY_size, getSize());
        data.put(KEY_name, getDisplayName());
        data.put(KEY_url, getUrl());
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }
}
