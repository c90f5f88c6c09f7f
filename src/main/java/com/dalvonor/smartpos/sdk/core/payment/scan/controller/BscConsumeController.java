/*
 * Drives a B扫C sale from a ScanOrder. sendConsume builds and sends the consume request, and
 * sendCancel sends a cancel tied to the same order. Each reply goes to an abstract success or
 * error hook that a subclass implements. Building the consume body records orderId and invoiceNo,
 * and buildQueryMsg reads that orderId, so a query carries an order number only after sendConsume
 * has run. getRequestParams adds the transaction ids when lastResponse holds a consume reply.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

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
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.ScanOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * B扫C消费流程：发送消费请求与撤销请求，并构造查询报文。
 */
abstract class BscConsumeController extends ScanQueryController {
    /**
     * Source of every request body built here. getTransactionType, getRequestParams and
     * buildQueryMsg check it for null; the consume and cancel builders do not, so those need an
     * order.
     */
    ScanOrder scanOrder;
    /**
     * Set from scanOrder.transId while the consume body is built; it stays null until then and is
     * the value the query message sends.
     */
    private String orderId;
    /**
     * Invoice number sent with the consume request. It is package-private, so subclasses in this
     * package can read it.
     */
    String invoiceNo;

    /**
     * Fills the inherited activity, requestId and callback fields. callback is looked up only
     * once, here, so a later registration under the same requestId is not picked up.
     */
    BscConsumeController(Activity activity, ScanOrder scanOrder,
                         long requestId) {
        this.activity = activity;
        this.scanOrder = scanOrder;
        this.requestId = requestId;
        callback = CallbackRegistry.find(requestId);
    }

    /**
     * 消费请求成功
     */

    abstract void onConsumeSuccess(BLResponse response);

    /**
     * 消费请求失败
     */

    abstract void onConsumeError(String errorCode, BLResponse response);

    /**
     * 撤销请求成功
     */
    abstract void onCancelSuccess(BLResponse response);

    /**
     * 撤销请求失败
     */
    abstract void onCancelError(String errorCode, BLResponse response);

    private ReqScanConsumeMsg buildConsumeMsg(ScanOrder scanOrder) {
        Log2.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController getBscConsumeMsgBody");
        Logger.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController getBscConsumeMsgBody");
        ReqScanConsumeMsg body = new ReqScanConsumeMsg();
        // The chained assignment sets the body field and also keeps the order number for later
        // queries; the value is scanOrder.transId, not scanOrder.orderId.
        body.orderId = orderId = scanOrder.transId;
        body.cur = scanOrder.cur;
        body.payType = scanOrder.payType;
        // The amount is RSA-encrypted in the body, while getRequestParams reports the plain value.
        body.amt = RsaUtils.encryptPrivate(scanOrder.amt);
        body.authCode = scanOrder.scanCode;
        body.merchName = scanOrder.merchName;
        body.termInvoiceNo = invoiceNo = PaymentUtils.nextInvoiceNo(activity);
        // An empty or null idCardNo leaves the field unset. Otherwise Base64.DEFAULT wraps lines
        // every 76 characters, so every CR and LF is stripped to send one unbroken string.
        if (!TextUtils.isEmpty(scanOrder.idCardNo)) {
            byte[] pwdEncrypt = RsaUtils.encryptToBytes(scanOrder.idCardNo);
            body.idCardNo = new String(Base64.encode(pwdEncrypt, Base64.DEFAULT)).replace("\r\n", "").replace("\n", "").replace("\r", "");
        }
        body.ext1 = scanOrder.ext1;
        body.ext2 = scanOrder.ext2;
        return body;
    }

    private BLRequest<ReqScanConsumeMsg> buildConsumeRequest() {
        Log2.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController getConsumeRequestParam");
        Logger.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController getConsumeRequestParam");
        BLRequest<ReqScanConsumeMsg> request = new BLRequest<>();
        request.version = BizType.SCAN_CONSUME.getTypeVersion();
        request.bizType = BizType.SCAN_CONSUME.getValue();
        // PaymentConfig.merchantId is static and read when the request is built, so it must be set
        // before sendConsume.
        request.token = PaymentConfig.merchantId;
        request.data = buildConsumeMsg(scanOrder);
        return request;
    }

    /**
     * Sends the cancel and routes the result: a failure with its code goes to onCancelError, a
     * success to onCancelSuccess. Unlike CsbConsumeController, the request object is not kept.
     */
    void sendCancel() {
        BLRequest<ReqScanCancelMsg> request = buildCancelRequest();
        new CommonRequest<>(activity, request,
                ResScanCancelMsg.class,
                new BaseRequest.ResponseCallback() {

                    @Override
                    public void onFailure(String code, BLResponse response) {
                        onCancelError(code, response);

                    }

                    @Override
                    public void onSuccess(BLResponse response) {
                        onCancelSuccess(response);
                    }
                }).execute();
    }

