package com.cn.belvonor.checaiduo.ui.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityWithHtml5;
import com.cn.belvonor.checaiduo.controller.Core;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.ui.webview.ProgressWebView;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.umeng.analytics.MobclickAgent;

public class ActivityCarForDetail extends ActivityWithHtml5{
    private String detailUrl;
    private String bannerUrl;
    @Bind(R.id.wvCarDetail)ProgressWebView wvCarDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_car_detail);
        if (getIntent().getStringExtra("detail")!=null) {
             detailUrl = "http://www.app-host.example/" + getIntent().getStringExtra("detail");
            setHeaderProperty(getString(R.string.header_name_car_detail), getString(R.string.string_main_home_header), true);
        }else if (getIntent().getStringExtra("banner")!=null) {
             String banner = getIntent().getStringExtra("banner");
             if (isWebUrl(banner)) {
                 bannerUrl = banner;
             }
        }else{
            setHeaderProperty("", getString(R.string.string_main_home_header), true);
        }
        ButterKnife.bind(this);
        this.webView = wvCarDetail;
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected FragmentBase getFirstFragment() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadPage() {
        WebSettings webSettings = this.wvCarDetail.getSettings();
        if(detailUrl!=null&&!detailUrl.equals("http://www.app-host.example/")) {
            ServiceCarAnt.Factory.initializeLoadHtml(detailUrl);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (bannerUrl != null) {
            ServiceCarAnt.Factory.initializeLoadHtml(bannerUrl);
            webSettings.setBlockNetworkImage(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        this.wvCarDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.wvCarDetail.setWebViewClient(new webViewClient());
        this.wvCarDetail.setWebChromeClient(new webChromeClient());
        if(detailUrl!=null){
            this.wvCarDetail.loadUrl(detailUrl);
        }
        if (bannerUrl!=null){
            this.wvCarDetail.loadUrl(bannerUrl);
        }
    }

    private class webViewClient extends WebViewClient {

        /**
         * Give the host application a chance to take over the control when a new
         * url is about to be loaded in the current WebView.
         *
         * @param view The WebView that is initiating the callback.
         * @param url The url to be loaded.
         * @return True if the host application wants to leave the current
         * WebView and handle the url itself, otherwise return false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("index")){
                int lastIndexOf = url.lastIndexOf("/");
                int indexOfPoint;
                indexOfPoint = url.lastIndexOf(".");
                // only a file name with an extension after the last slash is checked
                if (indexOfPoint > lastIndexOf) {
                    String wordWithoutHttpAndPoint = url.substring(lastIndexOf+1, indexOfPoint);
                    if (wordWithoutHttpAndPoint.equals("index")){
                        Intent intent=new Intent();
                        intent.putExtra("fromCertificate", 0);
                        intent.setClass(ActivityCarForDetail.this, ActivityMain.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,  android.R.anim.fade_out);
                        ActivityCarForDetail.this.finish();
                        return false;
                    }
                }
            }
            view.loadUrl(url);
            return true;
        }

        /**
         * Notify the host application that a page has started loading.
         *
         * @param view The WebView that is initiating the callback.
         * @param url The url to be loaded.
         * @param favicon The favicon for this page if it already exists in the
         * database.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Notify the host application that a page has finished loading.
         *
         * @param view The WebView that is initiating the callback.
         * @param url The url to be loaded.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Report an error to the host application. These errors are unrecoverable
         * (i.e. the main resource is unavailable). The errorCode parameter
         * corresponds to one of the ERROR_* constants.
         *
         * @param view        The WebView that is initiating the callback.
         * @param errorCode   The error code corresponding to an ERROR_* value.
         * @param description A String describing the error.
         * @param failingUrl  The url that failed to load.
         * @deprecated Use {@link #onReceivedError(WebView, WebResourceRequest, WebResourceError)
         * onReceivedError(WebView, WebResourceRequest, WebResourceError)}
         * instead.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String data="Page NO FOUND！";
            view.loadUrl("javascript:document.body.innerHTML=\""+data+"\"");
        }

        /**
         * Report web resource loading error to the host application. These errors usually indicate
         * inability to connect to the server. Note that unlike the deprecated version of the callback,
         * the new version will be called for any resource (iframe, image, etc), not just for the main
         * page. Thus, it is recommended to perform minimum required work in this callback.
         *
         * @param view    The WebView that is initiating the callback.
         * @param request The originating request.
         * @param error   Information about the error occured.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the page itself failing replaces it; a failed picture or script leaves it shown.
            if (request.isForMainFrame()) {
                onReceivedError(view,error.getErrorCode(),error.getDescription().toString(),request.getUrl().toString());
            }
        }

        /**
         * Notify the host application that an HTTP error has been received from the server while
         * loading a resource. HTTP errors have status codes >= 400. This callback will be called
         * for any resource (iframe, image, etc), not just for the main page. Thus, it is recommended to
         * perform minimum required work in this callback. Note that the content of the server
         * response may not be provided within the <code>errorResponse</code> parameter.
         *
         * @param view          The WebView that is initiating the callback.
         * @param request       The originating request.
         * @param errorResponse Information about the error occured.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * Notify the host application that a request to automatically log in the
         * user has been processed.
         *
         * @param view        The WebView requesting the login.
         * @param realm       The account realm used to look up accounts.
         * @param account     An optional account. If not null, the account should be
         *                    checked against accounts on the device. If it is a valid
         *                    account, it should be used to log in the user. This
         *                    value may be null.
         * @param args        Authenticator specific arguments used to log in the user.
         */@Override
         public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
             super.onReceivedLoginRequest(view, realm, account, args);
         }

        /**
         * Notify the host application that the WebView is going to load the specified resource.
         *  This callback is invoked for all resource loads, including main pages, iframes, and the resources referenced by them.
         *
         * @param view    The WebView that is initiating the callback.
         * @param url the resource URL Being Loaded.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

    }

    private class webChromeClient extends WebChromeClient {
        /**
         * Tell the client to display a javascript alert dialog.  If the client returns true, WebView will assume that the client will
         * handle the dialog.  If the client returns false, it will continue execution.
         *
         * @param view    The WebView that initiated the callback.
         * @param url     The url of the page requesting the dialog.
         * @param message Message to be displayed in the window.
         * @param result  A JsResult to confirm that the user hit enter.
         * @return A bool indicating whether the client handled this callback.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            boolean flag=false;
            if (message!=null){
                TT.showShort(message,Core.getInstance());
                flag=true;
                result.confirm();
            }
            return flag;
        }

        /**
         * 初始化标题，支持网页标题和网页传递
         *
         * @param view
         * @param title 网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title.equals("404 Not Found")){
                setHeaderProperty("系统提示",getString(R.string.string_main_home_header),true);
                String data="Page NO FOUND！";
                view.loadUrl("javascript:document.body.innerHTML=\""+data+"\"");
            }else if(!TextUtils.isEmpty(title)&&!title.toLowerCase().contains("error")&&!title.equals("车财多")){
                if (bannerUrl!=null){
                    setHeaderProperty("",getString(R.string.string_main_home_header),true);
                }
                if(detailUrl!=null){
                    setHeaderProperty(title,getString(R.string.string_main_home_header),true);
                }
            }
        }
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
