/*
 * Fills FragmentHome's banner, tab strip and pager fields from a view tree, casting each found
 * view to its field's type, and clears all three on unbind. Every lookup is required, so a layout
 * missing R.id.zoroBanner, R.id.tabs or R.id.pager makes bind fail with the quoted field
 * description.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.widget.WrapContentHeightViewPager;
import com.set.leo.andlibrary.lib_uiframework.pagetab.PagerSlidingTabStrip;

public class FragmentHome$$ViewBinder<T extends FragmentHome>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.zoroBanner, "field 'zoroBanner'");
        target.zoroBanner = finder.castView(view, R.id.zoroBanner, "field 'zoroBanner'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    }


    @Override
    public void unbind(T target) {
        target.zoroBanner = null;
        target.tabs = null;
        target.pager = null;
    }
}
