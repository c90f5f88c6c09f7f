/*
 * Response body with one transaction's details: terminal, order, card and scan-payment data, all
 * as public Strings. Amounts and times are kept as text, so any parsing or number checks fall to
 * the code that reads them.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ResQueryTransDetailsMsg implements Marker {

    /**
     * 商户号
     */
    public String merchantId;

    /**
     * 终端号
     */
    public String terminalId;

    /**
     * 收银员工号
     */
    public String termOperId;

    /**
     * 终端流水号
     */
    public String termTraceNo;

    /**
     * 小票号
     */
    public String termInvoiceNo;

    /**
     * 批次号
     */
    public String termBatchNo;

    /**
     * 交易流水号
     */
    public String idTxn;

    /**
     * Sits next to idTxn and has no comment of its own; read it and pass it on unchanged, because
     * this class fixes no format for it.
     */
    public String idTxnCtrl;

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 卡号
     */
    public String shortPan;

    /**
     * 交易金额
     */
    public String amt;

    /**
     * 交易类型代码
     */
    public String txnTypeCode;

    /**
     * 交易类型
     */
    public String txnType;

    /**
     * 交易标志
     */
    public String txnFlag;

    /**
     * 币种
     */
    public String cur;

    /**
     * 交易时间
     */
    public String txnTime;

    /**
     * 状态描述
     */
    public String statusDesc;

    /**
     * Like every field here, it stays null unless the parsed response sets it.
     */
    public String bankAcctId;

    /**
     * 商户名称
     */
    public String merchantName;

    /**
     * 商户名称
     */
    public String merchName;

    /**
     * 授权码
     */
    public String authCode;

    /**
     * Kept separate from amt and refundAmt; none of the three is derived from another in this
     * class.
     */
    public String descAmt;

    /**
     * 退款金额
     */
    public String refundAmt;

    /**
     * 扫码支付类型
     */
    public String scanPayType;

    /**
     * 扫码支付类型代码
     */
    public String scanPayTypeCode;

    /**
     * 卡类别
     */
    public String cardType;

    /**
     * 卡类别代码
     */
    public String cardTypeCode;

    /**
     * 卡名称
     */
    public String cardName;

    /**
     * 小票标志
     */
    public String receiptFlag;

}
