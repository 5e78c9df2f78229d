// Stand-in for the maker's UI library (not served by any registry): alert dialog that hands on
// to cn.pedant.SweetAlert.SweetAlertDialog, which draws it.
package com.set.leo.andlibrary.lib_uiframework.alert;

import android.content.Context;

public class SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final cn.pedant.SweetAlert.SweetAlertDialog mDialog;

    /**
     * The type numbers are the library's: 0 normal, 1 error, 2 success, 3 warning.
     */
    public SweetAlertDialog(Context context, int alertType) {
        mDialog = new cn.pedant.SweetAlert.SweetAlertDialog(context, alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        mDialog.setTitleText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mDialog.setContentText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mDialog.setCancelText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mDialog.setConfirmText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        mDialog.showCancelButton(isShow);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mDialog.setCancelClickListener(wrap(listener));
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mDialog.setConfirmClickListener(wrap(listener));
        return this;
    }

    public void cancel() {
        mDialog.cancel();
    }

    public void show() {
        mDialog.show();
    }

    private cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener wrap(
            final OnSweetClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                listener.onClick(SweetAlertDialog.this);
            }
        };
    }
}
