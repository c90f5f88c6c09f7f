/*
 * Marker response body holding two strings: tmk and its kcv check value.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

public class ResUpdateMainKeyMsg implements Marker {
    // 终端主密钥
    public String tmk;

    // SDK校验mainKey密钥是否正确
    public String kcv;
}
