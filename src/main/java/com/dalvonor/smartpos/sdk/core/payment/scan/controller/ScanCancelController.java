/*
 * Cancels a scan-code payment on the server and shapes the result returned to the caller. A
 * subclass supplies the cancel type and reacts to the outcome through the abstract hooks.
 * sendCancelRequest builds a SCAN_CANCEL request from the stored order, runs it through
 * CommonRequest and forwards success or failure to onCancelSuccess or onCancelFailure.
 * getRequestParams reads the same order plus the inherited lastResponse, so it only carries
 * transaction ids once a consume response has been stored there.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.PrintablePayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.ScanMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ScanCancelController extends PrintablePayment {

    protected Activity activity;
    ScanMsgBase order;

    /**
     * Looks up the caller's callback in CallbackRegistry by the same id stored as requestId, so
     * the two stay paired for the life of this controller.
     */
    ScanCancelController(Activity act, ScanMsgBase cancelOrder, long callbackId) {
        activity = act;
        order = cancelOrder;
        requestId = callbackId;
        callback = CallbackRegistry.find(callbackId);
    }


    /*
     * @desc 获取请求参数
     *
     * @param orderInfo
     */
    private ReqScanCancelMsg buildCancelBody(ScanMsgBase orderInfo) {
        Log2.forTag("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParamBody");
        Logger.forTag("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParamBody");
        ReqScanCancelMsg body = new ReqScanCancelMsg();
        // getCancelType must not return null, since equalsIgnoreCase is called on it; "02" in any
        // case picks the original order id as the reference, any other value picks the original
        // transaction id, and only that one field is filled.
        String cancelType = getCancelType();
        if (cancelType.equalsIgnoreCase("02")) {
            body.originalOrderId = orderInfo.originalOrderId;
        } else {
            body.originalIdTxn = orderInfo.originalIdTxn;
        }
        // The amount is sent encrypted with RsaUtils.encryptPrivate, while getRequestParams
        // reports order.amt in plain form.
        body.amt = RsaUtils.encryptPrivate(orderInfo.amt);
        body.cancelType = cancelType;
        // The request's orderId is taken from the order's transId, not from its orderId field.
        body.orderId = orderInfo.transId;
        // The terminal invoice number is requested from PaymentUtils, with the activity as
        // context, each time a body is built.
        body.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        body.ext1 = orderInfo.ext1;
        body.ext2 = orderInfo.ext2;

        return body;
    }


    /*
     * @desc 获取扫码支付撤销请求参数
     */
    private BLRequest<ReqScanCancelMsg> buildCancelRequest() {
        Log2.forTag("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParam");
        Logger.forTag("CLIENT_BIZ").logObject("ScanCancelController getScanCancelRequestParam");
        // A raw BLRequest lets data take the typed body; version and bizType both come from
        // BizType.SCAN_CANCEL, and the merchant id is sent as the token.
        BLRequest request = new BLRequest();
        request.version = BizType.SCAN_CANCEL.getTypeVersion();
        request.bizType = BizType.SCAN_CANCEL.getValue();
        request.token = PaymentConfig.merchantId;
        // The body is built from the order field, so order must be set first; a null order fails
        // inside buildCancelBody.
        request.data = buildCancelBody(order);

        return request;
    }

    /*
     * @desc 获取扫码撤销支付结果返回参数
     */
    @Override
    protected JSONObject getRequestParams() {
        JSONObject params = new JSONObject();

        // With no order there is nothing to report, so an empty object is returned rather than
        // null.
        if (order == null) return params;
        String idTxnCtrl = "";
        String idTxn = "";
        // idTxn and idTxnCtrl are filled only when the stored response holds a consume result;
        // with any other data type or no response they stay empty and are left out below.
        if (lastResponse != null && lastResponse.data instanceof ResScanConsumeMsg) {
            ResScanConsumeMsg scanCtrlRsp = (ResScanConsumeMsg) lastResponse.data;
            idTxn = scanCtrlRsp.idTxn;
            idTxnCtrl = scanCtrlRsp.idTxnCtrl;
        }

        try {
            params.put("transId", order.transId);
            // Key orderId carries getTransactionType(), which is order.orderId here, while key
            // transId carries order.transId.
            params.put("orderId", getTransactionType());
            params.put("merchName", order.merchName);
            params.put("amt", order.amt);
            params.put("ext1", order.ext1);
            params.put("ext2", order.ext2);

            if (!TextUtils.isEmpty(idTxn)) {
                params.put("idTxn", idTxn);
            }

            if (!TextUtils.isEmpty(idTxnCtrl)) {
                params.put("idTxnCtrl", idTxnCtrl);
            }
        } catch (JSONException e) {
            // A put failure is only printed; the keys added before it are still returned.
            e.printStackTrace();
        }

        return params;
    }

    /**
     * cancel type ,override by child class
     */
    abstract String getCancelType();

    /**
     * onCancelSuccess and onCancelFailure receive the CommonRequest callbacks from
     * sendCancelRequest unchanged, error code included; nothing in this class calls
     * onCancelTimeout.
     */
    abstract void onCancelSuccess(BLResponse response);

    abstract void onCancelFailure(String errorCode, BLResponse response);

    public abstract void onCancelTimeout();

    @Override
    protected String getTransactionType() {
        if (order != null) {
            return order.orderId;
        } else {
            return "";
        }
    }

    /**
     * 扫码支付撤销业务请求
     */
    void sendCancelRequest() {
        // Each call builds a new body, so a new invoice number is requested per attempt; execute()
        // starts the call, and results arrive only through the callback below.
        BLRequest<ReqScanCancelMsg> request = buildCancelRequest();
        new CommonRequest<>(
                activity, request, ResScanCancelMsg.class,
                new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskSuccess");
                        Logger.forTag("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskSuccess");
                        onCancelSuccess(response);
                    }

                    @Override
                    public void onFailure(String errorCode, BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskError");
                        Logger.forTag("CLIENT_BIZ").logObject("ScanCancelController startScanCancelHttpRequest onTaskError");
                        onCancelFailure(errorCode, response);
                    }
                }).execute();
    }

}