    private BLRequest<ReqScanCancelMsg> buildCancelRequest() {
        BLRequest<ReqScanCancelMsg> request = new BLRequest<>();
        request.version = BizType.SCAN_CANCEL.getTypeVersion();
        request.bizType = BizType.SCAN_CANCEL.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildCancelMsg();
        return request;
    }

    private ReqScanCancelMsg buildCancelMsg() {
        ReqScanCancelMsg body = new ReqScanCancelMsg();
        body.amt = RsaUtils.encryptPrivate(scanOrder.amt);
        body.cancelType = "02";
        // The consume request sent transId as its orderId, so this ties the cancel to that sale.
        // The cancel itself gets a fresh order number and draws its own invoice number instead of
        // reusing invoiceNo.
        body.originalOrderId = scanOrder.transId;
        body.orderId = PaymentUtils.createOrderNo();
        body.ext1 = scanOrder.ext1;
        body.ext2 = scanOrder.ext2;
        body.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        return body;
    }

    /**
     * Builds the consume body, which records orderId and invoiceNo, then passes the reply to
     * onConsumeSuccess or onConsumeError after logging it.
     */
    void sendConsume() {
        Log2.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController consumeRequest");
        Logger.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController consumeRequest");
        BLRequest<ReqScanConsumeMsg> request = buildConsumeRequest();
        new CommonRequest<>(activity, request, ResScanConsumeMsg.class,
                new BaseRequest.ResponseCallback() {

                    @Override
                    public void onFailure(String code, BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject(
                                "BscConsumeController scanRequest onTaskError");
                        Logger.forTag("CLIENT_BIZ").logObject(
                                "BscConsumeController scanRequest onTaskError");

                        onConsumeError(code, response);
                    }

                    @Override
                    public void onSuccess(BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject(
                                "BscConsumeController scanRequest onTaskSuccess");
                        Logger.forTag("CLIENT_BIZ").logObject(
                                "BscConsumeController scanRequest onTaskSuccess");

                        onConsumeSuccess(response);
                    }
                }).execute();
    }

    /**
     * Despite the name, returns scanOrder.orderId, or "" when there is no order; getRequestParams
     * sends it under "orderId".
     */
    @Override
    protected String getTransactionType() {
        String type = "";
        if (scanOrder != null) {
            type = scanOrder.orderId;
        }
        return type;
    }

    /**
     * Returns an empty object when there is no order. idTxn and idTxnCtrl are added only when
     * lastResponse holds a ResScanConsumeMsg and the values are non-empty. org.json removes a key
     * when it is given a null value, so a null ext1 or merchName leaves no key.
     */
    @Override
    protected JSONObject getRequestParams() {
        JSONObject params = new JSONObject();
        if (scanOrder == null) {
            return params;
        }
        String idTxn = "";
        String idTxnCtrl = "";
        if (lastResponse != null && lastResponse.data instanceof ResScanConsumeMsg) {
            ResScanConsumeMsg msg = (ResScanConsumeMsg) lastResponse.data;
            idTxn = msg.idTxn;
            idTxnCtrl = msg.idTxnCtrl;
        }
        try {
            params.put("transId", scanOrder.transId);
            params.put("orderId", getTransactionType());
            params.put("merchName", scanOrder.merchName);
            params.put("amt", scanOrder.amt);
            params.put("ext1", scanOrder.ext1);
            params.put("ext2", scanOrder.ext2);

            if (!TextUtils.isEmpty(idTxn)) {
                params.put("idTxn", idTxn);
            }
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                params.put("idTxnCtrl", idTxnCtrl);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the params filled so far are still returned.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * orderId is null until sendConsume has built its body, so an earlier query carries no order
     * number; ext1 and ext2 are copied from the order when there is one.
     */
    @Override
    protected ReqScanQueryMsg buildQueryMsg() {
        Log2.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController getQueryMsgBody");
        Logger.forTag("CLIENT_BIZ").logObject(
                "BscConsumeController getQueryMsgBody");
        ReqScanQueryMsg body = new ReqScanQueryMsg();
        body.orderId = orderId;
        if (scanOrder != null) {
            body.ext1 = scanOrder.ext1;
            body.ext2 = scanOrder.ext2;
        }

        return body;
    }

    /**
     * Entry point left to subclasses; nothing in this class calls sendConsume or sendCancel.
     */
    public abstract void start();
}
