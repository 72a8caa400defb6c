/*
 * Keeps cookies in a memory map keyed by name, domain and path, and mirrors every change into a
 * private SharedPreferences file. The constructor reloads them from that file after a restart.
 * Each stored value is the domain, a newline, then the cookie's header text.
 */
package cn.dranovel.simple_network_engine.default_http_engine.ok_http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 保存在 SharedPreferences 中的 cookie, 应用重启后仍然有效; 过期的 cookie 会被丢弃.
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "SimpleNetworkEngineCookiePrefs";

    private final SharedPreferences cookiePrefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Split at the first newline only. Entries without one, or that OkHttp cannot parse
            // against an http URL built from the domain, are skipped.
            String[] domainAndCookie = String.valueOf(entry.getValue()).split("\n", 2);
            if (domainAndCookie.length == 2) {
                HttpUrl httpUrl = HttpUrl.parse("http://" + domainAndCookie[0] + "/");
                Cookie cookie = httpUrl == null ? null : Cookie.parse(httpUrl, domainAndCookie[1]);
                if (cookie != null) {
                    cookies.put(entry.getKey(), cookie);
                }
            }
        }
    }

    private static String cookieKey(Cookie cookie) {
        // For name sid, domain d and path / the key is sid@d/, so a cookie that differs in any of
        // the three is stored separately.
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /**
     * 同名(同域名、同路径) 的 cookie 被替换; 已过期的 cookie 等于删除.
     */
    public synchronized void addCookie(Cookie cookie) {
        String key = cookieKey(cookie);
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookies.remove(key);
            cookiePrefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            cookiePrefs.edit().putString(key, cookie.domain() + "\n" + cookie.toString()).apply();
        }
    }

    public synchronized List<Cookie> getCookies() {
        List<Cookie> validCookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            // Filtered again here because a cookie kept in memory or loaded from disk may have
            // expired since.
            if (cookie.expiresAt() >= now) {
                validCookies.add(cookie);
            }
        }
        return validCookies;
    }

    public synchronized void clear() {
        cookies.clear();
        cookiePrefs.edit().clear().apply();
    }
}
