/* Stand-in for the Sina Weibo SDK's WebpageObject (not Weibo's code): a link card. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;

    /** No Weibo client draws the card here, so the thumbnail is not kept. */
    public void setThumbImage(Bitmap thumb) {
    }
}
