/*
 * Sign-in request body with one field, deviceSn.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 有卡签到请求（SDK020）。
 */
public class ReqSignMsg implements Marker {
    public String deviceSn;
}
