/*
 * Binds the car detail screen's views: bind looks up the required view with id wvCarDetail in the
 * source, casts it and stores it in the target's wvCarDetail field, and unbind sets that field
 * back to null.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;

public class ActivityCarForDetail$$ViewBinder<T extends com.cn.belvonor.checaiduo.ui.main.ActivityCarForDetail>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvCarDetail, "field 'wvCarDetail'");
    target.wvCarDetail = finder.castView(view, R.id.wvCarDetail, "field 'wvCarDetail'");
  }

  @Override
  public void unbind(T target) {
    target.wvCarDetail = null;
  }
}
