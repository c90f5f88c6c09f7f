/*
 * Drives the ICBC smart-POS transaction service over AIDL for card purchase, QR purchase,
 * transaction lookup and refund. Each start method checks TransService.isTransServiceBind, fills
 * an app-info Bundle and a transaction Bundle, and calls startTrans with a TransHandler.Stub. That
 * handler's onFinish parses the reply into the static _icbcAppResult and reports to the caller's
 * listener. A RemoteException from startTrans is shown in a Toast and passed to the same listener.
 * getInstance must run first, because it is what sets _icbcAppResult for the handlers;
 * getBankPayIntent builds the Intent that startICBCBankPay reads its amount from.
 */
package cn.dordara.catering.third.pay.a90icbc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dordara.catering.third.pay.NewPosServerPayManager;
import cn.dordara.catering.third.pay.PosPayManager;
import cn.dordara.catering.third.pay.ThirdPayEntity;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.LogUtil;

import com.icbc.smartpos.transservice.aidl.TransHandler;
import com.velrorio.readcard.util.TransResult;
import com.velrorio.readcard.util.TransService;

import java.util.ArrayList;

public class ICBCIntentFactory {

    private static final String TAG = "ContentValues";

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile ICBCIntentFactory icbcIntentFactory;

    /**
     * ICBC请求参数
     */
    private ArrayList<String> transList; //交易方式列表

    /**
     * A single TransResult shared by every handler: each onFinish overwrites it with
     * analysisResult and then reads its getters, so its contents belong to whichever reply was
     * parsed last.
     */
    private static TransResult _icbcAppResult;

    /**
     * 单例模式
     */
    public static ICBCIntentFactory getInstance() {
        // Assigned on every call, before the null check, so _icbcAppResult is set even when the
        // singleton already exists.
        _icbcAppResult = TransResult.getInstance();
        if (icbcIntentFactory == null) {
            synchronized (ICBCIntentFactory.class) {
                if (icbcIntentFactory == null) {
                    icbcIntentFactory = new ICBCIntentFactory();
                }
            }
        }

        return icbcIntentFactory;
    }

    /**
     * 银行卡支付Intent
     *
     * @param totalFee 价格
     * @return Intent
     */
    public static Intent getBankPayIntent(int totalFee) {
        // The amount goes in as an int extra under amt, which is the key and type that
        // startICBCBankPay reads back with getIntExtra.
        Intent intent = new Intent();
        intent.putExtra("amt", totalFee);
        return intent;
    }

