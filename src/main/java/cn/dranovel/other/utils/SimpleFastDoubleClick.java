package cn.dranovel.other.utils;

import android.view.View;

/**
 * @Description : 防止快速重复点击.
 */
public final class SimpleFastDoubleClick {
    // 两次点击的最小间隔(毫秒)
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastClickViewId = View.NO_ID;

    private SimpleFastDoubleClick() {
    }

    /**
     * true when any click came less than MIN_CLICK_INTERVAL before this one. A refused click does
     * not restart the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickViewId = View.NO_ID;
        return false;
    }

    /**
     * Like isFastDoubleClick(), but only a second click on the same view (by id) counts.
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        if (view.getId() == lastClickViewId && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickViewId = view.getId();
        return false;
    }
}
