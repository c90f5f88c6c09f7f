/*
 * Drives a scan void (VTX) cancel after the base controller has sent the request. A successful
 * response is kept in lastResponse and then either finishes the flow or starts sheet-by-sheet
 * printing, where onMessage prints one sheet and onPrintDone either schedules the next one or
 * ends. A print error shows a dialog offering a reprint from sheet 1 or an end that carries the
 * error text. A timeout reinitializes and resends, and server-timeout or need-query failures end
 * with a fixed result code. The request dialog and the print dialog are each built once and then
 * reused.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.base.model.types.PrintContext2;
import com.dalvonor.smartpos.sdk.core.base.receipt.ReceiptFormatter;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.scan.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.ScanMsgBase;

import org.json.JSONObject;

/**
 * 扫码撤销（VTX）流程控制类
 */
public class ScanCancelVtxFlow extends ScanCancelController {
    /**
     *  加载进度对话框
     */
    private LoadingDialog progressDialog;
    /**
     * 打印进度对话框
     */
    private LoadingDialog printDialog;

    /**
     * Receipt context handed to packScanCancelReceipt, so each printed sheet is laid out as a
     * void.
     */
    private PrintContext2 transType = PrintContext2.VTX;

    /**
     * Arguments are passed to ScanCancelController as they are; this class stores none of them.
     */
    public ScanCancelVtxFlow(Activity activity, ScanMsgBase order, long csbWaitTimeout) {
        super(activity, order, csbWaitTimeout);
    }

    /**
     * Builds the request dialog once, then only changes its message on later calls, so one dialog
     * is reused.
     */
    private void showProgress(int message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog.Builder()
                    .setContext(activity)
                    .setMessage(message)
                    .build();
        } else {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * 发送异常数据
     *
     * @param message
     */
    private void sendLog(String message) {
        // Transaction details come from lastResponse, which onCancelSuccess sets before any
        // printing starts.
        JSONObject detailData = ResponseBuilder.extractTransactionData(this.lastResponse, getTransactionType());
        // Ends through succeedWithData with the SDK_CLIENT_00 code, appending ":" and the given
        // text to that code's message.
        succeedWithData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage() + ":" + message, detailData);
    }

    private String getOrigOrderId() {
        String origOrderId = "";
        // Empty string when no order was supplied; otherwise order.orderId is returned unchanged.
        if (order != null) {
            origOrderId = order.orderId;
        }
        return origOrderId;
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断是否是复合型设备，如果是，打印回单
     */
    private void startPrintOrFinish() {
        // Both the device's print flag and PaymentConfig must allow printing; otherwise the result
        // is built from lastResponse and reported at once.
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            showPrinting();
            // The first sheet is always sheet 1; onPrintDone asks for any further sheets.
            onMessage(1, false);
        } else {
            String result = toResultMessage(lastResponse);
            onSucceeded(result);
        }
    }

    private void showPrinting() {
        if (printDialog == null) {
            printDialog = new LoadingDialog.Builder()
                    .setContext(activity)
                    .setMessage(R.string.bill99_dialog_printing_msg)
                    .build();
        }
        printDialog.show();
    }

    private void hidePrinting() {
        if (printDialog != null) {
            printDialog.dismiss();
        }
    }


    /**
     * 打印完成回调
     *
     * @param printSheet 已打印的联次
     */
    @Override
    protected void onPrintDone(int printSheet) {
        // PaymentConfig.basePrintCount sets how many sheets print: 1 ends after sheet 1, 2
        // schedules sheet 2 then ends, 3 schedules sheets 2 and 3 and ends after sheet 3.
        if (1 == printSheet) {
            if (1 == PaymentConfig.basePrintCount) {
                // 在此调用完成
                hidePrinting();
                String result = toResultMessage(lastResponse);
                onSucceeded(result);
            } else {
                Log2.forTag("CLIENT_BIZ").logObject("Scan ,waiting to print customer sheet !");
                Message printMessage = Message.obtain();
                // Instead of printing directly, the next sheet number goes in arg1 of a delayed
                // MSG_TIMEOUT message on messageHandler.
                printMessage.what = MSG_TIMEOUT;
                printMessage.arg1 = 2;
                messageHandler.sendMessageDelayed(printMessage, DEFAULT_DELAY);
            }
        } else if (2 == printSheet) {
            if (PaymentConfig.basePrintCount == 3) {
                Log2.forTag("CLIENT_BIZ").logObject("Scan ,waiting to print bank sheet !");
                Message printMessage = Message.obtain();
                printMessage.what = MSG_TIMEOUT;
                printMessage.arg1 = 3;
                messageHandler.sendMessageDelayed(printMessage, DEFAULT_DELAY);
            } else {
                // 在这里调用完成
                hidePrinting();
                String result = toResultMessage(lastResponse);
                onSucceeded(result);
            }
        } else {
            // 在这里调用完成
            hidePrinting();
            String result = toResultMessage(lastResponse);
            onSucceeded(result);

        }
    }


    /**
     * 生成回单并打印
     *
     * @param printSheet 要打印的联次
     * @param isBackCustom
     */
    @Override
    public void onMessage(int printSheet, boolean isBackCustom) {
        ScanPayment scanPayment = null;
        // Only a ResScanCancelMsg is turned into a receipt; other data types, or a null from
        // toScanCancelInfo, print nothing.
        if (lastResponse.data instanceof ResScanCancelMsg) {
            scanPayment = ReceiptFormatter.toScanCancelInfo((ResScanCancelMsg) lastResponse.data, getTransactionType(), getOrigOrderId());
        }
        if (scanPayment != null) {
            JSONObject info = ReceiptFormatter.packScanCancelReceipt(activity, scanPayment, printSheet, transType);
            printReceipt(info, printSheet);
        }

    }

    @Override
    void onCancelFailure(String errorCode, BLResponse response) {
        hideProgress();
        // The response must not be null here. Server-timeout and need-query codes end with
        // SDK_CLIENT_1035 through reportResult; any other code goes to onFailed with the text from
        // toResultMessage.
        if (BLResponseCode.isServerTimeout(response.responseCode) || BLResponseCode.isNeedQuery
                (response.responseCode)) {
            reportResult(ResultCode.SDK_CLIENT_1035);
        } else {
            String result = toResultMessage(response);
            onFailed(result);
        }
    }


    @Override
    protected void onPrintError(final SPOSException exception) {
        hidePrinting();
        // The error dialog cannot be dismissed without choosing one of its two buttons.
        new CustomDialog.Builder(activity)
                .setMessage(ReceiptFormatter.getPrintErrorMessage(activity, exception))
                .setPositiveButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The confirm button restarts printing from sheet 1, whichever sheet
                        // failed.
                        showPrinting();
                        onMessage(1, false);
                    }
                })
                .setNegativeButton(R.string.bill99_dialog_cancel, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The cancel button ends the flow through sendLog, passing the
                                // exception's resMsg.
                                sendLog(exception.resMsg);
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    void onCancelSuccess(BLResponse response) {
        // The response is stored first, since receipt building and finishing read this.lastResponse.
        this.lastResponse = response;
        // Dismissing the request dialog first keeps it from staying open under the print dialog.
        hideProgress();
        startPrintOrFinish();
    }

    @Override
    public void onCancelTimeout() {
        // Resending starts from a fresh initialize and shows the loading dialog again.
        initialize(activity);
        showProgress(R.string.bill99_dialog_text_loading);
        sendCancelRequest();
    }

    @Override
    String getCancelType() {
        // Fixed cancel type value for this void flow; ScanCancelRfdFlow returns "03".
        return "01";
    }
}
