/*
 * Caches top-list responses in memory only, keyed by the MD5 of the request's toString, so
 * requests with the same tribe and user IDs share an entry. initiate and saveCacheToDisk do
 * nothing. The map therefore starts empty with each instance and is lost with it.
 */
package core_lib.domainbean_model.BigGuardTopList;

import cn.dranovel.other.cache.ICacheHelper;
import cn.dranovel.other.utils.SimpleMD5Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 部落大人榜结果缓存. 缓存使用字典结构，只存在内存中
 */
public class BigGuardTopListCacheHelper implements ICacheHelper<BigGuardTopListNetRequestBean, BigGuardTopListNetRespondBean> {
    private Map<String, BigGuardTopListNetRespondBean> localCache = new HashMap<>();

    /**
     * Relies on BigGuardTopListNetRequestBean.toString including every field; a field left out of
     * it would let different requests share one key.
     */
    private String getCacheKey(BigGuardTopListNetRequestBean bean) {
        return SimpleMD5Tools.getMd5ToLowerCase(bean.toString());
    }

    @Override
    public void initiate(Class<BigGuardTopListNetRespondBean> clazz) throws Exception {
        //do nothing
    }

    @Override
    public BigGuardTopListNetRespondBean getCache(BigGuardTopListNetRequestBean bean) {
        return localCache.get(getCacheKey(bean));
    }

    @Override
    public void setCacheFromNet(BigGuardTopListNetRequestBean bean, BigGuardTopListNetRespondBean respondBean, Object extra) {
        localCache.put(getCacheKey(bean), respondBean);
    }

    @Override
    public void setCacheFromLocal(BigGuardTopListNetRequestBean bean, BigGuardTopListNetRespondBean respondBean) {

    }

    @Override
    public boolean isHasCache(BigGuardTopListNetRequestBean bean) {
        // Checks only that the key is present, so a stored null response still counts as cached.
        return localCache.containsKey(getCacheKey(bean));
    }

    @Override
    public void clearCache(BigGuardTopListNetRequestBean bean) {
        localCache.remove(getCacheKey(bean));
    }

    @Override
    public void clearAllCache() {
        localCache.clear();
    }

    @Override
    public void saveCacheToDisk() {
        //do nothing
    }
}
