/* Replacement of NetEase's IM UIKit entry class NimUIKit (not NetEase's code): the logged-in IM account, login and
   logout through the IM SDK stand-in, the earphone-mode setting, the app's message rows (a chat room's too), and the
   team, chat room and contact providers. */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dranovel.other.utils.ApplicationSingleton;

import com.netease.nim.uikit.api.model.chatroom.ChatRoomProvider;
import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public final class NimUIKit {

    private static final String PREFERENCES = "nim_uikit";
    private static final String KEY_EAR_PHONE_MODE = "ear_phone_mode";

    private static String account;

    private static final TeamProvider teamProvider = new TeamProvider();
    private static final ChatRoomProvider chatRoomProvider = new ChatRoomProvider();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();

    public static String getAccount() {
        return account;
    }

    /**
     * Logs in through the IM SDK; on success the account becomes this kit's account before the
     * caller's callback runs.
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(loginInfo);
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loginSuccess(param.getAccount());
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return loginRequest;
    }

    public static void loginSuccess(String account) {
        NimUIKit.account = account;
    }

    /**
     * Forgets the account and logs the IM SDK out.
     */
    public static void logout() {
        account = null;
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Rows of the message list for messages with the app's custom attachment class.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    /**
     * Rows of a chat room's message list for messages with the attachment class, and for its tips.
     */
    public static void registerChatRoomMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends ChatRoomMsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.registerChatRoom(attach, viewHolder);
    }

    public static void registerChatRoomTipMsgViewHolder(Class<? extends ChatRoomMsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.registerChatRoomTip(viewHolder);
    }

    public static boolean isEarPhoneModeEnable() {
        return getPreferences().getBoolean(KEY_EAR_PHONE_MODE, false);
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        getPreferences().edit().putBoolean(KEY_EAR_PHONE_MODE, enable).apply();
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static ChatRoomProvider getChatRoomProvider() {
        return chatRoomProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    /**
     * The app reaches its Application without any init call (ApplicationSingleton); so does this kit.
     */
    private static SharedPreferences getPreferences() {
        return ApplicationSingleton.getInstance.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
