/*
 * Builds a vertical LinearLayout with a toolbar on top and the given layout below it. toolType 1
 * picks the transparent toolbar layout, and any other value, including the default 0, picks the
 * common one. Callers set getContentView as the activity content and use getToolBar to configure
 * the bar.
 */
package com.cn.belvonor.checaiduo.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.belvonor.checaiduo.R;

/**
 * 把界面布局放在 toolbar 下面；toolType 1 为透明 toolbar
 */
public class ToolBarHelper {

    private LinearLayout mContentView;
    private Toolbar mToolBar;

    public ToolBarHelper(Context context, int layoutId) {
        this(context, layoutId, 0);
    }

    public ToolBarHelper(Context context, int layoutId, int toolType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mToolBar = (Toolbar) inflater.inflate(toolType == 1 ? R.layout.toolbar_transparent : R.layout.toolbar_common,
                mContentView, false);
        mContentView.addView(mToolBar);
        View userView = inflater.inflate(layoutId, mContentView, false);
        // A height of 0 with weight 1 makes the user layout take all the height left under the
        // toolbar.
        mContentView.addView(userView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public View getContentView() {
        return mContentView;
    }
}
