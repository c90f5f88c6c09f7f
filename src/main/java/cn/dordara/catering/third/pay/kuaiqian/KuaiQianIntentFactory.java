/*
 * Builds and runs card and scan payments through the BillPayment SDK in two steps. First,
 * getBankPayIntent or getScanPayIntent packs a KuaiQianPayBean with the stored trace number, the
 * merchant name and the amount into an Intent. Later, doKuaiQianBankPay or doKuaiQianScanPay reads
 * that bean back, puts a time number in front of its ids and starts the SDK payment. The JSON from
 * the SDK callback is parsed, then either mapped into a ThirdPayEntity for
 * onReceiveThirdPayResultSuccess or reduced to its msg for onReceiveError.
 */
package cn.dordara.catering.third.pay.kuaiqian;

import android.app.Activity;
import android.content.Intent;

import cn.dordara.catering.third.pay.PosPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;

import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;

public class KuaiQianIntentFactory {

    /**
     * Both extra keys hold the same string, so a bean stored by either builder is found under
     * either constant. Both pay methods below read it with KUAIQIAN_BANK_BEAN.
     */
    public static final String KUAIQIAN_BANK_BEAN = "quai_qian_bank_bean";
    public static final String KUAIQIAN_SCAN_BEAN = "quai_qian_bank_bean";

    /**
     * 快钱银行卡支付
     */
    public static Intent getBankPayIntent(int amount) {

        Intent payIntent = new Intent();
        // The trace number is read twice and turned into text by string concatenation, filling
        // both transId and orderId. The amount is converted the same way, so 1250 becomes "1250".
        KuaiQianPayBean kuaiQianPayBean = new KuaiQianPayBean(DevicePrefManager.getTraceNo()+"",
                DevicePrefManager.getTraceNo()+"", DevicePrefManager.getKuaiqianMchName(), amount + "");
        payIntent.putExtra(KUAIQIAN_BANK_BEAN, kuaiQianPayBean);
        return payIntent;
    }

    /**
     * 快钱 微信 支付宝扫码 支付
     */
    public static Intent getScanPayIntent(int amount) {
        Intent payIntent = new Intent();
        // Builds the same bean as getBankPayIntent, and because the two key constants are equal,
        // the resulting Intent has the same shape.
        KuaiQianPayBean kuaiQianPayBean = new KuaiQianPayBean(DevicePrefManager.getTraceNo()+"",
                DevicePrefManager.getTraceNo()+"", DevicePrefManager.getKuaiqianMchName(), amount + "");

        payIntent.putExtra(KUAIQIAN_SCAN_BEAN, kuaiQianPayBean);
        return payIntent;
    }

