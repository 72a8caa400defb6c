/* Stand-in for the Sina Weibo SDK's AccessTokenKeeper (not Weibo's code): keeps one token in the
 * app's SharedPreferences. */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {

    private static final String PREFS = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        prefs(context).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putString("refresh_token", token.getRefreshToken())
                .putString("phone_num", token.getPhoneNum())
                .putLong("expires_time", token.getExpiresTime())
                .apply();
    }

    /** The stored token, or an empty (not session-valid) one; null without a context. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences p = prefs(context);
        return new Oauth2AccessToken(p.getString("uid", ""), p.getString("access_token", ""),
                p.getString("refresh_token", ""), p.getString("phone_num", ""), p.getLong("expires_time", 0));
    }

    public static void clear(Context context) {
        if (context != null) {
            prefs(context).edit().clear().apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
