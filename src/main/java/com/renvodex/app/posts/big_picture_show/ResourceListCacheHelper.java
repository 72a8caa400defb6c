/*
 * Plugs the resource-list request and response types into BaseCacheHelper and answers false for
 * disk saving, so entries are never written to disk.
 */
package com.renvodex.app.posts.big_picture_show;

import core_lib.presenter_cache.BaseCacheHelper;

/**
 * 已加载的图片列表(大图浏览的数据源), 只在内存中.
 */
public class ResourceListCacheHelper extends BaseCacheHelper<ResourceListNetRequestBean, ResourceListNetRespondBean> {
    @Override
    protected boolean isNeedSaveCacheToDisk() {
        return false;
    }
}
