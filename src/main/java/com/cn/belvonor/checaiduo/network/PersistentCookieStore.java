/*
 * OkHttp CookieJar kept in the private SharedPreferences file cookie_prefs, so cookies survive app
 * restarts. Each cookie is stored under name@domain, as the request URL, a bar and the cookie's
 * text, and is parsed back on every read. A later cookie with the same name and domain replaces
 * the earlier one. Expired cookies are removed when saved and skipped when read.
 */
package com.cn.belvonor.checaiduo.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 保存在 SharedPreferences 中的 cookie，重启应用后登录状态仍在
 */
public class PersistentCookieStore implements CookieJar {

    private static final String COOKIE_PREFS = "cookie_prefs";
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getApplicationContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : cookies) {
            // The path is not part of the key, so two cookies that differ only by path share one
            // entry, and the later one wins.
            String key = cookie.name() + "@" + cookie.domain();
            // A server deletes a cookie by sending it already expired, and that removes the stored
            // entry. OkHttp gives cookies without an expiry a far-future expiresAt, so they are
            // stored too.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                // The URL is kept because Cookie.parse needs it to rebuild the default domain and
                // path. cookie.toString gives the Set-Cookie form.
                editor.putString(key, url + "|" + cookie);
            }
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            // matches checks domain, path and the secure flag against the request URL.
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /**
     * 所有未过期的 cookie
     */
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String value = (String) entry.getValue();
            // The text is split at the first bar: the URL before it, the cookie text after it.
            int split = value.indexOf('|');
            Cookie cookie = Cookie.parse(HttpUrl.parse(value.substring(0, split)), value.substring(split + 1));
            // Cookie.parse returns null for text it cannot read. Such entries, and expired ones,
            // are skipped but stay in the preferences.
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void removeAll() {
        cookiePrefs.edit().clear().apply();
    }
}
