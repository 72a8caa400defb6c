/*
 * Attaches a business-layer listener of any response type to a request handle, which may keep it.
 */
package cn.dranovel.simple_network_engine.core.net;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;

/**
 * 网络层句柄拿到业务层的回调, 由句柄决定是否保存(例如 cancel 时要回调它).
 */
public interface INetRequestHandleDomainLayerAsyncListenerCache {
    void cacheDomainLayerAsyncListener(IRespondBeanAsyncResponseListener<?> listener);
}
