package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/**
 * 有卡消费应答。
 */
public class ResCPConsumeMsg extends ResCPCancelMsg {
}
