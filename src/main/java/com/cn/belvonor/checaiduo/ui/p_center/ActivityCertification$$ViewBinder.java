/*
 * Binds the certification screen's web view: bind finds the required view by id, casts it and
 * stores it in the activity field, and unbind clears that field so the activity no longer holds
 * the view.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.ui.webview.ProgressWebView;

public class ActivityCertification$$ViewBinder<T extends ActivityCertification> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvCertification, "field 'wvCertification'");
    target.wvCertification = finder.castView(view, R.id.wvCertification, "field 'wvCertification'");
  }

  @Override public void unbind(T target) {
    target.wvCertification = null;
  }
}
