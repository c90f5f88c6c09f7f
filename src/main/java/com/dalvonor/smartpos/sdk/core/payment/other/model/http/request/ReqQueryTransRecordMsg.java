/*
 * Request body for a paged query of transaction records; every field, page number and page size
 * included, is a public String that the caller fills in and sends as it is.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ReqQueryTransRecordMsg implements Marker {

    /**
     * 快钱交易号
     */
    public String idTxn;

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 交易开始时间
     */
    public String startTime;

    /**
     * 交易结束时间
     */
    public String endTime;

    /**
     * 分页页码
     */
    public String pageIndex;

    /**
     * 每页交易条数
     */
    public String pageSize;
}
