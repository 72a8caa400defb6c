/*
 * Keeps one in-memory integral-list response. initiate loads it from disk, using the class name as
 * the key that keeps it apart from other helpers' caches, and saveCacheToDisk writes it back under
 * the same key. Network pages are merged into it through CacheTools.updateList. Every request bean
 * maps to this same object, so getCache, clearCache and isHasCache ignore their argument. initiate
 * has to run first, since localCache stays null until then.
 */
package core_lib.domainbean_model.IntegralList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

public class IntegralListCacheHelper implements ICacheHelper<IntegralListNetRequestBean,IntegralListNetRespondBean> {

    private IntegralListNetRespondBean localCache;

    @Override
    public void initiate(Class<IntegralListNetRespondBean> netRespondBeanClass) throws Exception{
        localCache = (IntegralListNetRespondBean) GlobalDataCacheForDiskTools.DeserializeObject(this.getClass().getName());       //本地缓存,持久化时 this.getClass().getName()用以和其他DomainBeanHelper本地缓存进行区分
        // Nothing stored on disk yet: start from an empty bean so later calls need no null checks.
        if(localCache==null){
            localCache = new IntegralListNetRespondBean();
        }
    }
    @Override
    public IntegralListNetRespondBean getCache(IntegralListNetRequestBean iNetRequestBean) {
        return localCache;
    }

    @Override
    public void setCacheFromNet(IntegralListNetRequestBean iNetRequestBean, IntegralListNetRespondBean iNetRespondBean, Object o) {
        CacheTools.updateList(iNetRequestBean,getCache(iNetRequestBean),iNetRespondBean);
    }

    @Override
    public boolean isHasCache(IntegralListNetRequestBean iNetRequestBean) {
        return getCache(iNetRequestBean).getList().size() > 0;
    }

    @Override
    public void clearCache(IntegralListNetRequestBean iNetRequestBean) {
        getCache(iNetRequestBean).clear();
    }

    @Override
    public void clearAllCache() {
        localCache.clear();
    }

    @Override
    public void saveCacheToDisk() {
        GlobalDataCacheForDiskTools.SerializeObject(this.getClass().getName(), localCache);
    }

    @Override
    public void setCacheFromLocal(IntegralListNetRequestBean iNetRequestBean, IntegralListNetRespondBean iNetRespondBean) {
    }
}
