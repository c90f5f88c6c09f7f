/*
 * Base flow for the INIT request. A subclass starts it from startPayment by calling
 * sendInitRequest. That method wraps the subclass's buildInitMsg payload in a BizType.INIT
 * envelope and sends it through CommonRequest. The asynchronous result comes back to the subclass
 * through onInitSuccess or onInitError. The callback is stored on the inherited field so the base
 * payment class can report the outcome.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.flow;

import android.content.Context;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest.ResponseCallback;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.BasePayment;
import com.dalvonor.smartpos.sdk.core.payment.init.model.holder.ModelHolder;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.request.ReqInitMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.ResInitMsg;

 abstract class BaseInitFlow extends BasePayment {
   protected Context context;
   ModelHolder initData;

   /**
    * The callback is assigned directly to the superclass field. initData may be null;
    * InitPaymentFlow always passes null.
    */
   BaseInitFlow(final Context context, final ModelHolder initData, final BillPaymentCallback callback) {
      this.context = context;
      this.initData = initData;
      super.callback = callback;
   }


   /**
    * Version and business type both come from BizType.INIT. buildInitMsg runs on every build, so
    * the payload reflects state at send time.
    */
   private BLRequest<ReqInitMsg> buildRequest() {
      final BLRequest<ReqInitMsg> bl = new BLRequest<>();
      bl.version = BizType.INIT.getTypeVersion();
      bl.bizType = BizType.INIT.getValue();
      bl.sign = "";
      bl.token = "";
      bl.data = this.buildInitMsg();
      return bl;
   }


    /**
     * Each callback logs to both loggers under CLIENT_BIZ and then hands off to the abstract
     * hooks, so all result handling is in the subclass.
     */
    void sendInitRequest() {
      Log2.forTag("CLIENT_BIZ").logObject("initHttpRequest");
      Logger.forTag("CLIENT_BIZ").logObject("initHttpRequest");
      final BLRequest<ReqInitMsg> bl = this.buildRequest();
      new CommonRequest<>(this.context, bl, ResInitMsg.class, new ResponseCallback() {
         @Override
         public void onSuccess(final BLResponse response) {
            Log2.forTag("CLIENT_BIZ").logObject("initPayment onTaskSuccess");
            Logger.forTag("CLIENT_BIZ").logObject("initPayment onTaskSuccess");
            BaseInitFlow.this.onInitSuccess(response);
         }


         @Override
         public void onFailure(final String message, final BLResponse response) {
            Log2.forTag("CLIENT_BIZ").logObject("initPayment onTaskError");
            Logger.forTag("CLIENT_BIZ").logObject("initPayment onTaskError");
            BaseInitFlow.this.onInitError(message, response);
         }
      }).execute();
   }


   abstract void onInitSuccess(BLResponse response);


   abstract void onInitError(String message, BLResponse response);


   public abstract void startPayment();


   abstract ReqInitMsg buildInitMsg();
}
