/*
 * Copies the eight string fields of a BLQueryTransDetailsMsg into a Marker model, field by field,
 * through the static from factory.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.query;

import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class QueryTransDetailsModel implements Marker {

    public String transType;
    public String txnId;
    public String refId;
    public String transId;
    public String txnTypeCode;
    public String termTraceNo;
    public String merchantId;
    public String terminalId;

    /**
     * A null message gives null rather than an empty model, so callers must check the result
     * before reading its fields.
     */
    public static QueryTransDetailsModel from(BLQueryTransDetailsMsg msg) {
        if (msg != null) {
            QueryTransDetailsModel model = new QueryTransDetailsModel();
            model.transType = msg.transType;
            model.txnId = msg.txnId;
            model.refId = msg.refId;
            model.transId = msg.transId;
            model.txnTypeCode = msg.txnTypeCode;
            model.termTraceNo = msg.termTraceNo;
            model.merchantId = msg.merchantId;
            model.terminalId = msg.terminalId;
            return model;
        }
        return null;
    }

}
