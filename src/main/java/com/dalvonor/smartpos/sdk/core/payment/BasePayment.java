/*
 * Holds the request id and caller callback of a payment operation, and turns each outcome into a
 * JSON result string. The helper methods build that string with ResponseBuilder from a code, a
 * message and optional data, then pass it to onSucceeded, onFailed or onCancelled. These three
 * hooks call the matching callback method and then remove the request id from CallbackRegistry.
 * Subclasses override the hooks to release devices before calling super.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;

import org.json.JSONObject;

public abstract class BasePayment {

    /**
     * 业务请求号
     */
    protected long requestId;
    /**
     * 业务回调
     */
    protected BillPaymentCallback callback;

    /**
     * When callback is null, nothing is delivered and the registry entry for requestId stays in
     * place; onFailed and onCancelled follow the same rule.
     */
    protected void onSucceeded(String successResult) {
        if (callback != null) {
            callback.onSuccess(successResult);

            CallbackRegistry.remove(requestId);
        }
    }

    /**
     * A null exception returns at once, so no failure reaches the callback.
     */
    public void failWithException(SPOSException e) {
        if (e == null) {
            return;
        }

        String result = ResponseBuilder.deviceErrorResponse(e);
        onFailed(result);
    }

    protected void onFailed(String failResult) {
        if (callback != null) {
            callback.onFailed(failResult);

            CallbackRegistry.remove(requestId);
        }
    }

    protected void onCancelled(String cancelResult) {
        if (callback != null) {
            callback.onCancel(cancelResult);

            CallbackRegistry.remove(requestId);
        }
    }

    public void failWithCode(String code, String msg) {
        String result = ResponseBuilder.deviceResponse(code, msg);
        onFailed(result);
    }

    /**
     * Failures with data go through the client response builder, while failWithCode and the
     * success helpers use the device builders.
     */
    protected void failWithData(String code, String msg, JSONObject data) {
        String result = ResponseBuilder.clientResponseWithData(code, msg, data);
        onFailed(result);
    }

    protected void succeedWithData(String code, String msg, JSONObject data) {
        String result = ResponseBuilder.deviceResponseWithData(code, msg, data);
        onSucceeded(result);
    }

    protected void succeedWithPayload(String code, String msg, JSONObject data) {
        String result = ResponseBuilder.deviceResponseWithData(code, msg, data);
        onSucceeded(result);
    }

    protected void cancelWithCode(String code, String msg) {
        String result = ResponseBuilder.clientResponse(code, msg);
        onCancelled(result);
    }
}
