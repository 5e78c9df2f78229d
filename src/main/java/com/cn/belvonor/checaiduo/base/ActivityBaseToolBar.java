/*
 * Base activity that wraps a subclass layout in a toolbar built by ToolBarHelper, fills the
 * toolbar's main and sub titles and back area, installs it as the support action bar, and on
 * KitKat and later makes the status bar translucent and tints it with the toolbar colour.
 * Subclasses must set mainTitle/headerName or the matching ids and isBack before calling
 * setContentView, because setContentView reads those fields. The setHeaderProperty overloads need
 * a non-null toolbar, so they only work once setContentView has run. Both the home menu item and
 * the back area close the activity.
 */
package com.cn.belvonor.checaiduo.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.util.DensityUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 沉浸式状态栏activity基类
 */
public abstract class ActivityBaseToolBar extends ActivityBaseApp implements View.OnClickListener {

    public Toolbar toolbar;
    private ToolBarHelper mToolBarHelper;
    protected boolean isBack;
    protected String mainTitle;
    protected String headerName;
    protected int mainTitleId;
    protected int headerId;

    protected void setHeaderProperty(String mainTitle, String headerName, boolean isSwipeBack) {
        this.mainTitle = mainTitle;
        this.headerName = headerName;
        this.isBack = isSwipeBack;

        ((android.widget.TextView) toolbar.findViewById(R.id.tvToolBarMainTitle)).setText(mainTitle);
        ((android.widget.TextView) toolbar.findViewById(R.id.tvToolBarTitle)).setText(headerName);

        // GONE removes the arrow from layout entirely; the click area then gets no listener and
        // only a 6 dp left padding, converted to pixels.
        toolbar.findViewById(R.id.ivSwipeBack).setVisibility(isSwipeBack ? View.VISIBLE : View.GONE);
        if (isSwipeBack) {
            toolbar.findViewById(R.id.llSwipeBack).setOnClickListener(this);
        } else {
            toolbar.findViewById(R.id.llSwipeBack).setPadding(getPaddingLeftPx(this, 6), 0, 0, 0);
        }
    }

    private int getPaddingLeftPx(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * Stores the ids and then resolves them to strings, so setContentView can later choose the
     * resource branch.
     */
    protected void setHeaderProperty(int mainTitleId, int headerId, boolean isSwipeBack) {
        this.mainTitleId = mainTitleId;
        this.headerId = headerId;
        this.isBack = isSwipeBack;

        setHeaderProperty(getResources().getString(mainTitleId), getResources().getString(headerId),
                isSwipeBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass onCreate runs, so mContext already holds this activity
        // during that call.
        mContext = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setContentView(int layoutResID) {
        //创建ToolBarHelper
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        //获得Toolbar
        toolbar = mToolBarHelper.getToolBar();
        // Resource ids win only when no header string is set. For example, with headerName null
        // and headerId a string id, both ids are resolved, so mainTitleId must then also be a
        // valid string id.
        if ((headerName == null || headerName.isEmpty()) && headerId != 0) {
            setHeaderProperty(mainTitleId, headerId, isBack);
        } else {
            setHeaderProperty(mainTitle, headerName, isBack);
        }
        //获得处理后的View
        View contentView = mToolBarHelper.getContentView();
        contentView.setFitsSystemWindows(true);
        // This calls the View overload, not this int overload, so there is no recursion.
        setContentView(contentView);
        //设置Toolbar
        setSupportActionBar(toolbar);
        //设置其他内容
        onCreateCustomToolBar(toolbar);

        //设置全透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR keeps every existing window flag and only adds translucent status.
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 给状态栏设置颜色
            tintManager.setStatusBarTintResource(R.color.color_toolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes the activity; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 对外提供初始化，让子类按照自己的需求处理
     *
     * @param toolbar 　toolbar
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        //让子类重写
        toolbar.setContentInsetsRelative(0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSwipeBack: {
                // Requests a fade in/out transition and then finishes, when the back area set up
                // in setHeaderProperty is tapped.
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                finish();
            }
            break;
            default:
                break;
        }
    }

}
