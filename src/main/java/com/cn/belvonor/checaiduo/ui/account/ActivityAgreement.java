/*
 * Shows the user agreement page, with the login header string as the back text.
 */
package com.cn.belvonor.checaiduo.ui.account;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityHtml5Page;
import com.cn.belvonor.checaiduo.config.Constants;

/**
 * 用户协议
 */
public class ActivityAgreement extends ActivityHtml5Page {

    public ActivityAgreement() {
        super(R.string.header_name_agreement, R.string.header_name_login, Constants.H5.UserAgreementURL);
    }
}
