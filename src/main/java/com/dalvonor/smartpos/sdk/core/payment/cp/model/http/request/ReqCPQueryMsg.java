package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 有卡交易查询请求（SDK023）。
 */
public class ReqCPQueryMsg implements Marker {
    public String devSn;
    public String idTxnCtrl;
    public String idTxn;
    public String txnTypeCode;
    public String orderId;
    public String termTraceNo;
    public String ext1;
    public String ext2;
}
