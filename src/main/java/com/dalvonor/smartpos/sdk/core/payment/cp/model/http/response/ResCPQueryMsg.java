package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/**
 * 有卡查询应答。
 */
public class ResCPQueryMsg extends ResCPCancelMsg {
}
