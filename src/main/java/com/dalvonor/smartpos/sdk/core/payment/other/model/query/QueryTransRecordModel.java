/*
 * Copies the time range and paging fields of a BLQueryTransRecordMsg into a Marker model. A null
 * message gives null, and the values stay strings with no parsing or range check.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.query;

import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class QueryTransRecordModel implements Marker {

    public String startTime;
    public String endTime;
    public String pageIndex;
    public String pageSize;

    public static QueryTransRecordModel from(BLQueryTransRecordMsg msg) {
        if (msg != null) {
            QueryTransRecordModel model = new QueryTransRecordModel();
            model.startTime = msg.startTime;
            model.endTime = msg.endTime;
            model.pageIndex = msg.pageIndex;
            model.pageSize = msg.pageSize;
            return model;
        }
        return null;
    }

}
