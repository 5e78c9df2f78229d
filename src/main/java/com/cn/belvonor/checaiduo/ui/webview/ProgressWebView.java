/*
 * WebView that draws a thin horizontal progress bar along its top edge while a page loads. The
 * constructor installs an inner chrome client on the superclass, and the overridden setter only
 * stores the caller's client. Progress, title and JS alert callbacks reach the inner client first
 * and are then forwarded; these three are the only callbacks the caller's client receives.
 */
package com.cn.belvonor.checaiduo.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView.
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;
    private WebChromeClient mChromeClient;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 5 px high at x 0, y 0, using WebView's absolute-position layout params,
        // which is why the constructor suppresses deprecation warnings.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0));
        addView(mProgressBar);
        // Calls super directly, because the override below only stores a client and would never
        // install this one.
        super.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 页面自己的 WebChromeClient, 由内部的进度 client 转发回调.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Null is allowed and turns forwarding off; the inner client stays installed, so replacing
        // this one never detaches the progress bar.
        mChromeClient = client;
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so a new load brings it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            if (mChromeClient != null) {
                mChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mChromeClient != null) {
                mChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (mChromeClient != null) {
                return mChromeClient.onJsAlert(view, url, message, result);
            }
            // With no page client, the default alert handling runs.
            return super.onJsAlert(view, url, message, result);
        }
    }
}
