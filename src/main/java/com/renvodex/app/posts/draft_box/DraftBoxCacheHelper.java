/*
 * Cache helper typed to the draft-box request and response beans.
 */
package com.renvodex.app.posts.draft_box;

import core_lib.presenter_cache.BaseCacheHelper;

public class DraftBoxCacheHelper extends BaseCacheHelper<DraftBoxCacheRequestBean,DraftBoxCacheRespondBean> {
}
