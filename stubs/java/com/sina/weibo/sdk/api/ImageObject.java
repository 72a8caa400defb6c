/* Stand-in for the Sina Weibo SDK's ImageObject (not Weibo's code). */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }

    boolean hasImage() {
        return image != null;
    }
}
