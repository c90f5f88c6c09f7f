/*
 * Sends print data and bitmaps to the device printer and reports the outcome through the callback.
 * execute logs and calls doPrint. doPrint first runs initialize(context) from ContextBasePayment,
 * then reads isSupportPrint from the device info. If printing is unsupported, it fails with
 * SDK_DEVICE_2001 and never reaches the printer. Otherwise it hands printData and bitmaps to
 * DeviceControllerProxy.print. onComplete reports SDK_DEVICE_2000 with a null payload, and onError
 * forwards the exception.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.ContextBasePayment;

import org.json.JSONObject;

/**
 * Print task for deal print trans details
 */
public class PrintTask extends ContextBasePayment {
    private Context context;
    private JSONObject printData;
    private Bitmap[] bitmaps;

    /**
     * printData and bitmaps are stored as references and passed unchanged to the device print
     * call, so changes made by the caller before execute are printed.
     */
    public PrintTask(Context context, JSONObject printData, Bitmap[] bitmaps, BillPaymentCallback callback) {
        this.context = context;
        this.printData = printData;
        this.bitmaps = bitmaps;
        this.callback = callback;
    }

    private void doPrint() {
        // Runs before the support check, so initialization happens even when the device turns out
        // not to print.
        initialize(context);
        DeviceControllerProxy deviceController = DeviceControllerProxy.getInstance();
        if (!deviceController.getDeviceInfo().isSupportPrint) {
            failWithCode(ResultCode.SDK_DEVICE_2001.getCode(), ResultCode.SDK_DEVICE_2001.getMessage());
            // Returning here keeps print from being invoked after a failure has already been
            // reported.
            return;
        }
        deviceController.print(printData, bitmaps, new PrintListener() {
            @Override
            public void onStart() {
                // onStart only logs; the callback is not touched until onComplete or onError.
                Log2.forTag("SDK_DEVICE").logObject("Device print service start ...");
                Logger.forTag("SDK_DEVICE").logObject("Device print service start ...");
            }

            @Override
            public void onComplete() {
                Log2.forTag("SDK_DEVICE").logObject("Device print service complete ...");
                Logger.forTag("SDK_DEVICE").logObject("Device print service complete ...");
                // Success carries no payload; the caller receives only the code and message.
                succeedWithPayload(ResultCode.SDK_DEVICE_2000.getCode(), ResultCode.SDK_DEVICE_2000.getMessage(), null);
            }

            @Override
            public void onError(SPOSException exception) {
                Log2.forTag("SDK_DEVICE").logObject("Device print service error ...");
                Logger.forTag("SDK_DEVICE").logObject("Device print service error ...");
                // The device exception goes to the caller as is, with no remapping to an
                // SDK_DEVICE code.
                failWithException(exception);
            }
        });
    }

    public void execute() {
        Log2.forTag("CLIENT_BIZ").logObject("Print service start execute ...");
        Logger.forTag("CLIENT_BIZ").logObject("Print service start execute ...");
        doPrint();
    }
}
