/*
 * Checks the protocol object for the given URL and signals business-level invalidity by throwing
 * SimpleException; it returns nothing.
 */
package cn.dranovel.simple_network_engine.engine_helper.interfaces;

import cn.dranovel.simple_network_engine.other.SimpleException;

/**
 * 检查服务器返回的数据在业务逻辑上是否有效, 无效时抛出 SimpleException
 */
public interface IServerResponseDataValidityTest {
    void serverResponseDataValidityTest(Object serverResponseData, String url) throws SimpleException;
}
