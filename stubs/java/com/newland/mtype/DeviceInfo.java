// Stand-in for the Newland device SDK (com.newland.mtype): the firmware version and product id of the connected terminal.
package com.newland.mtype;

public class DeviceInfo {
    private final String firmwareVer;
    private final byte[] pidNums;

    public DeviceInfo(String firmwareVer, byte[] pidNums) {
        this.firmwareVer = firmwareVer;
        this.pidNums = pidNums;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public byte[] getPIDNums() {
        return pidNums;
    }
}
