/* Stand-in for the NetEase IM SDK's Observer (not NetEase's code): receives SDK events on the main thread. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
