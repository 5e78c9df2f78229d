package com.cn.belvonor.checaiduo.widget;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener so the indicator can take page events from the pager itself. Other
 * code that needs those events should register through setOnPageChangeListener so they are
 * forwarded.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener{
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view the view that need a page indicator
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view        the view that need a page indicator
     * @param initialItem Selected item in viewPager
     */
    void setViewPager(ViewPager view, int initialItem);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     *
     * <p>This <strong>must</strong> be used if you need to set the page before
     * the views are drawn on screen (e.g., default start page).</p>
     *
     * @param item    to select
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener page change listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
