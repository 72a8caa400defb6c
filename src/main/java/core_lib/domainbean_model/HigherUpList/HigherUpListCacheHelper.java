/*
 * Keeps ranking replies in memory, with one HigherUpListNetRespondBean per tribe ID. initiate must
 * run first, because it creates the map every other method uses. getCache creates an empty entry
 * on first use, so reads, checks and clears always act on an existing bean. Network pages are
 * merged in by CacheTools.updateList and the caller's own row is copied over; the local-load and
 * disk-save hooks do nothing.
 */
package core_lib.domainbean_model.HigherUpList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;

import java.util.HashMap;
import java.util.Map;

public class HigherUpListCacheHelper implements ICacheHelper<HigherUpListNetRequestBean, HigherUpListNetRespondBean> {

    private Map<String, HigherUpListNetRespondBean> localCache;
    @Override
    public void initiate(Class<HigherUpListNetRespondBean> netRespondBeanClass) throws Exception {
        localCache = new HashMap<>();
    }

    @Override
    public HigherUpListNetRespondBean getCache(HigherUpListNetRequestBean netRequestBean) {
        //因为每个部落查询的数据不一样,所以用map集合比较好
        String key = netRequestBean.getTribeID();
        // A null tribe ID is a valid HashMap key, so all such requests share one entry.
        if (!localCache.containsKey(key)) {
            localCache.put(key, new HigherUpListNetRespondBean());
        }
        return localCache.get(key);
    }

    @Override
    public void setCacheFromNet(HigherUpListNetRequestBean netRequestBean, HigherUpListNetRespondBean netRespondBean, Object tag) {
        // Both getCache calls return the same stored instance, so the own value lands on the bean
        // that was just merged.
        CacheTools.updateList(netRequestBean, getCache(netRequestBean), netRespondBean);
        getCache(netRequestBean).setOwn(netRespondBean.getOwn());//查看自己的排行情况
    }

    @Override
    public void setCacheFromLocal(HigherUpListNetRequestBean netRequestBean, HigherUpListNetRespondBean netRespondBean) {

    }

    @Override
    public boolean isHasCache(HigherUpListNetRequestBean netRequestBean) {
        // For a tribe not seen before, this call first creates an empty entry, so it reports no
        // cache.
        return getCache(netRequestBean).getList().size() > 0;
    }

    @Override
    public void clearCache(HigherUpListNetRequestBean netRequestBean) {
        // Empties one tribe's bean but keeps it in the map, whereas clearAllCache drops every
        // entry.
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
