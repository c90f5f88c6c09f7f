/*
 * Clears the stored sign timestamp when the system broadcasts shutdown, opening the device,
 * writing null to the same parameter PaymentHelper uses and closing the device in a finally block;
 * other broadcast actions are ignored.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;

/**
 * 关机广播接收者
 */
public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The log line below runs even if setParam threw, because it follows the finally block.
        if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
            DeviceInfoHelper.initDevice(context);
            final DeviceControllerProxy controllerProxy = DeviceControllerProxy.getInstance();
            try {
                controllerProxy.setParam(16752385, null);
            } catch (SPOSException e) {
                Log2.forTag("CLIENT_BIZ").logDebug("ShutdownReceiver SetSignTimestamp Error !");
                e.printStackTrace();
            } finally {
                DeviceInfoHelper.finishDevice();
            }
            Log2.forTag("CLIENT_BIZ").logObject("ShutdownReceiver clear sign time");
        }
    }
}
