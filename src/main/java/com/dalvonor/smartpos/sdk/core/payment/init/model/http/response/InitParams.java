/*
 * Holds the string-valued parameters of an init response: transaction-type limits, password-free
 * limits, an SDK resource address, timeouts, feature flags and print settings. Every field is a
 * public String, so callers parse numbers and flags themselves. packerResponseParams clears only
 * the device-level group, from APP_SDK_URL through SCAN_POLLING_INTERVAL, and leaves the limit
 * fields as they were. toString prints every field, including the ones that are null.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.http.response;

/**
 * Fields are public and written directly, so no defaults are applied here; any value the server
 * leaves out stays null.
 */
public class InitParams {
    //交易限制
    public String CARD_PAYMENT;
    public String SCAN_CODE_PAYMENT;
    public String QR_CODE_PAYMENT;
    public String TRANS_VOID;
    public String TRANS_REFUND;
    public String TRANS_PREAUTH;
    public String TRANS_PREAUTH_VOID;
    public String TRANS_PREAUTH_COMP;
    public String TRANS_PREAUTH_COMP_VOID;
    public String TRANS_PREAUTH_COMP_OFFLINE;
    //免密限额
    public String TRANS_WECHAT;
    public String TRANS_99BILL;
    public String TRANS_ALIPAY;
    public String TRANS_UNIONPAY;
    // 获取SDK最新资源地址
    public String APP_SDK_URL;
    // 获取请求响应超时设置时间
    public String COMMUNICATION_TIMEOUT;

    /**
     * Stored as text like the rest; nothing in this class checks or converts it.
     */
    public String CAMERA_TYPE;
    public String IS_SUPPORT_QPASS_FAST_TRADE;//是否支持银联云闪付
    public String IS_SUPPORT_SKIP_SIGNATURE;//是否支持双免
    public String QPASS_SKIP_PASSWORD_LIMIT;//云闪付支持免密额度上限
    public String SKIP_SIGNATURE_LIMIT;//双免的阈值
    //线下分段消费免密
    public String PWD_FREE_STAGE;
    /**
     * Flag kept as a String; this class never turns it into a boolean.
     */
    public String IS_SUPPORT_PRINT;
    public String BASE_PRTCOUNT;
    //超时参数
    public String READ_CARD_TIMEOUT; // 寻卡超时时间
    public String INPUT_PWD_TIMEOUT; // 密码输入超时时间
    public String BSC_WAIT_TIMEOUT; // 扫码等待超时时间
    public String CSB_WAIT_TIMEOUT; // 被扫码等待超时时间
    public String POLLING_TIMEOUT; // 轮询接口最大超时间
    public String SCAN_POLLING_INTERVAL; // 后台轮询间隔



    // Resets the device-level parameters to null
    public void packerResponseParams() {
        // Nulls only the sixteen fields from APP_SDK_URL onward. The ten transaction-limit fields
        // and the four password-free limit fields keep their values, so a full reset must clear
        // those separately.
        APP_SDK_URL = null;
        COMMUNICATION_TIMEOUT = null;
        CAMERA_TYPE = null;
        IS_SUPPORT_QPASS_FAST_TRADE = null;
        IS_SUPPORT_SKIP_SIGNATURE = null;
        QPASS_SKIP_PASSWORD_LIMIT = null;
        SKIP_SIGNATURE_LIMIT = null;
        PWD_FREE_STAGE = null;
        IS_SUPPORT_PRINT = null;
        BASE_PRTCOUNT = null;

        READ_CARD_TIMEOUT = null; // 寻卡超时时间
        INPUT_PWD_TIMEOUT = null; // 密码输入界面超时时间
        BSC_WAIT_TIMEOUT = null; // 扫码等待超时时间
        CSB_WAIT_TIMEOUT = null; // 被扫码等待超时时间
        POLLING_TIMEOUT = null; // 轮询接口最大超时间
        SCAN_POLLING_INTERVAL = null; // 后台轮询间隔
    }

    /**
     * Each value is wrapped in single quotes, and a null field concatenates as the text null. For
     * example, an unset CARD_PAYMENT prints as CARD_PAYMENT='null', which is not the same as an
     * empty string.
     */
    @Override
    public String toString() {
        return "InitParams{" +
                "CARD_PAYMENT='" + CARD_PAYMENT + '\'' +
                ", SCAN_CODE_PAYMENT='" + SCAN_CODE_PAYMENT + '\'' +
                ", QR_CODE_PAYMENT='" + QR_CODE_PAYMENT + '\'' +
                ", TRANS_VOID='" + TRANS_VOID + '\'' +
                ", TRANS_REFUND='" + TRANS_REFUND + '\'' +
                ", TRANS_PREAUTH='" + TRANS_PREAUTH + '\'' +
                ", TRANS_PREAUTH_VOID='" + TRANS_PREAUTH_VOID + '\'' +
                ", TRANS_PREAUTH_COMP='" + TRANS_PREAUTH_COMP + '\'' +
                ", TRANS_PREAUTH_COMP_VOID='" + TRANS_PREAUTH_COMP_VOID + '\'' +
                ", TRANS_PREAUTH_COMP_OFFLINE='" + TRANS_PREAUTH_COMP_OFFLINE + '\'' +
                ", TRANS_WECHAT='" + TRANS_WECHAT + '\'' +
                ", TRANS_99BILL='" + TRANS_99BILL + '\'' +
                ", TRANS_ALIPAY='" + TRANS_ALIPAY + '\'' +
                ", TRANS_UNIONPAY='" + TRANS_UNIONPAY + '\'' +
                ", APP_SDK_URL='" + APP_SDK_URL + '\'' +
                ", COMMUNICATION_TIMEOUT='" + COMMUNICATION_TIMEOUT + '\'' +
                ", CAMERA_TYPE='" + CAMERA_TYPE + '\'' +
                ", IS_SUPPORT_QPASS_FAST_TRADE='" + IS_SUPPORT_QPASS_FAST_TRADE + '\'' +
                ", IS_SUPPORT_SKIP_SIGNATURE='" + IS_SUPPORT_SKIP_SIGNATURE + '\'' +
                ", QPASS_SKIP_PASSWORD_LIMIT='" + QPASS_SKIP_PASSWORD_LIMIT + '\'' +
                ", SKIP_SIGNATURE_LIMIT='" + SKIP_SIGNATURE_LIMIT + '\'' +
                ", PWD_FREE_STAGE='" + PWD_FREE_STAGE + '\'' +
                ", IS_SUPPORT_PRINT='" + IS_SUPPORT_PRINT + '\'' +
                ", BASE_PRTCOUNT='" + BASE_PRTCOUNT + '\'' +
                ", READ_CARD_TIMEOUT='" + READ_CARD_TIMEOUT + '\'' +
                ", INPUT_PWD_TIMEOUT='" + INPUT_PWD_TIMEOUT + '\'' +
                ", BSC_WAIT_TIMEOUT='" + BSC_WAIT_TIMEOUT + '\'' +
                ", CSB_WAIT_TIMEOUT='" + CSB_WAIT_TIMEOUT + '\'' +
                ", POLLING_TIMEOUT='" + POLLING_TIMEOUT + '\'' +
                ", SCAN_POLLING_INTERVAL='" + SCAN_POLLING_INTERVAL + '\'' +
                '}';
    }

}
