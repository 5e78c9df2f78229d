/*
 * Opens the page at the H5 ContactUsURL constant in the shared HTML5 page activity, passing two
 * header string resources with it.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 联系我们
 */
public class ActivityContactUs extends ActivityHtml5Page {

    public ActivityContactUs() {
        super(R.string.header_name_contact_us, R.string.string_main_center_header, Constants.H5.ContactUsURL);
    }
}
