/* Stand-in for the Sina Weibo SDK's WbSdk (not Weibo's code): nothing needs installing here. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
