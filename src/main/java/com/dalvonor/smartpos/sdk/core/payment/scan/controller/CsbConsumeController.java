/*
 * Drives a C扫B sale from a CsbOrder. sendConsume builds the consume request, tags it, keeps it in
 * consumeTask and runs it, then hands the reply to onConsumeSuccess or onConsumeError. Building
 * the body records orderId, which buildQueryMsg later sends, so a query carries an order number
 * only after sendConsume. The query hooks inherited from ScanQueryController only log here, so a
 * subclass must override them to act on query results.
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
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.txn.CsbOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * C扫B消费流程：发送消费请求获取二维码，并构造查询报文。
 */
public abstract class CsbConsumeController extends ScanQueryController {
    /**
     * Tag placed on each consume request before it runs, so that request can be told apart from
     * others by its tag.
     */
    static final String REQ_CONSUME_TAG = "req_consume";
    /**
     * Starts false; nothing in this class changes or reads it.
     */
    boolean started = false;
    /**
     * Set only through setListener and never used in this class, so it may be null.
     */
    ScanUiCallback listener;
    /**
     * Source of the consume body. getTransactionType, getRequestParams and buildQueryMsg handle
     * null, but building the consume request does not.
     */
    private CsbOrder csbOrder;
    /**
     * Holds the most recent consume request. Each sendConsume call replaces it.
     */
    BaseRequest consumeTask;
    /**
     * Copied from csbOrder.transId while the consume body is built; null before that.
     */
    private String orderId;

