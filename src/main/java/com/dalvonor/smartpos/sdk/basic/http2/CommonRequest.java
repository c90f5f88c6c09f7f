/*
 * Concrete request that turns transport errors and server replies into ResponseCallback calls.
 * onError maps the Volley error type to an SDK_HTTP code and a message looked up in
 * BLResponseCode.mBizMsgMap, while onResponse separates success, illegal-token and other failures.
 * An illegal token also resets payment configuration and clears stored merchant info after the
 * listener is told.
 */
package com.dalvonor.smartpos.sdk.basic.http2;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dalvonor.smartpos.sdk.basic.exception.SdkException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.LogTags;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.PreferenceUtils;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;

/**
 * Extends the raw BaseRequest, so T and E are not checked against the response class or the
 * callback.
 */
public class CommonRequest<T extends Marker, E extends Marker> extends BaseRequest {
    public CommonRequest(Context context, BLRequest request, Class responseClass, ResponseCallback listener) {
        super(context, request, responseClass, listener);
    }

    public CommonRequest(Context context, boolean shouldCache, BLRequest request, Class responseClass, ResponseCallback listener) {
        super(context, shouldCache, request, responseClass, listener);
    }

    @Override
    protected void onError(VolleyError error) {
        // A fresh response carries only the code and message, since a transport error brings no
        // server data.
        BLResponse response = new BLResponse();
        String detailMessage;
        String errorCode;
        if (error instanceof NoConnectionError) {
            errorCode = "SDK_HTTP_E10001";
            detailMessage = BLResponseCode.mBizMsgMap.get(errorCode);
        } else if (error instanceof ParseError) {
            errorCode = "SDK_HTTP_E10002";
            detailMessage = BLResponseCode.mBizMsgMap.get(errorCode);
        } else if (error instanceof ServerError) {
            errorCode = "SDK_HTTP_E10003";
            detailMessage = BLResponseCode.mBizMsgMap.get(errorCode);
        } else if (error instanceof TimeoutError) {
            errorCode = "SDK_HTTP_E10004";
            detailMessage = BLResponseCode.mBizMsgMap.get(errorCode);
        } else if (error instanceof AuthFailureError) {
            errorCode = "SDK_HTTP_E10005";
            detailMessage = BLResponseCode.mBizMsgMap.get(errorCode);
        } else if (error instanceof SdkException) {
            errorCode = "SDK_HTTP_E10006";
            detailMessage = BLResponseCode.mBizMsgMap.get(errorCode);
        } else {
            errorCode = "SDK_HTTP_E10000";
            detailMessage = BLResponseCode.mBizMsgMap.get(errorCode);
        }
        Log2.forTag(LogTags.TAG_HTTP_ERROR).b("Http error, Detail: %s", detailMessage);
        Logger.forTag(LogTags.TAG_HTTP_ERROR).b("Http error, Detail: %s", detailMessage);
        response.responseCode = errorCode;
        response.responseMsg = detailMessage;
        listener.onFailure(errorCode, response);
    }

    @Override
    protected void onResponse(BLResponse response) {
        // A null response is dropped with no callback.
        if (response != null) {
            // Only the exact code "00" counts as success, and the response is passed on unchanged.
            if ("00".equals(response.responseCode)) {
                listener.onSuccess(response);
            } else if (BLResponseCode.isTokenIllegal(response.responseCode)) {
                response.responseCode = "SDK_HTTP_E10007";
                response.responseMsg = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10007");
                // The listener is notified before the payment defaults are reset and merchant info
                // is cleared, so it runs while the old state is still stored.
                listener.onFailure(response.responseCode, response);
                PaymentConfig.resetDefaults();
                PreferenceUtils.clearMerchantInfo(context);
            } else {
                // Other server failures keep their code, but the message gets a prefix marking it
                // as coming from the SDK front server.
                response.responseMsg = "SDK前置服务器--" + response.responseMsg;
                listener.onFailure(response.responseCode, response);
            }
        }
    }
}
