/*
 * Binds ActivityLogin's three view fields and sends clicks on five views to its click method.
 * unbind clears only the fields, and the listeners stay on the views.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;

public class ActivityLogin$$ViewBinder<T extends ActivityLogin> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etLoginMobile, "field 'etLoginMobile'");
    target.etLoginMobile = finder.castView(view, R.id.etLoginMobile, "field 'etLoginMobile'");
    view = finder.findRequiredView(source, R.id.etLoginPassword, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.etLoginPassword, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.ivLoginPhoneClear, "field 'ivLoginPhoneClear' and method 'click'");
    target.ivLoginPhoneClear = finder.castView(view, R.id.ivLoginPhoneClear, "field 'ivLoginPhoneClear'");
    // One listener serves all five views. Being debouncing, it ignores further clicks until the
    // main thread re-enables it, so a double tap runs click once.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    };
    // view still refers to ivLoginPhoneClear here, which is both a bound field and a click target.
    view.setOnClickListener(clickListener);
    // These ids get only the listener; no field is bound to them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.ivLoginPwdVisible, "method 'click'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'click'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.tvToSignUp, "method 'click'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.tvToRetrievePwd, "method 'click'");
    view.setOnClickListener(clickListener);
  }

  @Override
  public void unbind(T target) {
    target.etLoginMobile = null;
    target.etLoginPassword = null;
    target.ivLoginPhoneClear = null;
  }
}
