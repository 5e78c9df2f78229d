/*
 * Wires the main screen to its layout: bind finds four required views by id in the source and
 * casts each into its matching target field, and unbind sets all four fields back to null so the
 * target no longer holds them.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;

public class ActivityMain$$ViewBinder<T extends com.cn.belvonor.checaiduo.ui.main.ActivityMain>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, which here is mSwipeLayout although the id is
    // srlLoadMore; it appears in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.srlLoadMore, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.srlLoadMore, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.nested_scroll_view, "field 'nested_scroll_view'");
    target.nested_scroll_view = finder.castView(view, R.id.nested_scroll_view, "field 'nested_scroll_view'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'");
    target.bottomNavigationBar = finder.castView(view, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeLayout = null;
    target.nested_scroll_view = null;
    target.flContainer = null;
    target.bottomNavigationBar = null;
  }
}
