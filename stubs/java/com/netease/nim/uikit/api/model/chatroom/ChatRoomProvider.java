/* Replacement of NetEase's IM UIKit chat room provider (not NetEase's code). The app's chat room screens are not
   reachable and the IM SDK stand-in keeps no chat room members, so no member is known here. */
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class ChatRoomProvider {

    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        return null;
    }

    /**
     * Answers code 404 with no member.
     */
    public void fetchMember(String roomId, String account, SimpleCallback<ChatRoomMember> callback) {
        callback.onResult(false, null, 404);
    }
}
