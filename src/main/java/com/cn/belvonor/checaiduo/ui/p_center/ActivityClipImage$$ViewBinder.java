/*
 * Binds ActivityClipImage's ivClipImage field and sends clicks on the confirm and cancel buttons
 * to click through one shared debouncing listener. unbind clears only the field.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;

public class ActivityClipImage$$ViewBinder<T extends ActivityClipImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivClipImage, "field 'ivClipImage'");
    target.ivClipImage = finder.castView(view, R.id.ivClipImage, "field 'ivClipImage'");
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    };
    // The two buttons get only the listener and no field, so unbind leaves them untouched.
    view = finder.findRequiredView(source, R.id.btnClipConfirm, "method 'click'");
    view.setOnClickListener(clickListener);
    view = finder.findRequiredView(source, R.id.btnClipCancel, "method 'click'");
    view.setOnClickListener(clickListener);
  }

  @Override public void unbind(T target) {
    target.ivClipImage = null;
  }
}
