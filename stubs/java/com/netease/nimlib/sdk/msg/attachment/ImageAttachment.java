/* Stand-in for the NetEase IM SDK's ImageAttachment (not NetEase's code): an image sent with a message; the
 * local server makes no thumbnails, so the thumbnail URL is the image's. */
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.misc.DirCacheFileType;

public class ImageAttachment extends FileAttachment {

    public String getThumbUrl() {
        return getUrl();
    }

    @Override
    protected DirCacheFileType cacheType() {
        return DirCacheFileType.IMAGE;
    }
}
