/*
 * Adds device setup and teardown to BasePayment. initialize prepares the device info helper from a
 * Context and marks the payment, and each outcome hook then finishes the device before handing
 * over to the base callback delivery.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;

import org.json.JSONObject;

public abstract class ContextBasePayment extends BasePayment {

    /**
     * Set only by initialize; while it is false the outcome hooks skip finishDevice, so a payment
     * that never called initialize does not tear down the device.
     */
    private boolean initialized;

    protected void initialize(Context context) {
        DeviceInfoHelper.initDevice(context);
        initialized = true;
    }

    @Override
    public void failWithException(SPOSException e) {
        if (e == null) {
            return;
        }

        String result = ResponseBuilder.deviceErrorResponse(e);
        onFailed(result);
    }

    /**
     * Teardown runs before the callback, so the caller receives the result only after finishDevice
     * has returned.
     */
    @Override
    protected void onSucceeded(String successResult) {
        if (initialized) {
            DeviceInfoHelper.finishDevice();
        }

        super.onSucceeded(successResult);
    }

    @Override
    protected void onFailed(String failResult) {
        if (initialized) {
            DeviceInfoHelper.finishDevice();
        }

        super.onFailed(failResult);
    }

    @Override
    protected void succeedWithData(String code, String msg, JSONObject data) {
        String result = ResponseBuilder.deviceResponseWithData(code, msg, data);
        onSucceeded(result);
    }

    @Override
    protected void onCancelled(String cancelResult) {
        if (initialized) {
            DeviceInfoHelper.finishDevice();
        }

        super.onCancelled(cancelResult);
    }

    @Override
    protected void succeedWithPayload(String code, String msg, JSONObject data) {
        String result = ResponseBuilder.deviceResponseWithData(code, msg, data);
        onSucceeded(result);
    }
}
