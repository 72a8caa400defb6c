/* Stand-in for the Pangle ad SDK's TTAdSdk (not Pangle's code): init once, then getAdManager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static synchronized void init(Context context, TTAdConfig config) {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
    }

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            throw new IllegalStateException("TTAdSdk.init has not been called.");
        }
        return adManager;
    }
}
