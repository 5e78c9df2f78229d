/*
 * Binds FragmentFinance's five views by id from the source: the scroll container, the drag grid,
 * the rising profit number and two labels. Each view is cast to its field type, and all five
 * fields are nulled on unbind.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import android.view.View;

import com.cn.belvonor.checaiduo.R;

public class FragmentFinance$$ViewBinder<T extends com.cn.belvonor.checaiduo.ui.my_finance.FragmentFinance> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, so each of these ids must exist in the
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.scroller, "field 'scroller'");
    target.scroller = finder.castView(view, R.id.scroller, "field 'scroller'");
    view = finder.findRequiredView(source, R.id.dgvMyFinance, "field 'dgvMyFinance'");
    target.dgvMyFinance = finder.castView(view, R.id.dgvMyFinance, "field 'dgvMyFinance'");
    view = finder.findRequiredView(source, R.id.rnTextViewProfits, "field 'rnTextViewProfits'");
    target.rnTextViewProfits = finder.castView(view, R.id.rnTextViewProfits, "field 'rnTextViewProfits'");
    view = finder.findRequiredView(source, R.id.tvAvgAnnualRate, "field 'tvAvgAnnualRate'");
    target.tvAvgAnnualRate = finder.castView(view, R.id.tvAvgAnnualRate, "field 'tvAvgAnnualRate'");
    view = finder.findRequiredView(source, R.id.tvRankingNumber, "field 'tvRankingNumber'");
    target.tvRankingNumber = finder.castView(view, R.id.tvRankingNumber, "field 'tvRankingNumber'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views once it is unbound.
    target.scroller = null;
    target.dgvMyFinance = null;
    target.rnTextViewProfits = null;
    target.tvAvgAnnualRate = null;
    target.tvRankingNumber = null;
  }
}
