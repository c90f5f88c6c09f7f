/*
 * Init response body: merchant and terminal identity, a token, password- and signature-free
 * amounts, a function switch, and nested InitParams in sPosParams.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ResInitMsg implements Marker {
    public String merchantId;

    public String merchantName;

    public String pwFreeAmt;
    public String pwFreeStage;
    public String token;
    public String funcSwitch;
    public String memberCode;
    public String terminalId;
    public String signFreeAmt;
    public InitParams sPosParams;
}
