/*
 * Installs or uninstalls an app through the DeviceControllerProxy singleton and turns the listener
 * result into a call on the callback. The callback is stored in the inherited field by the
 * constructor. Both operations report success with the same SDK_DEVICE_4002 code and message. They
 * differ only in the payload key: filePath for install and packageName for uninstall. Errors are
 * forwarded unchanged through failWithException.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.task;

import android.content.Context;

import com.dalvonor.smartpos.porting.AppInstallListener;
import com.dalvonor.smartpos.porting.AppUnInstallListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.BasePayment;

import org.json.JSONException;
import org.json.JSONObject;

public class AppManageTask extends BasePayment {
    private Context context;

    public AppManageTask(Context context, BillPaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void installApp(String appFilePath) {
        // Completion is asynchronous. This method returns at once, and the result reaches the
        // callback only from the listener.
        DeviceControllerProxy.getInstance().installApp(context, appFilePath, new AppInstallListener() {
            @Override
            public void onError(SPOSException exception) {
                failWithException(exception);
            }

            @Override
            public void onSuccess(String appFilePath) {
                JSONObject data = new JSONObject();
                try {
                    // If put throws, the trace is printed and success is still reported, with a
                    // payload that may lack filePath.
                    data.put("filePath", appFilePath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                succeedWithPayload(ResultCode.SDK_DEVICE_4002.getCode(), ResultCode.SDK_DEVICE_4002.getMessage(), data);
            }
        });
    }

    public void uninstallApp(String packageName) {
        DeviceControllerProxy.getInstance().unInstallApp(context, packageName, new AppUnInstallListener() {
            @Override
            public void onError(SPOSException exception) {
                failWithException(exception);
            }

            @Override
            public void onSuccess(String packageName) {
                JSONObject data = new JSONObject();
                try {
                    data.put("packageName", packageName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same code and message as installation, so a caller can tell the two results
                // apart only by the payload key.
                succeedWithPayload(ResultCode.SDK_DEVICE_4002.getCode(), ResultCode.SDK_DEVICE_4002.getMessage(), data);
            }
        });
    }
}
