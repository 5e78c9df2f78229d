/*
 * Toolbar activity whose getFirstFragment returns null, so no starting fragment is supplied.
 */
package com.cn.belvonor.checaiduo.ui.webview;

import com.cn.belvonor.checaiduo.base.ActivityBaseToolBar;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

public class WebView_404 extends ActivityBaseToolBar {

    @Override
    protected FragmentBase getFirstFragment() {
        return null;
    }
}
