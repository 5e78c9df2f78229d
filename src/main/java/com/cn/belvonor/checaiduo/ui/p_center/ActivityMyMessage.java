/*
 * Opens the page at the H5 MyMessageURL constant in the shared HTML5 page activity, passing two
 * header string resources with it.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 我的消息
 */
public class ActivityMyMessage extends ActivityHtml5Page {

    public ActivityMyMessage() {
        super(R.string.header_name_my_message, R.string.string_main_center_header, Constants.H5.MyMessageURL);
    }
}
