/*
 * Builds a 0300 query intent to the NEWLAND_APK_PACKAGE activity, sending the trace number under
 * order_no together with the caller's payType and the appid.
 */
package cn.elvavio.payment.lklpayment.newland;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.payment.lklpayment.data.Constant;
import cn.elvavio.payment.lklpayment.utils.IntentUtils;

public class NewlandQueryTradeApi {

    public static Intent newlandQueryTrade(String querytraceNo, String transName, String payType) {
        Intent intent = null;
        try {
            intent = IntentUtils.setComponent(Constant.NEWLAND_APK_PACKAGE, Constant
                    .NEWLAND_APK_PACKAGE_PAY);
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", Constant.NL_PAY_TP_QUERY_RQ);
            bundle.putString("pay_tp", payType);
            bundle.putString("order_no", querytraceNo);
            bundle.putString("appid", Constant.LKL_APP_ID);
            intent.putExtras(bundle);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is logged; any other exception is dropped, and the
            // intent built so far, possibly null, is returned.
            LogUtils.d("NewlandQueryTradeApi", e.toString());
        } catch (Exception ex) {
        }
        return intent;
    }
}
