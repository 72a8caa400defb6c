/*
 * Receives a domain request's raw response text or its error from the network layer, each call
 * carrying a way to check whether the request was cancelled.
 */
package cn.dranovel.simple_network_engine.core.net.domainbean;

import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;
import cn.dranovel.simple_network_engine.other.ErrorBean;

/**
 * 网络层对业务请求的回调(子线程)
 */
public interface IHttpRequestForDomainBeanAsyncResponseListener {

    void onSuccessInBackground(INetRequestIsCancelled iNetRequestIsCancelled, String netRespondEntityData);

    void onFailureInBackground(INetRequestIsCancelled iNetRequestIsCancelled, ErrorBean errorBean);
}
