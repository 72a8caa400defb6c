/*
 * Tracks one business request sent through an OkHttp Call. The engine builds the handle around the
 * Call and marks it done through setFinished, and the business layer may cancel it at any time.
 * isIdle reports true once either flag is set. cancel cancels the Call and drops the reference to
 * it. The business listener is never kept. The three timing callbacks are handed to a
 * TestHttpEnginePerformanceImpl that this handle owns.
 */
package cn.dranovel.simple_network_engine.default_http_engine.ok_http;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleClear;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleDomainLayerAsyncListenerCache;
import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.test.ITestHttpEnginePerformance;
import cn.dranovel.simple_network_engine.test.TestHttpEnginePerformanceImpl;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * 一次 OkHttp 业务请求的句柄. cancel 之后业务层不会再收到任何回调.
 */
public class NetRequestHandleOfOkHttpDomainBean implements INetRequestHandle, INetRequestIsCancelled,
        INetRequestHandleDomainLayerAsyncListenerCache, INetRequestHandleClear, ITestHttpEnginePerformance {
    private final String TAG = getClass().getSimpleName();
    private final ITestHttpEnginePerformance testHttpEnginePerformance = new TestHttpEnginePerformanceImpl();
    /**
     * volatile because cancel and clear may run on a different thread from the one that reads the
     * Call or the flags.
     */
    private volatile Call call;
    private volatile boolean isCancelled = false;
    private volatile boolean isFinished = false;

    public NetRequestHandleOfOkHttpDomainBean(Call call) {
        this.call = call;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    @Override
    public boolean isIdle() {
        return isFinished || isCancelled;
    }

    @Override
    public void cancel() {
        DebugLog.e(TAG, "业务层主动取消了本次网络请求.");
        isCancelled = true;
        // Read once into a local so that a clear() on another thread, between the null check and
        // call.cancel(), cannot cause a NullPointerException.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
        // After cancel the handle no longer holds the Call, while isCancelled stays true.
        clear();
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void clear() {
        call = null;
    }

    /**
     * 业务请求被取消后不再回调业务层(页面在 cancel 之后就会解绑), 所以不需要保存它.
     */
    @Override
    public void cacheDomainLayerAsyncListener(IRespondBeanAsyncResponseListener<?> listener) {
    }

    @Override
    public void onCallEnqueue(String url, String httpMethod, Map<String, String> httpHeaders, Map<String, String> httpParams) {
        testHttpEnginePerformance.onCallEnqueue(url, httpMethod, httpHeaders, httpParams);
    }

    @Override
    public void onFailure(IOException e) {
        testHttpEnginePerformance.onFailure(e);
    }

    @Override
    public void onResponse(int httpCode, String responseBody) {
        testHttpEnginePerformance.onResponse(httpCode, responseBody);
    }
}
