/*
 * Keeps one in-memory response object per helper subclass, loads it from disk in initiate and
 * writes it back in saveCacheToDisk, using the subclass's class name as the disk key. Network and
 * local results both go through setCacheFromNet. When both the request and the response are list
 * beans, CacheTools.updateList merges into the existing list object; any other response replaces
 * the old one. initiate has to run before saveCacheToDisk, because saving reads the response class
 * that initiate stores. Subclasses can override isNeedSaveCacheToDisk to skip both the disk load
 * and the disk save.
 */
package core_lib.presenter_cache;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;
import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;
import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

/**
 * 基本的Cache操作的帮助类
 * 列表类型的缓存交给CacheTools.updateList更新，其他类型直接用新数据覆盖旧数据
 */
public abstract class BaseCacheHelper<CacheRequestBean,CacheRespondBean> implements ICacheHelper<CacheRequestBean, CacheRespondBean> {
    /**
     * Set by initiate. saveCacheToDisk uses it to pick the list branch and to create a new list
     * bean.
     */
    private Class<CacheRespondBean> cacheRespondBeanClass;
    //内存缓存的数据
    protected CacheRespondBean memoryCache;
    //判断当前的类型是否属于列表的网络请求接口
    private boolean isListTypeInterface(CacheRequestBean cacheRequestBean,CacheRespondBean cacheRespondBean){
        // Both sides must be list beans. A list request paired with a non-list response takes the
        // replace path in setCacheFromNet.
        if(cacheRequestBean instanceof BaseListNetRequestBean && cacheRespondBean instanceof BaseListNetRespondBean)
            return true;
        return false;
    }

    @Override
    public void initiate(Class<CacheRespondBean> cacheRespondBeanClass) throws Exception{
        this.cacheRespondBeanClass = cacheRespondBeanClass;
        if(isNeedSaveCacheToDisk()) {
            CacheRespondBean cacheRespondBean =  GlobalDataCacheForDiskTools.DeserializeObject(getClass().getName());
            memoryCache = cacheRespondBean;
        }
        // A list response type with no disk copy gets an empty instance, so later list merges have
        // an object to merge into. Non-list types stay null until something is set.
        if(memoryCache == null && BaseListNetRespondBean.class.isAssignableFrom(cacheRespondBeanClass)){
            memoryCache = cacheRespondBeanClass.newInstance();
        }
    }

    @Override
    public CacheRespondBean getCache(CacheRequestBean cacheRequestBean) {
        return memoryCache;
    }

    @Override
    public void setCacheFromNet(CacheRequestBean cacheRequestBean, CacheRespondBean cacheRespondBean,Object paramsForSetCache) {
        if(isListTypeInterface(cacheRequestBean,cacheRespondBean)){//列表的缓存
            // The merge target is the current memoryCache object and memoryCache is not reassigned
            // here, so the list instance created in initiate is kept.
            CacheTools.updateList((BaseListNetRequestBean)cacheRequestBean,(BaseListNetRespondBean)memoryCache,(BaseListNetRespondBean)cacheRespondBean);
        }else{
            memoryCache = cacheRespondBean;
        }
    }

    @Override
    public void setCacheFromLocal(CacheRequestBean cacheRequestBean, CacheRespondBean cacheRespondBean) {
        // Local data follows the same merge-or-replace rule as network data, with no extra
        // parameters.
        setCacheFromNet(cacheRequestBean, cacheRespondBean,null);
    }

    @Override
    public boolean isHasCache(CacheRequestBean cacheRequestBean) {
        // An empty list bean counts as having no cache even though memoryCache is non-null.
        if(memoryCache instanceof BaseListNetRespondBean){
            return ((BaseListNetRespondBean)memoryCache).getList().size() > 0;
        }else{
            return memoryCache != null;
        }
    }

    @Override
    public void clearCache(CacheRequestBean cacheRequestBean) {
        //这里直接清除所有的缓存
        clearAllCache();
    }

    @Override
    public void clearAllCache() {
        // List beans are emptied in place rather than set to null, so later merges still have
        // their target object.
        if(memoryCache instanceof BaseListNetRespondBean){
            ((BaseListNetRespondBean)memoryCache).clear();
        }else{
            memoryCache = null;
        }
    }

    @Override
    public void saveCacheToDisk() {

        if(!isNeedSaveCacheToDisk())
            return;
        // Only the first items up to 10 are written: 25 cached items give subList(0,10), and 4
        // items are all kept. The copy also has lastPage set to false and takes total from memory.
        if(BaseListNetRespondBean.class.isAssignableFrom(cacheRespondBeanClass)){//如果是列表类型的缓存，缓存数据需要特殊处理一下，
            BaseListNetRespondBean baseListNetRespondBean = null;
            try {
                if(memoryCache != null){
                    baseListNetRespondBean = (BaseListNetRespondBean)cacheRespondBeanClass.newInstance();
                    baseListNetRespondBean.setLastPage(false);
                    baseListNetRespondBean.setTotal(((BaseListNetRespondBean)memoryCache).getTotal());
                    if(((BaseListNetRespondBean)memoryCache).getList().size() > 0)
                        baseListNetRespondBean.getList().addAll(((BaseListNetRespondBean)memoryCache).getList().subList(0,((BaseListNetRespondBean)memoryCache).getList().size() > 10 ? 10 : ((BaseListNetRespondBean)memoryCache).getList().size()));//只添加10条数据
                }
                // When memoryCache is null, null is serialized under the class name. If
                // newInstance throws, the stack trace is printed and nothing is written.
                GlobalDataCacheForDiskTools.SerializeObject(getClass().getName(),baseListNetRespondBean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            GlobalDataCacheForDiskTools.SerializeObject(getClass().getName(),memoryCache);
        }
    }

    /**
     * Default is true, so the cache is loaded from and saved to disk unless a subclass returns
     * false.
     */
    protected boolean isNeedSaveCacheToDisk() {
        return true;
    }
}
