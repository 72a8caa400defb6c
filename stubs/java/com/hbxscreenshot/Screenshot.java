/* Replacement for hbxscreenshot's Screenshot (written for this app, not the library's code): draws a
 * target view into a bitmap, the whole page of a WebView for a long screenshot, saves it as a PNG
 * at the file path and reports it to the listener. */
package com.hbxscreenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.hbxscreenshot.callback.ScreenshotListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Screenshot {

    private static final int ERROR_NO_TARGET = 1;
    private static final int ERROR_SAVE = 2;

    private final Builder builder;
    private Bitmap bitmap;

    private Screenshot(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        ScreenshotListener listener = builder.listener;
        if (listener != null) {
            listener.onPreStart();
        }
        View target = builder.target;
        int width = target == null ? 0 : target.getWidth();
        int height = target == null ? 0 : target.getHeight();
        boolean page = builder.longScreenshot && target instanceof WebView;
        if (page) {
            WebView webView = (WebView) target;
            height = Math.max(height, (int) (webView.getContentHeight() * webView.getScale()));
        }
        if (width <= 0 || height <= 0) {
            if (listener != null) {
                listener.onFail(ERROR_NO_TARGET, "target view is missing or not laid out");
            }
            return;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));
        if (builder.filePath != null) {
            File file = new File(builder.filePath);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFail(ERROR_SAVE, e.getMessage());
                }
                return;
            }
        }
        if (listener != null) {
            listener.onSuccess(bitmap, page);
        }
    }

    /** Lets go of the bitmap and the listener. */
    public void destroy() {
        bitmap = null;
        builder.listener = null;
    }

    public static class Builder {
        private View target;
        private boolean longScreenshot;
        private String filePath;
        private ScreenshotListener listener;

        public Builder(Context context) {
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        /** true: the target's whole page (a WebView's full content), not only its visible part. */
        public Builder setScreenshotType(boolean longScreenshot) {
            this.longScreenshot = longScreenshot;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setScreenshotListener(ScreenshotListener listener) {
            this.listener = listener;
            return this;
        }

        public Screenshot build() {
            return new Screenshot(this);
        }
    }
}
