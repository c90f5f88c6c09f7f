/*
 * Builds explicit Intents that send consume, cancel (refund) and query requests to Newland's
 * payment app as string extras in a Bundle. Consume and cancel share msg_tp 0200 and pay_tp 0 and
 * are told apart by proc_cd and by whether amt or systraceno is sent, while query uses msg_tp
 * 0300. NewlandRefund and NewlandCheckOrder pass their Intent to startForResult with a Constant
 * request code, so the reply comes back through the calling Activity's onActivityResult under that
 * code.
 */
package cn.dordara.catering.third.pay.Newland;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import cn.dordara.catering.base.Constant;
import cn.elvavio.payment.lklpayment.utils.IntentUtils;

import com.blankj.utilcode.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新大陆支付 Intent 工厂类
 */

public class NewLandFactory {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance; the static builder methods do not read it.
     */
    private volatile static NewLandFactory factory;

    public static NewLandFactory getInstance() {
        if (factory == null) {
            synchronized (NewLandFactory.class) {
                if (factory == null) {
                    factory = new NewLandFactory();
                }
            }
        }

        return factory;
    }

    //直连app的消费接口
    public static Intent newlandConsume(String amt, String order_no) {
        // Any exception while building is logged and the result becomes null, which startForResult
        // treats as nothing to start; amt and order_no are passed on unchecked.
        Intent intent = null;
        try {
            intent = IntentUtils.setComponent("com.newland.caishen", "com.newland.caishen.ui.activity.MainActivity");
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", "0200");
            bundle.putString("pay_tp", "0");
            bundle.putString("proc_tp", "00");
            bundle.putString("proc_cd", "000000");
            bundle.putString("amt", amt);
            bundle.putString("order_no", order_no);
            bundle.putString("appid", "cn.dordara.catering");// 发送方标识
            // The time stamp is taken when the Intent is built, not when it is started.
            bundle.putString("time_stamp", getCurrentDate());
            intent.putExtras(bundle);
        } catch (Exception e) {
            LogUtils.e(NewLandFactory.class, "Exception:", e);
            intent = null;
        }
        return intent;
    }

    //查询交易接口
    public static Intent newlandQueryTrade(String orderNo) {
        // Unlike consume and cancel, this sends no proc_cd and no time_stamp, and a caught
        // exception does not reset intent, so whatever was assigned before the throw is returned.
        Intent intent = null;
        try {
            intent = IntentUtils.setComponent("com.newland.caishen", "com.newland.caishen.ui.activity.MainActivity");
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", "0300");// 消息类型
            bundle.putString("pay_tp", "0");
           bundle.putString("order_no", orderNo);
            bundle.putString("appid", "cn.dordara.catering");// 发送方标识
            intent.putExtras(bundle);
        } catch (ActivityNotFoundException e) {
            LogUtils.d("NewlandApi", e.toString());
        } catch (Exception e) {
        }
        return intent;
    }

    public static void NewlandRefund(Activity activity,String systraceno, String orderno) {
        // The cancel Intent carries proc_cd 200000; startForResult silently drops a null from a
        // failed build.
        Intent intent = newlandCancelTrade( systraceno,orderno);
        startForResult(activity, intent, Constant.NEWLAND_REFUND_RESULT);

    }

    public static void NewlandCheckOrder(Activity activity,String orderno) {
        // The reply arrives under NEWLAND_CHECK_RESULT, which lets onActivityResult tell a query
        // reply from a refund reply.
        Intent intent = newlandQueryTrade(orderno);
        startForResult(activity, intent, Constant.NEWLAND_CHECK_RESULT);

    }

    /**
     * Starts Newland's payment app; an intent that could not be built or an app that is not
     * installed starts nothing.
     */
    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.d("NewlandApi", e.toString());
        }
    }

    public static Intent newlandCancelTrade(String systraceno, String orderno) {
        // Uses the same msg_tp 0200 as a consume; proc_cd 200000 instead of 000000, and systraceno
        // instead of amt, select the cancel. Build failures are logged and yield null.
        Intent intent = null;
        try {
            intent = IntentUtils.setComponent("com.newland.caishen", "com.newland.caishen.ui.activity.MainActivity");
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", "0200");
            bundle.putString("pay_tp", "0");
            bundle.putString("proc_tp", "00");

            bundle.putString("proc_cd", "200000");

            bundle.putString("systraceno", systraceno);// 流水号

            bundle.putString("order_no", orderno);

            bundle.putString("time_stamp", getCurrentDate());// 交易日期时间yyyyMMddHHmmss
            bundle.putString("appid", "cn.dordara.catering");// 发送方标识
            intent.putExtras(bundle);
        } catch (Exception e) {
            LogUtils.e(NewLandFactory.class, "Exception:", e);
            intent = null;
        }
        return intent;
    }

    private static String getCurrentDate() {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe; it
        // uses the device's default time zone and yields 14 digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }
}
