/*
 * Wraps one running OSS upload task so the network layer can query it, cancel it or release it.
 * The task is stored through setCall, and the listener through cacheDomainLayerAsyncListener.
 * cancel() stops the task, clears both references through clear(), and then sends onEnd to the
 * listener that was cached.
 */
package com.renvodex.app.aliyun_oss;

import cn.dranovel.simple_network_engine.core.domain_and_net.file.IFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleClear;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandleDomainLayerAsyncListenerCacheForFile;
import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class NetRequestHandleOfAliyunOSS implements INetRequestHandle, INetRequestIsCancelled ,INetRequestHandleDomainLayerAsyncListenerCacheForFile, INetRequestHandleClear {
    private final String TAG = getClass().getSimpleName();
    /**
     * Stays null until setCall, and is reset to null by cancel() and clear().
     */
    private OSSAsyncTask call;
    private IFileAsyncHttpResponseListener domainLayerAsyncListener;

    public void setCall(OSSAsyncTask call){
        this.call = call;
    }

    @Override
    public boolean isIdle() {
        // no task (not set yet, cancelled or cleared) counts as idle
        return call == null || call.isCompleted() || call.isCanceled();
    }

    @Override
    public boolean isCancelled() {
        // cancel() drops the task, so a handle without one counts as cancelled
        return call == null || call.isCanceled();
    }

    @Override
    public void cancel() {
        DebugLog.e(TAG, "业务层主动取消了本次网络请求.");
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Copies the listener into a local first, because clear() nulls the field and onEnd must
        // still reach the listener that was cached.
        final IFileAsyncHttpResponseListener domainLayerAsyncListener = this.domainLayerAsyncListener;
        clear();
        if (domainLayerAsyncListener != null) {
            domainLayerAsyncListener.onEnd();
        }
    }

    @Override
    public void clear() {
        domainLayerAsyncListener = null;
        call = null;
    }

    @Override
    public void cacheDomainLayerAsyncListener(IFileAsyncHttpResponseListener listener) {
        domainLayerAsyncListener = listener;
    }


}
