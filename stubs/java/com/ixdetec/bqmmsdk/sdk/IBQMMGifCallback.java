/* Replacement for BQMM's IBQMMGifCallback (written for this app, not BQMM's code). */
package com.ixdetec.bqmmsdk.sdk;

import java.util.List;

public interface IBQMMGifCallback<T> {

    void onSuccess(List<T> models);

    void onError(String message);
}
