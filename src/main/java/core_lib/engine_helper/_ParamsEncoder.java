/*
 * Request parameter encoding hook that returns the given map as it is, with no encoding.
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.IParamsEncoder;

import java.util.Map;

/**
 * 请求参数编码
 */
class _ParamsEncoder implements IParamsEncoder {
    @Override
    public Map<String, String> paramsEncode(Map<String, String> paramsMap) throws Exception {
        return paramsMap;
    }
}
