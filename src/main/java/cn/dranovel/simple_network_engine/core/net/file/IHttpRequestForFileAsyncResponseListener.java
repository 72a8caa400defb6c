/*
 * Receives a file transfer's progress, final response bytes or error from the network layer, each
 * with a cancel check for the request.
 */
package cn.dranovel.simple_network_engine.core.net.file;

import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;
import cn.dranovel.simple_network_engine.other.ErrorBean;

/**
 * 网络层对文件下载/上传的回调(子线程)
 */
public interface IHttpRequestForFileAsyncResponseListener {

    void onSuccess(INetRequestIsCancelled iNetRequestIsCancelled, byte[] responseBody);

    void onFailure(INetRequestIsCancelled iNetRequestIsCancelled, ErrorBean error);

    void onProgress(INetRequestIsCancelled iNetRequestIsCancelled, long current, long total);
}
