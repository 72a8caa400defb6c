/*
 * Generic result callback for an OSS request: it receives the request plus either the result or a
 * client-side or service-side exception.
 */
package com.renvodex.app.aliyun_oss.app;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface Callback<Request, Result> {
    void onSuccess(Request request, Result result);
    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
