/* Replacement of NetEase's IM UIKit class DropManager (not NetEase's code): the app only clears it at logout;
   this replacement keeps no drag-to-dismiss state, so there is nothing to clear. */
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {

    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
    }
}
