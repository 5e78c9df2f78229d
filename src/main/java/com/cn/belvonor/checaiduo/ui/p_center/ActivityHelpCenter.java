/*
 * Opens the page at the H5 HelpCenterURL constant in the shared HTML5 page activity, passing two
 * header string resources with it.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 帮助中心
 */
public class ActivityHelpCenter extends ActivityHtml5Page {

    public ActivityHelpCenter() {
        super(R.string.header_name_help_center, R.string.string_main_center_header, Constants.H5.HelpCenterURL);
    }
}
