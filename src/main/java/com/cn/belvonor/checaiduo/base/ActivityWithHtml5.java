/*
 * Toolbar activity for web content: it reloads the page through loadPage on every resume, and lets
 * back step through the webView history first.
 */
package com.cn.belvonor.checaiduo.base;

import android.view.KeyEvent;

import com.cn.belvonor.checaiduo.ui.webview.ProgressWebView;

public abstract class ActivityWithHtml5 extends ActivityBaseToolBar {

    protected ProgressWebView webView;

    protected abstract void loadPage();

    @Override
    protected void onResume() {
        super.onResume();
        loadPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back falls through to default handling when there is no webView or no history.
        if(webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
