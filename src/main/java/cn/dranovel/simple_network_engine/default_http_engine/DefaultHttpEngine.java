/*
 * The engine used by default: an HttpEngineOfOkHttp built from a Context, adding nothing of its
 * own.
 */
package cn.dranovel.simple_network_engine.default_http_engine;

import android.content.Context;

import cn.dranovel.simple_network_engine.default_http_engine.ok_http.HttpEngineOfOkHttp;

/**
 * 默认的网络层引擎(OkHttp)
 */
public class DefaultHttpEngine extends HttpEngineOfOkHttp {
    public DefaultHttpEngine(Context context) {
        super(context);
    }
}
