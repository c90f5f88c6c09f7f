package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

/**
 * 有卡退货请求（SDK022），按原交易号 originalIdTxn 退货。
 */
public class ReqCPRefundMsg extends ReqCPConsumeMsg {
    public String originalIdTxn;
}
