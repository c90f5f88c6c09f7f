/*
 * Runs the device scanner and reports what happens through the payment callback. execute calls
 * startScan, which first readies the ContextBasePayment base with the stored activity and then
 * checks the device info for scanner support. Without a scanner the task fails with
 * SDK_DEVICE_2103. Otherwise the scanner starts with the given timeout and mode. The listener
 * closes the scanner on complete, error and cancel, then reports one result: success with the
 * scanned auth code in a JSON payload, failure from the exception, or cancellation.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.task;

import android.app.Activity;
import android.content.Context;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.ContextBasePayment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码支付任务
 */
public class ScanPaymentTask extends ContextBasePayment {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 扫码模式
     */
    private int scanMode;

    /**
     * 扫码超时时间
     */
    private long timeout;

    /**
     * The activity is stored in a Context field and used only when startScan readies the base
     * class. The callback field comes from the base class, and every result path below reports
     * through it.
     */
    public ScanPaymentTask(Activity context, long timeout, int scanMode, BillPaymentCallback callback) {
        this.context = context;
        this.scanMode = scanMode;
        this.timeout = timeout;
        this.callback = callback;
    }

    /**
     * 调用扫码枪接口
     */
    private void startScan() {
        //支持ContextBasePayment中的相关方法
        this.initialize(context);
        // The proxy is a shared singleton, and the listener callbacks below close the scanner
        // through this same instance.
        final DeviceControllerProxy controller = DeviceControllerProxy.getInstance();
        if (controller.getDeviceInfo().isSupportScanner) {
            // timeout and scanMode are passed through unchanged. The listener may run later, after
            // startScan has returned.
            controller.startScanner(timeout,
                    scanMode,
                    new ScanListener() {
                        /**
                         * 扫码完成回调
                         */
                        @Override
                        public void onComplete(String authCode) {
                            Log2.forTag("SDK_DEVICE").logObject("Device scanner service complete ...");
                            Logger.forTag("SDK_DEVICE").logObject("Device scanner service complete ...");
                            // The scanner is closed before any result is reported. The same holds
                            // in onError and onCancel, so the device is released on every outcome
                            // the listener receives.
                            controller.closeScanner();
                            Log2.forTag("SDK_DEVICE").logObject("Device close scanner ...");
                            Logger.forTag("SDK_DEVICE").logObject("Device close scanner ...");

                            /**
                             * 扫码正常结束
                             */
                            try {
                                // The auth code goes into a JSON object under the key "authCode"
                                // and is sent as the success payload with SDK_DEVICE_2100.
                                JSONObject payload = new JSONObject().put("authCode", authCode);
                                succeedWithPayload(ResultCode.SDK_DEVICE_2100.getCode(),
                                        ResultCode.SDK_DEVICE_2100.getMessage(), payload);
                            } catch (JSONException e) {
                                Log2.forTag("CLIENT_BIZ").logObject("Scanner response data format error, cause of :" + e.getMessage());
                                Logger.forTag("CLIENT_BIZ").logObject("Scanner response data format error, cause of :" + e.getMessage());
                                e.printStackTrace();
                                // If the payload cannot be built, the scan ends as a client
                                // failure (SDK_CLIENT_2102) instead of a success without the code.
                                failWithCode(ResultCode.SDK_CLIENT_2102.getCode(), ResultCode.SDK_CLIENT_2102.getMessage());
                            }
                        }

                        /**
                         * 扫码失败回调Callback
                         */
                        @Override
                        public void onError(SPOSException error) {
                            Log2.forTag("SDK_DEVICE").logObject("Device scanner service error ...");
                            Logger.forTag("SDK_DEVICE").logObject("Device scanner service error ...");
                            controller.closeScanner();
                            Log2.forTag("SDK_DEVICE").logObject("Device close scanner ...");
                            Logger.forTag("SDK_DEVICE").logObject("Device close scanner ...");
                            // The scanner's exception is passed on unchanged, so its own code and
                            // message reach the caller.
                            failWithException(error);
                        }

                        /**
                         * 返回撤销notice
                         */
                        @Override
                        public void onCancel() {
                            Log2.forTag("SDK_DEVICE").logObject("Device scanner service cancel ...");
                            Logger.forTag("SDK_DEVICE").logObject("Device scanner service cancel ...");
                            controller.closeScanner();
                            Log2.forTag("SDK_DEVICE").logObject("Device close scanner ...");
                            Logger.forTag("SDK_DEVICE").logObject("Device close scanner ...");
                            // A cancel is reported with SDK_DEVICE_2101 through cancelWithCode, so
                            // the caller can tell it apart from a failure.
                            cancelWithCode(ResultCode.SDK_DEVICE_2101.getCode(), ResultCode.SDK_DEVICE_2101.getMessage());
                        }
                    });
        } else {
            // No scanner is opened on this path, so there is nothing to close.
            failWithCode(ResultCode.SDK_DEVICE_2103.getCode(),
                    ResultCode.SDK_DEVICE_2103.getMessage());
        }
    }

    /**
     * Entry point. All reporting happens in startScan or its listener.
     */
    public void execute() {
        Log2.forTag("CLIENT_BIZ").logObject("Scanner service start execute ...");
        Logger.forTag("CLIENT_BIZ").logObject("Scanner service start execute ...");
        /**
         * 执行扫码
         */
        startScan();
    }


}
