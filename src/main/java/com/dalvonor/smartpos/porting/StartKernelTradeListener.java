/*
 * Outcome callbacks for DeviceController.startKernelTrade; success carries the card data plus a
 * PIN flag, while timeout, cancel and error each end the read their own way.
 */
package com.dalvonor.smartpos.porting;

public interface StartKernelTradeListener {

    /**
     * @param cardInfo
     * @param isNeedPin 该参数说明是否需要进行输入密码操作，只有在交易金额大于0的情况下有效，大于0表示交易环境为联机，等于0时为脱机env
     */
    void onSuccess(CardInfo cardInfo,boolean isNeedPin);

    /**
     * 操作超时
     */
    void onTimeout();

    /**
     * 用户主动取消
     */
    void onCancel();

    void onError(SPOSException ex);
}
