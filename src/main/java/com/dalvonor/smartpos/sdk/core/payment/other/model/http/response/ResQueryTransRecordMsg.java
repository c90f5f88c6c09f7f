/*
 * totalCount arrives as a String, and each order entry reuses the transaction detail answer type.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import java.util.List;

/**
 * 交易记录查询应答：一页交易。
 */
public class ResQueryTransRecordMsg implements Marker {
    public String totalCount;
    public List<ResQueryTransDetailsMsg> orders;
}
