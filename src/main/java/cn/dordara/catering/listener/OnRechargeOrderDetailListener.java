package cn.dordara.catering.listener;

import cn.dordara.catering.bean.RechargePrinterResp;

/**
 * Results of loading, paying, cancelling, refunding and printing a recharge order.
 */
public interface OnRechargeOrderDetailListener {

    void getRechargeOrderDetailSuccess(RechargePrinterResp data);

    void paySuccess(RechargePrinterResp data);

    void onBankPaySuccess(String orderId, String status);

    void cacenlOrderSuccess();

    void refundOrderSuccess();

    void printSuccess();

    void error(String msg);
}
