/*
 * Runs a customer-scan consume: start requires a listener, then sends the consume request. On
 * consume success it passes the auth code to the listener, starts a countdown and polls with
 * sendQuery. A successful query stores the response and then either prints sheets one by one or
 * finishes directly; query failure, query timeout and consume errors end the flow with a failure
 * or a fixed result code. Progress is shown only through listener calls, not dialogs, and once
 * onClose sets started, a later consume success no longer starts queries.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.controller;

import android.app.Activity;
import android.os.Message;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.types.PrintContext2;
import com.dalvonor.smartpos.sdk.core.base.receipt.ReceiptFormatter;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.scan.ScanException;
import com.dalvonor.smartpos.sdk.core.payment.scan.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.CsbOrder;

import org.json.JSONObject;

/**
 * 客户扫码模式 消费API流程控制类
 */
public class ScanConsumeFlow extends CsbConsumeController {

    /**
     * Arguments go to CsbConsumeController unchanged.
     */
    public ScanConsumeFlow(Activity activity, CsbOrder order, long csbWaitTimeout) {
        super(activity, order, csbWaitTimeout);
    }

    @Override
    void onConsumeError(String errorCode, BLResponse response) {
        if (listener != null) {
            // The listener is told the server exchange is over before the failure is reported.
            listener.onResponseDone();
        }
        String result = toResultMessage(response);
        onFailed(result);
    }

    @Override
    protected void onPrintError(SPOSException exception) {
        if (listener != null) {
            listener.onError(exception);
        }
    }

    private void startPrintOrFinish() {
        // Printing requires both the device flag and PaymentConfig; otherwise the listener gets
        // onPrintSkipped before the result is built from lastResponse.
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            // 在这里调用listener的print
            if (listener != null) {
                listener.onPrintStart();
            }
            onMessage(1,false);
        } else {
            if (listener != null) {
                listener.onPrintSkipped();
            }
            String result = toResultMessage(lastResponse);
            onSucceeded(result);
        }

    }

    /**
     * 打印完成回调
     * @param printSheet 已打印的联次
     */
    @Override
    protected void onPrintDone(int printSheet) {
        // With basePrintCount 1 the flow ends after sheet 1; with 2 it schedules sheet 2 and ends
        // after it; with 3 it schedules sheets 2 and 3 and ends after sheet 3.
        int sheets = PaymentConfig.basePrintCount;
        if (1 == printSheet) {
              if (1 == sheets) {
                  if (listener != null) {
                      // When the flow ends, the listener gets onProcessing, then onSucceeded runs,
                      // then onPrintSkipped signals that printing is over.
                      listener.onProcessing();
                  }
                // 在此调用完成
                String result = toResultMessage(lastResponse);
                onSucceeded(result);
                  if (listener != null) {
                      listener.onPrintSkipped();
                  }
            } else {
                Log2.forTag("CLIENT_BIZ").logObject("Scan ,waiting to print customer sheet !");
                Message printMessage = Message.obtain();
                printMessage.what = MSG_TIMEOUT;
                printMessage.arg1 = 2;
                // Sheet 2 is requested by posting MSG_TIMEOUT with arg1 2 to messageHandler after
                // DEFAULT_DELAY.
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
                if (listener != null) {
                    listener.onProcessing();
                }
                // 在这里调用完成
                String result = toResultMessage(lastResponse);
                onSucceeded(result);
                  if (listener != null) {
                      listener.onPrintSkipped();
                  }
            }
        } else {
            // Sheet numbers other than 1 and 2 end the flow.
            if (listener != null) {
                listener.onProcessing();
            }
            // 在这里调用完成
            String result = toResultMessage(lastResponse);
            onSucceeded(result);
              if (listener != null) {
                  listener.onPrintSkipped();
              }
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
        // Either a consume or a query response can be stored here, since onQuerySuccess saves the
        // query response; any other type prints nothing.
        if (lastResponse.data instanceof ResScanConsumeMsg) {
            scanPayment = ReceiptFormatter.toScanConsumeInfo((ResScanConsumeMsg) lastResponse.data, getTransactionType());
        } else if (lastResponse.data instanceof ResScanQueryMsg) {
            ResScanQueryMsg resScanQueryMsg = ((ResScanQueryMsg) lastResponse.data);
            scanPayment = ReceiptFormatter.toScanQueryInfo(resScanQueryMsg, getTransactionType());
        }
        if (scanPayment != null) {
            // The purchase receipt context PUR is passed to the same packer that the cancel flows
            // use.
            JSONObject info = ReceiptFormatter.packScanCancelReceipt(activity, scanPayment,
                    printSheet, PrintContext2.PUR);
            printReceipt(info, printSheet);
        }
    }

    @Override
    protected void onQuerySuccess(BLResponse response) {
        // The response must be stored before startPrintOrFinish, because printing and finishing
        // both read this.lastResponse.
        super.onQuerySuccess(response);
        // The base handler runs before the response is stored and printing starts.
        this.lastResponse = response;
        startPrintOrFinish();
    }

    @Override
    protected void onQueryFailed(BLResponse response) {
        super.onQueryFailed(response);
        // The listener is told the server exchange is over before the failure is reported.
        if (listener != null) {
            listener.onResponseDone();
        }
        String result = toResultMessage(response);
        onFailed(result);
    }

    @Override
    protected void onQueryTimeout() {
        super.onQueryTimeout();
        if (listener != null) {
            listener.onResponseDone();
        }
        // A query timeout is reported with the fixed SDK_CLIENT_1033 code instead of a server
        // message.
        reportResult(ResultCode.SDK_CLIENT_1033);
    }

    @Override
    void onConsumeSuccess(BLResponse response) {
        // After onClose has set started, a late consume success is ignored.
        if (!started) {
              if (listener != null) {
                  if (response.data instanceof ResScanConsumeMsg) {
                      ResScanConsumeMsg responseData = (ResScanConsumeMsg) response.data;
                      // The auth code is passed on only when the data is a ResScanConsumeMsg.
                      listener.onAuthCodeReceived(responseData.authCode);
                  }
              }
            stopQuery();
            // Any running query is stopped, then a countdown using PaymentConfig.csbWaitTimeout
            // starts before the first query is sent.
            startCountdown(PaymentConfig.csbWaitTimeout);
            sendQuery();
        }
    }

    public void sendLog(String message) {
        JSONObject detailData = ResponseBuilder.extractTransactionData(this.lastResponse, getTransactionType());
        // Reports success with SDK_CLIENT_00, adding ":" and the text to its message, with details
        // taken from lastResponse.
        succeedWithData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage() +
                ":" + message, detailData);
    }

    @Override
    public void start() {

        if (listener == null) {
            // start throws ScanException when no listener is set, because every stage of this flow
            // reports through it.
            throw new ScanException("请先调用setResponseListener设置支付回调函数");
        }
        initialize(activity);
        sendConsume();
    }

    @Override
    public void onClose() {
        // Setting started keeps a later consume success from starting queries; the consume task
        // gets a cache key before polling stops.
        started = true;
        if (consumeTask != null) {
            consumeTask.setCacheKey("req_consume");
        }
        stopQuery();
    }
}
