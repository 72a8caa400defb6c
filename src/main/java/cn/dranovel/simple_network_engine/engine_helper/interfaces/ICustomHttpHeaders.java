package cn.dranovel.simple_network_engine.engine_helper.interfaces;

import java.util.Map;

/**
 * 每个请求都要带的自定义 http 请求头(可以为 null)
 */
public interface ICustomHttpHeaders {
    Map<String, String> customHttpHeaders();
}
