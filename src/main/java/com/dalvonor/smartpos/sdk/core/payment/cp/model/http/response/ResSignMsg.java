/*
 * Sign-in answer body of four String fields; each key field holds both its parts unsplit.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.Marker;

/**
 * 有卡签到应答：PIN、磁道、MAC 工作密钥，各为“密文|校验值”。
 */
public class ResSignMsg implements Marker {
    public String pik;
    public String trk;
    public String mak;
    public String timestamp;
}
