/*
 * ButterKnife view binder for ActivityUpdateLoginPwd: bind finds three password fields by id and
 * stores them in the activity, then routes clicks on the submit button and three visibility icons
 * to the activity's click method. unbind clears the field references only; the click listeners
 * stay on the views.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;

/**
 * T is bounded to ActivityUpdateLoginPwd so the binder can write its package-private fields and
 * call its click method directly.
 */
public class ActivityUpdateLoginPwd$$ViewBinder<T extends ActivityUpdateLoginPwd> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // the layout and these ids must match.
    view = finder.findRequiredView(source, R.id.etLoginOldPassword, "field 'etLoginOldPassword'");
    target.etLoginOldPassword = finder.castView(view, R.id.etLoginOldPassword, "field 'etLoginOldPassword'");
    view = finder.findRequiredView(source, R.id.etLoginNewPassword, "field 'etLoginNewPassword'");
    target.etLoginNewPassword = finder.castView(view, R.id.etLoginNewPassword, "field 'etLoginNewPassword'");
    view = finder.findRequiredView(source, R.id.etLoginConfirmPassword, "field 'etLoginConfirmPassword'");
    target.etLoginConfirmPassword = finder.castView(view, R.id.etLoginConfirmPassword, "field 'etLoginConfirmPassword'");
    view = finder.findRequiredView(source, R.id.btnUpdateLoginPwd, "method 'click'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivOldPwdVisible, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivNewPwdVisible, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivConfirmPwdVisible, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etLoginOldPassword = null;
    target.etLoginNewPassword = null;
    target.etLoginConfirmPassword = null;
  }
}
