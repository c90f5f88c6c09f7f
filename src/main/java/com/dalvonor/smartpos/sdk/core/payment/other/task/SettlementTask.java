/*
 * Closes the current terminal batch, either by sending a settlement request to the gateway or by
 * finishing locally. execute builds a SUMMARY_SETTLEMENT request that carries the current batch
 * number and sends it through CommonRequest. On success it advances the batch number, resets the
 * trace number and reports the gateway response. On failure it reports the raw response and leaves
 * the counters unchanged. finishWithSuccess does the same counter update and reports SDK_00
 * without any network call.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.task;

import android.content.Context;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.BasePayment;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqSettlementTransMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResSettlementTransMsg;

/**
 * 结算任务
 */
public class SettlementTask extends BasePayment {

    /**
     * 上下文
     */
    private Context context;

    /**
     * The context is needed both for the HTTP request and for reading and updating the stored
     * batch and trace numbers through PaymentUtils.
     */
    public SettlementTask(Context context, BillPaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 执行结算
     */
    private void executeSettlement() {
        // The request is built before sending, so it carries the batch number as it is now, before
        // any increment.
        BLRequest<ReqSettlementTransMsg> request = this.buildRequest();
        CommonRequest<BLRequest<ReqSettlementTransMsg>, ResSettlementTransMsg> commonRequest = new CommonRequest<>(context, request, ResSettlementTransMsg.class,
                new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject("Settlement transaction onTaskSuccess");
                        Logger.forTag("CLIENT_BIZ").logObject("Settlement transaction onTaskSuccess");
                        // The counters change only after the gateway accepts the settlement. For
                        // example, if batch 5 was settled, later transactions use batch 6 and a
                        // trace number that starts over.
                        PaymentUtils.incrementBatchNo(context);
                        PaymentUtils.resetTraceNo(context);
                        onSucceeded(ResponseBuilder.gatewaySuccessResponse(response));
                    }

                    @Override
                    public void onFailure(String exceptionCode, BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject("Settlement transaction onTaskError");
                        Logger.forTag("CLIENT_BIZ").logObject("Settlement transaction onTaskError");
                        // On failure neither the batch nor the trace number changes, so a retry
                        // settles the same batch again.
                        onFailed(ResponseBuilder.gatewayRawResponse(response));
                    }
                });
        commonRequest.execute();
    }

    /**
     * 构建请求
     */
    private BLRequest<ReqSettlementTransMsg> buildRequest() {
        BLRequest<ReqSettlementTransMsg> request = new BLRequest<>();
        request.version = BizType.SUMMARY_SETTLEMENT.getTypeVersion();
        request.bizType = BizType.SUMMARY_SETTLEMENT.getValue();
        // The merchant id from PaymentConfig is sent as the request token.
        request.token = PaymentConfig.merchantId;
        request.data = buildSettlementMsg();
        return request;
    }

    /**
     * 构建结算报文
     */
    private ReqSettlementTransMsg buildSettlementMsg() {
        ReqSettlementTransMsg settlementMsg = new ReqSettlementTransMsg();
        // This is the only field the settlement message sets: the terminal's current batch number.
        settlementMsg.termBatchNo = PaymentUtils.getBatchNo(context);
        return settlementMsg;
    }

    public void execute() {
        Log2.forTag("CLIENT_BIZ").logObject("Settlement transaction start execute ...");
        Logger.forTag("CLIENT_BIZ").logObject("Settlement transaction start execute ...");
        /**
         * 执行结算
         */
        executeSettlement();
    }

    /**
     * 不发请求，直接标记结算完成
     */
    public void finishWithSuccess() {
        // Same counter updates as a successful gateway settlement, but with no request, so nothing
        // is checked with the server. The result has code SDK_00 and no data.
        PaymentUtils.incrementBatchNo(context);
        PaymentUtils.resetTraceNo(context);
        onSucceeded(ResponseBuilder.buildResponse(ResultCode.SDK_00.getCode(),
                ResultCode.SDK_00.getMessage(), null));
    }

}
