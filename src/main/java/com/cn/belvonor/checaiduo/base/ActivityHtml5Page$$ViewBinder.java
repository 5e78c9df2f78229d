/*
 * Binds ActivityHtml5Page's wvHtml5 field to the view with id wvHtml5 and clears the field on
 * unbind. findRequiredView throws when the layout has no such view.
 */
package com.cn.belvonor.checaiduo.base;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;

public class ActivityHtml5Page$$ViewBinder<T extends ActivityHtml5Page> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvHtml5, "field 'wvHtml5'");
    target.wvHtml5 = finder.castView(view, R.id.wvHtml5, "field 'wvHtml5'");
  }

  @Override public void unbind(T target) {
    target.wvHtml5 = null;
  }
}
