/*
 * Tracks one OkHttp file transfer. The Call is attached after construction through setCall, the
 * listener through cacheDomainLayerAsyncListener, and the engine marks the end with setFinished.
 * cancel stops the Call once and drops both references. It then sends onEnd to the cached listener
 * unless the transfer was already finished.
 */
package cn.dranovel.simple_network_engine.default_http_engine.ok_http;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleClear;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleDomainLayerAsyncListenerCacheForFile;
import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;
import cn.dranovel.simple_network_engine.other.DebugLog;

import okhttp3.Call;

/**
 * 一次 OkHttp 文件下载/上传的句柄. cancel 停止传输, 并回调业务层的 onEnd(只回调一次).
 */
public class NetRequestHandleOfOkHttpFile implements INetRequestHandle, INetRequestIsCancelled,
        INetRequestHandleDomainLayerAsyncListenerCacheForFile, INetRequestHandleClear {
    private final String TAG = getClass().getSimpleName();
    private volatile Call call;
    private volatile boolean isCancelled = false;
    private volatile boolean isFinished = false;
    private IFileAsyncHttpResponseListener domainLayerAsyncListener;

    public void setCall(Call call) {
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
        // A second cancel returns here, so the listener gets onEnd at most once from this method.
        if (isCancelled) {
            return;
        }
        isCancelled = true;
        Call call = this.call;
        // Null when cancel comes before setCall or after clear; the flag alone then marks the
        // transfer cancelled.
        if (call != null) {
            call.cancel();
        }
        // Captured before clear() nulls the field, otherwise onEnd could no longer be delivered.
        final IFileAsyncHttpResponseListener domainLayerAsyncListener = this.domainLayerAsyncListener;
        clear();
        if (domainLayerAsyncListener != null && !isFinished) {
            domainLayerAsyncListener.onEnd();
        }
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void clear() {
        call = null;
        domainLayerAsyncListener = null;
    }

    @Override
    public void cacheDomainLayerAsyncListener(IFileAsyncHttpResponseListener listener) {
        domainLayerAsyncListener = listener;
    }
}
