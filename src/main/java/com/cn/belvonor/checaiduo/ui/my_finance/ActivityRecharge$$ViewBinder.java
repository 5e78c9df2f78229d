/*
 * Looks up the required wvRecharge view by id in the given source, casts it into the activity's
 * field, and clears that field again on unbind.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import android.view.View;

import com.cn.belvonor.checaiduo.R;

public class ActivityRecharge$$ViewBinder<T extends com.cn.belvonor.checaiduo.ui.my_finance.ActivityRecharge> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvRecharge, "field 'wvRecharge'");
    target.wvRecharge = finder.castView(view, R.id.wvRecharge, "field 'wvRecharge'");
  }

  @Override public void unbind(T target) {
    target.wvRecharge = null;
  }
}
