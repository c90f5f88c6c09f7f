/*
 * Chooses a payment flow for the device the app runs on, launches it, and turns the returned
 * Activity result into callbacks. Callers work in three steps. First, getScanPayIntent or
 * getBankPayIntent hands an Intent and request code to an OnPayIntentListener. Next, doScanPay or
 * doBankPay launches that Intent or passes it to a device factory. Last, receivePayResult decodes
 * the result by the same request code. The branch taken depends on DeviceUtils checks,
 * DevicePrefManager.getPayDirectly() and, on some devices, the pay-ways digits from PayWayUtil.
 * The launch step repeats the build step's checks, so both steps take the same branch only while
 * those settings are unchanged between calls.
 */
package cn.dordara.catering.third.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.dordara.catering.base.Constant;
import cn.dordara.catering.third.pay.Newland.NewLandFactory;
import cn.dordara.catering.third.pay.a90icbc.ICBCIntentFactory;
import cn.dordara.catering.third.pay.kuaiqian.KuaiQianIntentFactory;
import cn.dordara.catering.third.pay.shengben.TormeRixBankPayActivity;
import cn.dordara.catering.third.pay.verifone.VerifoneEntity;
import cn.dordara.catering.third.pay.verifone.VerifoneIntentFactory;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.utils.AppConstant;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;

public class PosPayManager {

    /**
     * This lazily created singleton is the only field, so each method works only from its
     * arguments and the device settings.
     */
    private static PosPayManager mInstance;

