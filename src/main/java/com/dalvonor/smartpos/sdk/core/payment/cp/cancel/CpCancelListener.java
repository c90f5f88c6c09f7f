package com.dalvonor.smartpos.sdk.core.payment.cp.cancel;

/**
 * 描述: SDK给上层应用提供的回调监听接口
 */
public interface CpCancelListener extends CpCallbackBase {

    /**
     * 请求已经发送给服务端
     */
    void onRequestSent();

    /**
     * 请求发送成功
     */
    void onRequestSuccess();

    /**
     * 撤销请求发送失败
     */
    void onRequestFailed();
}
