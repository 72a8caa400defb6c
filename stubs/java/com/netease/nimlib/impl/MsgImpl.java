/* Part of the NetEase IM SDK stand-in (not NetEase's code): MsgService and MsgServiceObserve. */
package com.netease.nimlib.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgImpl implements MsgService, MsgServiceObserve {

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored here: every call sends the message again under its current
        // uuid, while the SDK uses the flag to mark a resend of a failed message.
        final MessageImpl msg = (MessageImpl) message;
        msg.setStatus(MsgStatusEnum.sending);
        return ImClient.submit(() -> {
            try {
                uploadAttachment(msg);
                JsonObject reply = ImClient.request("send", wrap(msg));
                msg.setFromAccount(reply.get("from").getAsString());
                msg.setTime(reply.get("time").getAsLong());
                msg.setStatus(MsgStatusEnum.success);
                ImClient.recentChanged();
                return null;
            } catch (Exception e) {
                msg.setStatus(MsgStatusEnum.fail);
                throw e;
            }
        });
    }

    private static void uploadAttachment(MessageImpl msg) throws Exception {
        if (!(msg.getAttachment() instanceof FileAttachment)) {
            return;
        }
        FileAttachment file = (FileAttachment) msg.getAttachment();
        if (file.getUrl() != null || file.getPath() == null) {
            return;
        }
        msg.setAttachStatus(AttachStatusEnum.transferring);
        try {
            file.setUrl(ImClient.upload(file.getPath(), file.getDisplayName()));
        } catch (Exception e) {
            msg.setAttachStatus(AttachStatusEnum.fail);
            throw e;
        }
        msg.setAttachStatus(AttachStatusEnum.transferred);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, final boolean notify) {
        final MessageImpl msg = (MessageImpl) message;
        return ImClient.submit(() -> {
            JsonObject reply = ImClient.request("save", wrap(msg));
            msg.setFromAccount(reply.get("from").getAsString());
            if (notify) {
                ImClient.notify(ImClient.receiveObservers, Collections.<IMMessage>singletonList(msg));
            }
            return null;
        });
    }

    private static JsonObject wrap(MessageImpl msg) {
        JsonObject body = new JsonObject();
        body.add("msg", msg.toWire());
        return body;
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        final JsonObject body = new JsonObject();
        body.add("notification", ImClient.GSON.toJsonTree(notification));
        return ImClient.submit(() -> {
            ImClient.request("notify", body);
            return null;
        });
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImClient.attachmentParser = parser;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, final boolean asc) {
        final JsonObject body = historyQuery(anchor, 0, limit, direction, null);
        return ImClient.submit(() -> {
            List<IMMessage> messages = messages(ImClient.request("history", body));
            if (!asc) {
                Collections.reverse(messages);
            }
            return messages;
        });
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit, final QueryDirectionEnum direction, MsgTypeEnum[] types) {
        final JsonObject body = historyQuery(anchor, toTime, limit, direction, types);
        return ImClient.submit(() -> {
            List<IMMessage> messages = messages(ImClient.request("history", body));
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                Collections.reverse(messages);
            }
            return messages;
        });
    }

    private static JsonObject historyQuery(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", anchor.getSessionId());
        body.addProperty("sessionType", anchor.getSessionType().name());
        body.addProperty("anchor", anchor.getTime());
        body.addProperty("to", toTime);
        body.addProperty("old", direction == QueryDirectionEnum.QUERY_OLD);
        body.addProperty("limit", limit);
        JsonArray typeNames = new JsonArray();
        if (types != null) {
            for (MsgTypeEnum type : types) {
                typeNames.add(type.name());
            }
        }
        body.add("types", typeNames);
        return body;
    }

    private static List<IMMessage> messages(JsonObject reply) {
        List<IMMessage> messages = new ArrayList<>();
        for (JsonElement element : reply.getAsJsonArray("msgs")) {
            messages.add(MessageImpl.fromWire(element.getAsJsonObject()));
        }
        return messages;
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        JsonObject body = new JsonObject();
        body.add("uuids", ImClient.GSON.toJsonTree(uuids));
        JsonObject reply = ImClient.tryRequest("byUuid", body);
        return reply == null ? new ArrayList<IMMessage>() : messages(reply);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        JsonObject body = new JsonObject();
        body.addProperty("uuid", message.getUuid());
        ImClient.tryRequest("delete", body);
    }

    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        ImClient.tryRequest("clear", session(sessionId, sessionType));
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return ImClient.submit(() -> ImClient.GSON.<List<RecentContact>>fromJson(
                ImClient.request("recent", new JsonObject()).get("contacts"), ImClient.CONTACTS));
    }

    @Override
    public int getTotalUnreadCount() {
        // Here each call is a blocking request to the local server, and a failed request counts as
        // zero unread, while the SDK reads the count from its local records.
        JsonObject reply = ImClient.tryRequest("recent", new JsonObject());
        int count = 0;
        if (reply != null) {
            for (JsonElement contact : reply.getAsJsonArray("contacts")) {
                count += contact.getAsJsonObject().get("unreadCount").getAsInt();
            }
        }
        return count;
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        ImClient.tryRequest("clearUnread", session(sessionId, sessionType));
        ImClient.background(ImClient::recentChanged);
    }

    private static JsonObject session(String sessionId, SessionTypeEnum sessionType) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", sessionId);
        body.addProperty("sessionType", sessionType.name());
        return body;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImClient.observe(ImClient.receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImClient.observe(ImClient.recentObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImClient.observe(ImClient.notificationObservers, observer, register);
    }
}
