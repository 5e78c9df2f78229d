/*
 * Shows the wallet page, with the finance header string as the back text.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 我的钱包
 */
public class ActivityMyWallet extends ActivityHtml5Page {

    public ActivityMyWallet() {
        super(R.string.header_name_my_wallet, R.string.string_main_money_header, Constants.H5.MyWalletURL);
    }
}
