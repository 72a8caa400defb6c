/*
 * Times HTTP calls for debugging. onCallEnqueue records the request details and the current time,
 * and onFailure or onResponse logs the elapsed milliseconds with the URL and method at error
 * level.
 */
package cn.dranovel.simple_network_engine.test;

import cn.dranovel.simple_network_engine.other.DebugLog;

import java.io.IOException;
import java.util.Map;

public class TestHttpEnginePerformanceImpl implements ITestHttpEnginePerformance {
    private static final String TAG = "TestHttpEnginePerformance";

    private String url;
    private String httpMethod;
    private Map<String, String> httpHeaders;
    private Map<String, String> httpParams;

    /**
     * Stays zero until onCallEnqueue runs, so a report before any enqueue prints the whole epoch
     * clock as the duration.
     */
    private long startTimestamp = 0L;

    public TestHttpEnginePerformanceImpl() {
    }

    @Override
    public void onCallEnqueue(String url, String httpMethod, Map<String, String> httpHeaders, Map<String, String> httpParams) {
        // Only the latest enqueued call is held, so overlapping calls on one instance report the
        // later call's URL and start time.
        this.url = url;
        this.httpMethod = httpMethod;
        this.httpHeaders = httpHeaders;
        this.httpParams = httpParams;
        startTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onFailure(IOException e) {
        long duration = System.currentTimeMillis() - startTimestamp;
        DebugLog.e(TAG, "网络接口性能测试 -> 请求失败(客户端原因), 耗时 = " + duration + " 毫秒, url = " +
                url + ", method = " + httpMethod + ", 原因 = " + (e == null ? "" : e.getMessage()));
    }

    @Override
    public void onResponse(int httpCode, String responseBody) {
        // Counts to receipt of a response of any status code; enqueued at 1000 ms and answered at
        // 1250 ms logs 250.
        long duration = System.currentTimeMillis() - startTimestamp;
        DebugLog.e(TAG, "网络接口性能测试 -> 请求成功(只是收到了http响应,不代表逻辑成功), 耗时 = " + duration + " 毫秒, url = " +
                url + ", method = " + httpMethod + ", httpCode = " + httpCode);
    }
}
