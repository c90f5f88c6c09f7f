/*
 * Transaction detail query body of eight String fields identifying the transaction, its order,
 * trace number, merchant and terminal.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 交易详情查询请求（SDK004）。
 */
public class ReqQueryTransDetailsMsg implements Marker {
    public String orderType;
    public String idTxn;
    public String idTxnCtrl;
    public String orderId;
    public String txnTypeCode;
    public String termTraceNo;
    public String merchantId;
    public String terminalId;
}
