/* Replacement of NetEase's IM UIKit class LogUtil (not NetEase's code): logs to Android's log. */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
