// Stand-in for the maker's UI library (not served by any registry): one bottom tab, handing on
// to com.ashokvarma.bottomnavigation.BottomNavigationItem.
package com.set.leo.andlibrary.lib_uiframework.widget;

public class BottomNavigationItem extends com.ashokvarma.bottomnavigation.BottomNavigationItem {

    public BottomNavigationItem(int iconResource, String title) {
        super(iconResource, title);
    }
}
