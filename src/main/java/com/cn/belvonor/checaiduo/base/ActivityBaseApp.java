/*
 * Base activity that keeps itself as mContext and, on a fresh start, puts the fragment from
 * getFirstFragment into the content area.
 */
package com.cn.belvonor.checaiduo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

/**
 * activity 基类
 */
public abstract class ActivityBaseApp extends AppCompatActivity {

    protected Context mContext;

    /**
     * 界面的第一个 fragment，为 null 时不显示
     */
    protected abstract FragmentBase getFirstFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        FragmentBase firstFragment = getFirstFragment();
        // After recreation the fragment manager restores the earlier fragment on its own, so
        // adding it again here would stack a second copy.
        if (firstFragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, firstFragment).commit();
        }
    }
}
