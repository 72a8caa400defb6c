/*
 * Encodes request parameters by returning the very same map instance, so later changes to the
 * result also change the caller's map.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.IParamsEncoder;

import java.util.Map;

/**
 * 参数编码帮助类, 参数原样返回
 */
class _ParamsEncoder implements IParamsEncoder {

    @Override
    public Map<String, String> paramsEncode(Map<String, String> paramsMap) throws Exception {
        return paramsMap;
    }
}
