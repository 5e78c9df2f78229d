/*
 * Opens the page at the H5 MyIntegralURL constant in the shared HTML5 page activity, passing two
 * header string resources with it.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 我的积分
 */
public class ActivityMyIntegral extends ActivityHtml5Page {

    public ActivityMyIntegral() {
        super(R.string.header_name_my_integral, R.string.string_main_center_header, Constants.H5.MyIntegralURL);
    }
}
