/* Stand-in for the NetEase IM SDK's AbortableFuture (not NetEase's code): an InvocationFuture that can be
 * aborted; an aborted call reports nothing and, for a login, changes no state. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    void abort();
}
