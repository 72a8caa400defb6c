/*
 * Logs out through NimUIKit first, then clears DemoCache and destroys the DropManager singleton,
 * so nothing from the old session is left behind.
 */
package com.netease.nim.app.login;

import com.netease.nim.app.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;

public class LogoutHelper {

    public static void logout() {
        NimUIKit.logout();

        // 清理缓存&清除状态
        DemoCache.clear();
        DropManager.getInstance().destroy();
    }
}
