/* Part of the NetEase IM SDK stand-in (not NetEase's code): the future of an SDK call. The outcome is handed to
 * the callback on the main thread, whether it comes before or after setCallback; after abort() nothing is. */
package com.netease.nimlib.impl;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class Call<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private T result;
    private int code;
    private Throwable exception;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    @Override
    public synchronized void abort() {
        aborted = true;
    }

    synchronized boolean isAborted() {
        return aborted;
    }

    synchronized void succeed(T result) {
        finish(result, 200, null);
    }

    synchronized void fail(int code) {
        finish(null, code, null);
    }

    synchronized void error(Throwable exception) {
        finish(null, 0, exception);
    }

    private void finish(T result, int code, Throwable exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
        done = true;
        if (callback != null) {
            deliver();
        }
    }

    private void deliver() {
        final RequestCallback<T> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAborted()) {
                    return;
                }
                if (exception != null) {
                    target.onException(exception);
                } else if (code == 200) {
                    target.onSuccess(result);
                } else {
                    target.onFailed(code);
                }
            }
        });
    }
}
