package cn.dranovel.simple_network_engine.engine_helper.interfaces;

import cn.dranovel.simple_network_engine.other.SimpleException;

/**
 * 将有效数据部分转换为 NetRespondBean
 */
public interface IParseNetResponseDataToNetRespondBean {
    <NetRespondBean> NetRespondBean parseNetResponseDataToNetRespondBean(Object netResponseData, Class<?> netRespondBeanClass) throws SimpleException;
}
