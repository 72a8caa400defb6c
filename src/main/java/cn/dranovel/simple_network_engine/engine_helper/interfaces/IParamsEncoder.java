/*
 * Transforms the request parameter map before sending; any Exception may escape.
 */
package cn.dranovel.simple_network_engine.engine_helper.interfaces;

import java.util.Map;

/**
 * 请求参数编码
 */
public interface IParamsEncoder {
    Map<String, String> paramsEncode(Map<String, String> paramsMap) throws Exception;
}
