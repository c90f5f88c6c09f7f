/*
 * Builds explicit intents for payment transactions. Five methods target LANDI_PACKAGNAME and
 * LANDI_PAY_CLASS_NAME, naming the operation only through a transName extra plus at most one
 * argument extra, while landiScanConsume targets the LKL package with the full msg_tp, pay_tp and
 * proc_cd Bundle. Every builder catches any exception, logs it and returns null, so callers must
 * null-check before starting the activity.
 */
package cn.elvavio.payment.lklpayment.landi;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.payment.lklpayment.data.Constant;
import cn.elvavio.payment.lklpayment.utils.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import static cn.elvavio.payment.lklpayment.data.Constant.LANDI_PACKAGNAME;
import static cn.elvavio.payment.lklpayment.data.Constant.LANDI_PAY_CLASS_NAME;
import static cn.elvavio.payment.lklpayment.data.Constant.LKL_APK_PACKAGE;
import static cn.elvavio.payment.lklpayment.data.Constant.LKL_APK_PACKAGE_PAY;
import static cn.elvavio.payment.lklpayment.data.Constant.LKL_APP_ID;

/**
 * 构造调用兰迪支付应用的 Intent
 */
public class landiTradeApi {

    /**
     * transAmount is passed through unchanged as the amount extra; no parsing or validation
     * happens here, so whatever string the caller gives is sent.
     */
    public static Intent landiConsume(String transAmount) {
        try {
            Intent mCloudposIntent = new Intent();
            mCloudposIntent.setComponent(new ComponentName(LANDI_PACKAGNAME,
                    LANDI_PAY_CLASS_NAME));
            mCloudposIntent.putExtra("transName", "消费");
            mCloudposIntent.putExtra("amount", transAmount); // 金额
            return mCloudposIntent;
        } catch (Exception e) {
            LogUtils.e(landiTradeApi.class, "Exception:", e);
            return null;
        }
    }

    /**
     * 消费撤销
     * @param traceNo
     * @return
     */
    public static Intent landiCancelTrade(String traceNo) {
        try {
            Intent it = new Intent();
            it.setComponent(new ComponentName(LANDI_PACKAGNAME,
                    LANDI_PAY_CLASS_NAME));
            it.putExtra("transName", "消费撤销");
            it.putExtra("oldTrace", traceNo); // 交易参考号
            return it;
        } catch (Exception e) {
            LogUtils.e(landiTradeApi.class, "Exception:", e);
            return null;
        }
    }

    /**
     * The number goes under the traceNo extra, while landiCancelTrade sends its number under
     * oldTrace; the two methods use different keys.
     */
    public static Intent landiQuerySingleTrade(String querytraceNo) {
        try {
            Intent it = new Intent();
            it.setComponent(new ComponentName(LANDI_PACKAGNAME,
                    LANDI_PAY_CLASS_NAME));
            it.putExtra("transName", "流水查询");
            it.putExtra("traceNo", querytraceNo); // 流水号
            return it;
        } catch (Exception e) {
            LogUtils.e(landiTradeApi.class, "Exception:", e);
            return null;
        }
    }

    /**
     * 结算
     */
    public static Intent landiBankSettle() {
        // Sends only transName, with no amount or type, unlike LandiBankSettleApi.landiBankSettle,
        // which targets the LKL package with a full Bundle.
        try {
            Intent it = new Intent();
            it.setComponent(new ComponentName(LANDI_PACKAGNAME,
                    LANDI_PAY_CLASS_NAME));
            it.putExtra("transName", "结算");
            return it;
        } catch (Exception e) {
            LogUtils.e(landiTradeApi.class, "Exception:", e);
            return null;
        }
    }

    /**
     * 签到
     */
    public static Intent landiSigin() {
        try {
            Intent it = new Intent();
            it.setComponent(new ComponentName(LANDI_PACKAGNAME,
                    LANDI_PAY_CLASS_NAME));
            it.putExtra("transName", "签到");
            return it;
        } catch (Exception e) {
            LogUtils.e(landiTradeApi.class, "Exception:", e);
            return null;
        }
    }

    /**
     * Builds the same scan-payment Bundle as NewlandConsumeApi.newlandScanConsume (pay_tp 1,
     * proc_cd 660000, empty order_info and print_info), but addressed to LKL_APK_PACKAGE and also
     * carrying adddataword and return_type.
     */
    public static Intent landiScanConsume(String amount, String adddateword, String orderNo) {
        Intent intent = null;
        try {

            intent = IntentUtils.setComponent(LKL_APK_PACKAGE, LKL_APK_PACKAGE_PAY);
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", Constant.KEY_MSG_TP_LKL_CONSUME_REQUEST);
            bundle.putString("pay_tp", Constant.KEY_PAT_TYPE_LKL_SCAN_CONSUME_REQUEST);
            bundle.putString("proc_tp", Constant.KEY_PROC_IP_LKL_CONSUME_REQUEST);
            bundle.putString("adddataword", adddateword);
            bundle.putString("return_type", Constant.KEY_RETURN_TYPE_LKL_CONSUME_REQUEST);
            bundle.putString("proc_cd", Constant.KEY_PROC_CD_LKL_SCAN_CONSUME_REQUEST);
            bundle.putString("amt", amount);
            bundle.putString("order_no", orderNo); // 要付款的订单号，就是二维码的订单号

            bundle.putString("order_info", "");
            bundle.putString("print_info", "");
            bundle.putString("appid", LKL_APP_ID);
            // Local time to the second as 14 digits; for example a time of 09:05:07 makes the
            // string end in 090507.
            bundle.putString("time_stamp", getCurrentDate("yyyyMMddHHmmss")); // 时间戳
            intent.putExtras(bundle);
        } catch (Exception e) {
            LogUtils.e(landiTradeApi.class, "Exception:", e);
            return null;
        }
        return intent;
    }

    /**
     * A new SimpleDateFormat per call means no instance is shared between threads, which matters
     * because that class is not thread-safe; it uses the default locale and time zone, and an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentDate(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }
}
