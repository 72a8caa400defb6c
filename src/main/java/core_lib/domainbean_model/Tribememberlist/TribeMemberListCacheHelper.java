/*
 * Keeps member-list replies in memory, keyed by tribe ID, and persists the whole map to disk.
 * initiate must run first: it loads the map stored under this class name, or starts an empty one.
 * getCache creates an empty reply for an unseen tribe, so the other methods never get a null
 * entry, and saveCacheToDisk writes the map back under the same key.
 */
package core_lib.domainbean_model.Tribememberlist;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.HashMap;
import java.util.Map;

public class  TribeMemberListCacheHelper implements ICacheHelper<TribeMemberListNetRequestBean, TribeMemberListNetRespondBean> {

    /**
     * Null until initiate runs, so any other call before then throws NullPointerException.
     */
    private Map<String,TribeMemberListNetRespondBean> localCache;

    @Override
    public void setCacheFromLocal(TribeMemberListNetRequestBean requestBean, TribeMemberListNetRespondBean respondBean) {

    }

    @Override
    public void setCacheFromNet(TribeMemberListNetRequestBean requestBean, TribeMemberListNetRespondBean respondBean, Object extraOfNetDomain) {
        CacheTools.updateList(requestBean,getCache(requestBean),respondBean);
    }

    @Override
    public boolean isHasCache(TribeMemberListNetRequestBean requestBean) {
        TribeMemberListNetRespondBean cache;
        cache = getCache(requestBean);
        // Because getCache inserts an empty reply for an unknown tribe, this check also adds that
        // tribe's entry to the map.
        return cache.getList().size() > 0;
    }

    @Override
    public TribeMemberListNetRespondBean getCache(TribeMemberListNetRequestBean requestBean) {
        if(!localCache.containsKey(requestBean.getTribeID())){
            localCache.put(requestBean.getTribeID(),new TribeMemberListNetRespondBean());
        }
        return localCache.get(requestBean.getTribeID());
    }

    @Override
    public void initiate(Class<TribeMemberListNetRespondBean> respondBeanClazz) throws Exception {
        localCache = new HashMap<>();
        localCache = (Map<String, TribeMemberListNetRespondBean>) GlobalDataCacheForDiskTools.DeserializeObject(this.getClass().getName());
        // A null result from the disk store is replaced with an empty map, so later lookups still
        // work.
        if(localCache == null){
            localCache = new HashMap<>();
        }
    }

    @Override
    public void clearCache(TribeMemberListNetRequestBean requestBean) {
       getCache(requestBean).clear();
    }

    @Override
    public void clearAllCache() {
        localCache.clear();
    }

    @Override
    public void saveCacheToDisk() {
        GlobalDataCacheForDiskTools.SerializeObject(getClass().getName(), localCache);
    }
}
