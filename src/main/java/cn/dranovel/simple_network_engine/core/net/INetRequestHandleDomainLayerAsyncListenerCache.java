package cn.dranovel.simple_network_engine.core.net;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;

/**
 * 网络层句柄保存业务层的回调, 请求结束后随 clear 一起释放.
 */
public interface INetRequestHandleDomainLayerAsyncListenerCache {
    void cacheDomainLayerAsyncListener(IRespondBeanAsyncResponseListener<?> listener);
}
