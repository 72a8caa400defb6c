/*
 * Keeps one banner-list response per banner type in a map, restored from disk and written back
 * with this class's name as the key. initiate must run before any other call, because the map is
 * null until then. When nothing was stored, every enum type is seeded with an empty response, so
 * the getters find an entry for each type. Clearing swaps in an empty response rather than
 * removing the key. isHasCache treats a type as cached only when its response list holds at least
 * one banner.
 */
package core_lib.domainbean_model.BannerList;

import cn.dranovel.other.cache.ICacheHelper;

import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.HashMap;
import java.util.Map;

/**
 * BannerList 数据本 local cache.
 */
public class BannerListCacheHelper implements ICacheHelper<BannerListNetRequestBean, BannerListNetRespondBean> {
    private Map<GlobalConstant.BannerListTypeEnum, BannerListNetRespondBean> localCache;

    @Override
    public void initiate(Class<BannerListNetRespondBean> clazz) throws Exception {
        // Unchecked cast: the stored object is taken to be the map written by saveCacheToDisk
        // under the same key.
        localCache = (Map<GlobalConstant.BannerListTypeEnum, BannerListNetRespondBean>) GlobalDataCacheForDiskTools.DeserializeObject(getClass().getName());
        if (localCache == null) {
            localCache = new HashMap<>();
            for (GlobalConstant.BannerListTypeEnum blte : GlobalConstant.BannerListTypeEnum.values()) {
                localCache.put(blte, new BannerListNetRespondBean());//初始缓存
            }
        }
    }

    @Override
    public BannerListNetRespondBean getCache(BannerListNetRequestBean bean) {
        return localCache.get(bean.getBannerListTypeEnum());
    }

    @Override
    public void setCacheFromNet(BannerListNetRequestBean bean, BannerListNetRespondBean respondBean, Object extra) {
        localCache.put(bean.getBannerListTypeEnum(), respondBean);
    }

    @Override
    public void setCacheFromLocal(BannerListNetRequestBean bean, BannerListNetRespondBean respondBean) {

    }

    @Override
    public boolean isHasCache(BannerListNetRequestBean bean) {
        return localCache.get(bean.getBannerListTypeEnum()).getList().size() > 0;
    }

    @Override
    public void clearCache(BannerListNetRequestBean bean) {
        localCache.put(bean.getBannerListTypeEnum(), new BannerListNetRespondBean());//替换成一个空壳实例
    }

    @Override
    public void clearAllCache() {
        for (GlobalConstant.BannerListTypeEnum blte : GlobalConstant.BannerListTypeEnum.values()) {
            localCache.put(blte, new BannerListNetRespondBean());//替换成一个空壳实例
        }
    }

    @Override
    public void saveCacheToDisk() {
        GlobalDataCacheForDiskTools.SerializeObject(getClass().getName(), localCache);
    }
}
