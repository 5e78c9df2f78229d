/*
 * Shows the trade-password page, with the individual settings string as the back text.
 */
package com.cn.belvonor.checaiduo.ui.account;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 修改交易密码
 */
public class ActivityUpdateTradePwd extends ActivityHtml5Page {

    public ActivityUpdateTradePwd() {
        super(R.string.header_name_trade_password, R.string.header_name_individual_settings, Constants.H5.TradePasswordURL);
    }
}
