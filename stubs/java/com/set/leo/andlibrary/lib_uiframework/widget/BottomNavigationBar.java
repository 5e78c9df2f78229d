// Stand-in for the maker's UI library (not served by any registry): bottom tab bar, handing on
// to com.ashokvarma.bottomnavigation.BottomNavigationBar.
package com.set.leo.andlibrary.lib_uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BottomNavigationBar extends com.ashokvarma.bottomnavigation.BottomNavigationBar {

    public interface OnTabSelectedListener
            extends com.ashokvarma.bottomnavigation.BottomNavigationBar.OnTabSelectedListener {
    }

    public BottomNavigationBar(Context context) {
        super(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
