/*
 * Holds four card-payment result strings on top of BasePayment2, each initialized to an empty
 * string rather than null.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp;

import com.dalvonor.smartpos.sdk.core.payment.BasePayment2;

public class CardPaymentExtras extends BasePayment2 {
    /*授权码*/
    public String authCode = "";
    /*检索参考号*/
    public String referenceNo = "";
    /*应答码*/
    public String responseCode = "";
    /* 批次号 */
    public String batchNo = "";
}
