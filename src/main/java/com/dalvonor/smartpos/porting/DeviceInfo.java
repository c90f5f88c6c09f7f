/*
 * Public fields describing the terminal, returned by DeviceController.getDeviceInfo; the isSupport
 * flags say which card readers, scanner and printer exist, and unset fields stay null or false.
 */
package com.dalvonor.smartpos.porting;

/**
 * 设备信息
 */
public class DeviceInfo {
    public String firmwareVer;
    public String sn;
    public String imei;
    public boolean isSupportMagCard;
    public boolean isSupportIcCard;
    public boolean isSupportRFCard;
    public boolean isSupportScanner;
    public boolean isSupportPrint;
    public String imsi;
    public String androidOSVersion;
    public String productModel;
    public String manufacturer;
    public String PID; //VID-PID (Vendor Plan Model ID)
}