    /**
     * 得到PosPayManager实例
     * @return PosPayManager
     */
    public static PosPayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PosPayManager();
        }
        return mInstance;
    }
    private void trialModel(final OnPayIntentListener listener){
        listener.onGetIntentError("试用模式不支持支付");
    }
    /**
     * 根据支付方式 获取intent 准备支付
     * @param listener 结果监听
     * @param context 上下文
     * @param realCost 实收
     * @param orderNo 订单号 Other
     * @param payType  ali_pay:支付宝 wx_pay:微信
     */
    public void getScanPayIntent(final OnPayIntentListener listener
            , final Context context, final int realCost
            , final String orderNo, final String payType, final String discNo) {
        Log.d("liuwei1234",DeviceUtils.isA90ICBC()+"" + realCost);
        // A payDirectly of 1 sends every device here, ahead of all device-specific branches, so a
        // device matched further down still gets the plain scan screen with DEFULT_REQUEST_CODE.
        if (DeviceUtils.isNewland() || DeviceUtils.isShengBen() || DeviceUtils.isShangMi()||DeviceUtils.isShangMiM1()||DeviceUtils.isPhone()|| DevicePrefManager.getPayDirectly() == 1) {//直接进入扫码页面
            // payType is matched as an exact string, so only "ali_pay" and "wx_pay" produce an
            // Intent and any other value gets the error callback.
            switch (payType) {
                case "ali_pay":
                    listener.onGetIntentSuccess(getPhoneScanIntent(context, Constant.ALI_RESULTE_CODE,orderNo), AppConstant.DEFULT_REQUEST_CODE);
                    break;
                case "wx_pay":
                    listener.onGetIntentSuccess(getPhoneScanIntent(context, Constant.WX_RESULTE_CODE,orderNo), AppConstant.DEFULT_REQUEST_CODE);
                    break;
                default:
                    listener.onGetIntentError("支付方式错误");
                    break;
            }

        } else if (DeviceUtils.isVerifone() && DevicePrefManager.getPayDirectly() == 0) {
            switch (payType) {
                case "ali_pay":
                    listener.onGetIntentSuccess(VerifoneIntentFactory.getAliPayIntent(realCost,orderNo), AppConstant.VERIFONE_REQUEST_CODE);
                    break;
                case "wx_pay":
                    listener.onGetIntentSuccess(VerifoneIntentFactory.getWxPayIntent(realCost,orderNo), AppConstant.VERIFONE_REQUEST_CODE);
                    break;
                default:
                    listener.onGetIntentError("支付方式错误");
                    break;
            }
        } else if (DeviceUtils.isKuaiQian()&& DevicePrefManager.getPayDirectly() == 0) {
            switch (payType) {
                case "ali_pay":
                    // The wallet's pay-ways digit picks the flow. POS_WAY shows the in-app scan
                    // screen, THIRD_WAY uses the device factory with its own request code, and
                    // NO_WAY or ERROR refuse with the same message.
                    switch (PayWayUtil.getAliWay()) {
                        case NO_WAY:
                            listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                            break;
                        case POS_WAY:
                            listener.onGetIntentSuccess(getPosScanIntent(context, realCost, orderNo, payType, discNo), AppConstant.DEFULT_REQUEST_CODE);
                            break;
                        case THIRD_WAY:
                            // The factory Intent gets only the amount; orderNo and discNo are not
                            // passed to it.
                            listener.onGetIntentSuccess(KuaiQianIntentFactory.getScanPayIntent(realCost), AppConstant.KUAIQIAN_REQUEST_CODE);
                            break;
                        case ERROR:
                            listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                            break;
                    }

                    break;
                case "wx_pay":
                    switch (PayWayUtil.getWxWay()) {
                        case NO_WAY:
                            listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                            break;
                        case POS_WAY:
                            listener.onGetIntentSuccess(getPosScanIntent(context, realCost, orderNo, payType, discNo), AppConstant.DEFULT_REQUEST_CODE);
                            break;
                        case THIRD_WAY:
                            listener.onGetIntentSuccess(KuaiQianIntentFactory.getScanPayIntent(realCost), AppConstant.KUAIQIAN_REQUEST_CODE);
                            break;
                        case ERROR:
                            listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                            break;
                    }

                    break;
                default:
                    listener.onGetIntentError("支付方式错误");
                    break;
            }
        }else if (DeviceUtils.isA90ICBC()&& DevicePrefManager.getPayDirectly() == 0) {
            Log.d("liuwei1234",payType+ ":" + PayWayUtil.getWxWay());
            // This branch does not read the pay-ways digits, so both wallets get the same in-app
            // scan Intent, told apart only by the payType stored inside it.
            switch (payType) {
                case "ali_pay":
                    listener.onGetIntentSuccess(getPosScanIntent(context, realCost, orderNo, payType, discNo), AppConstant.DEFULT_REQUEST_CODE);
                    break;
                case "wx_pay":
                    listener.onGetIntentSuccess(getPosScanIntent(context, realCost, orderNo, payType, discNo), AppConstant.DEFULT_REQUEST_CODE);
                    break;
                default:
                    listener.onGetIntentError("支付方式错误");
                    break;
            }

        }  else {
            //未知设备
            listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
        }
    }

    /**
     * Launches the Intent that getScanPayIntent produced, repeating its device and payDirectly
     * checks so that a factory-built Intent goes back to its factory. On the first two branches, a
     * payType other than "ali_pay" or "wx_pay" starts nothing and calls no listener.
     */
    public void doScanPay(final OnReceiveResultListener listener,final Activity activity, final String payType, final Intent intent, final int requestCode) {
        if (DeviceUtils.isKuaiQian()&& DevicePrefManager.getPayDirectly() == 0) {
            switch (payType) {
                case "ali_pay":
                    // The wallet digit is read again here. THIRD_WAY means the Intent came from
                    // the factory; any other value means it is the in-app scan screen, which is
                    // started with its request code.
                    if (PayWayUtil.getAliWay() == PayWayUtil.PayWay.THIRD_WAY) {
                        KuaiQianIntentFactory.doKuaiQianScanPay(listener,activity, payType, intent, requestCode);
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                    break;
                case "wx_pay":
                    if (PayWayUtil.getWxWay() == PayWayUtil.PayWay.THIRD_WAY) {
                        KuaiQianIntentFactory.doKuaiQianScanPay(listener,activity, payType, intent, requestCode);
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                    break;
            }
        } else if (DeviceUtils.isA90ICBC()&& DevicePrefManager.getPayDirectly() == 0) {
            Log.d("liuwei1234","isA90ICBC");
            switch (payType) {
                case "ali_pay":
                    // Both wallets use the same factory call, and requestCode is not passed to it.
                    ICBCIntentFactory.getInstance().startICBCScanPay(listener, intent, activity);
                    break;
                case "wx_pay":
                    ICBCIntentFactory.getInstance().startICBCScanPay(listener,intent, activity);
                    break;
            }
        }else {
            // Every other case, including the payDirectly == 1 scan screen, is a plain
            // startActivityForResult whose result comes back through receivePayResult.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 根据支付方式,银行卡支付 获取intent.准备支付
     * @param listener 结果监听
     * @param context 上下文
     * @param realCost 实收
     * @param orderNo 订单号
     */
    public void getBankPayIntent(final OnPayIntentListener listener, final Context context, final int realCost, final String orderNo) {
        // Unlike scan pay, bank pay ignores payDirectly. ShengBen works only with POS_WAY (TormeRix
        // screen, 10010), and KuaiQian works only with THIRD_WAY (10012).
        if (DeviceUtils.isShengBen()) {
            switch (PayWayUtil.getBankWay()) {
                case NO_WAY:
                    listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                    break;
                case POS_WAY:
                    listener.onGetIntentSuccess(getTormeRixPosBankIntent(context, realCost), AppConstant.TORMERIX_REQUEST_CODE);
                    break;
                case THIRD_WAY:
                    listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                    break;
                case ERROR:
                    listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                    break;
            }
        } else if (DeviceUtils.isNewland()) {
            // This is the only bank branch that converts realCost with StringUtil.changeF2Y and
            // also passes orderNo; the others pass the int amount alone.
            listener.onGetIntentSuccess(NewLandFactory.newlandConsume(StringUtil.changeF2Y(realCost), orderNo), AppConstant.NEWLAND_REQUEST_CODE);
        } else if (DeviceUtils.isVerifone()) {
            listener.onGetIntentSuccess(VerifoneIntentFactory.getBankPayIntent(realCost), AppConstant.VERIFONE_REQUEST_CODE);
        } else if (DeviceUtils.isKuaiQian()) {
            switch (PayWayUtil.getBankWay()) {
                case NO_WAY:
                    listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                    break;
                case POS_WAY:
                    listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                    break;
                case THIRD_WAY:
                    listener.onGetIntentSuccess(KuaiQianIntentFactory.getBankPayIntent(realCost), AppConstant.KUAIQIAN_REQUEST_CODE);
                    break;
                case ERROR:
                    listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
                    break;
            }
        } else if (DeviceUtils.isA90ICBC()) {
            // Like the two branches handled by the Newland and Verifone factories, this branch
            // does not read the bank digit of the pay-ways string.
            listener.onGetIntentSuccess(ICBCIntentFactory.getBankPayIntent(realCost), AppConstant.ICBC_REQUEST_CODE);
        } else {
            listener.onGetIntentError("联系客服购买专用设备，才可以使用此功能");
        }
    }

    /**
     * 银行卡支付
     * @param listener 结果监听
     * @param activity 当前Activity
     * @param intent 调起第三方的Intent
     * @param requestCode requestCode
     */
    public void doBankPay(final OnReceiveResultListener listener,final Activity activity, final Intent intent, final int requestCode) {
        // Devices matched by isKuaiQian whose bank digit is not THIRD_WAY skip this branch and end
        // in a plain launch, even though getBankPayIntent gives them no Intent in that case.
        if (DeviceUtils.isKuaiQian() && PayWayUtil.getBankWay() == PayWayUtil.PayWay.THIRD_WAY) {
            KuaiQianIntentFactory.doKuaiQianBankPay(listener, activity, intent, requestCode);
        } else if (DeviceUtils.isA90ICBC()){
            // The two empty strings and requestCode are passed to the factory unchanged.
            ICBCIntentFactory.getInstance().startICBCBankPay(listener, intent, activity, "", "", requestCode);
        } else if (DeviceUtils.isNewland()){
            activity.startActivityForResult(intent, requestCode);
        }else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 接收pos反馈的结果
     * @param listener 结果监听
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data 返回的Intent
     */
    public void receivePayResult(final OnReceiveResultListener listener, int requestCode, int resultCode, Intent data) {

        // requestCode selects the decoder, and a code that matches no case calls nothing on the
        // listener.
        switch (requestCode) {
            // No listener call is made for this code here.
            case AppConstant.DEFULT_REQUEST_CODE:
                //扫码结果
                break;
            case AppConstant.TORMERIX_REQUEST_CODE:
                //BaseWin银行卡结果
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result must carry a BankEntity under "bean", because the cast
                    // relies on the sending screen putting exactly that type there.
                    listener.onReceiveBankPayResultSuccess((BankEntity) data
                            .getSerializableExtra("bean"));
                } else {
                    // Any other resultCode reads the extras as flags whose value equals their key,
                    // checking the cancel flag first. When data is null, both checks fail and the
                    // generic cancel message is sent.
                    if (data != null && "isCanceled".equals(data
                            .getStringExtra("isCanceled"))) {
                        listener.onReceiveError("不能重复撤销已经撤销成功的交易");
                    } else if (data != null && "bank_card_err".equals(data
                            .getStringExtra("bank_card_err"))) {
                        listener.onReceiveError("撤销交易卡号不匹配");
                    } else {
                        listener.onReceiveError("交易已取消");
                    }
                }
                break;
            case AppConstant.VERIFONE_REQUEST_CODE:
                //Verifone结果
                String payResultCode = data.getStringExtra("resultCode");
                if (payResultCode.equals("0")) {
                    //支付成功
                    ThirdPayEntity threePayMsg = new ThirdPayEntity();
                    String transId = data.getStringExtra("transId");
                    // bank_type comes from keywords in transId, checked in this order, so a
                    // transId that contains more than one keyword gets the first match's code and
                    // one with no match gets "0".
                    if (transId.contains("支付宝")) {
                        //支付宝
                        threePayMsg.bank_type = "3";
                    } else if (transId.contains("微信")) {
                        //微信
                        threePayMsg.bank_type = "2";
                    } else if (transId.contains("消费")) {
                        //刷卡
                        threePayMsg.bank_type = "1";
                    } else {
                        //其他
                        threePayMsg.bank_type = "0";
                    }

                    // transData is a JSON string parsed into VerifoneEntity, and its fields are
                    // then copied one by one into the entity handed to the listener.
                    VerifoneEntity verifoneEntity = GsonUtils.parseJson(
                            data.getStringExtra("transData")
                            ,VerifoneEntity.class);
                    // amt must be an integer string, so "1250" becomes 1250, while any other text
                    // throws NumberFormatException out of this method.
                    threePayMsg.amt = Integer.parseInt(verifoneEntity.getAmt());//金额
                    threePayMsg.third_mch_code = verifoneEntity.getMerchantID();//商户号
                    threePayMsg.third_pos_code = verifoneEntity.getTerminalID();//终端号
                    threePayMsg.third_batch_no = verifoneEntity.getBatchNo();//批次号
                    threePayMsg.third_trace_no = verifoneEntity.getTraceNo();//流水
                    threePayMsg.third_req_order_no = verifoneEntity.getOrderNo();//订单号
                    threePayMsg.third_resp_order_no = verifoneEntity.getRefNo();//系统参考号
                    threePayMsg.third_date = verifoneEntity.getTransDate();//交易日期
                    threePayMsg.third_time = verifoneEntity.getTransTime();//交易时间
                    threePayMsg.third_bank_card = verifoneEntity.getCardNo();//交易卡号
                    // This is the same trace number that third_trace_no holds.
                    threePayMsg.third_public_trace_no = verifoneEntity.getTraceNo();//流水

                    // This branch is the only place here that reports a third-party success.
                    listener.onReceiveThirdPayResultSuccess(threePayMsg);
                } else if (payResultCode.equals("-1")) {
                    //支付失败
                    listener.onReceiveError("支付失败");
                } else if (payResultCode.equals("-99")) {
                    listener.onReceiveError(data.getStringExtra("resultMsg"));
                } else {
                    //其他返回值
                    listener.onReceiveError("支付失败");
                }
                break;
            // No listener call is made for this code here either.
            case AppConstant.KUAIQIAN_REQUEST_CODE:
                //快钱结果
                break;
        }
    }



    /**
     * Carries only the wallet code and order id.
     */
    private Intent getPhoneScanIntent(final Context context, final int paytype,final String orderId) {
        Intent intent = new Intent(context, ScanPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("scan_type_code", paytype);
        bundle.putString("order_id",orderId);
        intent.putExtras(bundle);
        return intent;
    }




    /**
     * Carries amount, order number, discount number and payType (read by the A90's bank app), and
     * the wallet's code and order id that the scan screen answers with.
     */
    private Intent getPosScanIntent(final Context context, final int realCost, final String orderNo, final String payType, final String discNo) {
        Intent intent = new Intent(context, ScanPayActivity.class);
        Bundle bundle = new Bundle();
        LogUtil.d("getPosScanIntent:" + realCost);
        bundle.putInt("real_cost", realCost);
        bundle.putString("order_no", orderNo);
        bundle.putString("disc_no", discNo);
        bundle.putString("scan_pay_type", payType);
        // Any payType other than "ali_pay" gets the WX code. Both callers reach this only from
        // their "ali_pay" or "wx_pay" cases.
        bundle.putInt("scan_type_code", "ali_pay".equals(payType) ? Constant.ALI_RESULTE_CODE : Constant.WX_RESULTE_CODE);
        // The order number is stored a second time under "order_id", the same key that
        // getPhoneScanIntent uses.
        bundle.putString("order_id", orderNo);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Carries only the amount. The TormeRix screen returns its result under request code 10010.
     */
    private Intent getTormeRixPosBankIntent(final Context context, final int realCost) {
        Intent intent = new Intent(context, TormeRixBankPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("real_cost", realCost);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Every branch of getScanPayIntent and getBankPayIntent ends in exactly one call on this
     * listener; the nested switches cover all four PayWay values.
     */
    public interface OnPayIntentListener {

        /**
         * 拿到调起第三方所需的Intent
         * @param intent Intent
         * @param requestCode requestCode
         */
        void onGetIntentSuccess(Intent intent, int requestCode);

        /**
         * 无法拿到调起第三方所需的Intent
         * @param ErrorMsg 错误信息
         */
        void onGetIntentError(String ErrorMsg);
    }

    /**
     * In this class, onReceiveBankPayResultSuccess is reached only from the bank card screen's
     * request code and onReceiveThirdPayResultSuccess only from the transData branch. The launch
     * factories in doScanPay and doBankPay also receive this listener.
     */
    public interface OnReceiveResultListener {

        /**
         * 接收到第三方交易反馈 银行卡交易
         * @param entity 交易实体
         */
        void onReceiveBankPayResultSuccess(BankEntity entity);

        /**
         * 接收到第三方交易反馈 第三方交易
         * @param entity 交易实体
         */
        void onReceiveThirdPayResultSuccess(ThirdPayEntity entity);

        /**
         * 接收第三方交易失败信息
         * @param errorMsg 错误信息
         */
        void onReceiveError(String errorMsg);
    }
}
