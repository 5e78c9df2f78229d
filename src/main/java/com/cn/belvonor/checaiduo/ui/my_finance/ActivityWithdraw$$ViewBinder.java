/*
 * Looks up the required wvWithDraw view by id in the given source, casts it into the activity's
 * field, and clears that field again on unbind.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import android.view.View;

import com.cn.belvonor.checaiduo.R;

public class ActivityWithdraw$$ViewBinder<T extends com.cn.belvonor.checaiduo.ui.my_finance.ActivityWithdraw> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvWithDraw, "field 'wvWithDraw'");
    target.wvWithDraw = finder.castView(view, R.id.wvWithDraw, "field 'wvWithDraw'");
  }

  @Override public void unbind(T target) {
    target.wvWithDraw = null;
  }
}
