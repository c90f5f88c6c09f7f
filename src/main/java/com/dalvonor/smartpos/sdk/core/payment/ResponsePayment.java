/*
 * Extends BasePayment with gateway response handling. Subclasses supply the request parameters and
 * the transaction type. toResultMessage turns a BLResponse into the JSON string for the caller,
 * and reportResult fails the request with a ResultCode, attaching the request parameters as data.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;

import org.json.JSONObject;

public abstract class ResponsePayment extends BasePayment {

    /**
     * 网关响应结果
     */
    protected BLResponse lastResponse;

    protected abstract JSONObject getRequestParams();

    protected abstract String getTransactionType();

    /**
     * 业务逻辑，处理网关BLResponse异常处理
     *
     * @param blResponse 网关响应结果
     * @return JSON格式，业务数据
     */
    protected String toResultMessage(BLResponse blResponse) {

        // A null response gives null rather than a JSON string.
        if (blResponse == null) {
            return null;
        }

        // For card consume, refund and void replies, icTransData is set to null on the response
        // object itself before building. The builder therefore sees it as null, and the change
        // stays for any later reader of blResponse.
        if (blResponse.data instanceof ResCPConsumeMsg) {
            ((ResCPConsumeMsg) blResponse.data).icTransData = null;
            return ResponseBuilder.gatewayResponse(blResponse, getTransactionType());

        } else if (blResponse.data instanceof ResCPRefundMsg) {
            ((ResCPRefundMsg) blResponse.data).icTransData = null;
            return ResponseBuilder.gatewayResponse(blResponse, getTransactionType());

        } else if (blResponse.data instanceof ResCPVoidMsg) {
            ((ResCPVoidMsg) blResponse.data).icTransData = null;
            return ResponseBuilder.gatewayResponse(blResponse, getTransactionType());

        } else if (blResponse.data instanceof ResCPQueryMsg) {
            return ResponseBuilder.gatewayResponse(blResponse, getTransactionType());

            //二维码承载的响应（支付，撤销，查询）
        } else if (blResponse.data instanceof ResScanConsumeMsg) {
            return ResponseBuilder.gatewayResponse(blResponse, getTransactionType());

        } else if (blResponse.data instanceof ResScanCancelMsg) {
            return ResponseBuilder.gatewayResponse(blResponse, getTransactionType());

        } else if (blResponse.data instanceof ResScanQueryMsg) {
            return ResponseBuilder.gatewayResponse(blResponse, getTransactionType());

        } else {
            return ResponseBuilder.gatewayRawResponse(blResponse);
        }
    }

    /**
     * A null code reports nothing. Otherwise the failure is sent through failWithData, so it uses
     * the client response builder with getRequestParams() as data.
     */
    public void reportResult(ResultCode resultCode) {
        if (resultCode == null) {
            return;
        }

        failWithData(resultCode.getCode(), resultCode.getMessage(), getRequestParams());
    }
}
