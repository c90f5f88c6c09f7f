/*
 * Callbacks a catering order's detail screen receives: the loaded or paid order as a
 * DishCartResultBean, plain confirmations for cancel and refund, a result text for each delivery
 * kind, or an error text.
 */
package cn.dordara.catering.listener;

import cn.dordara.catering.bean.DishCartResultBean;

/**
 * Results of loading, paying, cancelling, refunding and delivering a catering order.
 */
public interface OnGetRetailDetailListener {

    void getRetailDetailSuccess(DishCartResultBean dishCartResultBean);

    void onPaySuccess(DishCartResultBean dishCartResultBean);

    /**
     * A terminal payment reports the order id and a status as text, besides the order bean.
     */
    void onBankPaySuccess(DishCartResultBean dishCartResultBean, String orderId, String status);

    void cancelOrderSuccess();

    void refundOrderSuccess();

    void orderSignDeliverySuccess(String msg);

    void theirDeliverySuccess(String msg);

    void orderMeituanDeliverySuccess(String msg);

    void orderCompanyDeliverySuccess(String msg);

    void onError(String msg);
}
