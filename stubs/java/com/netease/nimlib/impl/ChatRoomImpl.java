/* Part of the NetEase IM SDK stand-in (not NetEase's code): ChatRoomService and ChatRoomServiceObserver. */
package com.netease.nimlib.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.List;

/**
 * Room calls become JSON requests to the local IM server run off the main thread, unlike the
 * NetEase SDK, which talks to NetEase's own servers.
 */
public class ChatRoomImpl implements ChatRoomService, ChatRoomServiceObserver {

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData roomData) {
        final JsonObject body = room(roomData.getRoomId());
        return ImClient.submit(() -> {
            ImClient.request("enterRoom", body);
            // The result carries nothing here, whereas the NetEase SDK fills in the room's info
            // and the entering member.
            return new EnterChatRoomResultData();
        });
    }

    @Override
    public void exitChatRoom(String roomId) {
        final JsonObject body = room(roomId);
        ImClient.background(() -> ImClient.tryRequest("exitRoom", body));
    }

    /**
     * Sent as any message is: the IM side hands a ChatRoom message to the room.
     */
    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return NIMClient.getService(MsgService.class).sendMessage(message, resend);
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        final JsonObject body = room(roomId);
        body.addProperty("start", startTime);
        body.addProperty("limit", limit);
        return ImClient.submit(() -> {
            List<ChatRoomMessage> messages = new ArrayList<>();
            for (JsonElement element : ImClient.request("roomHistory", body).getAsJsonArray("msgs")) {
                messages.add(MessageImpl.fromWire(element.getAsJsonObject()));
            }
            return messages;
        });
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(final String roomId, final List<String> accounts) {
        return ImClient.submit(() -> {
            List<ChatRoomMember> members = new ArrayList<>();
            for (String account : accounts) {
                JsonObject body = new JsonObject();
                body.addProperty("roomId", roomId);
                body.addProperty("target", account);
                JsonObject reply = ImClient.tryRequest("roomMember", body);
                if (reply != null) {
                    members.add(ImClient.GSON.fromJson(reply.get("member"), ChatRoomMember.class));
                }
            }
            return members;
        });
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        ImClient.observe(ImClient.roomReceiveObservers, observer, register);
    }

    private static JsonObject room(String roomId) {
        JsonObject body = new JsonObject();
        body.addProperty("roomId", roomId);
        return body;
    }
}
