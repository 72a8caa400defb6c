/* Stand-in for the Sina Weibo SDK's Oauth2AccessToken (not Weibo's code): a Weibo token as a bundle
 * of "uid", "access_token", "refresh_token", "expires_in" (seconds from now) and "phone_num". */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * parseAccessToken turns the bundle's relative expires_in seconds into an absolute time
 * (expires_in "3600" at time T gives T + 3,600,000 ms), and getBundle turns that back into seconds
 * left, giving 1 for a time already passed.
 */
public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private String phoneNum = "";
    /** Absolute expiry time in milliseconds; 0 = none. */
    private long expiresTime;

    /** Null when the bundle is null. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.uid = bundle.getString("uid", "");
        t.token = bundle.getString("access_token", "");
        t.refreshToken = bundle.getString("refresh_token", "");
        t.phoneNum = bundle.getString("phone_num", "");
        String expiresIn = bundle.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            t.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        }
        return t;
    }

    Oauth2AccessToken() {
    }

    Oauth2AccessToken(String uid, String token, String refreshToken, String phoneNum, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
        this.phoneNum = phoneNum;
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("access_token", token);
        bundle.putString("refresh_token", refreshToken);
        bundle.putString("phone_num", phoneNum);
        long left = expiresTime == 0 ? 0 : Math.max((expiresTime - System.currentTimeMillis()) / 1000L, 1);
        bundle.putString("expires_in", String.valueOf(left));
        return bundle;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
