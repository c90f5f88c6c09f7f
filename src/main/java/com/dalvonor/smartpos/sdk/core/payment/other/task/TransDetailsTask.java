/*
 * Queries one transaction's details from the server and returns a reshaped JSON result through the
 * callback. execute logs and calls sendRequest. sendRequest builds a BLRequest tagged with the
 * QUERY_TRANS_DETAILS version and biz type, with PaymentConfig.merchantId as the token and the
 * query model's fields copied into a ReqQueryTransDetailsMsg. CommonRequest sends it and decodes
 * the reply as ResQueryTransDetailsMsg. On success, parseResponse serializes the reply back to
 * JSON, renames data.orderId to transId and wraps data in an SDK_00 response. On failure, the raw
 * gateway response goes to onFailed.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.task;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.lib.json.JsonSerializer;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.BasePayment;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.query.QueryTransDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query transaction details task manage.
 */
public class TransDetailsTask extends BasePayment {
    private Context context;
    /**
     * Read only when the request is built, so it must be non-null by the time execute runs.
     */
    private QueryTransDetailsModel query;

    public TransDetailsTask(Context context, QueryTransDetailsModel query, BillPaymentCallback callback) {
        this.context = context;
        this.query = query;
        this.callback = callback;
    }

    /**
     * Serializes the typed response back to JSON so fields can be renamed on a plain JSONObject. A
     * null response, or a JSONException, yields the empty string, which is still passed to
     * onSucceeded.
     */
    private String parseResponse(BLResponse response) {
        String responseAppend = "";
        if (null != response) {
            try {
                String busServerData = new JsonSerializer().toJson(response, BLResponse.class);
                JSONObject payload = new JSONObject(busServerData);
                // optJSONObject yields null when data is absent or not an object. tradeData then
                // stays null, the rename is skipped, and null is handed to buildResponse.
                JSONObject tradeData = payload.optJSONObject("data");
                // the SDK exposes the server's orderId as transId
                String orderId = null != tradeData ? (String) tradeData.remove("orderId") : null;
                // Example: data {orderId:"A1", amt:5} becomes {amt:5, transId:"A1"}. An empty
                // orderId is still removed, and no transId is added.
                if (!TextUtils.isEmpty(orderId)) {
                    tradeData.put("transId", orderId);
                }
                // tradeData is the same object that was edited above, so the renamed key appears
                // in the built response.
                responseAppend = ResponseBuilder.buildResponse(ResultCode.SDK_00.getCode(), ResultCode.SDK_00.getMessage(), tradeData);
                Log2.forTag("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + responseAppend);
                Logger.forTag("SDK_RESPONSE").logObject("SDK前置服务器返回： \n" + responseAppend);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseAppend;
    }

    private void sendRequest() {
        BLRequest<ReqQueryTransDetailsMsg> request = buildRequest();
        // The response class tells CommonRequest how to decode the server data. parseResponse then
        // re-serializes it through the base BLResponse type.
        CommonRequest commonRequest = new CommonRequest<>(context, request, ResQueryTransDetailsMsg.class, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(BLResponse response) {
                Log2.forTag("CLIENT_BIZ").logObject("Query transaction details onTaskSuccess");
                Logger.forTag("CLIENT_BIZ").logObject("Query transaction details onTaskSuccess");
                onSucceeded(parseResponse(response));
            }

            @Override
            public void onFailure(String errorCode, BLResponse response) {
                Log2.forTag("CLIENT_BIZ").logObject("Query transaction details onTaskError");
                Logger.forTag("CLIENT_BIZ").logObject("Query transaction details onTaskError");
                // The failure payload is built from the gateway's raw response by ResponseBuilder,
                // not from the SDK result codes.
                onFailed(ResponseBuilder.gatewayRawResponse(response));
            }
        });
        // Results arrive through the callbacks above rather than as a return value.
        commonRequest.execute();
    }

    private BLRequest<ReqQueryTransDetailsMsg> buildRequest() {
        BLRequest<ReqQueryTransDetailsMsg> request = new BLRequest<>();
        request.version = BizType.QUERY_TRANS_DETAILS.getTypeVersion();
        request.bizType = BizType.QUERY_TRANS_DETAILS.getValue();
        // The token slot carries the merchant id. It is read at build time, so the value current
        // when execute runs is the one sent.
        request.token = PaymentConfig.merchantId;
        request.data = buildDetailsMsg();
        return request;
    }

    private ReqQueryTransDetailsMsg buildDetailsMsg() {
        ReqQueryTransDetailsMsg msg = new ReqQueryTransDetailsMsg();
        // Names differ between the model and the wire message: transType goes to orderType, txnId
        // to idTxn, refId to idTxnCtrl and transId to orderId. This is the reverse of the
        // orderId-to-transId rename in parseResponse.
        msg.orderType = query.transType;
        msg.idTxn = query.txnId;
        msg.idTxnCtrl = query.refId;
        msg.orderId = query.transId;
        msg.txnTypeCode = query.txnTypeCode;
        msg.termTraceNo = query.termTraceNo;
        msg.merchantId = query.merchantId;
        msg.terminalId = query.terminalId;
        return msg;
    }

    public void execute() {
        Log2.forTag("CLIENT_BIZ").logObject("Query transaction details start execute ...");
        Logger.forTag("CLIENT_BIZ").logObject("Query transaction details start execute ...");
        sendRequest();
    }
}
