/*
 * Binds the views of FragmentSignUpStep2 by id into its fields. Four tappable views (two
 * password-visibility icons, the agreement text and the next button) get a debouncing listener
 * that forwards to the fragment's click method, which tells them apart by id. The next button gets
 * a listener but no field, so unbind clears only the five fields that bind assigned.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;

public class FragmentSignUpStep2$$ViewBinder<T extends com.cn.belvonor.checaiduo.ui.account.FragmentSignUpStep2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the inflated layout, naming the field or
    // method in the message.
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.etNewPassword, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.etConfirmPassword, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.etConfirmPassword, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.ivSignUpStep2NewVisible, "field 'ivSignUpStep2NewVisible' and method 'click'");
    target.ivSignUpStep2NewVisible = finder.castView(view, R.id.ivSignUpStep2NewVisible, "field 'ivSignUpStep2NewVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivSignUpStep2ConfirmVisible, "field 'ivSignUpStep2ConfirmVisible' and method 'click'");
    target.ivSignUpStep2ConfirmVisible = finder.castView(view, R.id.ivSignUpStep2ConfirmVisible, "field 'ivSignUpStep2ConfirmVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'click'");
    target.tvAgreement = finder.castView(view, R.id.tvAgreement, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only the listener is wired here; the fragment keeps no reference to this button.
    view = finder.findRequiredView(source, R.id.btnSignUp_NextStep2, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's hold on the views; the listeners stay on the views
    // themselves.
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.ivSignUpStep2NewVisible = null;
    target.ivSignUpStep2ConfirmVisible = null;
    target.tvAgreement = null;
  }
}
