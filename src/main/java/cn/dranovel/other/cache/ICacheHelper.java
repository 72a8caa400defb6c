package cn.dranovel.other.cache;

/**
 * @desc : 一个接口(NetRequestBean 类型)的缓存帮助类. Cache 按命名规则找到它:
 * 与 XXNetRequestBean(或 XXCacheRequestBean) 同包的 XXCacheHelper.
 */
public interface ICacheHelper<CacheRequestBean, CacheRespondBean> {
    /**
     * Called once, when Cache first uses the helper. Usually loads what saveCacheToDisk wrote.
     */
    void initiate(Class<CacheRespondBean> cacheRespondBeanClass) throws Exception;

    CacheRespondBean getCache(CacheRequestBean cacheRequestBean);

    /**
     * A response from the network; extra is what the engine passes along with it.
     */
    void setCacheFromNet(CacheRequestBean cacheRequestBean, CacheRespondBean cacheRespondBean, Object extra);

    void setCacheFromLocal(CacheRequestBean cacheRequestBean, CacheRespondBean cacheRespondBean);

    boolean isHasCache(CacheRequestBean cacheRequestBean);

    void clearCache(CacheRequestBean cacheRequestBean);

    void clearAllCache();

    void saveCacheToDisk();
}
