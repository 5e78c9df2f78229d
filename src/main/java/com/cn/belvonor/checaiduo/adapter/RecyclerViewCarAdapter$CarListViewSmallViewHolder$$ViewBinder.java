/*
 * Connects the nine widget fields of the small car card holder, including the status tag text
 * view, to views in its inflated item layout, and clears them again. bind finds each view by id in
 * source and casts it to the field's type; unbind nulls the same nine fields. The holder
 * constructor triggers it with ButterKnife.bind(this, itemView).
 */
package com.cn.belvonor.checaiduo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;

public class RecyclerViewCarAdapter$CarListViewSmallViewHolder$$ViewBinder<T extends RecyclerViewCarAdapter.CarListViewSmallViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw with the quoted field name, and a view of the wrong
   * type fails in castView. This small-card layout must keep every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flCardSmall, "field 'flCardSmall'");
    target.flCardSmall = finder.castView(view, R.id.flCardSmall, "field 'flCardSmall'");
    view = finder.findRequiredView(source, R.id.cardViewDetail_Small, "field 'cardViewDetail_Small'");
    target.cardViewDetail_Small = finder.castView(view, R.id.cardViewDetail_Small, "field 'cardViewDetail_Small'");
    view = finder.findRequiredView(source, R.id.sdvCarScreenShot, "field 'sdvCarScreenShot'");
    target.sdvCarScreenShot = finder.castView(view, R.id.sdvCarScreenShot, "field 'sdvCarScreenShot'");
    view = finder.findRequiredView(source, R.id.tvSequence, "field 'tvSequence'");
    target.tvSequence = finder.castView(view, R.id.tvSequence, "field 'tvSequence'");
    view = finder.findRequiredView(source, R.id.tvCarLocation, "field 'tvCarLocation'");
    target.tvCarLocation = finder.castView(view, R.id.tvCarLocation, "field 'tvCarLocation'");
    view = finder.findRequiredView(source, R.id.tvCarRaiseMoney, "field 'tvCarRaiseMoney'");
    target.tvCarRaiseMoney = finder.castView(view, R.id.tvCarRaiseMoney, "field 'tvCarRaiseMoney'");
    view = finder.findRequiredView(source, R.id.tvCarYieldRate, "field 'tvCarYieldRate'");
    target.tvCarYieldRate = finder.castView(view, R.id.tvCarYieldRate, "field 'tvCarYieldRate'");
    view = finder.findRequiredView(source, R.id.tvCarBidStartTime, "field 'tvCarBidStartTime'");
    target.tvCarBidStartTime = finder.castView(view, R.id.tvCarBidStartTime, "field 'tvCarBidStartTime'");
    view = finder.findRequiredView(source, R.id.tvCarPositionCut, "field 'tvCarPositionCut'");
    target.tvCarPositionCut = finder.castView(view, R.id.tvCarPositionCut, "field 'tvCarPositionCut'");
  }

  /**
   * Mirrors bind field for field, so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.flCardSmall = null;
    target.cardViewDetail_Small = null;
    target.sdvCarScreenShot = null;
    target.tvSequence = null;
    target.tvCarLocation = null;
    target.tvCarRaiseMoney = null;
    target.tvCarYieldRate = null;
    target.tvCarBidStartTime = null;
    target.tvCarPositionCut = null;
  }
}
