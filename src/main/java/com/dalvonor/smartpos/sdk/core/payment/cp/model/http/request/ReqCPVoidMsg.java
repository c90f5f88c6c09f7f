package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

/**
 * 有卡撤销请求（SDK022），按原交易号 originalIdTxn 撤销。
 */
public class ReqCPVoidMsg extends ReqCPRefundMsg {
}
