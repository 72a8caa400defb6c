/*
 * Keeps drawer-menu responses in a map keyed by tribe id, stored on disk under this class's full
 * name. The map is loaded in initiate and written back only by saveCacheToDisk. initiate must run
 * before any other method, because the map is null until then. Network results replace their
 * tribe's entry, and clearing stores an empty response instead of removing the key.
 */
package core_lib.domainbean_model.DrawerSecondMenu;

import cn.dranovel.other.cache.ICacheHelper;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.HashMap;
import java.util.Map;

public class DrawerSecondMenuCacheHelper implements ICacheHelper<DrawerSecondMenuNetRequestBean, DrawerSecondMenuNetRespondBean> {
    private Map<String, DrawerSecondMenuNetRespondBean> localCache;

    @Override
    public void initiate(Class<DrawerSecondMenuNetRespondBean> netRespondBeanClass) throws Exception {
        // The raw cast relies on the stored object being the map of tribe id to response that
        // saveCacheToDisk writes.
        localCache = (Map) GlobalDataCacheForDiskTools.DeserializeObject(getClass().getName());
        if (localCache == null) {
            localCache = new HashMap<>();
        }
    }

    @Override
    public DrawerSecondMenuNetRespondBean getCache(DrawerSecondMenuNetRequestBean requestBean) {
        // Lookup uses the tribe id alone, so requests with different offsets or users share one
        // entry.
        return localCache.get(requestBean.getTribeID());
    }

    @Override
    public void setCacheFromNet(DrawerSecondMenuNetRequestBean requestBean, DrawerSecondMenuNetRespondBean respondBean, Object serverTime) {
        localCache.put(requestBean.getTribeID(), respondBean);
    }

    @Override
    public void setCacheFromLocal(DrawerSecondMenuNetRequestBean requestBean, DrawerSecondMenuNetRespondBean respondBean) {

    }

    @Override
    public boolean isHasCache(DrawerSecondMenuNetRequestBean requestBean) {
        DrawerSecondMenuNetRespondBean cached = localCache.get(requestBean.getTribeID());
        // An entry left by clearCache has an empty list and so counts as no cache; for example, a
        // tribe that was cleared and then checked gives false.
        return cached != null && cached.getList().size() > 0;
    }

    @Override
    public void clearCache(DrawerSecondMenuNetRequestBean requestBean) {
        // Storing an empty response rather than removing the key lets getCache return a non-null
        // bean whose list is empty.
        localCache.put(requestBean.getTribeID(), new DrawerSecondMenuNetRespondBean());
    }

    @Override
    public void clearAllCache() {

    }

    @Override
    public void saveCacheToDisk() {
        GlobalDataCacheForDiskTools.SerializeObject(getClass().getName(), localCache);
    }
}
