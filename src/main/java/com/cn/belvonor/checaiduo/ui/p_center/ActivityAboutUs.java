/*
 * Shows the about-us page, with the individual center header string as the back text.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 关于我们
 */
public class ActivityAboutUs extends ActivityHtml5Page {

    public ActivityAboutUs() {
        super(R.string.header_name_about_us, R.string.string_main_center_header, Constants.H5.AboutUsURL);
    }
}
