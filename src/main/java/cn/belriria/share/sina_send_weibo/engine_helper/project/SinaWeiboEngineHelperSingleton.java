/*
 * Adapts the generic network engine to the Weibo API by routing every BaseEngineHelper hook to one
 * small package-private helper object. A raw response body is unpacked into an org.json
 * JSONObject, checked and passed through as a JSONObject by the two validity hooks, then turned
 * into a response bean by Gson from its JSON text. Requests get no extra headers, an empty public
 * parameter map and unchanged parameters, and caching does nothing. None of the helpers holds
 * mutable state, so sharing one instance carries no per-request state.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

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

public class SinaWeiboEngineHelperSingleton extends BaseEngineHelper {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * needs no locking.
     */
    private static final SinaWeiboEngineHelperSingleton INSTANCE = new SinaWeiboEngineHelperSingleton();

    public static SinaWeiboEngineHelperSingleton getInstance() {
        return INSTANCE;
    }


    /**
     * Each hook below forwards to one of these delegates; replacing a delegate here changes that
     * stage of the pipeline for every caller of the singleton.
     */
    private final IParamsEncoder paramsEncoder = new _ParamsEncoder();
    private final INetResponseRawEntityDataUnpack netResponseRawEntityDataUnpack = new _NetResponseRawEntityDataUnpack();
    private final IServerResponseDataValidityTest serverResponseDataValidityTest = new _ServerResponseDataValidityTest();
    private final IGetServerResponseDataValidityData getServerResponseDataValidityDataPart = new _GetServerResponseDataValidityDataPart();
    private final ISpliceFullUrl spliceFullUrl = new _SpliceFullUrl();
    private final INetRequestPublicParams publicParams = new _PublicParams();
    private final ICustomHttpHeaders customHttpHeaders = new _CustomHttpHeaders();
    private final IParseNetResponseDataToNetRespondBean createNetRespondBean = new _CreateNetRespondBean();

    @Override
    public Map<String, String> paramsEncode(Map<String, String> paramsMap) throws Exception {
        return paramsEncoder.paramsEncode(paramsMap);
    }

    @Override
    public Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(String rawEntity) throws SimpleException {
        return netResponseRawEntityDataUnpack.unpackNetResponseRawEntityDataToDataExchangeProtocolObject(rawEntity);
    }

    @Override
    public void serverResponseDataValidityTest(Object o, String url) throws SimpleException {
        serverResponseDataValidityTest.serverResponseDataValidityTest(o, url);
    }


    @Override
    public Object serverResponseDataValidityData(Object data) throws SimpleException {
        return getServerResponseDataValidityDataPart.serverResponseDataValidityData(data);
    }

    @Override
    public String spliceFullUrl(String baseUrl, String path) {
        return spliceFullUrl.spliceFullUrl(baseUrl, path);
    }

    @Override
    public Map<String, String> publicParams() {
        return publicParams.publicParams();
    }


    @Override
    public Map<String, String> customHttpHeaders() {
        return customHttpHeaders.customHttpHeaders();
    }

    @Override
    public <NetRespondBean> NetRespondBean parseNetResponseDataToNetRespondBean(Object data, Class<?> cls) throws SimpleException {
        return createNetRespondBean.parseNetResponseDataToNetRespondBean(data, cls);
    }


    @Override
    public <NetRequestBean, NetRespondBean>
    void cacheNetRespondBean(NetRequestBean netRequestBean, NetRespondBean netRespondBean, Object netRespondBeanRawStringData) {
        // The enum's method has an empty body, so responses are never cached whatever arguments
        // arrive.
        _CacheNetRespondBean.getInstance.cacheNetRespondBean(netRequestBean, netRespondBean, netRespondBeanRawStringData);
    }

}
