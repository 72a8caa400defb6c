/*
 * Returns the useful data part of a protocol object, and may throw SimpleException.
 */
package cn.dranovel.simple_network_engine.engine_helper.interfaces;

import cn.dranovel.simple_network_engine.other.SimpleException;

/**
 * 从数据交换协议对象中取出有效数据部分
 */
public interface IGetServerResponseDataValidityData {
    Object serverResponseDataValidityData(Object serverResponseData) throws SimpleException;
}
