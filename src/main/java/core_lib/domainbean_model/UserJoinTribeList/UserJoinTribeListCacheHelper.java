/*
 * Keeps one in-memory copy of the joined-tribe list, loaded from disk in initiate and written back
 * in saveCacheToDisk, using the class name as the key. Every request shares that single copy
 * whatever its parameters. Network pages are merged into it through CacheTools.updateList, and the
 * clear methods empty it in place. initiate must run before any other method, because localCache
 * is null until then.
 */
package core_lib.domainbean_model.UserJoinTribeList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

public class UserJoinTribeListCacheHelper implements ICacheHelper<UserJoinTribeListNetRequestBean, UserJoinTribeListNetRespondBean> {

    private UserJoinTribeListNetRespondBean localCache;

    @Override
    public void initiate(Class<UserJoinTribeListNetRespondBean> responeDataClass) throws Exception {
        String key = this.getClass().getName();
        localCache = (UserJoinTribeListNetRespondBean)
                GlobalDataCacheForDiskTools.DeserializeObject(key);
        if (null == localCache) {
            localCache = new UserJoinTribeListNetRespondBean();
        }
    }

    @Override
    public UserJoinTribeListNetRespondBean getCache(UserJoinTribeListNetRequestBean netRequestBean) {
        // Ignores the request argument, because every request shares localCache.
        return localCache;
    }

    @Override
    public void setCacheFromNet(UserJoinTribeListNetRequestBean netRequestBean,
                                UserJoinTribeListNetRespondBean netRespondBean,
                                Object extra) {
        CacheTools.updateList(netRequestBean, getCache(netRequestBean), netRespondBean);
    }

    @Override
    public void setCacheFromLocal(UserJoinTribeListNetRequestBean netRequestBean, UserJoinTribeListNetRespondBean localData) {

    }

    @Override
    public boolean isHasCache(UserJoinTribeListNetRequestBean netRequestBean) {
        // Reports a cache as present once at least one tribe is held.
        return getCache(netRequestBean).getList().size() > 0;
    }

    @Override
    public void clearCache(UserJoinTribeListNetRequestBean netRequestBean) {
        // Empties the shared copy, so clearing for one request clears it for all of them.
        getCache(netRequestBean).clear();
    }

    @Override
    public void clearAllCache() {
        localCache.clear();
    }

    @Override
    public void saveCacheToDisk() {
        // Uses the same key as initiate, so what is saved here is what the next initiate reads
        // back.
        String key = this.getClass().getName();
        GlobalDataCacheForDiskTools.SerializeObject(key, localCache);
    }
}
