package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 扫码交易返回的公共字段
 */

public abstract class ResScanBasicMsg implements Marker {
    /**
     * 收单平台流水
     */
    public String idTxn = "";

    /**
     * 收单平台控制单流水号
     */
    public String idTxnCtrl;

    /**
     * 交易时间
     */
    public String txnTime;

    /**
     * 交易类型
     */
    public String payType;

    /**
     * 交易批次号
     */
    public String termBatchNo;

    /**
     * 终端交易流水号
     */
    public String termInvoiceNo;

    /**
     * 终端交易追踪号
     */
    public String termTraceNo;

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 交易金额
     */
    public String amt;

    /**
     * 发卡方标识
     */
    public String issuerId;

    /**
     * 拓展1
     */
    public String ext1;

    /**
     * 拓展2
     */
    public String ext2;

}
