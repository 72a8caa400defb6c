/*
 * File-transfer counterpart of the domain listener hand-off: a handle receives the file listener
 * to keep.
 */
package cn.dranovel.simple_network_engine.core.net;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;

/**
 * 文件请求的句柄保存业务层的回调, cancel 时由句柄回调 onEnd.
 */
public interface INetRequestHandleDomainLayerAsyncListenerCacheForFile {
    void cacheDomainLayerAsyncListener(IFileAsyncHttpResponseListener listener);
}
