package cn.dranovel.other.utils;

import android.content.res.Resources;

/**
 * @Description : 屏幕密度相关的换算.
 */
public final class SimpleDensity {
    private SimpleDensity() {
    }

    /**
     * dp 转为 px (四舍五入), 按屏幕的密度.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
