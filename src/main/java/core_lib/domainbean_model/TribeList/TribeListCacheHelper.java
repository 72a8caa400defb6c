/*
 * Keeps tribe list responses in memory, one TribeListNetRespondBean per TribeTagType, so each
 * category's pages accumulate separately. getCache creates an empty entry on first use, so the
 * other methods always work on a non-null bean, and the map only grows until clearAllCache.
 */
package core_lib.domainbean_model.TribeList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;

import core_lib.domainbean_model.GetTribeType.TribeTagType;

import java.util.HashMap;
import java.util.Map;

public class TribeListCacheHelper implements ICacheHelper<TribeListNetRequestBean, TribeListNetRespondBean>
{
    
    private Map<TribeTagType,TribeListNetRespondBean> localCache=new HashMap<>();
    
    @Override
    public TribeListNetRespondBean getCache(TribeListNetRequestBean netRequestBean)
    {
        if(!localCache.containsKey(netRequestBean.getTribeTagType()))
            localCache.put(netRequestBean.getTribeTagType(),new TribeListNetRespondBean());
        return localCache.get(netRequestBean.getTribeTagType());
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void setCacheFromNet(TribeListNetRequestBean netRequestBean, TribeListNetRespondBean netRespondBean, Object extra)
    {
        // Merges the fetched page into the cached bean for this tag via CacheTools.updateList.
        CacheTools.updateList(netRequestBean,getCache(netRequestBean),netRespondBean);
    }
    
    @Override
    public void setCacheFromLocal(TribeListNetRequestBean netRequestBean, TribeListNetRespondBean netRespondBean)
    {
    }
    
    @Override
    public void initiate(Class<TribeListNetRespondBean> bossNetRespondBeanClass) throws Exception
    {
    
    }
    
    @Override
    public void saveCacheToDisk()
    {
    
    }
    
    @Override
    public void clearCache(TribeListNetRequestBean netRequestBean)
    {
        // Empties the tag's bean but keeps its map entry.
        getCache(netRequestBean).clear();
    }
    
    @Override
    public void clearAllCache()
    {
        localCache.clear();
    }

    @Override
    public boolean isHasCache(TribeListNetRequestBean netRequest) {
        // Calling this also creates an empty entry for a tag not seen before.
        return getCache(netRequest).getList().size()>0;
    }
}
