/*
 * Clears the saved cookie file behind PersistentCookieStore and every WebView cookie. The null
 * argument means no completion callback.
 */
package com.cn.belvonor.checaiduo.network;

import android.content.Context;
import android.webkit.CookieManager;

public class AppCookieManager {

    /**
     * 清除接口与 WebView 的全部 cookie
     */
    public static void clearAllCookie(Context context) {
        new PersistentCookieStore(context).removeAll();
        CookieManager.getInstance().removeAllCookies(null);
    }
}
