/*
 * Drives a scan-code purchase from code capture through consume, polling, cancel and receipt
 * printing. start() either scans with the device or uses a code already in the order, then
 * sendConsume runs with a countdown dialog on screen. A consume that times out or needs checking
 * starts the inherited countdown and query polling; if polling runs out of time, a cancel is sent
 * and its outcome is reported. A successful consume or query stores lastResponse, which the
 * printing steps and result messages read afterwards, then either prints one to three receipt
 * sheets or finishes directly.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog;
import com.dalvonor.smartpos.sdk.basic.widget.TimerDialog;
import com.dalvonor.smartpos.sdk.config.RuntimeConfig;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.base.model.types.PrintContext2;
import com.dalvonor.smartpos.sdk.core.base.receipt.ReceiptFormatter;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.scan.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.ScanOrder;

import org.json.JSONObject;

public class ScanConsumeController extends BscConsumeController {

    /**
     * Device scanner timeout: 60 * 1000 = 60000 ms.
     */
    private static final int SCAN_TIMEOUT_MS = 60 * 1000;
    /**
     * Sheet numbers passed to onMessage and onPrintDone; a third sheet uses the literal 3.
     */
    private static final int SHEET_CUSTOMER = 1;
    private static final int SHEET_BANK = 2;
    /**
     * Both dialogs are built on first use and reused afterwards; the hide helpers do nothing
     * before then.
     */
    private LoadingDialog printingDialog;
    private TimerDialog countdownDialog;

    public ScanConsumeController(Activity act, ScanOrder scanOrder, long callbackId) {
        super(act, scanOrder, callbackId);
    }

    /**
     * Switches the countdown dialog to a query timer with the given text and seconds; has no
     * effect if the dialog was never built.
     */
    private void updateProgress(int stringId, int remainingSeconds) {
        if (countdownDialog != null) {
            countdownDialog.startQueryTimer(stringId, remainingSeconds);
        }
    }

    /**
     * Reports through succeedWithData, not a failure path, with code SDK_CLIENT_00, defaultMessage
     * appended to its message, and transaction data read from lastResponse, so the payment result
     * still reaches the caller.
     */
    private void showSdkError(String defaultMessage) {
        JSONObject result = ResponseBuilder.extractTransactionData(lastResponse, getTransactionType());
        succeedWithData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage() + ":" + defaultMessage, result);
    }
    /**
     * 设备调用扫码
     */
    private void startDeviceScan() {
        Log2.forTag("CLIENT_BIZ").logObject("BscConsumeController startDeviceScan");
        Logger.forTag("CLIENT_BIZ").logObject("BscConsumeController startDeviceScan");
        final DeviceControllerProxy proxy = DeviceControllerProxy.getInstance();
        // The mode argument depends on PaymentConfig.isCameraDisabled(); each listener branch
        // closes the scanner before reporting.
        proxy.startScanner(SCAN_TIMEOUT_MS, (PaymentConfig.isCameraDisabled()) ? 1 : 2, new ScanListener() {
            @Override
            public void onCancel() {
                Log2.forTag("SDK_DEVICE").logObject("BscConsumeController startDeviceScan onCancel");
                Logger.forTag("SDK_DEVICE").logObject("BscConsumeController startDeviceScan onCancel");
                proxy.closeScanner();
                // A user cancel of the scan ends the payment with SDK_CLIENT_1032.
                failWithCode(ResultCode.SDK_CLIENT_1032.getCode(), ResultCode.SDK_CLIENT_1032.getMessage());
            }

            @Override
            public void onComplete(String content) {
                Log2.forTag("SDK_DEVICE").logObject("BscConsumeController startDeviceScan onSuccess" + content);
                Logger.forTag("SDK_DEVICE").logObject("BscConsumeController startDeviceScan onSuccess" + content);
                proxy.closeScanner();
                // 扫码成功后 ,设置用户的扫码结果
                scanOrder.scanCode = content;
                sendConsume();
                showCountdownDialog();
            }

            @Override
            public void onError(SPOSException e) {
                Log2.forTag("SDK_DEVICE").logObject("BscConsumeController startDeviceScan onError" + e.resMsg);
                Logger.forTag("SDK_DEVICE").logObject("BscConsumeController startDeviceScan onError" + e.resMsg);
                proxy.closeScanner();
                failWithException(e);
            }
        });
    }

    /**
     * 支持打印时打印凭条, 否则直接返回结果
     */
    private void startPrintOrFinish() {
        // Printing needs both device print support and the payment config allowing it; otherwise
        // the stored response goes straight to onSucceeded.
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            showPrintingDialog();
            // Printing always begins with the customer sheet; onPrintDone chains the rest.
            onMessage(SHEET_CUSTOMER, false);
        } else {
            onSucceeded(toResultMessage(lastResponse));
        }
    }

    private void showCountdownDialog() {
        if (countdownDialog == null) {
            // Built once, with the first phase counting RuntimeConfig.timeoutMillis in whole
            // seconds, e.g. 30000 ms gives 30.
            countdownDialog = new TimerDialog.Builder()
                    .setContext(activity)
                    .setMessage(R.string.bill99_cp_countdown_dialog_text)
                    .setSeconds(RuntimeConfig.timeoutMillis / 1000)
                    .setListener(new TimerDialog.TimerListener() {
                        @Override
                        public void onQueryTimeout() {

                        }

                        @Override
                        public void onConsumeTimeout() {
                            Log2.forTag("CLIENT_BIZ").logObject("onConsumeTimerFinish()");
                            if (countdownDialog != null) {
                                // When the consume phase runs out, the same dialog continues as a
                                // query timer of bscWaitTimeout / 1000 seconds.
                                countdownDialog.startQueryTimer(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.bscWaitTimeout / 1000);
                            }
                        }
                    }).build();
        }
        countdownDialog.show();
    }

    private void hideCountdownDialog() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
    }

    private void showPrintingDialog() {
        if (printingDialog == null) {
            printingDialog = new LoadingDialog.Builder()
                    .setContext(activity)
                    .setMessage(R.string.bill99_dialog_printing_msg)
                    .build();
        }
        printingDialog.show();
    }

    private void hidePrintingDialog() {
        if (printingDialog != null) {
            printingDialog.dismiss();
        }
    }

    @Override
    protected void onPrintDone(int sheet) {
        // 还需打印下一联时, 延时后继续打印
        if (SHEET_CUSTOMER == sheet) {
            // Worked example: basePrintCount 1 finishes after sheet 1; 2 prints sheets 1 and 2; 3
            // prints 1, 2 and 3, because sheet 3 matches neither branch and falls through to
            // finish. Each next sheet is posted as MSG_TIMEOUT with its number in arg1 on the
            // inherited messageHandler after DEFAULT_DELAY.
            if (PaymentConfig.basePrintCount != 1) {
                Log2.forTag("CLIENT_BIZ").logObject("Scan ,waiting to print customer sheet !");
                Message msg = Message.obtain();
                msg.what = MSG_TIMEOUT;
                msg.arg1 = SHEET_BANK;
                messageHandler.sendMessageDelayed(msg, DEFAULT_DELAY);
                return;
            }
        } else if (SHEET_BANK == sheet && PaymentConfig.basePrintCount == 3) {
            Log2.forTag("CLIENT_BIZ").logObject("Scan ,waiting to print bank sheet !");
            Message msg = Message.obtain();
            msg.what = MSG_TIMEOUT;
            msg.arg1 = 3;
            messageHandler.sendMessageDelayed(msg, DEFAULT_DELAY);
            return;
        }

        // Reached only after the last sheet; the result comes from lastResponse, not from the
        // print step.
        hidePrintingDialog();
        onSucceeded(toResultMessage(lastResponse));
    }

    @Override
    public void onMessage(int what, boolean isSuccess) {
        ScanPayment printPayment = null;
        // lastResponse must be set, as it is dereferenced here; it holds a consume result after
        // onConsumeSuccess and a query result after onQuerySuccess, and any other data type prints
        // nothing.
        if (lastResponse.data instanceof ResScanConsumeMsg) {
            printPayment = ReceiptFormatter.toScanConsumeInfo((ResScanConsumeMsg) lastResponse.data, getTransactionType());
        } else if (lastResponse.data instanceof ResScanQueryMsg) {
            printPayment = ReceiptFormatter.toScanQueryInfo((ResScanQueryMsg) lastResponse.data, getTransactionType());
        }

        if (null != printPayment) {
            // what is both the sheet passed to the formatter and the sheet number handed to
            // printReceipt.
            printReceipt(ReceiptFormatter.packScanCancelReceipt(activity, printPayment, what, PrintContext2.PUR), what);
        }
    }

    @Override
    void onConsumeError(String errorCode, BLResponse response) {
        // Client timeout, server timeout and need-query codes leave the outcome open, so polling
        // starts for bscWaitTimeout ms instead of failing; any other code is final and fails with
        // the response.
        if (BLResponseCode.isClientTimeout(response.responseCode) || BLResponseCode.isServerTimeout(response.responseCode) || BLResponseCode.isNeedQuery(response.responseCode)) {
            // startCountdown must run before sendQuery so that remaining time is above zero when
            // the first retriable query failure arrives.
            startCountdown(PaymentConfig.bscWaitTimeout);
            updateProgress(R.string.bill99_cp_countdown_query_dialog_text, PaymentConfig.bscWaitTimeout / 1000);
            sendQuery();
        } else {
            hideCountdownDialog();
            onFailed(toResultMessage(response));
        }
    }

    @Override
    void onCancelSuccess(BLResponse response) {
        hideCountdownDialog();
        // A successful cancel still ends with SDK_CLIENT_1033, reported through reportResult.
        reportResult(ResultCode.SDK_CLIENT_1033);
    }

    @Override
    protected void onPrintError(final SPOSException e) {
        hidePrintingDialog();
        // The dialog can't be dismissed by back press; retry restarts from the customer sheet
        // whichever sheet failed, and cancel returns the payment result through showSdkError with
        // the print error text.
        new CustomDialog.Builder(activity)
                .setMessage(ReceiptFormatter.getPrintErrorMessage(activity, e))
                .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showPrintingDialog();
                        onMessage(SHEET_CUSTOMER, false);
                    }
                })
                .setNegativeButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showSdkError(e.resMsg);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    void onConsumeSuccess(BLResponse response) {
        lastResponse = response;

        hideCountdownDialog();
        startPrintOrFinish();

    }

    @Override
    void onCancelError(String errorCode, BLResponse response) {
        hideCountdownDialog();

        // A cancel failing with code C0, in any case, returns SDK_CLIENT_1037 with transaction
        // data from that response; every other failure reports SDK_CLIENT_1033, as a successful
        // cancel does.
        if (response.responseCode.equalsIgnoreCase("C0")) {
            JSONObject result = ResponseBuilder.extractTransactionData(response, getTransactionType());
            failWithData(ResultCode.SDK_CLIENT_1037.getCode(), ResultCode.SDK_CLIENT_1037.getMessage(), result);
        } else {
            reportResult(ResultCode.SDK_CLIENT_1033);
        }
    }

    @Override
    protected void onQuerySuccess(BLResponse response) {
        Log2.forTag("CLIENT_BIZ").logObject("queryTrans onTaskSuccess");
        Logger.forTag("CLIENT_BIZ").logObject("queryTrans onTaskSuccess");
        // Stored so that onMessage formats the receipt from the query result.
        lastResponse = response;
        hideCountdownDialog();
        startPrintOrFinish();
    }

    @Override
    protected void onQueryFailed(BLResponse response) {
        hideCountdownDialog();
        onFailed(toResultMessage(response));
    }


    @Override
    protected void onQueryTimeout() {
        // Once polling time is spent, the dialog switches to RuntimeConfig.timeoutMillis / 1000
        // seconds for the cancel call.
        updateProgress(R.string.bill99_cp_countdown_query_dialog_text, RuntimeConfig.timeoutMillis / 1000);
        sendCancel();
    }

    @Override
    public void start() {

        // initialize runs before any scan or request starts.
        initialize(activity);

        // An empty or null scanCode means the code still has to be captured; without a scanner the
        // payment fails with SDK_DEVICE_2103.
        if (TextUtils.isEmpty(scanOrder.scanCode)) {
            if (DeviceInfoHelper.deviceInfo.isSupportScanner) {
                startDeviceScan();
            } else {
                failWithCode(ResultCode.SDK_DEVICE_2103.getCode(), ResultCode.SDK_DEVICE_2103.getMessage());
            }
        } else {
            // A code supplied with the order skips scanning and goes straight to consume.
            sendConsume();
            showCountdownDialog();
        }
    }
}
