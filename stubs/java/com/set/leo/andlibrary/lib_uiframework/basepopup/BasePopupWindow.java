// Stand-in for the maker's UI library (not served by any registry): full-screen popup over an
// activity, built from the subclass's view, with a show animation and a progress dialog.
package com.set.leo.andlibrary.lib_uiframework.basepopup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    protected Activity mContext;
    private PopupWindow mPopupWindow;
    private ProgressDialog mDialog;

    /**
     * The popup is built here, so a subclass can bind its listeners right after super().
     */
    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupWindow = new PopupWindow(getPopupView(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation getShowAnimation();

    protected abstract View getClickToDismissView();

    public abstract View getPopupView();

    public abstract View getPopupAnim();

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation animation = getShowAnimation();
        View animView = getPopupAnim();
        if (animation != null && animView != null) {
            animView.startAnimation(animation);
        }
    }

    /**
     * Moves vertically from start to end (px).
     */
    protected Animation getTranslateAnimation(int start, int end, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, start, end);
        animation.setDuration(durationMillis);
        return animation;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * The dialog belongs to the activity, so it stays after the popup is dismissed.
     */
    public void showDialog(String text) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        mDialog.setMessage(text);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
