package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/**
 * 有卡撤销应答。
 */
public class ResCPVoidMsg extends ResCPCancelMsg {
}
