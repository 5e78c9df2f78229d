/*
 * Shows the investment record page, with the finance header string as the back text.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 投资记录
 */
public class ActivityInvestHistory extends ActivityHtml5Page {

    public ActivityInvestHistory() {
        super(R.string.header_name_invest_history, R.string.string_main_money_header, Constants.H5.FinanceRecordURL);
    }
}
