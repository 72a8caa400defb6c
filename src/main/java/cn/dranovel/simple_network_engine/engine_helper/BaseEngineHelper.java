/*
 * Base for a project's engine helper. It finds the per-request helper class by naming convention
 * and caches it, and it defaults request bodies to the NORMAL content type. URL building,
 * parameter encoding, public parameters, headers, response unpacking, validity checks, parsing and
 * caching are left to subclasses, with the same signatures as the single-method interfaces in
 * engine_helper.interfaces.
 */
package cn.dranovel.simple_network_engine.engine_helper;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.RequestContentTypeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import java.util.HashMap;
import java.util.Map;

/**
 * 引擎助手: 网络引擎中和具体项目相关的工作(url 拼接、公共参数、请求头、响应解包/校验/解析/缓存) 都由子类提供.
 */
public abstract class BaseEngineHelper {

    /**
     * Filled lazily by the lookup below, with one helper instance per request class.
     */
    private final Map<Class<?>, BaseDomainBeanHelper> domainBeanHelperCache = new HashMap<>();

    /**
     * 按命名规则查找: `前缀`+`NetRequestBean` 对应同一个包中的 `前缀`+`DomainBeanHelper`.
     *
     * @return 找不到时返回 null
     */
    public synchronized BaseDomainBeanHelper getDomainBeanHelperByNetRequestBeanClass(Class<?> netRequestBeanClass) {
        // For a.b.LoginNetRequestBean, the last NetRequestBean is cut off and
        // a.b.LoginDomainBeanHelper is created with its no-argument constructor, then cached per
        // request class. Any failure to find, build or cast the class returns null without
        // caching, so the next call tries again. synchronized guards the HashMap.
        BaseDomainBeanHelper domainBeanHelper = domainBeanHelperCache.get(netRequestBeanClass);
        if (domainBeanHelper == null) {
            String netRequestBeanClassName = netRequestBeanClass.getName();
            int index = netRequestBeanClassName.lastIndexOf("NetRequestBean");
            if (index == -1) {
                return null;
            }
            try {
                domainBeanHelper = (BaseDomainBeanHelper) Class.forName(netRequestBeanClassName.substring(0, index) + "DomainBeanHelper")
                        .getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
            domainBeanHelperCache.put(netRequestBeanClass, domainBeanHelper);
        }
        return domainBeanHelper;
    }

    /**
     * Subclasses override this to return JSON for a JSON body.
     */
    public RequestContentTypeEnum getRequestContentType() {
        return RequestContentTypeEnum.NORMAL;
    }

    public abstract Map<String, String> paramsEncode(Map<String, String> paramsMap) throws Exception;

    public abstract Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(String netResponseRawEntityData) throws SimpleException;

    public abstract void serverResponseDataValidityTest(Object serverResponseData, String url) throws SimpleException;

    public abstract Object serverResponseDataValidityData(Object serverResponseData) throws SimpleException;

    public abstract String spliceFullUrl(String mainUrl, String path);

    public abstract Map<String, String> publicParams();

    public abstract Map<String, String> customHttpHeaders();

    public abstract <NetRespondBean> NetRespondBean parseNetResponseDataToNetRespondBean(Object serverResponseData, Class<?> netRespondBeanClass) throws SimpleException;

    public abstract <NetRequestBean, NetRespondBean> void cacheNetRespondBean(NetRequestBean netRequestBean, NetRespondBean netRespondBean, Object serverResponseData);
}
