// Stand-in for the maker's UI library (not served by any registry): only the page listener type
// that callers implement, the same as the support ViewPager's.
package com.set.leo.andlibrary.lib_uiframework.pagetab;

import android.support.v4.view.ViewPager;

public class LazyViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
