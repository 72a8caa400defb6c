package cn.dranovel.other.cache;

import cn.dranovel.simple_network_engine.other.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc : 缓存的总入口(单例). 按 NetRequestBean 的类型找到对应的 ICacheHelper, 第一次用到时创建并 initiate.
 */
public enum Cache {
    getInstance;

    private final String TAG = getClass().getSimpleName();

    /**
     * Request bean class to its helper. A class with no helper maps to NO_CACHE, so the lookup by
     * name happens once per class.
     */
    private final Map<Class<?>, ICacheHelper> cacheHelpers = new HashMap<>();

    /**
     * The helper for request beans that are not cached: it keeps nothing.
     */
    private static final ICacheHelper<Object, Object> NO_CACHE = new ICacheHelper<Object, Object>() {
        @Override
        public void initiate(Class<Object> cacheRespondBeanClass) {
        }

        @Override
        public Object getCache(Object cacheRequestBean) {
            return null;
        }

        @Override
        public void setCacheFromNet(Object cacheRequestBean, Object cacheRespondBean, Object extra) {
        }

        @Override
        public void setCacheFromLocal(Object cacheRequestBean, Object cacheRespondBean) {
        }

        @Override
        public boolean isHasCache(Object cacheRequestBean) {
            return false;
        }

        @Override
        public void clearCache(Object cacheRequestBean) {
        }

        @Override
        public void clearAllCache() {
        }

        @Override
        public void saveCacheToDisk() {
        }
    };

    /**
     * Never null. Responses of every request pass through here (from the network thread), so the
     * lookup is synchronized.
     */
    public synchronized ICacheHelper findCacheHelperByCacheRequestBeanClass(Class<?> cacheRequestBeanClass) {
        ICacheHelper cacheHelper = cacheHelpers.get(cacheRequestBeanClass);
        if (cacheHelper == null) {
            cacheHelper = createCacheHelper(cacheRequestBeanClass);
            cacheHelpers.put(cacheRequestBeanClass, cacheHelper);
        }
        return cacheHelper;
    }

    /**
     * XXNetRequestBean -> XXCacheHelper, initiated with XXNetRespondBean (the same for
     * XXCacheRequestBean). Falls back to NO_CACHE when either class is missing or initiate fails.
     */
    private ICacheHelper createCacheHelper(Class<?> cacheRequestBeanClass) {
        String requestBeanClassName = cacheRequestBeanClass.getName();
        if (!requestBeanClassName.matches(".*(Net|Cache)RequestBean$")) {
            return NO_CACHE;
        }
        String cacheHelperClassName = requestBeanClassName.replaceAll("(Net|Cache)RequestBean$", "CacheHelper");
        String respondBeanClassName = requestBeanClassName.replaceAll("RequestBean$", "RespondBean");
        Class<?> cacheHelperClass;
        try {
            cacheHelperClass = Class.forName(cacheHelperClassName);
        } catch (ClassNotFoundException e) {
            return NO_CACHE;
        }
        try {
            ICacheHelper cacheHelper = (ICacheHelper) cacheHelperClass.newInstance();
            cacheHelper.initiate(Class.forName(respondBeanClassName));
            return cacheHelper;
        } catch (Exception e) {
            DebugLog.e(TAG, "初始化 " + cacheHelperClassName + " 失败 : " + e);
            return NO_CACHE;
        }
    }

    private synchronized List<ICacheHelper> getCreatedCacheHelpers() {
        return new ArrayList<>(cacheHelpers.values());
    }

    public boolean hasCache(Object cacheRequestBean) {
        return findCacheHelperByCacheRequestBeanClass(cacheRequestBean.getClass()).isHasCache(cacheRequestBean);
    }

    /**
     * The cached respond bean for this request, or null.
     */
    public <T> T getCache(Object cacheRequestBean) {
        return (T) findCacheHelperByCacheRequestBeanClass(cacheRequestBean.getClass()).getCache(cacheRequestBean);
    }

    public void saveCacheToDisk(Object cacheRequestBean) {
        findCacheHelperByCacheRequestBeanClass(cacheRequestBean.getClass()).saveCacheToDisk();
    }

    /**
     * Clears this request's cache and writes the emptied cache to disk.
     */
    public void removeThisCache(Object cacheRequestBean) {
        ICacheHelper cacheHelper = findCacheHelperByCacheRequestBeanClass(cacheRequestBean.getClass());
        cacheHelper.clearCache(cacheRequestBean);
        cacheHelper.saveCacheToDisk();
    }

    public void saveAllCacheToDisk() {
        for (ICacheHelper cacheHelper : getCreatedCacheHelpers()) {
            cacheHelper.saveCacheToDisk();
        }
    }

    /**
     * Clears every helper used so far, in memory and on disk (used on logout).
     */
    public void removeAllCache() {
        for (ICacheHelper cacheHelper : getCreatedCacheHelpers()) {
            cacheHelper.clearAllCache();
            cacheHelper.saveCacheToDisk();
        }
    }
}
