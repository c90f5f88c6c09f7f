package cn.dordara.catering.listener;

import cn.dordara.catering.bean.CollectPrinterResp;

/**
 * Results of loading, paying, cancelling and refunding a cashier (free) order.
 */
public interface OnFreeOrderDetailListener {

    void getFreeDetailSuccess(CollectPrinterResp resp);

    void onPaySuccess(CollectPrinterResp resp);

    void onBankPaySuccess(String billNumber, String systraceno);

    void cancelOrderSuccess();

    void refundOrderSuccess();

    void onError(String msg);
}
