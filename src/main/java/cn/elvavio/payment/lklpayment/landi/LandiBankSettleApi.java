/*
 * Builds the settlement request intent aimed at the LKL_APK_PACKAGE payment activity, first
 * filling a TransWaterEntity and then copying its fields into a Bundle of string extras, with
 * proc_cd set to the settlement code.
 */
package cn.elvavio.payment.lklpayment.landi;

import android.content.Intent;
import android.os.Bundle;

import cn.elvavio.android.utils.DateUtil;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.payment.lklpayment.data.TransWaterEntity;
import cn.elvavio.payment.lklpayment.utils.IntentUtils;

import static cn.elvavio.payment.lklpayment.data.Constant.*;

public class LandiBankSettleApi {

    public static Intent landiBankSettle(int payType) {

        Intent intent = null;
        TransWaterEntity transObj = new TransWaterEntity();
        transObj.msg_tp = KEY_MSG_TP_LKL_CONSUME_REQUEST; // 消费交易
        // Only LKL_SCAN_SETTLE and LKL_BANK_SETTLE set pay_tp; any other payType leaves it null,
        // and a null pay_tp extra is sent.
        if (payType == LKL_SCAN_SETTLE) {
            transObj.pay_tp = KEY_PAT_TYPE_LKL_SCAN_CONSUME_REQUEST;
        } else if (payType == LKL_BANK_SETTLE) {
            transObj.pay_tp = KEY_PAT_TYPE_LKL_CONSUME_REQUEST;
        }
        transObj.proc_tp = KEY_PROC_IP_LKL_CONSUME_REQUEST;
        transObj.return_type = KEY_RETURN_TYPE_LKL_CONSUME_REQUEST;
        transObj.proc_cd = KEY_PROC_CD_LKL_SETTLEMENT_REQUEST; //结算
        try {

            intent = IntentUtils.setComponent(LKL_APK_PACKAGE, LKL_APK_PACKAGE_PAY);
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", transObj.msg_tp);
            bundle.putString("pay_tp", transObj.pay_tp);
            bundle.putString("proc_tp", transObj.proc_tp);
            bundle.putString("adddataword", transObj.adddataword);
            bundle.putString("return_type", KEY_RETURN_TYPE_LKL_CONSUME_REQUEST);
            bundle.putString("proc_cd", transObj.proc_cd);
            bundle.putString("appid", LKL_APP_ID);
            bundle.putString("time_stamp", DateUtil.getCurrentDate("yyyyMMddHHmmss"));
            intent.putExtras(bundle);
        } catch (Exception e) {
            // If IntentUtils.setComponent throws, null is returned; if a later step throws, the
            // intent is returned with its component but without extras; either way only the
            // message is logged.
            LogUtils.e(LandiBankSettleApi.class, e.getMessage(), null);
        }
        return intent;

    }

}
