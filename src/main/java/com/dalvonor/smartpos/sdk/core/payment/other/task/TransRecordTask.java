/*
 * Fetches a page of transaction records for a time range and returns them through the callback.
 * execute logs and calls sendRequest. sendRequest builds a BLRequest tagged with the
 * QUERY_TRANS_RECORD version and biz type, with PaymentConfig.merchantId as the token and the
 * start time, end time, page index and page size copied from the query model. CommonRequest sends
 * it and decodes the reply as ResQueryTransRecordMsg. On success, parseResponse re-serializes the
 * reply, renames orderId to transId in every entry of data.orders and wraps data in an SDK_00
 * response. On failure, the raw gateway response is passed to onFailed.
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
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.query.QueryTransRecordModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query transaction record list task manage.
 */
public class TransRecordTask extends BasePayment {
    private Context context;
    /**
     * Read only in buildRecordMsg, so it must be non-null when execute runs.
     */
    private QueryTransRecordModel query;

    public TransRecordTask(Context context, QueryTransRecordModel query, BillPaymentCallback callback) {
        this.context = context;
        this.query = query;
        this.callback = callback;
    }

    /**
     * Same reshaping as the details query, applied to each entry of data.orders. A null response,
     * or a JSONException, yields the empty string, which onSucceeded still receives.
     */
    private String parseResponse(BLResponse response) {
        String responseAppend = "";
        if (null != response) {
            try {
                String busServerData = new JsonSerializer().toJson(response, BLResponse.class);
                JSONObject payload = new JSONObject(busServerData);
                JSONObject tradeData = payload.optJSONObject("data");
                // orders is looked up only when data exists. A missing or non-array orders is
                // treated as absent.
                JSONArray orders = (null != tradeData) ? tradeData.optJSONArray("orders") : null;
                // An empty or absent orders array skips renaming, but data is still wrapped and
                // reported as success.
                if ((null != orders) && (orders.length() > 0)) {
                    // the SDK exposes each order's orderId as transId
                    for (int i = 0; i < orders.length(); i++) {
                        // Each element is cast to JSONObject and edited in place. Example: orders
                        // [{orderId:"A1"},{orderId:""}] becomes [{transId:"A1"},{}], because an
                        // empty id is removed without being replaced.
                        JSONObject order = (JSONObject) orders.get(i);
                        String orderId = (String) order.remove("orderId");
                        if (!TextUtils.isEmpty(orderId)) {
                            order.put("transId", orderId);
                        }
                    }
                }
                // The edits were made on objects inside tradeData, so the built response contains
                // the renamed entries; null tradeData is passed through as null.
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
        BLRequest<ReqQueryTransRecordMsg> request = buildRequest();
        // The response class drives decoding of the server data before parseResponse re-serializes
        // it as a BLResponse.
        CommonRequest commonRequest = new CommonRequest<>(context, request, ResQueryTransRecordMsg.class, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(BLResponse response) {
                Log2.forTag("CLIENT_BIZ").logObject("Query transaction record onTaskSuccess");
                Logger.forTag("CLIENT_BIZ").logObject("Query transaction record onTaskSuccess");
                onSucceeded(parseResponse(response));
            }

            @Override
            public void onFailure(String errorCode, BLResponse response) {
                Log2.forTag("CLIENT_BIZ").logObject("Query transaction record onTaskError");
                Logger.forTag("CLIENT_BIZ").logObject("Query transaction record onTaskError");
                // The failure payload comes from the gateway's raw response via ResponseBuilder
                // rather than from an SDK result code.
                onFailed(ResponseBuilder.gatewayRawResponse(response));
            }
        });
        // The outcome is delivered only through the callbacks; nothing is returned to execute.
        commonRequest.execute();
    }

    private BLRequest<ReqQueryTransRecordMsg> buildRequest() {
        BLRequest<ReqQueryTransRecordMsg> request = new BLRequest<>();
        request.version = BizType.QUERY_TRANS_RECORD.getTypeVersion();
        request.bizType = BizType.QUERY_TRANS_RECORD.getValue();
        // The merchant id fills the token slot. It is read when the request is built, so the value
        // current at execute time is sent.
        request.token = PaymentConfig.merchantId;
        request.data = buildRecordMsg();
        return request;
    }

    private ReqQueryTransRecordMsg buildRecordMsg() {
        ReqQueryTransRecordMsg msg = new ReqQueryTransRecordMsg();
        // Only these four values are sent. They are copied unchanged, with no check of range or of
        // start-before-end order here.
        msg.startTime = query.startTime;
        msg.endTime = query.endTime;
        msg.pageIndex = query.pageIndex;
        msg.pageSize = query.pageSize;
        return msg;
    }

    public void execute() {
        Log2.forTag("CLIENT_BIZ").logObject("Query transaction record start execute ...");
        Logger.forTag("CLIENT_BIZ").logObject("Query transaction record start execute ...");
        sendRequest();
    }
}
