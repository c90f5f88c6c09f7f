// Stand-in for the Newland device SDK (com.newland.mtype): the terminal serial number and its keyed check value.
package com.newland.mtype.module.common.pin;

public class TusnData {
    private final String sn;
    private final String deviceType;
    private final String encryptedData;

    public TusnData(String sn, String deviceType, String encryptedData) {
        this.sn = sn;
        this.deviceType = deviceType;
        this.encryptedData = encryptedData;
    }

    public String getSn() {
        return sn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEncryptedData() {
        return encryptedData;
    }
}
