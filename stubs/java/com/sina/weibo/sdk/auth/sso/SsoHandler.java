/* Stand-in for the Sina Weibo SDK's SsoHandler (not Weibo's code). authorize answers, on the main
 * thread, with a token made from the System property renvodex.oauthProfile (the same URL query the
 * UMeng stand-in reads: "uid", "accessToken", "refreshToken"; valid for 30 days), or fails when the
 * property is unset or has no accessToken. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

public class SsoHandler {

    private static final long VALID_SECONDS = 30L * 24 * 60 * 60;

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String profile = System.getProperty("renvodex.oauthProfile");
                Map<String, String> map = TextUtils.isEmpty(profile) ? null : UMShareAPI.parseProfile(profile);
                if (map == null || TextUtils.isEmpty(map.get("accessToken"))) {
                    listener.onFailure(new WbConnectErrorMessage("授权失败: 没有可用的微博账号"));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", map.get("uid"));
                bundle.putString("access_token", map.get("accessToken"));
                bundle.putString("refresh_token", map.get("refreshToken"));
                bundle.putString("expires_in", String.valueOf(VALID_SECONDS));
                listener.onSuccess(Oauth2AccessToken.parseAccessToken(bundle));
            }
        });
    }

    /** No Weibo activity is started, so no result comes back here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
