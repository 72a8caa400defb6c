package cn.dranovel.simple_network_engine.engine_helper.interfaces;

/**
 * 缓存请求成功的 NetRespondBean
 */
public interface ICacheNetRespondBean {
    <NetRequestBean, NetRespondBean> void cacheNetRespondBean(NetRequestBean netRequestBean, NetRespondBean netRespondBean, Object netRespondBeanRawData);
}
