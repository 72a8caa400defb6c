/*
 * Keeps one cached ranking response per tribe ID in a map that is loaded from disk in initiate and
 * written back by saveCacheToDisk, with this class's name as the storage key. getCache is the
 * single entry point: clearCache, setCacheFromNet and isHasCache all reach the record through it.
 * initiate must run before any other call, since localCache is null until then.
 */
package core_lib.domainbean_model.TaskRankingList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.HashMap;
import java.util.Map;

public class TaskRankingListCacheHelper implements ICacheHelper<TaskRankingListNetRequestBean, TaskRankingListNetRespondBean> {
    private Map<String, TaskRankingListNetRespondBean> localCache;

    @Override
    public void initiate(Class<TaskRankingListNetRespondBean> clazz) {
        localCache = new HashMap<String, TaskRankingListNetRespondBean>();
        // If nothing can be deserialized the result is null, so the check below puts an empty map
        // back; after initiate, localCache is never null.
        localCache = (Map<String, TaskRankingListNetRespondBean>) GlobalDataCacheForDiskTools.DeserializeObject(this.getClass().getName());
        if (localCache == null) {
            localCache = new HashMap<String, TaskRankingListNetRespondBean>();
        }
    }

    @Override
    public TaskRankingListNetRespondBean getCache(TaskRankingListNetRequestBean param) {
        // Looking up an unseen tribe stores an empty record for it, so even isHasCache on a new
        // tribe adds an entry as a side effect.
        if (!localCache.containsKey(param.getTribeID())) {
            TaskRankingListNetRespondBean emptyRecord = new TaskRankingListNetRespondBean();
            localCache.put(param.getTribeID(), emptyRecord);
        }
        return localCache.get(param.getTribeID());
    }

    @Override
    public void clearCache(TaskRankingListNetRequestBean param) {
        getCache(param).clear();
    }

    @Override
    public void setCacheFromNet(TaskRankingListNetRequestBean param, TaskRankingListNetRespondBean result, Object cacheType) {
        // The request is passed along with the cached record, so how the fetched page is merged
        // depends on the request as well as the result.
        CacheTools.updateList(param, getCache(param), result);
    }

    @Override
    public void setCacheFromLocal(TaskRankingListNetRequestBean param, TaskRankingListNetRespondBean result) {

    }

    @Override
    public boolean isHasCache(TaskRankingListNetRequestBean param) {
        // True only once the tribe's record holds at least one item; a record that was just
        // created returns false.
        return getCache(param).getList().size() > 0;
    }

    @Override
    public void clearAllCache() {
        localCache.clear();
    }

    @Override
    public void saveCacheToDisk() {
        GlobalDataCacheForDiskTools.SerializeObject(this.getClass().getName(), localCache);
    }
}
