package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 参数查询请求（SDK010），不带字段。
 */
public class ReqUpdateParamsMsg implements Marker {
}
