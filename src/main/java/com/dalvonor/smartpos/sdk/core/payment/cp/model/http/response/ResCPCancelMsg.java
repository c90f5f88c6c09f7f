/*
 * Public fields hold one card transaction answer; the consume, refund, void and query answer
 * classes inherit them without adding any, so a field added or renamed here changes all four.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 有卡交易应答：消费、退货、撤销和查询的应答都带这些字段；txnFlg 为 S 成功、F 失败、P 处理中。
 */
public class ResCPCancelMsg implements Marker {
    public String issuer;
    public String bankAcctId;
    public String cardType;
    public String termTraceNo;
    public String termBatchNo;
    public String idTxn;
    public String idTxnCtrl;
    public String authCode;
    public String termInvoiceNo;
    public String txnTime;
    public String amt;
    public String orderId;
    public String icTransData;
    public String originalIdTxn;
    public String txnFlg;
    public String cpResponseCode;
}
