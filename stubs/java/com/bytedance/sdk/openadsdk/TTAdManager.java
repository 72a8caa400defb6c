/* Stand-in for the Pangle ad SDK's TTAdManager (not Pangle's code). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** No ad is fetched from anywhere, so no permission is needed. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
