/* Replacement of NetEase's IM UIKit class LoginSyncDataStatusObserver (not NetEase's code): follows the IM SDK
   stand-in's login data sync and tells waiting observers when it completes. */
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

public class LoginSyncDataStatusObserver {

    private static LoginSyncDataStatusObserver instance;

    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;
    private final List<Observer<Void>> observers = new ArrayList<>();

    public static synchronized LoginSyncDataStatusObserver getInstance() {
        if (instance == null) {
            instance = new LoginSyncDataStatusObserver();
            NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(instance.loginSyncStatusObserver, true);
        }
        return instance;
    }

    /**
     * True when no sync is running (never begun or completed): the observer is then not kept.
     * Otherwise the observer is told once, when the sync completes.
     */
    public synchronized boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (syncStatus == LoginSyncStatus.NO_BEGIN || syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            return true;
        }
        observers.add(observer);
        return false;
    }

    private final Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            List<Observer<Void>> waiting;
            synchronized (LoginSyncDataStatusObserver.this) {
                syncStatus = status;
                if (status != LoginSyncStatus.SYNC_COMPLETED) {
                    return;
                }
                waiting = new ArrayList<>(observers);
                observers.clear();
            }
            for (Observer<Void> observer : waiting) {
                observer.onEvent(null);
            }
        }
    };
}
