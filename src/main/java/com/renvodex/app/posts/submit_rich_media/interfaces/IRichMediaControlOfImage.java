/*
 * An image block that also exposes the local photo it holds.
 */
package com.renvodex.app.posts.submit_rich_media.interfaces;

import cn.dranovel.other.local_photo_query.LocalPhoto;

public interface IRichMediaControlOfImage extends IRichMediaControl {
    LocalPhoto getLocalPhoto();
}
