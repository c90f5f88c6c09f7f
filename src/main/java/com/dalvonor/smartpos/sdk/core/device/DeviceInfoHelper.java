/*
 * Reads device identity and capabilities through the shared DeviceControllerProxy and copies them
 * into the SDK's BLDeviceInfo model, wrapping the read in an init/finish pair.
 */
package com.dalvonor.smartpos.sdk.core.device;

import android.content.Context;

import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.sdk.api.model.BLDeviceInfo;

public class DeviceInfoHelper {

    public static DeviceInfo deviceInfo;

    public static void finishDevice() {
        DeviceControllerProxy.getInstance().finish();
    }

    public static void initDevice(Context context) {
        DeviceControllerProxy.getInstance().init(context);
    }

    /**
     * Calls init before getDeviceInfo and finish right after, so the device is released before any
     * field is copied; the ten copied fields require a non-null DeviceInfo from the controller.
     */
    public static BLDeviceInfo readDeviceInfo(Context context) {
        initDevice(context);
        DeviceInfo deviceInfo = DeviceControllerProxy.getInstance().getDeviceInfo();
        finishDevice();
        BLDeviceInfo BLDeviceInfo = new BLDeviceInfo();
        BLDeviceInfo.manufacturer = deviceInfo.manufacturer;
        BLDeviceInfo.productModel = deviceInfo.productModel;
        BLDeviceInfo.sn = deviceInfo.sn;
        BLDeviceInfo.PID = deviceInfo.PID;
        BLDeviceInfo.firmwareVer = deviceInfo.firmwareVer;
        BLDeviceInfo.isSupportIcCard = deviceInfo.isSupportIcCard;
        BLDeviceInfo.isSupportMagCard = deviceInfo.isSupportMagCard;
        BLDeviceInfo.isSupportRFCard = deviceInfo.isSupportRFCard;
        BLDeviceInfo.isSupportPrint = deviceInfo.isSupportPrint;
        BLDeviceInfo.isSupportScanner = deviceInfo.isSupportScanner;
        return BLDeviceInfo;
    }
}
