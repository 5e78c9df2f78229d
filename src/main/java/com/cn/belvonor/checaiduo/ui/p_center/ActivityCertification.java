/*
 * Shows a real-name authentication web page in a progress web view, and leaves it when the page
 * navigates to the user center index. onCreate binds the layout and hands the web view to the
 * inherited webView field. loadPage configures the settings, loads the page and installs two
 * clients. The view client intercepts navigation, either jumping to the main activity or loading
 * the URL in place, while the chrome client copies page titles into the header and turns
 * JavaScript alerts into toasts. Resume and pause are reported to the analytics agent in pairs.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityWithHtml5;
import com.cn.belvonor.checaiduo.controller.Core;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.ui.webview.ProgressWebView;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.umeng.analytics.MobclickAgent;

public class ActivityCertification extends ActivityWithHtml5 {

    @Bind(R.id.wvCertification)
    ProgressWebView wvCertification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        setHeaderProperty(getString(R.string.header_name_certification), getString(R.string.string_main_center_header), true);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind: before binding, wvCertification is still null, and the
        // inherited field would be left null.
        webView = wvCertification;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadPage() {
        ServiceCarAnt.Factory.initializeLoadHtml("http://www.lending-site.example/Wap/Usercenter/realauth");
        WebSettings webSettings = wvCertification.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wvCertification.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wvCertification.loadUrl("http://www.lending-site.example/Wap/Usercenter/realauth");
        wvCertification.setWebViewClient(new webViewClient());
        wvCertification.setWebChromeClient(new webChromeClient());
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs containing Usercenter/index are checked further, and the last path segment
            // without its extension must be exactly index. Example: .../Usercenter/index.html
            // finds the slash before index and the dot before html, so the substring is index and
            // the main screen opens. .../Usercenter/index/list gives list and falls through to
            // in-place loading.
            if (url.contains("Usercenter/index")) {
                int lastSlashIndex = url.lastIndexOf("/");
                int lastDotIndex = url.lastIndexOf(".");
                // 最后一段没有扩展名时截取到末尾
                if (lastDotIndex <= lastSlashIndex) {
                    lastDotIndex = url.length();
                }
                if (url.substring(lastSlashIndex + 1, lastDotIndex).equals("index")) {
                    // Opens the main activity with fromCertificate=1, fades between the two
                    // screens and finishes this one.
                    Intent intent = new Intent();
                    intent.putExtra("fromCertificate", 1);
                    intent.setClass(ActivityCertification.this, ActivityMain.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                    return false;
                }
            }
            // Any other URL is loaded into the same web view, and returning true tells the WebView
            // that this call already handled it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    private class webChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Empty titles, titles containing error in any letter case, and the page's fixed title
            // are ignored, so the header keeps its last accepted text.
            if (!TextUtils.isEmpty(title) && !title.toLowerCase().contains("error") && !title.equals("实名认证")) {
                setHeaderProperty(title, getString(R.string.string_main_home_header), true);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // A non-null message is shown as a short toast using the application-wide Core
            // context. confirm() unblocks the page's script, and returning true suppresses the
            // default dialog. A null message returns false, which leaves the alert to the default
            // handling.
            boolean flag = false;
            if (message != null) {
                TT.showShort(message, Core.getInstance());
                result.confirm();
                flag = true;
            }
            return flag;
        }
    }

    @Override
    protected FragmentBase getFirstFragment() {
        // No initial fragment; the content comes from the web view.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below for the analytics agent's page tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
