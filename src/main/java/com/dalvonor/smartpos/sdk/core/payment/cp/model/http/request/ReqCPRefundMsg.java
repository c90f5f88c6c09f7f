package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 有卡退货请求（SDK022），按原交易号 originalIdTxn 退货。
 */
public class ReqCPRefundMsg implements Marker {
    public String orderId;
    public String merchName;
    public String amt;
    public String cur;
    public String payerIp;
    public String bankAcctId;
    public String extTxnType;
    public String expiredDate;
    public String seriNo;
    public String serviceConditionCode;
    public String track2;
    public String track3;
    public String pin;
    public String pwFreeFlag;
    public String pinMode;
    public String devSn;
    public String termBatchNo;
    public String termTraceNo;
    public String termInvoiceNo;
    public String txnEntryMode;
    public String ext1;
    public String ext2;
    public String deviceType;
    public String deviceSN;
    public String encryFactor;
    public String encrySN;
    public String appVersion;
    public String serviceEntryMode;
    public String icCondCode;
    public String termReadCapability;
    public String icTransData;
    public String originalIdTxn;
}
