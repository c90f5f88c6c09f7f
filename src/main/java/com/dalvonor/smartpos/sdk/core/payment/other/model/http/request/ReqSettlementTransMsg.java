/*
 * Settlement request body; the batch number is its only field.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 结算请求（SDK013）：结算的批次号。
 */
public class ReqSettlementTransMsg implements Marker {
    public String termBatchNo;
}
