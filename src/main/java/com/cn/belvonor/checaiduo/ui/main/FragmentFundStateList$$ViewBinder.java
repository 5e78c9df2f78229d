/*
 * Fills FragmentFundStateList's list and empty-text fields from a view tree on bind, and sets both
 * back to null on unbind. Each lookup is required, so if either id is absent ButterKnife fails
 * with the quoted field description.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;

public class FragmentFundStateList$$ViewBinder<T extends FragmentFundStateList>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerViewCar, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerViewCar, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    }


    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.emptyView = null;
    }
}
