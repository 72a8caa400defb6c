/* Stand-in for the Sina Weibo SDK's AuthInfo (not Weibo's code): the app's Weibo keys, which no
 * stand-in needs. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
