/*
 * Receives the outcome of DeviceController.startInputPin; timeout and user cancel get their own
 * methods, apart from other errors, which arrive as an SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface InputPinListener {

    /**
     * 返回加密后的PIN Block
     *
     * @param pinInfo
     */
    void onSuccess(PinInfo pinInfo);

    /**
     * 用户在指定时间内没有完成PIN输入，操作超时
     */
    void onTimeout();

    /**
     * 用户主动取消PIN输入
     */
    void onCancel();

    void onError(SPOSException ex);
}
