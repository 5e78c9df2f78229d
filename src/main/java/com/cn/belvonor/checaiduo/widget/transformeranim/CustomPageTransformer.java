package com.cn.belvonor.checaiduo.widget.transformeranim;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * 轮播图的翻页效果.
 */
public class CustomPageTransformer {

    /** 与 R.integer.transformer_stack 一致 */
    public static final int TYPE_STACK = 1;

    /**
     * @param type   翻页效果类型
     * @param banner 轮播图
     * @return 对应的 PageTransformer, 未知类型返回 null (默认滑动)
     */
    public static ViewPager.PageTransformer setPageTransFormer(int type, ConvenientBanner banner) {
        switch (type) {
            case TYPE_STACK:
                return new StackTransformer();
            default:
                return null;
        }
    }

    /**
     * 层叠效果: 后面的页面停在原位垫在下面, 当前页滑走后露出.
     * 需要 setPageTransformer(true, ...) 反转绘制顺序.
     */
    private static class StackTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
        }
    }
}
