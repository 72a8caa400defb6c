/* Stand-in for the NetEase IM SDK's InvocationFuture (not NetEase's code): the answer of an SDK call that
 * arrives later, handed to the callback on the main thread. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
