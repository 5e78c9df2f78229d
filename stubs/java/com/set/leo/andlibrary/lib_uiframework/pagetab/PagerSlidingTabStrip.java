// Stand-in for the maker's UI library (not served by any registry): tab strip over a ViewPager,
// handing on to com.astuetz.PagerSlidingTabStrip.
package com.set.leo.andlibrary.lib_uiframework.pagetab;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
