/*
 * Crops a centred square from the image at the intent's data URI. onCreate decodes the image and
 * shows it. Confirm cuts the square, writes its bytes to a file in the cache directory and returns
 * that file's URI with RESULT_OK. Cancel returns RESULT_CANCELED.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityBaseToolBar;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.util.BitmapUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像：从 intent 的图片中间截取正方形，保存后把文件的 Uri 返回
 */
public class ActivityClipImage extends ActivityBaseToolBar {

    @Bind(R.id.ivClipImage)
    ImageView ivClipImage;

    /**
     * The whole decoded image. It stays null when the stream cannot be opened or decoded, and
     * confirm checks for that.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        setHeaderProperty(getString(R.string.header_name_clip_image), getString(R.string.string_main_center_header), true);
        ButterKnife.bind(this);
        try {
            // decodeStream returns null for data it cannot decode, so a null bitmap can arrive
            // here without an exception.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData()));
        } catch (IOException e) {
            TT.showShort("图片读取失败", this);
        }
        ivClipImage.setImageBitmap(bitmap);
    }

    @OnClick({R.id.btnClipConfirm, R.id.btnClipCancel})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btnClipConfirm:
                // When decoding failed, confirm does nothing, and cancel is the only way out.
                if (bitmap != null) {
                    clipAndReturn();
                }
                break;
            case R.id.btnClipCancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void clipAndReturn() {
        // For an 800×600 image, size is 600, the x offset is (800-600)/2 = 100 and the y offset is
        // 0, so columns 100 to 699 are kept.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // The file name is fixed, so each confirm overwrites the previous crop.
        File clipFile = new File(getCacheDir(), Constants.PCenter.IMAGE_FILE_NAME + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(clipFile);
            out.write(BitmapUtil.bitmap2Bytes(square));
            out.close();
        } catch (IOException e) {
            TT.showShort("图片保存失败", this);
            // After a write failure the screen stays open with no result set, so the user can try
            // again or cancel.
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(clipFile)));
        finish();
    }

    @Override
    protected FragmentBase getFirstFragment() {
        return null;
    }
}
