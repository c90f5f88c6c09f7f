/*
 * Fetches terminal payment parameters from the gateway and applies them to the shared
 * PaymentConfig. execute sends an UPDATE_PARAMS request with an empty message and the merchant id
 * as token. On success the sPosParams from the parsed response are applied to PaymentConfig first.
 * Then packerResponseParams is called on that same object, and the response is reported to the
 * callback. On failure the raw gateway response is reported and the configuration is left
 * unchanged.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.task;

import android.content.Context;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.BasePayment;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.request.ReqUpdateParamsMsg;
import com.dalvonor.smartpos.sdk.core.payment.other.model.http.response.ResUpdateParamsMsg;

/**
 * 更新参数任务
 */
public class UpdateParamsTask extends BasePayment {

    /**
     * 上下文
     */
    private Context context;

    /**
     * The callback field belongs to BasePayment, and onSucceeded and onFailed report through it.
     */
    public UpdateParamsTask(Context context, BillPaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 执行更新参数
     */
    private void executeUpdateParams() {
        BLRequest<ReqUpdateParamsMsg> request = buildRequest();
        CommonRequest<BLRequest<ReqUpdateParamsMsg>, ResUpdateParamsMsg> commonRequest = new CommonRequest<>(context, request, ResUpdateParamsMsg.class,
                new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject("Update payment params onTaskSuccess");
                        Logger.forTag("CLIENT_BIZ").logObject("Update payment params onTaskSuccess");
                        // The cast relies on CommonRequest parsing the body into the
                        // ResUpdateParamsMsg class passed to its constructor. A different data
                        // type would throw here.
                        ResUpdateParamsMsg resUpdateParamsMsg = (ResUpdateParamsMsg) response.data;
                        // The parameters are applied before packerResponseParams runs, so
                        // PaymentConfig gets them in the form the gateway sent.
                        PaymentConfig.applyParams(resUpdateParamsMsg.sPosParams);
                        Log2.forTag("CLIENT_BIZ").logInfo("A posParam: %s", resUpdateParamsMsg.sPosParams.toString());
                        // This call works on the same object that response.data refers to, so any
                        // change it makes is carried in the response passed to onSucceeded below.
                        resUpdateParamsMsg.sPosParams.packerResponseParams();
                        Log2.forTag("CLIENT_BIZ").logInfo("B posParam: %s", resUpdateParamsMsg.sPosParams.toString());
                        // This reads the parameters again through response.data, so the last log
                        // shows the object that is actually reported.
                        Log2.forTag("CLIENT_BIZ").logInfo("C posParam: %s", ((ResUpdateParamsMsg) response.data).sPosParams.toString());
                        onSucceeded(ResponseBuilder.gatewaySuccessResponse(response));
                    }

                    @Override
                    public void onFailure(String exceptionCode, BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject("Update payment params onTaskError");
                        Logger.forTag("CLIENT_BIZ").logObject("Update payment params onTaskError");
                        // Nothing is applied on failure, so PaymentConfig keeps the parameters it
                        // already had.
                        onFailed(ResponseBuilder.gatewayRawResponse(response));
                    }
                }
        );

        commonRequest.execute();
    }

    /**
     * 构建请求
     */
    private BLRequest<ReqUpdateParamsMsg> buildRequest() {
        BLRequest<ReqUpdateParamsMsg> request = new BLRequest<>();
        request.version = BizType.UPDATE_PARAMS.getTypeVersion();
        request.bizType = BizType.UPDATE_PARAMS.getValue();
        // As with settlement, the merchant id from PaymentConfig is sent as the request token.
        request.token = PaymentConfig.merchantId;
        request.data = buildUpdateParamsMsg();
        return request;
    }

    /**
     * The request message has no fields set. The biz type and version alone select the operation.
     */
    private ReqUpdateParamsMsg buildUpdateParamsMsg() {
        return new ReqUpdateParamsMsg();
    }

    /**
     * Entry point. The result comes back later through the request's callback.
     */
    public void execute() {
        Log2.forTag("CLIENT_BIZ").logObject("Update payment params start execute ...");
        Logger.forTag("CLIENT_BIZ").logObject("Update payment params start execute ...");
        /**
         * 执行更新参数
         */
        executeUpdateParams();
    }

}