    /**
     * Fills the inherited activity, requestId and callback fields; callback is fetched by
     * requestId only at construction.
     */
    CsbConsumeController(Activity activity, CsbOrder csbOrder,
                         long requestId) {
        this.activity = activity;
        this.csbOrder = csbOrder;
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
     * Only logs; the response is not passed on from here.
     */
    @Override
    protected void onQuerySuccess(BLResponse response) {
        Log2.forTag("SDK_DEVICE").logObject(
                "CsbConsumeController onQuerySuccess");
    }

    @Override
    protected void onQueryFailed(BLResponse response) {
        Log2.forTag("SDK_DEVICE").logObject(
                "CsbConsumeController onQueryError");
    }

    /**
     * Logs the timeout under the same tag as the other two query hooks; nothing else happens.
     */
    @Override
    protected void onQueryTimeout() {
        Log2.forTag("SDK_DEVICE").logObject(
                "CsbConsumeController onQueryTimeout");
    }

    public abstract void start();

    /**
     * Builds the same body as the B扫C flow, except that authCode comes from resultEntity.authCode
     * and the invoice number is not kept in a field. idCardNo is RSA-encrypted, Base64-encoded and
     * stripped of line breaks only when it is non-empty.
     */
    private ReqScanConsumeMsg buildConsumeMsg(CsbOrder resultEntity) {
        Log2.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController getCsbConsumeMsgBody");
        Logger.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController getCsbConsumeMsgBody");
        ReqScanConsumeMsg body = new ReqScanConsumeMsg();
        body.orderId = orderId = resultEntity.transId;
        body.cur = resultEntity.cur;
        body.payType = resultEntity.payType;
        // The amount is RSA-encrypted here; getRequestParams reports the plain value.
        body.amt = RsaUtils.encryptPrivate(resultEntity.amt);
        body.authCode = resultEntity.authCode;
        body.merchName = resultEntity.merchName;
        body.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        if (!TextUtils.isEmpty(resultEntity.idCardNo)) {
            byte[] pwdEncrypt = RsaUtils.encryptToBytes(resultEntity.idCardNo);
            body.idCardNo = new String(Base64.encode(pwdEncrypt, Base64.DEFAULT)).replace("\r\n", "").replace("\n", "").replace("\r", "");
        }
        body.ext1 = resultEntity.ext1;
        body.ext2 = resultEntity.ext2;
        return body;
    }

    /**
     * Builds a fresh body on each call, and that re-reads csbOrder.transId into orderId, so
     * repeated calls point later queries at the newest value.
     */
    void sendConsume() {
        Log2.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController obtainQRCode");
        Logger.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController obtainQRCode");
        BLRequest<ReqScanConsumeMsg> request = buildConsumeRequest();
        consumeTask = new CommonRequest<>(activity, request,
                ResScanConsumeMsg.class, new BaseRequest.ResponseCallback() {

            @Override
            public void onSuccess(BLResponse response) {
                Log2.forTag("SDK_DEVICE").logObject(
                        "CsbConsumeController consumeRequest onTaskSuccess");
                Logger.forTag("SDK_DEVICE").logObject(
                        "CsbConsumeController consumeRequest onTaskSuccess");
                onConsumeSuccess(response);
            }

            @Override
            public void onFailure(String code, BLResponse response) {
                Log2.forTag("SDK_DEVICE").logObject(
                        "CsbConsumeController consumeRequest onTaskError");
                Logger.forTag("SDK_DEVICE").logObject(
                        "CsbConsumeController consumeRequest onTaskError");
                onConsumeError(code, response);
            }
        });
        consumeTask.setTag(REQ_CONSUME_TAG);
        consumeTask.execute();
    }

    /**
     * 构造消费请求
     */
    private BLRequest<ReqScanConsumeMsg> buildConsumeRequest() {
        Log2.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController getConsumeRequestParam");
        Logger.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController getConsumeRequestParam");
        BLRequest<ReqScanConsumeMsg> request = new BLRequest<>();
        request.version = BizType.SCAN_CONSUME.getTypeVersion();
        request.bizType = BizType.SCAN_CONSUME.getValue();
        // PaymentConfig.merchantId is read when the request is built, so it must be set before
        // sendConsume.
        request.token = PaymentConfig.merchantId;
        request.data = buildConsumeMsg(csbOrder);
        return request;
    }

    /**
     * Returns csbOrder.orderId, not a type, or "" when there is no order.
     */
    @Override
    protected String getTransactionType() {
        String type = "";
        if (csbOrder != null) {
            type = csbOrder.orderId;
        }
        return type;
    }

    /**
     * Works like the B扫C version: an empty object when there is no order, and the transaction ids
     * only when lastResponse holds a ResScanConsumeMsg with non-empty values. org.json removes any
     * key that is given a null value.
     */
    @Override
    protected JSONObject getRequestParams() {
        JSONObject params = new JSONObject();
        if (csbOrder == null)
            return params;
        String idTxn = "";
        String idTxnCtrl = "";
        if (lastResponse != null && lastResponse.data instanceof ResScanConsumeMsg) {
            ResScanConsumeMsg msg = (ResScanConsumeMsg) lastResponse.data;
            idTxn = msg.idTxn;
            idTxnCtrl = msg.idTxnCtrl;
        }
        try {
            params.put("transId", csbOrder.transId);
            params.put("orderId", getTransactionType());
            params.put("merchName", csbOrder.merchName);
            params.put("amt", csbOrder.amt);
            params.put("ext1", csbOrder.ext1);
            params.put("ext2", csbOrder.ext2);

            if (!TextUtils.isEmpty(idTxn)) {
                params.put("idTxn", idTxn);
            }
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                params.put("idTxnCtrl", idTxnCtrl);
            }
        } catch (JSONException e) {
            // A JSONException is printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends the orderId recorded by sendConsume, or null if it has not run; ext1 and ext2 come
     * from the order when there is one.
     */
    @Override
    protected ReqScanQueryMsg buildQueryMsg() {
        Log2.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController getQueryMsgBody");
        Logger.forTag("CLIENT_BIZ").logObject(
                "CsbConsumeController getQueryMsgBody");
        ReqScanQueryMsg body = new ReqScanQueryMsg();
        body.orderId = orderId;
        if (csbOrder != null) {
            body.ext1 = csbOrder.ext1;
            body.ext2 = csbOrder.ext2;
        }

        return body;
    }

    /**
     * Close hook left to subclasses; nothing in this class calls it.
     */
    public abstract void onClose();

    /**
     * Can be called at any time; the new listener simply replaces the old one.
     */
    public void setListener(ScanUiCallback listener) {
        this.listener = listener;
    }
}
