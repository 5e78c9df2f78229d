/*
 * Base for screens that show a single web page. Subclasses pass a header string id, a back-text
 * string id and the page URL to the constructor. onCreate sets the layout and header, binds the
 * web view and hands it to the parent's webView field. loadPage first copies the stored API
 * cookies into the WebView cookie store and then loads the page, so the page opens with the same
 * login as the API calls. Resume and pause are reported to MobclickAgent.
 */
package com.cn.belvonor.checaiduo.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.ui.webview.ProgressWebView;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.umeng.analytics.MobclickAgent;

/**
 * 只显示一个 H5 页面的界面：子类给出标题、返回文字和页面地址
 */
public abstract class ActivityHtml5Page extends ActivityWithHtml5 {

    @Bind(R.id.wvHtml5)
    ProgressWebView wvHtml5;

    private final int headerId;
    private final int backHeaderId;
    private final String pageUrl;

    /**
     * Both ids are string resources resolved in onCreate. pageUrl is both the address that is
     * loaded and the URL the cookies are set for.
     */
    protected ActivityHtml5Page(int headerId, int backHeaderId, String pageUrl) {
        this.headerId = headerId;
        this.backHeaderId = backHeaderId;
        this.pageUrl = pageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html5);
        setHeaderProperty(getString(headerId), getString(backHeaderId), true);
        ButterKnife.bind(this);
        // This assignment must follow bind, because wvHtml5 is null until bind runs.
        webView = wvHtml5;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadPage() {
        // The cookies have to be in CookieManager before loadUrl so that the first request already
        // carries them.
        ServiceCarAnt.Factory.initializeLoadHtml(pageUrl);
        WebSettings webSettings = wvHtml5.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on every load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wvHtml5.setWebViewClient(new WebViewClient());
        wvHtml5.loadUrl(pageUrl);
    }

    @Override
    protected FragmentBase getFirstFragment() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
