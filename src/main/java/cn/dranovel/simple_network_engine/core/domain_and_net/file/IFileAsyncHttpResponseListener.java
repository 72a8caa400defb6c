package cn.dranovel.simple_network_engine.core.domain_and_net.file;

import cn.dranovel.simple_network_engine.other.ErrorBean;

import java.io.File;

/**
 * 文件下载/上传的异步回调, onBegin 之外都在 UI 线程.
 */
public interface IFileAsyncHttpResponseListener {

    void onBegin();

    void onProgress(long current, long total);

    /**
     * 下载: responseBody 为空字符串; 上传: responseBody 为服务器的响应体.
     */
    void onSuccess(File file, String responseBody);

    void onFailure(ErrorBean error);

    void onEnd();
}
