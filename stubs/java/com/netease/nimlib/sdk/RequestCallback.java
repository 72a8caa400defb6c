/* Stand-in for the NetEase IM SDK's RequestCallback (not NetEase's code): result of an SDK call, on the main
 * thread. onFailed gets the IM server's code (e.g. 302 wrong account or token, 803 no such team). */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
