/*
 * Reads the display width and height in pixels from the given context's resources.
 */
package com.renvodex.app.tools;

import android.content.Context;

/**
 * 屏幕尺寸(像素).
 */
public final class ScreenUtils {

    private ScreenUtils() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
