/*
 * Plain holder for terminal facts: identity strings plus flags for each supported card reader,
 * printer and scanner.
 */
package com.dalvonor.smartpos.sdk.api.model;

/**
 * 终端信息
 */
public class BLDeviceInfo {
    public String manufacturer;    // 厂商
    public String productModel;    // 产品型号
    public String sn;              // 设备序列号
    public String PID;             // 产品标识
    public String firmwareVer;     // 固件版本号

    public boolean isSupportIcCard;
    public boolean isSupportMagCard;
    public boolean isSupportRFCard;
    public boolean isSupportPrint;
    public boolean isSupportScanner;

    @Override
    public String toString() {
        // Builds a comma-separated key:value line in field order; unset strings print as null and
        // unset flags as false, since those are their Java defaults.
        return "manufacturer:" + manufacturer +
                ",productModel:" + productModel +
                ",sn:" + sn +
                ",PID:" + PID +
                ",firmwareVer:" + firmwareVer +
                ",isSupportIcCard:" + isSupportIcCard +
                ",isSupportMagCard:" + isSupportMagCard +
                ",isSupportRFCard:" + isSupportRFCard +
                ",isSupportPrint:" + isSupportPrint +
                ",isSupportScanner:" + isSupportScanner;
    }
}
