/*
 * Keeps footprint list responses in memory, one per (tribe id, user id) pair taken from the
 * request. getCache and setCacheFromNet both go through getItemCache, which creates an empty
 * response the first time a pair is seen. So reading the cache for a new pair also makes
 * isHasCache true for it. Network results update the cached list through CacheTools and then
 * overwrite the summary figures. clearCache drops one pair and clearAllCache drops all of them.
 */
package core_lib.domainbean_model.FootPrintList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;
import cn.dranovel.other.utils.DoubleKeyValueMap;

public class FootprintListCacheHelper implements ICacheHelper<FootprintListNetRequestBean, FootprintListNetRespondBean> {
    /**
     * Two-level map: the tribe id is the first key, the user id the second, and a response bean is
     * the value.
     */
    private final DoubleKeyValueMap<String,String,FootprintListNetRespondBean> allCache = new DoubleKeyValueMap<>();

    /**
     * Get-or-create: on a miss it stores a new empty response, so callers always receive the bean
     * held in the map.
     */
    private FootprintListNetRespondBean getItemCache(FootprintListNetRequestBean request)
    {
        if(!allCache.containsKey(request.getTribeId(),request.getUserId()))
        {
            allCache.put(request.getTribeId(),request.getUserId(),new FootprintListNetRespondBean());
        }
        return allCache.get(request.getTribeId(),request.getUserId());
    }
    @Override
    public FootprintListNetRespondBean getCache(FootprintListNetRequestBean request)
    {
        return getItemCache(request);
    }

    @Override
    public void setCacheFromNet(FootprintListNetRequestBean request, FootprintListNetRespondBean respond,Object extra) {
        // Works on the stored bean, so later getCache calls see the changes without another put.
        FootprintListNetRespondBean suborCache = getItemCache(request);
        // The list is handed to CacheTools together with the request, whose offset comes from the
        // base list request.
        CacheTools.updateList(request, suborCache, respond);
        // The summary fields are replaced, not merged: each network response overwrites the last.
        suborCache.setFinishingRate(respond.getFinishingRate());
        suborCache.setTotalClockNumber(respond.getTotalClockNumber());
        suborCache.setYesterdayClockNumber(respond.getYesterdayClockNumber());
        suborCache.setTribeOwner(respond.getTribeOwner());
        suborCache.setClockNumberOfDays(respond.getClockNumberOfDays());
    }

    @Override
    public void setCacheFromLocal(FootprintListNetRequestBean request, FootprintListNetRespondBean respond) {

    }

    @Override
    public boolean isHasCache(FootprintListNetRequestBean request) {
        return allCache.containsKey(request.getTribeId(),request.getUserId());
    }

    @Override
    public void clearCache(FootprintListNetRequestBean request) {
        allCache.remove(request.getTribeId(),request.getUserId());
    }

    @Override
    public void clearAllCache() {
        allCache.clear();
    }

    @Override
    public void initiate(Class<FootprintListNetRespondBean> footprintListNetRequestBeanClass) throws Exception {

    }

    @Override
    public void saveCacheToDisk() {

    }
}
