/*
 * Settlement answer body; count and amount are Strings, so callers parse them before arithmetic.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 结算应答：批次号及该批次的笔数和金额（分）。
 */
public class ResSettlementTransMsg implements Marker {
    public String termBatchNo;
    public String totalCount;
    public String totalAmt;
}
