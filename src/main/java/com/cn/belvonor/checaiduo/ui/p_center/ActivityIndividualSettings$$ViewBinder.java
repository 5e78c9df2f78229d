/*
 * Connects the settings screen's layout to its activity. Two views are stored in fields, and four
 * clickable rows or buttons are wired to the activity's single click method, which tells them
 * apart by view id. Each listener is a DebouncingOnClickListener, so a tap that arrives right
 * after another is dropped instead of running the action twice. unbind clears only the two fields;
 * the click listeners stay on their views.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.widget.SwitcherView;

public class ActivityIndividualSettings$$ViewBinder<T extends ActivityIndividualSettings> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.svCloseNotification, "field 'svCloseNotification'");
    target.svCloseNotification = finder.castView(view, R.id.svCloseNotification, "field 'svCloseNotification'");
    view = finder.findRequiredView(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'");
    target.tvCurrentVersion = finder.castView(view, R.id.tvCurrentVersion, "field 'tvCurrentVersion'");
    // findRequiredView fails at bind time if any of these ids is absent from the layout, so they
    // must match the ids listed in the activity's @OnClick.
    view = finder.findRequiredView(source, R.id.llUpdateLoginPwd, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llUpdateTradePwd, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llClearCache, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogOut, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.svCloseNotification = null;
    target.tvCurrentVersion = null;
  }
}
