package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/**
 * 有卡退货应答。
 */
public class ResCPRefundMsg extends ResCPCancelMsg {
}
