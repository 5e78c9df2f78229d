/*
 * Looks up five views of FragmentSignUpStep1 by id and casts each into the matching field of the
 * fragment. The count-down text, the phone clear icon and the next button also get a debouncing
 * listener that forwards the tap to the fragment's click method. unbind clears the same five
 * fields, so the fragment no longer holds the views.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;

public class FragmentSignUpStep1$$ViewBinder<T extends com.cn.belvonor.checaiduo.ui.account.FragmentSignUpStep1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the inflated
    // layout, so every bound id must exist in it.
    view = finder.findRequiredView(source, R.id.etSignUpMobile, "field 'etSignUpMobile'");
    target.etSignUpMobile = finder.castView(view, R.id.etSignUpMobile, "field 'etSignUpMobile'");
    view = finder.findRequiredView(source, R.id.etTypeVerifyCode, "field 'etTypeVerifyCode'");
    target.etTypeVerifyCode = finder.castView(view, R.id.etTypeVerifyCode, "field 'etTypeVerifyCode'");
    view = finder.findRequiredView(source, R.id.tvCountDownTime_SignUp, "field 'tvCountDownTime_SignUp' and method 'click'");
    target.tvCountDownTime_SignUp = finder.castView(view, R.id.tvCountDownTime_SignUp, "field 'tvCountDownTime_SignUp'");
    // All three tappable views share target.click, which tells them apart by view id. The
    // debouncing wrapper drops taps that follow an accepted one too closely, so a quick double tap
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivSignUpStep1PhoneClear, "field 'ivSignUpStep1PhoneClear' and method 'click'");
    target.ivSignUpStep1PhoneClear = finder.castView(view, R.id.ivSignUpStep1PhoneClear, "field 'ivSignUpStep1PhoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSignUp_NextStep1, "field 'btnSignUp_NextStep1' and method 'click'");
    target.btnSignUp_NextStep1 = finder.castView(view, R.id.btnSignUp_NextStep1, "field 'btnSignUp_NextStep1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSignUpMobile = null;
    target.etTypeVerifyCode = null;
    target.tvCountDownTime_SignUp = null;
    target.ivSignUpStep1PhoneClear = null;
    target.btnSignUp_NextStep1 = null;
  }
}
