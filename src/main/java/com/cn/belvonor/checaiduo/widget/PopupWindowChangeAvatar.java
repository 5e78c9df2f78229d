/*
 * Bottom popup with camera, album and cancel buttons, all routed through onClick, and each choice
 * closes the popup. The camera choice first launches the system capture intent with tempFile as
 * the output target, and the host activity receives the result. show() sets the file on a fresh
 * popup for the given activity and displays it, so tempFile is in place before any button can be
 * pressed.
 */
package com.cn.belvonor.checaiduo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.basepopup.BasePopupWindow;

import java.io.File;

public class PopupWindowChangeAvatar extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    /**
     * Target file for the captured photo; set by show() and read when the camera intent is built.
     */
    private File tempFile;

    public PopupWindowChangeAvatar(Activity context) {
        super(context);
        bindEvent();
    }

    private void bindEvent() {
        // popupView is assigned in getPopupView; if that has not run by now, no listeners are
        // attached and the buttons do nothing.
        if (popupView != null) {
            popupView.findViewById(R.id.tvTakePhoto).setOnClickListener(this);
            popupView.findViewById(R.id.tvFromPhotoAlbum).setOnClickListener(this);
            popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        // Relies on getPopupView having already set popupView.
        return popupView.findViewById(R.id.change_avatar_click_to_dismiss);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_from_bottom_change_avatar, null);
        return popupView;
    }

    @Override
    public View getPopupAnim() {
        return popupView.findViewById(R.id.popup_change_avatar_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTakePhoto:
                openCamera();
                dismiss();
                break;
            case R.id.tvFromPhotoAlbum:
                openLocalAlbum();
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        Intent takeIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the extra key the capture intent reads for where to write the image, so the
        // full photo lands in tempFile.
        takeIntent.putExtra("output", Uri.fromFile(tempFile));
        // The host activity's onActivityResult must check for this request code to pick up the
        // photo.
        mContext.startActivityForResult(takeIntent, Constants.PCenter.REQUEST_CODE_TAKE);
    }

    private void openLocalAlbum() {

        TT.showShort("打开本地图片",mContext);
    }

    public void show(Activity context,File file){
        tempFile=file;
        // A new popup is built for the passed activity; only pwca is shown and handles clicks, so
        // its own tempFile is the one the camera uses.
        PopupWindowChangeAvatar pwca=new PopupWindowChangeAvatar(context);
        pwca.tempFile=file;
        pwca.showPopupWindow();
    }
}
