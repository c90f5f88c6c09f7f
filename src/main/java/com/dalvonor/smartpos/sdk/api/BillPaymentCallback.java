package com.dalvonor.smartpos.sdk.api;

/**
 * 支付结果回调：每个请求以其中一个方法结束，参数是JSON格式的结果。
 */
public interface BillPaymentCallback {

    void onSuccess(String result);

    void onFailed(String result);

    void onCancel(String result);
}
