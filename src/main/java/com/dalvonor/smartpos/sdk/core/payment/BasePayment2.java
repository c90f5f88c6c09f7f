package com.dalvonor.smartpos.sdk.core.payment;

/**
 * The fields of a finished transaction that a receipt prints. They start as empty strings.
 */
public class BasePayment2 {
    public String orderId = "";
    public String txnNo = "";
    public String idTxn = "";
    public String idTxnCtrl = "";
    public String originalIdTxn = "";
    public String termBatchNo = "";
    public String termTraceNo = "";
    public String invoiceNo = "";
    public String approvalCode = "";
    public String authCode = "";
    public String txnTime = "";
    public String amount = "";
    public String payType = "";
}
