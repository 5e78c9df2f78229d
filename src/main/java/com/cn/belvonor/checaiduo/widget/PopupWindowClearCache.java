/*
 * Bottom confirmation popup for clearing the app's internal cache. Confirming shows a progress
 * dialog and closes the popup, then one second later runs the cleanup and closes the dialog.
 * Declining just closes the popup. The static show() creates and displays the popup for an
 * activity held by a weak reference.
 */
package com.cn.belvonor.checaiduo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityIndividualSettings;
import com.cn.belvonor.checaiduo.util.CacheDataUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.basepopup.BasePopupWindow;

import java.lang.ref.WeakReference;

public class PopupWindowClearCache extends BasePopupWindow implements View.OnClickListener {

    private View popupView;

    public PopupWindowClearCache(Activity context) {
        super(context);
        bindEvent();
    }

    private void bindEvent() {
        // popupView comes from getPopupView; without it, neither button gets a listener.
        if (popupView != null) {
            popupView.findViewById(R.id.tvYesClear).setOnClickListener(this);
            popupView.findViewById(R.id.tvNoClear).setOnClickListener(this);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        // Tapping this view closes the popup; it relies on popupView already being set.
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_from_bottom_clear_cache, null);
        return popupView;
    }

    @Override
    public View getPopupAnim() {
        return popupView.findViewById(R.id.popup_anim);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids act; any other clicked view is ignored.
        switch (v.getId()) {
            case R.id.tvYesClear:
                showDialog("清理缓存中");

                // Cleanup runs one second later on the thread that created this Handler. The
                // progress dialog is dismissed either way, and a failure is told.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A false result is the only case the user hears about; a successful clean
                        // shows no toast.
                        boolean cleaned = CacheDataUtil.cleanInternalCache(mContext);
                        dismissDialog();
                        if (!cleaned) {
                            TT.showShort("清理缓存失败", mContext);
                        }
                    }
                },1000);

                // The popup closes right away, before the delayed cleanup; the progress dialog
                // stays until the posted task calls dismissDialog.
                dismiss();
                break;
            case R.id.tvNoClear:
                dismiss();
                break;
            default:
                break;
        }
    }

    public static void show(WeakReference<ActivityIndividualSettings> context) {
        // get() returns null once the activity has been collected, and that null goes straight to
        // the constructor.
        PopupWindowClearCache pwcc = new PopupWindowClearCache(context.get());
        pwcc.showPopupWindow();
    }
}
