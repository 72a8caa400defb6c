/*
 * Initializes the ad SDK once and hands out its TTAdManager. init must run before get, which
 * throws until the static flag is set. Repeated init calls do nothing.
 */
package com.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 持有今日头条广告 SDK 的 TTAdManager. 启动页调用 init 一次, 之后各页面用 get 取得.
 */
public class TTAdManagerHolder {
    private static boolean isInit;

    public static void init(Context context) {
        if (!isInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_TT_AD_APP_ID").build());
            isInit = true;
        }
    }

    public static TTAdManager get() {
        if (!isInit) {
            throw new RuntimeException("TTAdSdk 还没有初始化, 请先调用 TTAdManagerHolder.init.");
        }
        return TTAdSdk.getAdManager();
    }
}
