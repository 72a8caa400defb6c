/*
 * Supplies the parameter map added to every request.
 */
package cn.dranovel.simple_network_engine.engine_helper.interfaces;

import java.util.Map;

/**
 * 每个请求都要带的公共参数
 */
public interface INetRequestPublicParams {
    Map<String, String> publicParams();
}
