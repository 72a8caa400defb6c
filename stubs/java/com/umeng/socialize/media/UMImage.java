/* Stand-in for UMeng share's UMImage (not UMeng's code): an image to share, given as a URL, a
 * drawable resource, a bitmap or encoded bytes. No platform is contacted, so the image is not kept. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int drawableRes) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, byte[] bytes) {
    }
}
