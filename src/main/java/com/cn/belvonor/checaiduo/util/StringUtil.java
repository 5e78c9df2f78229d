/*
 * Validates login input with whole-string regex matches; null or empty input fails both checks.
 */
package com.cn.belvonor.checaiduo.util;

import android.text.TextUtils;

public class StringUtil {

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNo(String mobile) {
        // The second digit must be 3 to 9, so 12800138000 fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码：6~20 位字母或数字
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("[A-Za-z0-9]{6,20}");
    }
}
