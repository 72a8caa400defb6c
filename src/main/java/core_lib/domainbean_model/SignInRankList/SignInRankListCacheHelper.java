/*
 * Keeps sign-in rank list responses in a memory map keyed by an MD5 of the request's text.
 * getCache makes an empty response on a miss, so callers share one instance per key;
 * setCacheFromNet hands the request and the cached and fresh responses to CacheTools.updateList,
 * then copies the description. The local and disk hooks do nothing.
 */
package core_lib.domainbean_model.SignInRankList;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.cache.ICacheHelper;
import cn.dranovel.other.utils.SimpleMD5Tools;

import java.util.HashMap;
import java.util.Map;

public class SignInRankListCacheHelper implements ICacheHelper<SignInRankListNetRequestBean, SignInRankListNetRespondBean> {

    private Map<String, SignInRankListNetRespondBean> localCache = new HashMap<>();

    /**
     * The request text holds only the tribe ID, so every offset of one tribe maps to the same key
     * and thus to one shared response.
     */
    private String getCacheKey(SignInRankListNetRequestBean netRequestBean) {
        return SimpleMD5Tools.getMd5ToLowerCase(netRequestBean.toString());
    }


    @Override
    public void setCacheFromLocal(SignInRankListNetRequestBean netRequestBean, SignInRankListNetRespondBean netRespondBean) {

    }

    @Override
    public SignInRankListNetRespondBean getCache(SignInRankListNetRequestBean netRequestBean) {
        String key = getCacheKey(netRequestBean);
        // Filling a miss means the result is never null, and even a call from isHasCache leaves an
        // empty entry behind.
        if (!localCache.containsKey(key)) {
            localCache.put(key, new SignInRankListNetRespondBean());
        }
        return localCache.get(key);
    }

    @Override
    public void setCacheFromNet(SignInRankListNetRequestBean netRequestBean, SignInRankListNetRespondBean netRespondBean, Object stripType) {
        SignInRankListNetRespondBean caChe = getCache(netRequestBean);
        CacheTools.updateList(netRequestBean, caChe, netRespondBean);
        caChe.setDesc(netRespondBean.getDesc());
    }

    @Override
    public boolean isHasCache(SignInRankListNetRequestBean netRequestBean) {
        SignInRankListNetRespondBean caChe = getCache(netRequestBean);
        return caChe.getList().size() > 0;
    }

    @Override
    public void clearCache(SignInRankListNetRequestBean netRequestBean) {
        localCache.remove(getCacheKey(netRequestBean));
    }

    @Override
    public void clearAllCache() {
        localCache.clear();
    }

    @Override
    public void initiate(Class<SignInRankListNetRespondBean> classOfDomainBeanNRespondBean) throws Exception {

    }

    @Override
    public void saveCacheToDisk() {
    }
}
