/* Stand-in for the Sina Weibo SDK's WeiboParameters (not Weibo's code): a request's parameters in
 * the order they were put; a Bitmap value makes the request multipart. */
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public class WeiboParameters {

    private final String appKey;
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public LinkedHashMap<String, Object> getParams() {
        return params;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, Bitmap value) {
        params.put(key, value);
    }
}
