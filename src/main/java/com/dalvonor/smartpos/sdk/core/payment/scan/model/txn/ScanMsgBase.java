package com.dalvonor.smartpos.sdk.core.payment.scan.model.txn;

/**
 * A refund or void of a scan payment: the original order and transaction it cancels.
 */
public class ScanMsgBase {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String originalOrderId;
    public String originalIdTxn;
    public String ext1;
    public String ext2;
}
