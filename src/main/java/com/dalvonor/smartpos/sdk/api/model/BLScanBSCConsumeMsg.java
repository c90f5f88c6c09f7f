/*
 * Inherits consume validation unchanged, so authCode, idCardNo and cur go unchecked.
 */
package com.dalvonor.smartpos.sdk.api.model;

public class BLScanBSCConsumeMsg extends BLConsumeMsg {
    public String authCode; // 付款码
    public String idCardNo; // 身份证号
    public String cur; // 币种
}
