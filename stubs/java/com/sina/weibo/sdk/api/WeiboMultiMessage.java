/* Stand-in for the Sina Weibo SDK's WeiboMultiMessage (not Weibo's code): text, image and link of
 * one Weibo share. */
package com.sina.weibo.sdk.api;

import android.text.TextUtils;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;

    /** True when there is something to share: a text, an image or a link. */
    public boolean checkArgs() {
        return textObject != null && !TextUtils.isEmpty(textObject.text)
                || imageObject != null && imageObject.hasImage()
                || mediaObject != null && !TextUtils.isEmpty(mediaObject.actionUrl);
    }
}
