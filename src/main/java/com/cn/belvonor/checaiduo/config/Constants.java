/*
 * Collects app-wide constants: H5 page addresses built from one base address, request and result
 * codes for activity results, message ids for listing categories, and the two password input types
 * with a toggle between them. Every H5 address is the private base string plus a relative path, so
 * changing the base moves all of them at once. The nested classes are static and hold only
 * constant values apart from the toggle helper, so none of them needs an instance.
 */
package com.cn.belvonor.checaiduo.config;

import android.text.InputType;

public class Constants {

    /**
     * Private base for the H5 addresses; it must end with a slash because each path below is
     * appended by plain string concatenation with no separator.
     */
    private static final String CCD_URL = "http://www.carfinance.example/";

    /**
     * Each value is the base plus a path, for example the recharge page is the base followed by
     * Wap/Usercenter/recharge.
     */
    public static final class H5 {
        /**
         * 充值
         */
        public static final String ReChargeURL = CCD_URL + "Wap/Usercenter/recharge";

        /**
         * 提现
         */
        public static final String WithdrawURL = CCD_URL + "Wap/Usercenter/withdraw";

        /**
         * 我的钱包
         */
        public static final String MyWalletURL = CCD_URL + "Wap/Usercenter/wallet";

        /**
         * 订阅投资
         */
        public static final String SubScribeInvestURL = CCD_URL + "Wap/Finance/autoTender";

        /**
         * 资金记录
         */
        public static final String FinanceRecordURL = CCD_URL + "Wap/Usercenter/financeHistory";

        /**
         * 我的银行卡
         */
        public static final String MyBankCardURL = CCD_URL + "Wap/Usercenter/bankcard";

        /**
         * 收藏的车单
         */
        public static final String MyFavoriteURL = CCD_URL + "Wap/Usercenter/favorite";

        /**
         * 我的消息
         */
        public static final String MyMessageURL = CCD_URL + "Wap/Usercenter/message";

        /**
         * 我的积分
         */
        public static final String MyIntegralURL = CCD_URL + "Wap/Point/detail";

        /**
         * 实名认证
         */
        public static final String CertificationAuthURL = CCD_URL + "Wap/Usercenter/realauth";


        /**
         * 关于我们
         */
        public static final String AboutUsURL = CCD_URL + "Wap/Usercenter/aboutus";

        /**
         * 联系我们
         */
        public static final String ContactUsURL = CCD_URL + "Wap/Usercenter/contactus";

        /**
         * 帮助中心
         */
        public static final String HelpCenterURL = CCD_URL + "Wap/Usercenter/help";

        /**
         * 交易密码
         */
        public static final String TradePasswordURL = CCD_URL + "Wap/Usercenter/tradepwd";

        /**
         * 用户协议
         */
        public static final String UserAgreementURL = CCD_URL + "Wap/Auth/agreement";
    }

    /**
     * 首页的传递参数
     */
    public static final class HOME {
        /**
         * The same 99/98 pair of values appears in MFinance.
         */
        public static final int REQUEST_CODE_FORM_HOME = 99; // 首页的requestcode
        public static final int RESULT_CODE_FOR_HOME = 98; // 首页的resultcode
        /**
         * Two distinct load modes: 1 for refresh and 2 for loading more.
         */
        public static final int TYPE_REFRESH = 1; // 首页刷新
        public static final int TYPE_LOADED_MORE = 2; // 首页更多
    }

    /**
     * 我的理财的传递参数
     */
    public static final class MFinance {
        public static final int REQUEST_CODE_FORM_FINANCE = 99;
        public static final int RESULT_CODE_FRO_FINANCE = 98;
    }

    /**
     * 个人中心的传递参数
     */
    public static final class PCenter {
        /**
         * 96 and 95 keep this pair apart from the 99/98 codes in HOME and MFinance; the avatar
         * codes below take 97 to 99.
         */
        public static final int REQUEST_CODE_FORM_PCENTER = 96; // 个人中心的requestcode
        public static final int RESULT_CODE_FOR_PCENTER = 95; // 个人中心的resultcode

        /**
         * Album, camera and crop each get their own code (98, 99, 97), so the three avatar steps
         * can be told apart by request code.
         */
        public static final int REQUEST_CODE_ALBUM = 98; // 从相册获取头像的requestcode
        public static final int REQUEST_CODE_TAKE = 99; // 拍照获取头像的requestcode

        public static final int REQUEST_CODE_CROP = 97; // 裁剪头像的requestcode
        /**
         * A bare name with no directory or extension for the captured photo.
         */
        public static final String IMAGE_FILE_NAME = "CHECAIDUO_IMAGE_FILE";// 拍照保存照片的名称
    }

    /**
     * 启动界面的传递参数
     */
    public static final class LAUNCHER {
        public static final int REQUEST_CODE_FROM_LAUNCHER = 99; // 启动界面的requestcode
    }

    /***
     * 定义传递的message
     */
    public static final class MSG {
        /**
         * Consecutive codes 0x31 to 0x35 (49 to 53), one per investment or listing category.
         */
        public static final int INTO_ALL = 0x31; // 全部投资
        public static final int INTO_CROWDING = 0x32; // 大厅车单
        public static final int INTO_SALING = 0x33; // 热销车单
        public static final int INTO_DEPOSITING = 0x34; // 计息中的投资
        public static final int INTO_RETURNING = 0x35; // 回款中的投资
    }

    /**
     * 密码输入框隐藏和显示密码的类型
     */
    public static final class PASSWORD {
        /**
         * With the standard InputType values, HIDDEN is 0x01|0x80 = 0x81 and VISIBLE is 0x01|0x90
         * = 0x91.
         */
        public static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        public static final int VISIBLE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

        /**
         * 显示的密码换成隐藏,其他换成显示
         */
        public static int toggled(int inputType) {
            // Exact comparison: 0x91 gives 0x81, while 0x81 or any other value, such as plain text
            // 0x01 or a type carrying extra flags, gives 0x91, so the first toggle of any type
            // other than VISIBLE shows the text.
            return inputType == VISIBLE ? HIDDEN : VISIBLE;
        }
    }

}
