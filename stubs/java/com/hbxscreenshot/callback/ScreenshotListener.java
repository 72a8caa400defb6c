/* Replacement for hbxscreenshot's ScreenshotListener (written for this app, not the library's code). */
package com.hbxscreenshot.callback;

import android.graphics.Bitmap;

public interface ScreenshotListener {

    void onPreStart();

    /** isViewPage: the bitmap is the whole page of the target (long screenshot), not just what shows. */
    void onSuccess(Bitmap bitmap, boolean isViewPage);

    void onFail(int errorCode, String errorMsg);
}
