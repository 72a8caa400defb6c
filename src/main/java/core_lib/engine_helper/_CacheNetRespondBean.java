/*
 * Stores each network response in a cache helper picked by the request's class, then syncs the
 * same response into presenter cache data.
 */
package core_lib.engine_helper;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.ICacheNetRespondBean;

import core_lib.presenter_cache.PCacheDataSync;

/**
 * 对 NetRespondBean 进行缓存
 */
enum _CacheNetRespondBean implements ICacheNetRespondBean {
    getInstance;

    @Override
    public <NetRequestBean, NetRespondBean> void cacheNetRespondBean(NetRequestBean netRequestBean, NetRespondBean netRespondBean, Object o) {
        // The helper lookup uses the request's runtime class, so a null request throws here before
        // the sync step runs.
        Cache.getInstance.findCacheHelperByCacheRequestBeanClass(netRequestBean.getClass()).setCacheFromNet(netRequestBean, netRespondBean, o);
        //网络返回数据同步到 PCacheData
        PCacheDataSync.getInstance.syncDataFromNet(netRequestBean, netRespondBean);
    }
}
