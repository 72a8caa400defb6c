/* Stand-in for the NetEase IM SDK's ChatRoomServiceObserver (not NetEase's code): messages of the chat rooms the
 * logged-in account is in, on the main thread; register = false removes the observer. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
