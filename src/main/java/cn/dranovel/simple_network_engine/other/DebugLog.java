/*
 * Static gate in front of android.util.Log: d, i and e write only after init(true), and
 * init(false) silences them again.
 */
package cn.dranovel.simple_network_engine.other;

import android.util.Log;

/**
 * 日志开关, 由 init 打开或关闭(默认关闭).
 */
public final class DebugLog {
    /**
     * volatile so that a switch made by init on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile boolean isLogOpen = false;

    private DebugLog() {
    }

    public static void init(boolean isLogOpen) {
        DebugLog.isLogOpen = isLogOpen;
    }

    public static void d(String tag, String msg) {
        if (isLogOpen) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogOpen) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isLogOpen) {
            Log.e(tag, msg);
        }
    }
}
