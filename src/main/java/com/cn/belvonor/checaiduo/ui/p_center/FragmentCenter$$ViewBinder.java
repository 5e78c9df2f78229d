/*
 * Connects the personal-centre fragment's views to its fields and click handler. bind looks up
 * each view by ID on the source, assigns three of them (avatar, account name, certification tag)
 * to the fragment's fields, and attaches a debounced click listener to the avatar and to eight
 * rows. Every listener forwards the tapped view to target.click, which chooses the action from the
 * view's ID. unbind clears only the three fields that bind assigned.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.belvonor.checaiduo.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentCenter$$ViewBinder<T extends FragmentCenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no view with this ID, and it uses the
        // description string in that error. The string names both the field and the method because
        // this one View gets both the field cast and the click listener.
        view = finder.findRequiredView(source, R.id.sdvAvatar, "field 'sdvAvatar' and method 'click'");
        target.sdvAvatar = finder.castView(view, R.id.sdvAvatar, "field 'sdvAvatar'");
        // Each listener passes the tapped View to target.click, which switches on its ID. A row
        // added here needs a matching case in click, or taps on it do nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvAccountName, "field 'tvAccountName'");
        target.tvAccountName = finder.castView(view, R.id.tvAccountName, "field 'tvAccountName'");
        view = finder.findRequiredView(source, R.id.tvCertificateTag, "field 'tvCertificateTag'");
        target.tvCertificateTag = finder.castView(view, R.id.tvCertificateTag, "field 'tvCertificateTag'");
        // This row and the seven after it are bound for clicks only. No field holds them, so
        // unbind has nothing to clear for them.
        view =  finder.findRequiredView(source, R.id.llMyMessage, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.llMyFavorite, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.llCertification, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.llAboutUs, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.llContactUs, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.llHelpCenter, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.llPersonalSettings, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view =  finder.findRequiredView(source, R.id.llMyIntegral, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Nulls the three fields assigned in bind so the fragment no longer holds those views. The
     * click listeners set on the views stay attached.
     */
    @Override
    public void unbind(T target) {
        target.sdvAvatar = null;
        target.tvAccountName = null;
        target.tvCertificateTag = null;
    }
}
