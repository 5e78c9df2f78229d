/*
 * Shows the investment subscription page, with the finance header string as the back text.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 预约投资
 */
public class ActivitySubscribeInvest extends ActivityHtml5Page {

    public ActivitySubscribeInvest() {
        super(R.string.header_name_subscribe_invest, R.string.string_main_money_header, Constants.H5.SubScribeInvestURL);
    }
}
