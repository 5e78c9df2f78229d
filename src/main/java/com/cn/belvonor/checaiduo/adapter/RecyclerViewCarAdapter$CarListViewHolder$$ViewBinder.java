/*
 * Connects the nine widget fields of the big car card holder to views in its inflated item layout,
 * and clears them again. bind looks up each view by id in source and casts it to the field's
 * declared type; unbind nulls the same nine fields. The holder's constructor reaches this class
 * through ButterKnife.bind(this, itemView).
 */
package com.cn.belvonor.checaiduo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;

public class RecyclerViewCarAdapter$CarListViewHolder$$ViewBinder<T extends RecyclerViewCarAdapter.CarListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the layout lacks an id, and the quoted field name goes into the
   * message; castView fails if the found view is not the field's type. Layout and holder must
   * therefore change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flCardBig, "field 'flCardBig'");
    target.flCardBig = finder.castView(view, R.id.flCardBig, "field 'flCardBig'");
    view = finder.findRequiredView(source, R.id.cardViewDetail_Big, "field 'cardViewDetail_Big'");
    target.cardViewDetail_Big = finder.castView(view, R.id.cardViewDetail_Big, "field 'cardViewDetail_Big'");
    view = finder.findRequiredView(source, R.id.sdvCarScreenShot_Big, "field 'sdvCarScreenShot_Big'");
    target.sdvCarScreenShot_Big = finder.castView(view, R.id.sdvCarScreenShot_Big, "field 'sdvCarScreenShot_Big'");
    view = finder.findRequiredView(source, R.id.tvSequence_Big, "field 'tvSequence_Big'");
    target.tvSequence_Big = finder.castView(view, R.id.tvSequence_Big, "field 'tvSequence_Big'");
    view = finder.findRequiredView(source, R.id.tvCarYieldRate_Big, "field 'tvCarYieldRate_Big'");
    target.tvCarYieldRate_Big = finder.castView(view, R.id.tvCarYieldRate_Big, "field 'tvCarYieldRate_Big'");
    view = finder.findRequiredView(source, R.id.tvCarRaiseMoney_Big, "field 'tvCarRaiseMoney_Big'");
    target.tvCarRaiseMoney_Big = finder.castView(view, R.id.tvCarRaiseMoney_Big, "field 'tvCarRaiseMoney_Big'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tvCarProgress, "field 'tvCarProgress'");
    target.tvCarProgress = finder.castView(view, R.id.tvCarProgress, "field 'tvCarProgress'");
    view = finder.findRequiredView(source, R.id.tvCarBidStartTime_Big, "field 'tvCarBidStartTime_Big'");
    target.tvCarBidStartTime_Big = finder.castView(view, R.id.tvCarBidStartTime_Big, "field 'tvCarBidStartTime_Big'");
  }

  /**
   * Clears exactly the fields bind set, so a field added to one method must also be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.flCardBig = null;
    target.cardViewDetail_Big = null;
    target.sdvCarScreenShot_Big = null;
    target.tvSequence_Big = null;
    target.tvCarYieldRate_Big = null;
    target.tvCarRaiseMoney_Big = null;
    target.progress = null;
    target.tvCarProgress = null;
    target.tvCarBidStartTime_Big = null;
  }
}
