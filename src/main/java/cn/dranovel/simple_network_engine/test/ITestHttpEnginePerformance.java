/*
 * Callbacks that mark when a request is enqueued and when it fails or gets a response, so the time
 * between them can be measured.
 */
package cn.dranovel.simple_network_engine.test;

import java.io.IOException;
import java.util.Map;

/**
 * 记录一次 HTTP 请求从入队到响应的耗时
 */
public interface ITestHttpEnginePerformance {

    void onCallEnqueue(String url, String httpMethod, Map<String, String> httpHeaders, Map<String, String> httpParams);

    void onFailure(IOException e);

    void onResponse(int httpCode, String responseBody);
}
