/*
 * Parameter query answer; its one field reuses InitParams from the init response package.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.InitParams;

/**
 * 参数查询应答。
 */
public class ResUpdateParamsMsg implements Marker {
    public InitParams sPosParams;
}
