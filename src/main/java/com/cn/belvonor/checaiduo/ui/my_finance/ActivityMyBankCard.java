/*
 * Shows the bank card page, with the finance header string as the back text.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 我的银行卡
 */
public class ActivityMyBankCard extends ActivityHtml5Page {

    public ActivityMyBankCard() {
        super(R.string.header_name_bank_card, R.string.string_main_money_header, Constants.H5.MyBankCardURL);
    }
}
