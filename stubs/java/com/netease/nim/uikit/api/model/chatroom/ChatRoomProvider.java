/* Replacement of NetEase's IM UIKit chat room provider (not NetEase's code): chat room members from the IM SDK
   stand-in's ChatRoomService, kept once fetched. */
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomProvider {

    private final Map<String, ChatRoomMember> members = new HashMap<>();

    /**
     * The member as last fetched, or null.
     */
    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        return members.get(roomId + "/" + account);
    }

    /**
     * Asks the room for the member and keeps it: code 200 with the member, or the failure code (404 for an
     * account not in the room) and null.
     */
    public void fetchMember(final String roomId, final String account, final SimpleCallback<ChatRoomMember> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        ChatRoomMember member = code == 200 && result != null && !result.isEmpty() ? result.get(0) : null;
                        if (member != null) {
                            members.put(roomId + "/" + account, member);
                        }
                        callback.onResult(member != null, member, member != null ? 200 : code == 200 ? 404 : code);
                    }
                });
    }
}
