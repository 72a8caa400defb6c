/* Part of the NetEase IM SDK stand-in (not NetEase's code): ChatRoomService. */
package com.netease.nimlib.impl;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomImpl implements ChatRoomService {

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
}
