/*
 * Two parallel arrays for a seven-cell grid: row i of gridDatas holds a label and a badge text
 * ("NEW" or empty), and gridImages[i] holds that cell's icon, so both must keep the same length
 * and order.
 */
package com.cn.belvonor.checaiduo.data.local;

import com.cn.belvonor.checaiduo.R;

public class GridDatas {

    public static String[][] gridDatas = {
            {"我的钱包", ""},
            {"充值", ""},
            {"提现", ""},
            {"我的银行卡", ""},
            {"预约投资", "NEW"},
            {"投资记录", ""},
            {"", ""},
    };

    public static int[] gridImages = {
            R.drawable.ic_finance_wallet,
            R.drawable.ic_finance_recharge,
            R.drawable.ic_finance_withdraw,
            R.drawable.ic_finance_bankcard,
            R.drawable.ic_finance_investment,
            R.drawable.ic_finance_history,
            R.drawable.ic_finance_add_more,
    };
}