    public void startICBCBankPay(final PosPayManager.OnReceiveResultListener mOnReceiveResultListener, Intent intent, final Activity mActivity,
                                 final String refNo, final String tradeNo, int fee) {
        // A missing amt extra reads as 0 and is rejected by the zero check below; otherwise the
        // value is sent to the service as a long under AMOUNT.
        int AMOUNT = intent.getIntExtra("amt", 0);
        // Without a bound service the method only shows a Toast and returns, so the listener is
        // not notified.
        if (!TransService.isTransServiceBind) {
            Toast.makeText(mActivity, "支付服务未绑定，不能进行交易", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(AMOUNT + "")) {
            Toast.makeText(mActivity, "交易金额不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        Integer AmountInt = Integer.valueOf(AMOUNT);
        if (AmountInt == 0) {
            Toast.makeText(mActivity, "交易金额不能为0", Toast.LENGTH_LONG).show();
            return;
        }

        Log.e(TAG, "消费");
        Bundle appInof = new Bundle();
        Bundle transParam = new Bundle();
        appInof.putString("APP_NAME", "支付演示应用"); //应用名称
        appInof.putString("AIDL_VER", "V0.0.11"); //AIDL版本号
        transParam.putLong("AMOUNT", AmountInt); //交易金额

        // Each call replaces this instance field before putting it in the Bundle; PURCHASE is the
        // only entry for a card payment.
        transList = new ArrayList<String>();
        transList.add("PURCHASE");
        transParam.putStringArrayList("TRANS_LIST", transList);

        try {
            TransHandler.Stub handler = new TransHandler.Stub() {
                @Override
                public void onFinish(Bundle appInfo, Bundle transParam, Bundle transResult) throws RemoteException {
                    Log.i(TAG, "TransHandler onFinish");
                    // analysisResult must run before any of the getters below, because they read
                    // the shared _icbcAppResult that it fills from this reply.
                    _icbcAppResult.analysisResult(appInfo, transParam, transResult);
                    ThirdPayEntity mThirdPayEntity = new ThirdPayEntity();
                    mThirdPayEntity.bank_type = "1";
                    // The amount is converted through its text, so a value that does not parse as
                    // an int throws here and neither listener method is called.
                    mThirdPayEntity.amt = Integer.parseInt(String.valueOf(_icbcAppResult.get_amount()));
                    mThirdPayEntity.third_mch_code = _icbcAppResult.get_custNo();
                    mThirdPayEntity.third_pos_code = _icbcAppResult.get_termNo();
                    // The reference number fills both third_batch_no and third_public_trace_no,
                    // and tradeNo fills both the request and the response order numbers.
                    mThirdPayEntity.third_batch_no = _icbcAppResult.get_refNo();
                    mThirdPayEntity.third_trace_no = _icbcAppResult.get_transSequence() + "";
                    mThirdPayEntity.third_req_order_no = tradeNo;
                    mThirdPayEntity.third_resp_order_no = tradeNo;
                    // Date and time come from the device when the reply arrives, not from the bank
                    // result.
                    mThirdPayEntity.third_date = CommonUtil.getSingleDate();
                    mThirdPayEntity.third_time = CommonUtil.getSingleTime();
                    mThirdPayEntity.third_bank_card = _icbcAppResult.get_shildedPan();
                    mThirdPayEntity.third_public_trace_no = _icbcAppResult.get_refNo();
                    // A result code of 0 is success; any other code is reported as the same cancel
                    // message, without the code.
                    if (_icbcAppResult.get_result() == 0) {
                        mOnReceiveResultListener.onReceiveThirdPayResultSuccess(mThirdPayEntity);
                    } else {
                        mOnReceiveResultListener.onReceiveError("取消支付");
                    }
                }
            };
            Log.e(TAG, "调用[startTrans]接口");
            // The returned sequence number is only logged; the outcome arrives later through
            // handler.onFinish.
            String SEQ_NO =
                    TransService.getInstance(null).getICBCTransService().startTrans("MULTI_PURCHASE",
                            appInof, transParam, handler);
            Log.i(TAG, "交易顺序号=[" + SEQ_NO + "]");
        } catch (RemoteException e1) {
            // The failure goes both to a Toast and to onReceiveError, so the caller still gets
            // exactly one error callback.
            Toast.makeText(mActivity, "调用接口[startTrans]异常:" + e1.getMessage().toString(), Toast.LENGTH_LONG).show();
            e1.printStackTrace();
            mOnReceiveResultListener.onReceiveError(e1.getMessage().toString());
        }
    }

    public void startICBCScanPay(final PosPayManager.OnReceiveResultListener mOnReceiveResultListener, Intent intent, final Activity mActivity) {
        Bundle mExtras = intent.getExtras();
        // Amount, order number and wallet type come from the Intent's extras; getInt returns 0
        // when real_cost is missing, and the zero check below rejects that.
        int AMOUNT = mExtras.getInt("real_cost");
        LogUtil.d("startICBCScanPay" + AMOUNT);
        final String tradeNo = mExtras.getString("order_no");
        mExtras.getString("disc_no");
        final String scanPayType = mExtras.getString("scan_pay_type");
        if (!TransService.isTransServiceBind) {
            Toast.makeText(mActivity, "支付服务未绑定，不能进行交易", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(AMOUNT + "")) {
            Toast.makeText(mActivity, "交易金额不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        Integer AmountInt = Integer.valueOf(AMOUNT);
        if (AmountInt == 0) {
            Toast.makeText(mActivity, "交易金额不能为0", Toast.LENGTH_LONG).show();
            return;
        }

        Log.e(TAG, "消费");
        Bundle appInof = new Bundle();
        Bundle transParam = new Bundle();
        appInof.putString("APP_NAME", "支付演示应用"); //应用名称
        appInof.putString("AIDL_VER", "V0.0.11"); //AIDL版本号
        transParam.putLong("AMOUNT", AmountInt); //交易金额

        transList = new ArrayList<String>();

        // wx_pay and ali_pay both map to QRPURCHASE; any other scan_pay_type leaves TRANS_LIST
        // empty, and the request is still sent.
        if ("wx_pay".equals(scanPayType)) {
            transList.add("QRPURCHASE");
        } else if ("ali_pay".equals(scanPayType)) {
            transList.add("QRPURCHASE"); //扫码交易
        }

        transParam.putStringArrayList("TRANS_LIST", transList);

        try {
            TransHandler.Stub handler = new TransHandler.Stub() {
                @Override
                public void onFinish(Bundle appInfo, Bundle transParam, Bundle transResult) throws RemoteException {
                    Log.i(TAG, "TransHandler onFinish");
                    // Handled as in startICBCBankPay, except that tradeNo here comes from the
                    // order_no extra rather than from a parameter.
                    _icbcAppResult.analysisResult(appInfo, transParam, transResult);
                    ThirdPayEntity mThirdPayEntity = new ThirdPayEntity();
                    mThirdPayEntity.bank_type = "1";
                    mThirdPayEntity.amt = Integer.parseInt(String.valueOf(_icbcAppResult.get_amount()));
                    mThirdPayEntity.third_mch_code = _icbcAppResult.get_custNo();
                    mThirdPayEntity.third_pos_code = _icbcAppResult.get_termNo();
                    mThirdPayEntity.third_batch_no = _icbcAppResult.get_refNo();
                    mThirdPayEntity.third_trace_no = _icbcAppResult.get_transSequence() + "";
                    mThirdPayEntity.third_req_order_no = tradeNo;
                    mThirdPayEntity.third_resp_order_no = tradeNo;
                    mThirdPayEntity.third_date = CommonUtil.getSingleDate();
                    mThirdPayEntity.third_time = CommonUtil.getSingleTime();
                    mThirdPayEntity.third_bank_card = _icbcAppResult.get_shildedPan();
                    mThirdPayEntity.third_public_trace_no = _icbcAppResult.get_refNo();
                    if (_icbcAppResult.get_result() == 0) {
                        mOnReceiveResultListener.onReceiveThirdPayResultSuccess(mThirdPayEntity);
                    } else {
                        mOnReceiveResultListener.onReceiveError("取消支付");
                    }
                }
            };
            Log.e(TAG, "调用[startTrans]接口");
            // This is the same MULTI_PURCHASE transaction as the card payment; only TRANS_LIST
            // differs.
            String SEQ_NO =
                    TransService.getInstance(null).getICBCTransService().startTrans("MULTI_PURCHASE",
                            appInof, transParam, handler);
            Log.i(TAG, "交易顺序号=[" + SEQ_NO + "]");
        } catch (RemoteException e1) {
            Toast.makeText(mActivity, "调用接口[startTrans]异常:" + e1.getMessage().toString(), Toast.LENGTH_LONG).show();
            e1.printStackTrace();
            mOnReceiveResultListener.onReceiveError(e1.getMessage().toString());
        }
    }

    /**
     * 验证银行app传入的原交易票据号
     *
     * @param checkBankAppListener listener
     * @param oldRefNo             old reference number
     * @param mActivity            activity
     */
    public void startICBCCheckPay(final NewPosServerPayManager.OnCheckBankAppListener checkBankAppListener, final String oldRefNo, final Activity
            mActivity) {
        if (!TransService.isTransServiceBind) {
            Toast.makeText(mActivity, "支付服务未绑定，不能进行交易", Toast.LENGTH_LONG).show();
            return;
        }

        Bundle appInof = new Bundle();
        Bundle transParam = new Bundle();
        appInof.putString("APP_NAME", "支付演示应用"); //应用名称
        appInof.putString("AIDL_VER", "V0.0.11"); //AIDL版本号

        // The lookup is keyed only by the original reference number; no amount and no TRANS_LIST
        // are sent.
        transParam.putString("OLD_REF_NO", oldRefNo);

        try {
            TransHandler.Stub handler = new TransHandler.Stub() {
                @Override
                public void onFinish(Bundle appInfo, Bundle transParam, Bundle transResult) throws RemoteException {
                    Log.i(TAG, "TransHandler onFinish");
                    _icbcAppResult.analysisResult(appInfo, transParam, transResult);
                    ThirdPayEntity mThirdPayEntity = new ThirdPayEntity();
                    Log.d("debug_log", "transResult" + transResult);
                    // On failure the result code is appended to the message, so for example result
                    // 3 gives 查询失败3.
                    if (_icbcAppResult.get_result() == 0) {
                        checkBankAppListener.onCheckBankSuccess();
                    } else {
                        checkBankAppListener.onCkeckBankError("查询失败" + _icbcAppResult.get_result());
                    }
                }
            };
            Log.e(TAG, "调用[startTrans]接口");
            String SEQ_NO =
                    TransService.getInstance(null).getICBCTransService().startTrans("QUERY_TRANS_REC",
                            appInof, transParam, handler);
            Log.i(TAG, "交易顺序号=[" + SEQ_NO + "]");
        } catch (RemoteException e1) {
            Toast.makeText(mActivity, "调用接口[startTrans]异常:" + e1.getMessage().toString(), Toast.LENGTH_LONG).show();
            e1.printStackTrace();
            checkBankAppListener.onCkeckBankError(e1.getMessage().toString());
        }
    }

    public void startICBCRefundPay(final OnRefundListener mRefundListener, Intent intent, final Activity mActivity, final
    int payType) {
        Bundle mExtras = intent.getExtras();
        // ref_no identifies the original transaction to refund and is sent as OLD_REF_NO.
        final String REF_NO = mExtras.getString("ref_no");
        if (!TransService.isTransServiceBind) {
            Toast.makeText(mActivity, "支付服务未绑定，不能进行交易", Toast.LENGTH_LONG).show();
            return;
        }
        Log.e(TAG, "消费");
        String TRANS_FLAG = null;

        // payType 4 selects REFUND and any other value selects QRREFUND; the same choice is
        // repeated for TRANS_LIST, so the transaction type and the list always match.
        if (payType == 4) {
            TRANS_FLAG = "REFUND";
        } else {
            TRANS_FLAG = "QRREFUND";
        }
        Bundle appInof = new Bundle();
        Bundle transParam = new Bundle();
        appInof.putString("APP_NAME", "支付演示应用"); //应用名称
        appInof.putString("AIDL_VER", "V0.0.11"); //AIDL版本号
        transParam.putString("OLD_REF_NO", REF_NO);
        transList = new ArrayList<String>();
        if (payType == 4) {
            transList.add("REFUND");
        } else {
            transList.add("QRREFUND");
        }

        transParam.putStringArrayList("TRANS_LIST", transList);

        try {
            TransHandler.Stub handler = new TransHandler.Stub() {
                @Override
                public void onFinish(Bundle appInfo, Bundle transParam, Bundle transResult) throws RemoteException {
                    Log.i(TAG, "TransHandler onFinish");
                    _icbcAppResult.analysisResult(appInfo, transParam, transResult);
                    ThirdPayEntity mThirdPayEntity = new ThirdPayEntity();
                    // Only success or failure is reported and no ThirdPayEntity reaches the
                    // listener; a non-zero code becomes the fixed 取消退款 message.
                    if (_icbcAppResult.get_result() == 0) {
                        mRefundListener.refundSuccess();
                    } else {
                        mRefundListener.refundError("取消退款");
                    }
                }
            };
            Log.e(TAG, "调用[startTrans]接口");
            String SEQ_NO = TransService.getInstance(null).getICBCTransService().startTrans(TRANS_FLAG, appInof,
                    transParam, handler);
            Log.i(TAG, "交易顺序号=[" + SEQ_NO + "]");
        } catch (RemoteException e1) {
            Toast.makeText(mActivity, "调用接口[startTrans]异常:" + e1.getMessage().toString(), Toast.LENGTH_LONG).show();
            e1.printStackTrace();
            mRefundListener.refundError(e1.getMessage().toString());
        }
    }

    /**
     * 退款监听
     */
    public interface OnRefundListener {
        /**
         * Called from the TransHandler's onFinish when the refund result code is 0.
         */
        void refundSuccess();

        /**
         * Receives 取消退款 for a non-zero result code, or the RemoteException message when startTrans
         * fails.
         */
        void refundError(String msg);
    }
}
