/*
 * Shows the withdraw web page in a ProgressWebView under a native header. onCreate inflates the
 * layout, sets the header, binds the view and exposes it to the base class through the inherited
 * webView field. loadPage enables JavaScript and zoom, disables caching and blocks mixed content,
 * then loads the page and attaches both clients. Links stay in the view unless the last path
 * segment is finance, in which case ActivityMain opens and this screen finishes. Usable page
 * titles go into the header, and JavaScript alerts are passed to TT.showShort.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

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

public class ActivityWithdraw extends ActivityWithHtml5 {

    @Bind(R.id.wvWithDraw)
    ProgressWebView wvWithDraw;

    @Override
    protected FragmentBase getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);

        super.setHeaderProperty(getString(R.string.header_name_withdraw), getString(R.string.string_main_money_header), true);

        // The lookup runs against the layout set by setContentView, so the order matters; a
        // missing wvWithDraw makes it throw.
        ButterKnife.bind(this);

        // Only valid after binding, because wvWithDraw is null until then.
        webView = wvWithDraw;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadPage() {
        ServiceCarAnt.Factory.initializeLoadHtml("http://www.carloan.example/Wap/Usercenter/withdraw");

        WebSettings webSettings = wvWithDraw.getSettings();
        webSettings.setJavaScriptEnabled(true);                      //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);                      // 允许访问文件
        webSettings.setBuiltInZoomControls(true);                  // 设置显示缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用缓存

        //android5.0以上不加载https页面内嵌的http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //滚动条覆盖在内容区域外侧
        wvWithDraw.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        wvWithDraw.loadUrl("http://www.carloan.example/Wap/Usercenter/withdraw");

        wvWithDraw.setWebViewClient(new webViewClient());
        wvWithDraw.setWebChromeClient(new webChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume and pause is also reported to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The segment after the last slash is cut at the last dot when that dot lies inside
            // it, and otherwise at the end of the URL. A URL ending Usercenter/finance.html gives
            // finance, and so does one ending Usercenter/finance, whose last dot sits in the host.
            // A URL ending Usercenter/finance/list gives list and stays in the view.
            if (url.contains("Usercenter/finance")) {
                int beginIndex = url.lastIndexOf("/");
                int fLastPointIndex = url.lastIndexOf(".");
                // 最后一段没有扩展名时截取到末尾
                if (fLastPointIndex <= beginIndex) {
                    fLastPointIndex = url.length();
                }
                if (url.substring(beginIndex + 1, fLastPointIndex).equals("finance")) {

                    Intent intent = new Intent();
                    intent.putExtra("fromCertificate", 2);
                    intent.setClass(ActivityWithdraw.this, ActivityMain.class);
                    ActivityWithdraw.this.startActivity(intent);
                    ActivityWithdraw.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    // Removing this activity means Back from the main screen does not reopen the
                    // withdraw page.
                    finish();
                    return false;
                }
            }

            // All remaining URLs are loaded by this view, and true marks the navigation as handled
            // by the app.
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
            // The header changes only for a non-empty title that has no "error" in any letter case
            // and is not the fixed withdraw literal.
            if (!TextUtils.isEmpty(title) && !title.toLowerCase().contains("error") && !title.equals("提现")) {
                ActivityWithdraw.super.setHeaderProperty(title, getString(R.string.string_main_money_header), true);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (null != message) {
                TT.showShort(message, Core.getInstance());

                // confirm() lets the page's alert() return, and true suppresses the WebView's own
                // dialog; with a null message the default handling applies.
                result.confirm();
                return true;
            } else {
                return false;
            }
        }
    }
}
