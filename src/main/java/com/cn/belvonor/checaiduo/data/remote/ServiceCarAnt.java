/*
 * Builds API access that keeps its login across requests and shares it with web pages.
 * initializeApi builds a Retrofit client on OkHttp whose cookie jar is a PersistentCookieStore, so
 * cookies from responses are saved and sent again on later requests. initializeLoadHtml copies the
 * same stored cookies into the WebView CookieManager. Debug builds use the debug base URL.
 */
package com.cn.belvonor.checaiduo.data.remote;

import android.webkit.CookieManager;

import com.cn.belvonor.checaiduo.BuildConfig;
import com.cn.belvonor.checaiduo.controller.Core;
import com.cn.belvonor.checaiduo.data.remote.api.ApiCarAnt;
import com.cn.belvonor.checaiduo.network.PersistentCookieStore;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public interface ServiceCarAnt {

    class Factory {

        /**
         * 接口的 cookie 存在 PersistentCookieStore 中，登录状态在请求间保持
         */
        public static ApiCarAnt initializeApi() {
            // Each call builds a new client and store. Cookies still carry over between them
            // because the store reads and writes SharedPreferences, not memory.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new PersistentCookieStore(Core.getInstance()))
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.DEBUG ? ApiCarAnt.BASE_URL_DEBUG : ApiCarAnt.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            return retrofit.create(ApiCarAnt.class);
        }

        /**
         * 把接口的 cookie 同步给 WebView，H5 页面带着登录状态打开
         */
        public static void initializeLoadHtml(String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Cookie cookie : new PersistentCookieStore(Core.getInstance()).getCookies()) {
                // Only name=value is copied; the stored domain, path and expiry are dropped, so
                // each cookie is set for the given url.
                cookieManager.setCookie(url, cookie.name() + "=" + cookie.value());
            }
            // flush makes the WebView cookie store write the new cookies to disk.
            cookieManager.flush();
        }
    }
}
