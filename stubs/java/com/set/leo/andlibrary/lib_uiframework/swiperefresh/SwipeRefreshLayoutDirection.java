// Stand-in for the maker's UI library (not served by any registry): the side a refresh was
// pulled from.
package com.set.leo.andlibrary.lib_uiframework.swiperefresh;

public enum SwipeRefreshLayoutDirection {
    TOP,
    BOTTOM
}
