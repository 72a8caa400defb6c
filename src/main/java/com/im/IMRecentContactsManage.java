package com.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 最近联系人: IM 登录成功后从 IM SDK 读取, IM 退出登录时清空.
 */
public enum IMRecentContactsManage {
    getInstance;

    private List<RecentContact> recentContacts = new ArrayList<>();
    /**
     * Counts logins and logouts. A query answered after a later login or logout carries an old
     * number and is dropped, so a logged-out user never gets the previous account's contacts back.
     */
    private int imSessionNumber;

    public synchronized void callAfterIMLoggedIn() {
        final int sessionNumber = ++imSessionNumber;
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                        synchronized (IMRecentContactsManage.this) {
                            if (sessionNumber == imSessionNumber && code == 200 && contacts != null) {
                                recentContacts = new ArrayList<>(contacts);
                            }
                        }
                    }
                });
    }

    public synchronized void callAfterIMLoggedOut() {
        imSessionNumber++;
        recentContacts = new ArrayList<>();
    }

    /**
     * A copy, so callers can keep it while the next login or logout replaces the list.
     */
    public synchronized List<RecentContact> getRecentContacts() {
        return new ArrayList<>(recentContacts);
    }
}
