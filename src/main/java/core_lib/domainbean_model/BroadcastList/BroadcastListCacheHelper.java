/*
 * Keeps an in-memory cache of broadcast list results, one respond bean for each combination of
 * tribe ID, broadcast type and optional sort type. initiate must run first because it creates the
 * map. Every per-request method goes through getCache, which creates an empty bean on first
 * access, so a lookup never returns null. Network results are merged into the cached bean by
 * CacheTools.updateList.
 */
package core_lib.domainbean_model.BroadcastList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;
import cn.dranovel.other.utils.SimpleMD5Tools;

import java.util.HashMap;
import java.util.Map;

public class BroadcastListCacheHelper implements ICacheHelper<BroadcastListNetRequestBean,BroadcastListNetRespondBean>{
    private Map<String,BroadcastListNetRespondBean> localCache;

    @Override
    public void initiate(Class<BroadcastListNetRespondBean> netRespondBeanClass) throws Exception {
        localCache = new HashMap<>();
    }

    /**
     * Appends the tribe ID, the type description and, if set, the sort description, then takes the
     * lowercase MD5. For example, tribe "7" with type description "hot" and no sort hashes the
     * string "7hot".
     */
    private String getItemKey(BroadcastListNetRequestBean netRequestBean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(netRequestBean.getTribeID());
        stringBuilder.append(netRequestBean.getTypeEnum().getDescription());
        if(netRequestBean.getQueryTypeEnum() != null) {
            stringBuilder.append(netRequestBean.getQueryTypeEnum().getDescription());
        }
        return SimpleMD5Tools.getMd5ToLowerCase(stringBuilder.toString());
    }

    @Override
    public BroadcastListNetRespondBean getCache(BroadcastListNetRequestBean netRequestBean) {
        String key = getItemKey(netRequestBean);
        // An absent key gets a fresh empty bean, so callers always receive an object they can
        // merge into or clear.
        if(!localCache.containsKey(key)) {
            localCache.put(key,new BroadcastListNetRespondBean());
        }
        return localCache.get(key);
    }

    @Override
    public void setCacheFromLocal(BroadcastListNetRequestBean netRequestBean, BroadcastListNetRespondBean cacheData) {

    }

    @Override
    public void setCacheFromNet(BroadcastListNetRequestBean netRequestBean, BroadcastListNetRespondBean netRespondBean, Object extraObject) {
        CacheTools.updateList(netRequestBean,getCache(netRequestBean),netRespondBean);
    }

    @Override
    public boolean isHasCache(BroadcastListNetRequestBean netRequestBean) {
        // True only when the cached list holds at least one item. Checking also creates the entry
        // if it was missing.
        return getCache(netRequestBean).getList().size() > 0;
    }

    @Override
    public void clearCache(BroadcastListNetRequestBean netRequestBean) {
        // Empties only this request's bean and leaves its map key in place, whereas clearAllCache
        // drops every entry.
        getCache(netRequestBean).clear();
    }

    @Override
    public void clearAllCache() {
        localCache.clear();
    }

    @Override
    public void saveCacheToDisk() {

    }
}
