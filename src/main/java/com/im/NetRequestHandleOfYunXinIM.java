/*
 * Tracks one IM SDK call so the network layer can ask whether it is idle or cancel it. A new
 * handle starts finished and therefore idle. The owner attaches the call and marks it unfinished
 * while waiting, and the callback marks it finished again. cancel aborts any call still held.
 */
package com.im;

import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.INetRequestIsCancelled;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.netease.nimlib.sdk.AbortableFuture;

public class NetRequestHandleOfYunXinIM implements INetRequestHandle, INetRequestIsCancelled {
    private final String TAG = getClass().getSimpleName();
    private volatile boolean isCancelled = false;
    private AbortableFuture<?> call;
    private volatile boolean isFinished = false;

    public NetRequestHandleOfYunXinIM() {
        isCancelled = false;
        isFinished = true;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
        // Once finished, also drops the reference to the call, so later cancel() has nothing to abort.
        if (isFinished)
            call = null;
    }

    public void setCall(AbortableFuture<?> call) {
        this.call = call;
    }

    @Override
    public boolean isIdle() {
        // True once finished or cancelled; nothing resets isCancelled, so a cancelled handle stays
        // idle.
        return isFinished || isCancelled;
    }

    @Override
    public void cancel() {
        DebugLog.e(TAG, "业务层主动取消了本次网络请求.");
        isCancelled = true;
        if (null != call)
            call.abort();
        call = null;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
