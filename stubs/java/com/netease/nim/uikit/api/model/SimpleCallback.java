/* Replacement of NetEase's IM UIKit interface SimpleCallback (not NetEase's code): the answer of a UIKit fetch. */
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {

    void onResult(boolean success, T result, int code);
}
