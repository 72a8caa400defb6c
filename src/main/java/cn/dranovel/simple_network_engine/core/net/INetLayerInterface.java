/*
 * Contract for the HTTP engine that business code calls: each request method starts an
 * asynchronous call, returns a handle the caller can poll or cancel, and reports to a listener;
 * the cookie methods come from the two parent interfaces.
 */
package cn.dranovel.simple_network_engine.core.net;

import cn.dranovel.simple_network_engine.core.net.domainbean.IHttpRequestForDomainBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.file.IHttpRequestForFileAsyncResponseListener;
import cn.dranovel.simple_network_engine.engine_helper.interfaces.RequestContentTypeEnum;

import java.io.File;
import java.util.Map;

/**
 * 网络层(HTTP 引擎) 接口, 回调都在网络层的子线程.
 */
public interface INetLayerInterface extends IClearCookie, IGetCookie {

    INetRequestHandle requestDomainBean(String url, String requestMethod, RequestContentTypeEnum requestContentType,
                                        Map<String, String> headers, Map<String, String> params,
                                        IHttpRequestForDomainBeanAsyncResponseListener domainBeanRequestAsyncHttpResponseListener);

    /**
     * Mind the argument order: params come before headers here and in requestUploadFile, but after
     * headers in requestDomainBean.
     */
    INetRequestHandle requestDownloadFile(String url, boolean resume, String requestMethod, Map<String, String> params,
                                          Map<String, String> headers, File downLoadFile,
                                          IHttpRequestForFileAsyncResponseListener fileRequestAsyncHttpResponseListener);

    /**
     * Unlike the other two methods, this one declares a checked Exception, so callers must handle
     * it.
     */
    INetRequestHandle requestUploadFile(String url, Map<String, String> params, Map<String, String> headers,
                                        String fileParamName, File uploadFile,
                                        IHttpRequestForFileAsyncResponseListener fileRequestAsyncHttpResponseListener) throws Exception;
}
