/*
 * Turns the raw response body string into the data exchange protocol object; failures surface as
 * SimpleException.
 */
package cn.dranovel.simple_network_engine.engine_helper.interfaces;

import cn.dranovel.simple_network_engine.other.SimpleException;

/**
 * 将服务器返回的实体内容解包为数据交换协议对象
 */
public interface INetResponseRawEntityDataUnpack {
    Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(String netResponseRawEntityData) throws SimpleException;
}
