/*
 * Wires the retrieve-password fragment's views and clicks to its fields after inflation, and
 * releases those fields afterwards. bind runs once per inflated view tree. Each of the seven view
 * fields is looked up by id and cast into the fragment. The four clickable views all forward to
 * the fragment's single click(View) method, which tells them apart by id. unbind only clears the
 * field references.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;

public class FragmentRetrievePwd$$ViewBinder<T extends FragmentRetrievePwd>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView makes the lookup mandatory: a layout lacking this id fails here. It
        // does not leave a null field behind.
        view = finder.findRequiredView(source, R.id.etRetrievePhone, "field 'etRetrievePhone'");
        target.etRetrievePhone = finder.castView(view, R.id.etRetrievePhone, "field 'etRetrievePhone'");
        view = finder.findRequiredView(source, R.id.etRetrieveVerifyCode, "field 'etRetrieveVerifyCode'");
        target.etRetrieveVerifyCode = finder.castView(view, R.id.etRetrieveVerifyCode, "field 'etRetrieveVerifyCode'");
        view = finder.findRequiredView(source, R.id.etRetrieveNewPwd, "field 'etRetrieveNewPwd'");
        target.etRetrieveNewPwd = finder.castView(view, R.id.etRetrieveNewPwd, "field 'etRetrieveNewPwd'");
        view = finder.findRequiredView(source, R.id.tvCountDownTime, "field 'tvCountDownTime' and method 'click'");
        target.tvCountDownTime = finder.castView(view, R.id.tvCountDownTime, "field 'tvCountDownTime'");
        // DebouncingOnClickListener drops a repeat tap arriving before the previous one is
        // handled. All four listeners call the same click(View), which then switches on p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivRetrievePhoneClear, "field 'ivRetrievePhoneClear' and method 'click'");
        target.ivRetrievePhoneClear = finder.castView(view, R.id.ivRetrievePhoneClear, "field 'ivRetrievePhoneClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivRetrievePwdVisible, "field 'ivRetrievePwdVisible' and method 'click'");
        target.ivRetrievePwdVisible = finder.castView(view, R.id.ivRetrievePwdVisible, "field 'ivRetrievePwdVisible'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnRetrievePwd, "field 'btnRetrievePwd' and method 'click'");
        target.btnRetrievePwd = finder.castView(view, R.id.btnRetrievePwd, "field 'btnRetrievePwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are nulled. The click listeners set in bind stay attached to
        // the views.
        target.etRetrievePhone = null;
        target.etRetrieveVerifyCode = null;
        target.etRetrieveNewPwd = null;
        target.tvCountDownTime = null;
        target.ivRetrievePhoneClear = null;
        target.ivRetrievePwdVisible = null;
        target.btnRetrievePwd = null;
    }
}
