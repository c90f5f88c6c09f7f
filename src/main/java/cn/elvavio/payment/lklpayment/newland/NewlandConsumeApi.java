/*
 * Builds explicit intents to the NEWLAND_APK_PACKAGE activity for card and scan payments. Both
 * methods fill a Bundle with the Newland message type and reuse the LKL processing, proc_cd and
 * appid constants. They differ in pay_tp (0 for card, 1 for scan), in proc_cd, and in the scan
 * method's empty order_info. On any exception they log it and return null.
 */
package cn.elvavio.payment.lklpayment.newland;

import android.content.Intent;
import android.os.Bundle;

import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.payment.lklpayment.data.Constant;
import cn.elvavio.payment.lklpayment.utils.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewlandConsumeApi {

    /**
     * The amt and order_no extras are sent as given, and proc_cd is the plain consume code 000000
     * rather than the scan code.
     */
    public static Intent newlandConsume(String amount, String addDataWord, String orderNo) {

        Intent intent = null;
        try {

            intent = IntentUtils.setComponent(Constant.NEWLAND_APK_PACKAGE, Constant.NEWLAND_APK_PACKAGE_PAY);
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", Constant.NL_MSG_TP_CONSUME_RQ);
            bundle.putString("pay_tp", "0");
            bundle.putString("proc_tp", Constant.KEY_PROC_IP_LKL_CONSUME_REQUEST);
            bundle.putString("proc_cd", Constant.KEY_PROC_CD_LKL_CONSUME_REQUEST);
            bundle.putString("amt", amount);
            bundle.putString("order_no", orderNo);
            bundle.putString("appid", Constant.LKL_APP_ID);
            bundle.putString("time_stamp", getCurrentDate("yyyyMMddHHmmss")); // 时间戳
            bundle.putString("print_info", "");
            intent.putExtras(bundle);
        } catch (Exception e) {
            LogUtils.e(NewlandConsumeApi.class, "Exception:", e);
            return null;
        }
        return intent;
    }

    /**
     * Parameter order differs from newlandConsume: the add-data word comes first and the amount
     * second, so swapping positional arguments would send the wrong value as amt.
     */
    public static Intent newlandScanConsume(String addDataWord, String amount, String orderNo) {

        Intent intent = null;
        try {

            intent = IntentUtils.setComponent(Constant.NEWLAND_APK_PACKAGE, Constant.NEWLAND_APK_PACKAGE_PAY);
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", Constant.NL_MSG_TP_CONSUME_RQ);
            bundle.putString("pay_tp", "1");
            bundle.putString("proc_tp", Constant.KEY_PROC_IP_LKL_CONSUME_REQUEST);
            bundle.putString("proc_cd", Constant.KEY_PROC_CD_LKL_SCAN_CONSUME_REQUEST);
            bundle.putString("amt", amount);
            bundle.putString("order_no", orderNo); // 要付款的订单号，就是二维码的订单号

            bundle.putString("order_info", "");
            bundle.putString("print_info", "");
            bundle.putString("appid", Constant.LKL_APP_ID);
            bundle.putString("time_stamp", getCurrentDate("yyyyMMddHHmmss")); // 时间戳
            intent.putExtras(bundle);
        } catch (Exception e) {
            LogUtils.e(NewlandConsumeApi.class, "Exception:", e);
            return null;
        }
        return intent;
    }

    /**
     * Formats the same way as landiTradeApi.getCurrentDate, with a new SimpleDateFormat per call
     * in the default locale and time zone.
     */
    public static String getCurrentDate(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }
}