    /**
     * 快钱 微信 支付宝扫码 支付
     */
    public static void doKuaiQianScanPay(final PosPayManager.OnReceiveResultListener kuaiQianListener, final Activity activity, String type, Intent data, int amount) {
        // The data Intent must come from one of the builders above. Otherwise bankBean is null and
        // the field reads below throw a NullPointerException.
        KuaiQianPayBean bankBean = (KuaiQianPayBean) data.getSerializableExtra(KUAIQIAN_BANK_BEAN);

        BLScanBSCConsumeMsg payMsg = new BLScanBSCConsumeMsg();
        // Each id is the text of getTime_num() followed by the stored trace-number text. The two
        // ids use separate getTime_num() calls.
        payMsg.transId = CommonUtil.getTime_num() + bankBean.transId;
        payMsg.orderId = CommonUtil.getTime_num() + bankBean.orderId;
        payMsg.merchName = bankBean.merchName;
        payMsg.amt = bankBean.amt;

        BLPaymentRequest<BLScanBSCConsumeMsg> request = new BLPaymentRequest<>();
        request.data = payMsg;
        // This method returns nothing itself, and the outcome reaches kuaiQianListener only
        // through the callback methods, each of which receives the SDK's JSON as a string.
        BillPayment.startPayment(activity, request, new BillPaymentCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.i("onSuccess==" + s);
                // getData(), getPayType() and getAmt() are used without null checks, so the
                // success JSON must contain the data block with payType and amt.
                KuaiQianScanEntity entity = GsonUtils.parseJson(s, KuaiQianScanEntity.class);
                ThirdPayEntity thirdPayEntity = new ThirdPayEntity();

                // payType picks bank_type: ALIPAY gives "3", WECHAT gives "2", and any other value
                // falls back to "0".
                if (entity.getData().getPayType().equals("ALIPAY")) {
                    //bank_type(0银行卡1快钱2微信3支付宝)
                    thirdPayEntity.bank_type = "3";
                } else if (entity.getData().getPayType().equals("WECHAT")) {
                    thirdPayEntity.bank_type = "2";
                } else {
                    thirdPayEntity.bank_type = "0";
                }

                // The amount comes back as text and is parsed to int, so "1250" becomes 1250. A
                // value that is not a number throws NumberFormatException inside the callback, and
                // the listener is then never called.
                thirdPayEntity.amt = Integer.parseInt(entity.getData().getAmt());
                // The merchant, POS, batch and trace values are read from DevicePrefManager when
                // the callback runs, not taken from the request bean.
                thirdPayEntity.third_mch_code = DevicePrefManager.getKuaiqianMchId();
                thirdPayEntity.third_pos_code = DevicePrefManager.getKuaiqianPosCode();
                thirdPayEntity.third_batch_no = DevicePrefManager.getBatchNo();
                thirdPayEntity.third_trace_no = DevicePrefManager.getTraceNo() + "";
                // The response orderId fills both the request and the response order numbers, and
                // idTxn fills both the card field and the public trace field.
                thirdPayEntity.third_req_order_no = entity.getData().getOrderId();
                thirdPayEntity.third_resp_order_no = entity.getData().getOrderId();
                thirdPayEntity.third_date = CommonUtil.getSingleDate();
                thirdPayEntity.third_time = CommonUtil.getSingleTime();
                thirdPayEntity.third_bank_card = entity.getData().getIdTxn();
                thirdPayEntity.third_public_trace_no = entity.getData().getIdTxn();
                kuaiQianListener.onReceiveThirdPayResultSuccess(thirdPayEntity);
            }

            @Override
            public void onFailed(String s) {
                // Failure and cancel both forward only msg to onReceiveError, so the listener
                // cannot tell them apart.
                KuaiQianScanEntity entity = GsonUtils.parseJson(s, KuaiQianScanEntity.class);
                kuaiQianListener.onReceiveError(entity.getMsg());
                LogUtil.e("onFailed==" + s);

            }

            @Override
            public void onCancel(String s) {
                KuaiQianScanEntity entity = GsonUtils.parseJson(s, KuaiQianScanEntity.class);
                kuaiQianListener.onReceiveError(entity.getMsg());
                LogUtil.e("onCancel==" + s);

            }
        });

    }


    /**
     * 快钱 银行卡 支付
     */
    public static void doKuaiQianBankPay(final PosPayManager.OnReceiveResultListener kuaiQianListener, final Activity activity, Intent data, int amount) {
        // Builds the ids and amount the same way as the scan path, but sends a BLCPConsumeMsg.
        KuaiQianPayBean bankBean = (KuaiQianPayBean) data.getSerializableExtra(KUAIQIAN_BANK_BEAN);

        BLCPConsumeMsg payMsg = new BLCPConsumeMsg();
        payMsg.transId = CommonUtil.getTime_num() + bankBean.transId;
        payMsg.orderId = CommonUtil.getTime_num() + bankBean.orderId;
        payMsg.merchName = bankBean.merchName;
        payMsg.amt = bankBean.amt;

        BLPaymentRequest<BLCPConsumeMsg> request = new BLPaymentRequest<>();
        request.data = payMsg;
        BillPayment.startPayment(activity, request, new BillPaymentCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.i("onSuccess==" + s);
                KuaiQianBankEntity entity = GsonUtils.parseJson(s, KuaiQianBankEntity.class);
                ThirdPayEntity thirdPayEntity = new ThirdPayEntity();
                //bank_type(0银行卡1快钱2微信3支付宝)
                thirdPayEntity.bank_type = "1";
                // The amount is parsed to int here as well, so the card success JSON must carry a
                // numeric amt.
                thirdPayEntity.amt = Integer.parseInt(entity.getData().getAmt());
                thirdPayEntity.third_mch_code = DevicePrefManager.getKuaiqianMchId();
                thirdPayEntity.third_pos_code = DevicePrefManager.getKuaiqianPosCode();
                thirdPayEntity.third_batch_no = DevicePrefManager.getBatchNo();
                thirdPayEntity.third_trace_no = DevicePrefManager.getTraceNo() + "";
                thirdPayEntity.third_req_order_no = entity.getData().getOrderId();
                thirdPayEntity.third_resp_order_no = entity.getData().getOrderId();
                thirdPayEntity.third_date = CommonUtil.getSingleDate();
                thirdPayEntity.third_time = CommonUtil.getSingleTime();
                thirdPayEntity.third_bank_card = entity.getData().getIdTxn();
                thirdPayEntity.third_public_trace_no = entity.getData().getIdTxn();
                kuaiQianListener.onReceiveThirdPayResultSuccess(thirdPayEntity);
            }

            @Override
            public void onFailed(String s) {
                KuaiQianScanEntity entity = GsonUtils.parseJson(s, KuaiQianScanEntity.class);
                kuaiQianListener.onReceiveError(entity.getMsg());
                LogUtil.e("onFailed==" + s);

            }

            @Override
            public void onCancel(String s) {
                KuaiQianBankEntity entity = GsonUtils.parseJson(s, KuaiQianBankEntity.class);
                kuaiQianListener.onReceiveError(entity.getMsg());
                LogUtil.e("onCancel==" + s);

            }
        });

    }

}
