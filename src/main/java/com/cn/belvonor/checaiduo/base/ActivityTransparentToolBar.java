/*
 * Base activity like the plain toolbar base, but the toolbar layout is chosen by the subclass
 * through getToolBarType, passed to ToolBarHelper. Only type 1 fills the header from fields set
 * beforehand and gets a transparent status bar tint. The left title tap runs a login flow decided
 * by the stored "logtag" preference. The right share area opens a share dialog fragment.
 * hideToolbar and showToolbar slide the toolbar out and back in by its own height.
 */
package com.cn.belvonor.checaiduo.base;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.main.FragmentQuickShare;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.set.leo.andlibrary.lib_uiframework.alert.SweetAlertDialog;

/**
 * 沉浸式状态栏activity基类（透明背景）
 */
public abstract class ActivityTransparentToolBar extends ActivityBaseApp implements View.OnClickListener {

    public Toolbar toolbar;
    private ToolBarHelper mToolBarHelper;
    /**
     * Context used by onClick for the preference lookup, the login intents and the dialog.
     */
    protected Context mActivity;
    protected boolean isShowLeft;
    protected boolean isShowRight;
    protected String mainTitle;
    protected String headerName;
    protected int mainTitleId;
    protected int headerId;
    /**
     * Set from getToolBarType in setContentView; the value 1 selects header filling and the
     * transparent tint.
     */
    protected int toolType;

    protected void setHeaderProperty(String mainTitle, String headerName, boolean isShowLeft, boolean isShowRight, int type) {
        this.mainTitle = mainTitle;
        this.headerName = headerName;
        this.isShowLeft = isShowLeft;
        this.isShowRight = isShowRight;
        this.toolType = type;

        ((TextView) toolbar.findViewById(R.id.tvToolBarTitle_transparent)).setText(headerName);
        ((TextView) toolbar.findViewById(R.id.tvToolBarMainTitle_transparent)).setText(mainTitle);
        // INVISIBLE keeps each hidden view's space, so the layout does not shift when the left
        // title or share area is off.
        toolbar.findViewById(R.id.tvToolBarTitle_transparent).setVisibility(isShowLeft ? View.VISIBLE : View.INVISIBLE);
        toolbar.findViewById(R.id.llShare_transparent).setVisibility(isShowRight ? View.VISIBLE : View.INVISIBLE);

        // A listener is attached only to visible views, so hidden views never reach onClick.
        if (isShowLeft) {
            toolbar.findViewById(R.id.tvToolBarTitle_transparent).setOnClickListener(this);
        }

        if (isShowRight) {
            toolbar.findViewById(R.id.llShare_transparent).setOnClickListener(this);
        }
    }

    /**
     * isShowRight is not stored here; the string overload it calls stores it together with the
     * other fields.
     */
    protected void setHeaderProperty(int mainTitleId, int headerId, boolean isShowLeft, boolean isShowRight, int type) {
        this.toolType = type;
        this.mainTitleId = mainTitleId;
        this.headerId = headerId;
        this.isShowLeft = isShowLeft;
        setHeaderProperty(getResources().getString(mainTitleId), getResources().getString(headerId), isShowLeft, isShowRight, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setContentView(int layoutResID) {
        // Read before the helper is built, so the subclass cannot rely on the toolbar inside
        // getToolBarType.
        toolType = getToolBarType();
        //创建ToolBarHelper
        mToolBarHelper = new ToolBarHelper(this, layoutResID, toolType);
        //获得Toolbar
        toolbar = mToolBarHelper.getToolBar();
        // Other types leave the inflated titles untouched; a subclass can still call
        // setHeaderProperty after setContentView.
        if (toolType == 1) {
            setHeaderProperty(mainTitle, headerName, isShowLeft, isShowRight, toolType);
        }

        //获得处理后的View
        View contentView = mToolBarHelper.getContentView();
        contentView.setFitsSystemWindows(true);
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
            winParams.flags |= bits;
            win.setAttributes(winParams);
            // Tinting is enabled for every type, but only type 1 gets the transparent colour
            // resource.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 给状态栏设置颜色
            if (toolType == 1)
                tintManager.setStatusBarTintResource(R.color.color_transparent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        //让子类自己重写
        toolbar.setContentInsetsRelative(0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarTitle_transparent: {
                // A missing key yields the "" default.
                String logtag = SharedPreferenceUtil.getInstance(mActivity.getApplicationContext()).getString("logtag", "");
                if (logtag.equals("no")) {
                    // A stored "no" opens login for a result with the home request code. Any other
                    // value, including the missing-key default, shows the already-logged-in
                    // dialog.
                    startActivityForResult(new Intent(mActivity, ActivityLogin.class).putExtra("login_enter", 0), Constants.HOME.REQUEST_CODE_FORM_HOME);
                } else {
                    // Cancel only closes the dialog; confirm opens login and then closes it.
                    new SweetAlertDialog(mActivity, 3)
                            .setTitleText("提示")
                            .setContentText("您当前状态为已登录状态,如需更换账号登录,请先退出登录")
                            .setCancelText("        取消      ")
                            .setConfirmText("       确定      ")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Unlike the "no" branch, this starts login without a request
                                    // code, so no result comes back here.
                                    startActivity(new Intent(mActivity, ActivityLogin.class));
                                    sweetAlertDialog.cancel();
                                }
                            }).show();
                }
            }
            break;
            case R.id.llShare_transparent: {
                // Each tap creates a new fragment instance, shown under a fixed tag.
                FragmentQuickShare.newInstance().show(getSupportFragmentManager(), "FragmentQuickShare");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returning 1 selects the transparent header mode handled in setContentView.
     */
    protected abstract int getToolBarType();

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void hideToolbar() {
        // Animates translationY from 0 to minus the current height over 500 ms. For example, a 56
        // px toolbar ends at -56. The height is read at call time, so before layout it is 0 and
        // nothing moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, 0, -mToolBarHelper.getToolBar().getHeight());
        animator.setDuration(500);
        animator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void showToolbar() {
        // Reverse of hideToolbar: animates from minus the height back to 0 over the same 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, -mToolBarHelper.getToolBar().getHeight(), 0);
        animator.setDuration(500);
        animator.start();
    }
}
