/*
 * Provides the app's BaseEngineHelper as one shared instance, which AppNetworkEngineSingleton
 * hands to SimpleNetworkEngine in init. Each overridden method holds no logic of its own: it
 * forwards its arguments unchanged to a strategy object and returns that object's result or lets
 * its exception propagate. Eight strategies live in private final fields created with the
 * instance, while caching goes to the static _CacheNetRespondBean.getInstance instead.
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.BaseEngineHelper;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.ICustomHttpHeaders;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.IGetServerResponseDataValidityData;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.INetRequestPublicParams;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.INetResponseRawEntityDataUnpack;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.IParamsEncoder;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.IParseNetResponseDataToNetRespondBean;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.ISpliceFullUrl;
import cn.dranovel.simple_network_engine.other.SimpleException;

import java.util.Map;

public class AppEngineHelperSingleton extends BaseEngineHelper
{
    /**
     * Created eagerly when the class is initialized; instance field initializers run during
     * construction, so the strategy fields below are already set by the time getInstance can
     * return it.
     */
    private static final AppEngineHelperSingleton INSTANCE = new AppEngineHelperSingleton();
    public static AppEngineHelperSingleton getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Map<String, String> paramsEncode(Map<String, String> params) throws Exception
    {
        return paramsEncoder.paramsEncode(params);
    }

    @Override
    public Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(String responseRawData) throws SimpleException
    {
        return netResponseRawEntityDataUnpack.unpackNetResponseRawEntityDataToDataExchangeProtocolObject(responseRawData);
    }

    @Override
    public void serverResponseDataValidityTest(Object serverResponseData, String requestUrl) throws SimpleException
    {
        serverResponseDataValidityTest.serverResponseDataValidityTest(serverResponseData, requestUrl);
    }

    @Override
    public Object serverResponseDataValidityData(Object serverResponseData) throws SimpleException
    {
        return getServerResponseDataValidityDataPart.serverResponseDataValidityData(serverResponseData);
    }

    @Override
    public String spliceFullUrl(String mainUrl, String partUrl)
    {
        // AppNetworkEngineSingleton also calls this directly, with an empty part, to build its
        // upload URL.
        return spliceFullUrl.spliceFullUrl(mainUrl, partUrl);
    }

    @Override
    public Map<String, String> publicParams()
    {
        return publicParams.publicParams();
    }

    @Override
    public Map<String, String> customHttpHeaders()
    {
        return customHttpHeaders.customHttpHeaders();
    }

    /*
    协议对象到领域对象的转换_in, serverResponseDataValidityData和 netRespondBeanClassObj 的一种组合接口,
    因为 _out.netRespondBeanClassObj() 不一定是数据的直接目的地,
    因此在定制类需要明确知道 netRespondBeanClassObj() 的具体值.
    */
    @Override
    public <NetRespondBean> NetRespondBean parseNetResponseDataToNetRespondBean(Object serverResponseData, Class<?> netRespondBeanClassObj) throws SimpleException
    {
        // netRespondBeanClassObj is passed through untouched; the generic return type is inferred
        // at the call site and not checked here, so a type mismatch surfaces as a
        // ClassCastException where the caller assigns the result.
        return createNetRespondBean.parseNetResponseDataToNetRespondBean(serverResponseData, netRespondBeanClassObj);
    }

    @Override
    public <NetRequestBean, NetRespondBean> void cacheNetRespondBean(NetRequestBean netRequestBean, NetRespondBean netRespondBean, Object serverResponseData)
    {
        // The request bean, the parsed bean and the raw server data are all passed along to the
        // cache object.
        _CacheNetRespondBean.getInstance.cacheNetRespondBean(netRequestBean, netRespondBean, serverResponseData);
    }

    /**
     * Each field is final and fixed at construction, so the strategy behind a step can only be
     * changed by editing these initializers.
     */
    private final IParamsEncoder paramsEncoder = new _ParamsEncoder();
    private final INetResponseRawEntityDataUnpack netResponseRawEntityDataUnpack = new _NetResponseRawEntityDataUnpack();
    private final IServerResponseDataValidityTest serverResponseDataValidityTest = new _ServerResponseDataValidityTest();
    private final IGetServerResponseDataValidityData getServerResponseDataValidityDataPart = new _GetServerResponseDataValidityDataPart();
    private final ISpliceFullUrl spliceFullUrl = new _SpliceFullUrl();
    private final INetRequestPublicParams publicParams = new _PublicParams();
    private final ICustomHttpHeaders customHttpHeaders = new _CustomHttpHeaders();
    private final IParseNetResponseDataToNetRespondBean createNetRespondBean = new _CreateNetRespondBean();
}
