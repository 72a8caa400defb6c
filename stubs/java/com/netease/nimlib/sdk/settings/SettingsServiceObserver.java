/* Stand-in for the NetEase IM SDK's SettingsServiceObserver (not NetEase's code): push settings changed on
 * another client of the account; the local server has one client per account, so it never fires. */
package com.netease.nimlib.sdk.settings;

import com.netease.nimlib.sdk.Observer;

public interface SettingsServiceObserver {
    void observeMultiportPushConfigNotify(Observer<Boolean> observer, boolean register);
}
