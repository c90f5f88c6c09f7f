package cn.dordara.catering.third.pay.verifone;

import android.app.Activity;
import android.content.Intent;

import cn.elvavio.payment.lklpayment.utils.IntentUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verifone (X990) 银行支付 Intent 工厂类: the terminal's bank payment app takes the transaction
 * name in "transId" and its data (JSON, amounts in fen) in "transData", and answers with
 * "resultCode" ("0" done, "-1" failed, "-99" with "resultMsg"), "transId" and "transData"
 * (a {@link VerifoneEntity}).
 */
public class VerifoneIntentFactory {

    public static final String PAY_PACKAGE = "com.zacloud.bankpay";
    public static final String PAY_ACTIVITY = "com.zacloud.bankpay.TransActivity";

    public static final String CARD_PAY = "消费";
    public static final String ALI_PAY = "支付宝消费";
    public static final String WX_PAY = "微信消费";
    public static final String CARD_REFUND = "退货";
    public static final String ALI_REFUND = "支付宝退货";
    public static final String WX_REFUND = "微信退货";

    public static Intent getAliPayIntent(int amt, String orderNo) {
        return getIntent(ALI_PAY, amt, "orderNo", orderNo);
    }

    public static Intent getWxPayIntent(int amt, String orderNo) {
        return getIntent(WX_PAY, amt, "orderNo", orderNo);
    }

    public static Intent getBankPayIntent(int amt) {
        return getIntent(CARD_PAY, amt, null, null);
    }

    /**
     * Refunds a paid order on the terminal (answer under request code 3001): a card payment
     * (payType 4) by its check number, a wallet payment (2 WeChat, 3 Alipay) by its order number.
     */
    public static void ABCRefund(Activity activity, int amt, String tradeNo, int payType) {
        Intent intent;
        if (payType == 3) {
            intent = getIntent(ALI_REFUND, amt, "orderNo", tradeNo);
        } else if (payType == 2) {
            intent = getIntent(WX_REFUND, amt, "orderNo", tradeNo);
        } else {
            intent = getIntent(CARD_REFUND, amt, "checkNo", tradeNo);
        }
        activity.startActivityForResult(intent, 3001);
    }

    private static Intent getIntent(String transId, int amt, String key, String value) {
        Intent intent = IntentUtils.setComponent(PAY_PACKAGE, PAY_ACTIVITY);
        JSONObject transData = new JSONObject();
        try {
            transData.put("amt", String.valueOf(amt));
            if (key != null) {
                transData.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        intent.putExtra("transId", transId);
        intent.putExtra("transData", transData.toString());
        return intent;
    }
}
