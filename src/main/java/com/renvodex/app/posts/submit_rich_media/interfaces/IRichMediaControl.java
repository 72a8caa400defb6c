/*
 * Base contract for every rich-media block: each block reports its media type.
 */
package com.renvodex.app.posts.submit_rich_media.interfaces;

import core_lib.global_data_cache.GlobalConstant;

public interface IRichMediaControl {
    GlobalConstant.RichMediaTypeEnum getRichMediaType();
}
