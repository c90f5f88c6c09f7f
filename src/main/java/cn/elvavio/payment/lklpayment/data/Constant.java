/*
 * Holds shared string and int constants for building payment intents: target package and activity
 * names, the string field values put into request bundles, and int codes grouped by target app.
 * LandiBankSettleApi, landiTradeApi, NewlandConsumeApi and NewlandQueryTradeApi read them to fill
 * explicit component names and the msg_tp, pay_tp, proc_tp, proc_cd and appid extras, so changing
 * a value here changes every intent that uses it.
 */
package cn.elvavio.payment.lklpayment.data;

public class Constant {

    // intent package,该类主名称
    public static final String LKL_APP_ID = "cn.elvavio.dordara";

    // 新大陆支付
    public static final int NEWLAND_CONSUME_CODE = 23;
    public static final int NEWLAND_CANCEL_TRADE_CODE = 24;
    public static final int NEWLAND_TRANS_REPRINT_CODE = 25;
    public static final int NEWLAND_QUERY_TRADE_CODE = 26;
    public static final int NEWLAND_SCAN_CONSUME_CODE = 27;
    public static final int NEWLAND_CANCEL_SCAN_TRADE_CODE = 28;
    /**
     * Paired with NEWLAND_APK_PACKAGE_PAY as the explicit component that NewlandConsumeApi and
     * NewlandQueryTradeApi pass to IntentUtils.setComponent.
     */
    public static final String NEWLAND_APK_PACKAGE = "com.newland.caishen";
    public static final String NEWLAND_APK_PACKAGE_PAY = "com.newland.caishen.ui.activity.MainActivity";
    /**
     * These NL_ message types hold the same strings as the KEY_MSG_TP_LKL_ request, response and
     * query constants, but the Newland builders read only the NL_ names, so editing one set does
     * not change the other.
     */
    public static final String NL_MSG_TP_CONSUME_RQ = "0200"; // 消费请求消息类型
    public static final String NL_MSG_TP_CONSUME_RP = "0210"; // 消费返回消息类型
    public static final String NL_PAY_TP_QUERY_RQ = "0300"; // 查询请求消息类型

    // lan di pay ，是走这里面的
    public static final String LANDI_PACKAGNAME = "cn.freemypay.shanghai.payment";
    /**
     * Together with LANDI_PACKAGNAME, forms the ComponentName for every landiTradeApi intent
     * except landiScanConsume, which targets the LKL package.
     */
    public static final String LANDI_PAY_CLASS_NAME = "cn.freemypay.shanghai.payment.MainActivity";
    public static final int LANDI_CONSUME_CODE = 0; // 兰迪消费代码
    public static final int LANDI_CANCEL_TRADE_CODE = 20;
    public static final int LANDI_SETTLE_REPRINT_CODE = 21;
    public static final int LANDI_QUERY_TRADE_CODE = 22;
    public static final int LANDI_SIGN_CODE = 19;

    private static final String LKL_SERVICE_ACTION = "lkl_cloudpos_mid_service";
    /**
     * Target of LandiBankSettleApi.landiBankSettle and landiTradeApi.landiScanConsume;
     * LKL_APK_PACKAGE_PAY is built from it by concatenation, so renaming it moves the activity
     * name too.
     */
    public static final String LKL_APK_PACKAGE = "com.velrorio.cloudpos.payment";
    /**
     * This resolves to "com.velrorio.cloudpos.payment.activity.MainMenuActivity".
     */
    public static final String LKL_APK_PACKAGE_PAY = LKL_APK_PACKAGE + ".activity.MainMenuActivity";
    /**
     * Codes are strings because they go into Bundle string extras as is; an int would drop leading
     * zeros such as those in 0200 or 000000.
     */
    public static final String KEY_MSG_TP_LKL_CONSUME_REQUEST = "0200"; // 消费请求
    public static final String KEY_PROC_IP_LKL_CONSUME_REQUEST = "00";
    public static final String KEY_PROC_CD_LKL_CONSUME_REQUEST = "000000";
    public static final String KEY_PAT_TYPE_LKL_SCAN_CONSUME_REQUEST = "1";// 0银行卡类,1扫码类
    public static final String KEY_RETURN_TYPE_LKL_CONSUME_REQUEST = "1"; // 页面样式
    public static final String KEY_MSG_TP_LKL_CONSUME_REPONSE = "0210"; // 消费返回
    public static final String KEY_PAT_TYPE_LKL_CONSUME_REQUEST = "0";// 0银行卡类
    public static final String KEY_MSG_TP_LKL_QUERY_REQUEST = "0300"; // 查询请求

    public static final String KEY_PROC_CD_LKL_SCAN_CONSUME_REQUEST = "660000";
    public static final String KEY_PROC_CD_LKL_CONSUME_REVOKE_REQUEST = "200000"; // 消费撤销
    public static final String KEY_PROC_CD_LKL_BANK_REPRINT_REQUEST = "700006";// 银行卡重打印
    public static final String KEY_PROC_CD_LKL_SCAN_REPRINT_REQUEST = "700007";// 扫码重打印
    public static final String KEY_PROC_CD_LKL_SCAN_REVOKE_REQUEST = "680000";// 扫码消费撤销
    public static final String KEY_PROC_CD_LKL_SCAN_SUPPLEMENT_REQUEST = "700000";// 扫码补单
    public static final String KEY_PROC_CD_LKL_SETTLEMENT_REQUEST = "900000";// 结算
    public static final String KEY_MSG_TP_LKL_MONEY_QUERY_REQUEST = "0310";// 余额查询
    public static final String KEY_PROC_CD_LKL_MONEY_QUERY_REQUEST = "030000";// 余额查询

    public static final int LKL_CONSUME_CODE = 1; // 消费代码
    public static final int LKL_QUERY_TRADE_CODE = 6; //流水查询
    public static final int LKL_CANCEL_TRADE_CODE = 3; //消费撤销
    public static final int LKL_SETTLE_REPRINT_CODE = 5; //重新打印；
    public static final int LKL_BANK_SETTLE_CODE = 2; //结算交易
    /**
     * LKL_BANK_SETTLE and LKL_SCAN_SETTLE are the two payType values that
     * LandiBankSettleApi.landiBankSettle tests to choose the bank-card or scan pay_tp.
     */
    public static final int LKL_BANK_SETTLE = 10; //银行卡结算
    public static final int LKL_SCAN_CONSUME_CODE = 7; //收款
    public static final int LKL_SCAN_SETTLE = 9; //扫码结算
    public static final int LKL_TRANS_REPRINT_CODE = 4;
    public static final int LKL_CANCEL_SCAN_TRADE_CODE = 8;

}
