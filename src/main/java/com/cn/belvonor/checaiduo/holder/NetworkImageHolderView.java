/*
 * Banner page holder. createView makes one SimpleDraweeView scaled with FIT_XY so the image fills
 * the page, and UpdateUI loads the page's string into it as a URI. createView must run before
 * UpdateUI, since the view lives in the field.
 */
package com.cn.belvonor.checaiduo.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 轮播图网络图片.
 */
public class NetworkImageHolderView implements Holder<String> {

    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageURI(Uri.parse(data));
    }
}
