/* Stand-in for UMeng share's UMShareAPI (not UMeng's code). Sign-in ("getPlatformInfo") answers, on
 * the main thread, with the profile in the System property renvodex.oauthProfile, a URL query such
 * as "uid=1001&name=Tester&iconurl=http%3A%2F%2F...&gender=男&accessToken=t1" (the map's keys and
 * values), or with an error when the property is unset. It answers as a phone with the Weibo app
 * but without the WeChat and QQ apps: isInstall is false for those, and they fail as not installed.
 * Authorised platforms are remembered until deleteOauth. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;
    static final String NOT_INSTALLED = "客户端未安装";

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Platforms that only work through their own app, which this phone does not have. */
    static boolean needsApp(SHARE_MEDIA platform) {
        return platform != SHARE_MEDIA.SINA && platform != SHARE_MEDIA.MORE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return !needsApp(platform);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String profile = System.getProperty("renvodex.oauthProfile");
                if (needsApp(platform)) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED));
                } else if (profile == null || profile.isEmpty()) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("授权失败: 没有可用的账号"));
                } else {
                    authorized.add(platform);
                    listener.onComplete(platform, ACTION_GET_PROFILE, parseProfile(profile));
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                authorized.remove(platform);
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** No platform activity is started, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }

    /** "a=1&b=x%20y" to {a=1, b=x y}; also read by the Weibo stand-in's SsoHandler. */
    public static Map<String, String> parseProfile(String query) {
        Map<String, String> map = new HashMap<>();
        try {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
