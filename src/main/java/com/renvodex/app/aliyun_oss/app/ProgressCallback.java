/*
 * Extends Callback with progress reports that give the bytes sent so far against the total size.
 */
package com.renvodex.app.aliyun_oss.app;

public interface ProgressCallback<Request, Result> extends Callback<Request, Result>{
    void onProgress(Request request, long currentSize, long totalSize);
}
