/*
 * Adds receipt printing and delayed-message handling to ResponsePayment, along with the same
 * device setup and teardown as ContextBasePayment. printReceipt sends receipt data to the device
 * printer and routes completion to onPrintDone with the caller's result code, or a failure to
 * onPrintError. MessageHandler forwards resume and timeout messages to onMessage. When initialize
 * has run, the outcome hooks finish the device before delivering to the callback.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class PrintablePayment extends ResponsePayment {

    /**
     * Holds the payment through a weak reference so a queued message does not keep it alive; once
     * the payment has been collected, messages are dropped.
     */
    public static class MessageHandler extends Handler {
        private WeakReference<PrintablePayment> owner;

        MessageHandler(PrintablePayment owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            PrintablePayment controller = this.owner.get();
            if (controller == null) {
                return;
            }

            // Both message kinds are handled the same way: arg1 is passed on as the message id
            // with isTimeout false. Any other what value is ignored.
            switch (msg.what) {
                case MSG_RESUME:
                case MSG_TIMEOUT:
                    controller.onMessage(msg.arg1, false);
                    break;
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the payment is constructed, so it
     * binds to the constructing thread's Looper, and that thread must have one.
     */
    protected MessageHandler messageHandler = new MessageHandler(this);
    protected static final int MSG_TIMEOUT = 101;
    protected static final int MSG_RESUME = 100;

    protected static final int DEFAULT_DELAY = 5 * 1000;

    private boolean initialized;

    protected void initialize(Context context) {
        DeviceInfoHelper.initDevice(context);
        initialized = true;
    }

    @Override
    protected void onSucceeded(String successResult) {
        if (initialized) {
            DeviceInfoHelper.finishDevice();
        }

        super.onSucceeded(successResult);
    }

    protected void printReceipt(JSONObject printData, final int resultCode) {
        Log2.forTag("CLIENT_BIZ").logObject("CsbConsumeController print");
        Logger.forTag("CLIENT_BIZ").logObject("CsbConsumeController print");

        // With null print data nothing is printed and neither onPrintDone nor onPrintError is
        // called, so the subclass receives no print outcome.
        if (printData != null) {

            DeviceControllerProxy.getInstance().print(printData, null, new PrintListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    Log2.forTag("SDK_DEVICE").logObject("CsbConsumeController print onComplete");
                    Logger.forTag("SDK_DEVICE").logObject("CsbConsumeController print onComplete");
                    // resultCode is captured from the printReceipt call and handed back unchanged.
                    onPrintDone(resultCode);
                }

                @Override
                public void onError(SPOSException e) {
                    Log2.forTag("SDK_DEVICE").logObject("CsbConsumeController print onError");
                    Logger.forTag("SDK_DEVICE").logObject("CsbConsumeController print onError");
                    onPrintError(e);
                }
            });
        }
    }

    @Override
    protected void onFailed(String failResult) {
        if (initialized) {
            DeviceInfoHelper.finishDevice();
        }

        super.onFailed(failResult);
    }

    protected abstract void onPrintError(SPOSException e);

    @Override
    protected void onCancelled(String cancelResult) {
        if (initialized) {
            DeviceInfoHelper.finishDevice();
        }

        super.onCancelled(cancelResult);
    }

    public abstract void onMessage(int msgId, boolean isTimeout);

    protected abstract void onPrintDone(int responseMsgId);

}
