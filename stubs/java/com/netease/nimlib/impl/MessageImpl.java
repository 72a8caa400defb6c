/* Part of the NetEase IM SDK stand-in (not NetEase's code): the IMMessage (in a chat room, the ChatRoomMessage) the
 * SDK makes and receives. On the wire (and in the local server's stores) it is the JSON of its fields, the
 * attachment and the remote extension as JSON texts. */
package com.netease.nimlib.impl;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Only the image, file and custom types get a parsed attachment here, so audio, video and location
 * messages give a null attachment, while the SDK parses those types too; and setConfig keeps only
 * the push and unread-count flags, while the SDK message keeps the whole CustomMessageConfig, so
 * its other switches, such as history and roaming, have no effect.
 */
public class MessageImpl implements ChatRoomMessage {
    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgTypeEnum msgType;
    private String from;
    private String content;
    private long time;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private String attach;
    private String ext;
    private boolean push = true;
    private boolean unread = true;
    private transient MsgAttachment attachment;
    private transient AttachStatusEnum attachStatus;
    private transient Map<String, Object> remoteExtension;

    private MessageImpl() {
    }

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.from = ImClient.account();
        this.time = System.currentTimeMillis();
    }

    static MessageImpl fromWire(JsonObject json) {
        MessageImpl message = ImClient.GSON.fromJson(json, MessageImpl.class);
        message.status = MsgStatusEnum.success;
        return message;
    }

    /**
     * The JSON sent to the server, with the attachment as it leaves the device.
     */
    JsonObject toWire() {
        JsonObject json = ImClient.GSON.toJsonTree(this).getAsJsonObject();
        if (attachment != null) {
            json.addProperty("attach", attachment.toJson(true));
        }
        return json;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return from;
    }

    void setFromAccount(String from) {
        this.from = from;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus == null ? AttachStatusEnum.def : attachStatus;
    }

    void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && attach != null) {
            if (msgType == MsgTypeEnum.image) {
                attachment = ImClient.GSON.fromJson(attach, ImageAttachment.class);
            } else if (msgType == MsgTypeEnum.file) {
                attachment = ImClient.GSON.fromJson(attach, FileAttachment.class);
            } else if (msgType == MsgTypeEnum.custom) {
                MsgAttachmentParser parser = ImClient.attachmentParser;
                attachment = parser == null ? null : parser.parse(attach);
            }
        }
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attach = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        if (remoteExtension == null && ext != null) {
            try {
                remoteExtension = toMap(new JSONObject(ext));
            } catch (JSONException ignored) {
            }
        }
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
        this.ext = remoteExtension == null ? null : new JSONObject(remoteExtension).toString();
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        push = config.enablePush;
        unread = config.enableUnreadCount;
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
