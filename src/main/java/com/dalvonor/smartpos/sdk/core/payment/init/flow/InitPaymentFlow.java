/*
 * Runs terminal initialization. startPayment opens the device, reads device info and sends the
 * INIT request. A successful reply is saved into PaymentConfig. If the stored merchant and
 * terminal ids match the reply, the stripped reply is reported at once. Otherwise the reply is
 * parked in pendingResponse and a master-key update request is sent. Its handler loads the key and
 * persists the ids, and only then reports the parked reply. Every terminal outcome goes through
 * onSucceeded, onFailed or onCancelled, which close the device session first if initSdk ran.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.flow;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest.ResponseCallback;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.CryptoUtil;
import com.dalvonor.smartpos.sdk.basic.util.PreferenceUtils;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.SdkConstants;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.PaymentHelper;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.request.ReqInitMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.request.ReqUpdateMainKeyMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.ResInitMsg;
import com.dalvonor.smartpos.sdk.core.payment.init.model.http.response.ResUpdateMainKeyMsg;

 public class InitPaymentFlow extends BaseInitFlow {
   /**
    * Set by initSdk and never cleared. The three terminal overrides call finishDevice only when it
    * is true.
    */
   private boolean contextInitialized;
   /**
    * Holds the INIT response while the key update is in flight; handleUpdateMainKey strips and
    * reports it.
    */
   private BLResponse pendingResponse;

   public InitPaymentFlow(final Context context, final BillPaymentCallback callback) {
      super(context, null, callback);
   }


   /**
    * A null msg leaves PaymentConfig untouched and loaded unset. The response merchantId goes into
    * batchNo and terminalId into operatorId. handleUpdateMainKey later persists those two under
    * the "merchantId" and "terminalId" keys that isNeedUpdate compares.
    */
   private void saveInitParams(final ResInitMsg msg) {
      if (msg != null) {
         PaymentConfig.loaded = true;
         PaymentConfig.terminalId = msg.memberCode;
         PaymentConfig.merchantName = msg.merchantName;
         PaymentConfig.batchNo = msg.merchantId;
         PaymentConfig.operatorId = msg.terminalId;
         // The decrypted token becomes PaymentConfig.merchantId, which buildUpdateKeyRequest sends
         // as the request token.
         PaymentConfig.merchantId = RsaUtils.decrypt(msg.token);
         PaymentConfig.applyParams(msg.sPosParams);
      }

   }


   /**
    * An empty tmk and a failed key load both reset PaymentConfig and fail with SDK_CLIENT_1026.
    * Only a successful load reports success.
    */
   private void handleUpdateMainKey(final BLResponse response) {
      String tmk = ((ResUpdateMainKeyMsg)response.data).tmk;
      String kcv = ((ResUpdateMainKeyMsg)response.data).kcv;
      if (TextUtils.isEmpty(tmk)) {
         PaymentConfig.resetDefaults();
         this.failWithCode(ResultCode.SDK_CLIENT_1026.getCode(), ResultCode.SDK_CLIENT_1026.getMessage());
         return;
      }

      Log2.forTag("CLIENT_BIZ").logObject("Load main key, tmk: <hidden>");
      Log2.forTag("CLIENT_BIZ").logObject("Load main key, kcv:" + kcv);
      boolean isSuccess = DeviceControllerProxy.getInstance().loadKey(KeyType.MASTER_KEY, CryptoUtil.toBytes(tmk), CryptoUtil.toBytes(kcv));
      Log2.forTag("CLIENT_BIZ").logObject("processUpdateMainKeyResponse isSuccess:" + isSuccess);
      Logger.forTag("CLIENT_BIZ").logObject("processUpdateMainKeyResponse isSuccess:" + isSuccess);
      if (isSuccess) {
         // Ids are persisted only after the key loads. So the next isNeedUpdate finds a match only
         // when a key was actually installed.
         PreferenceUtils.putString(this.context, "merchantId", PaymentConfig.batchNo);
         PreferenceUtils.putString(this.context, "terminalId", PaymentConfig.operatorId);
         PaymentHelper.setSignTimestamp("");
         // Reports the INIT response saved by onInitSuccess, not this key-update response.
         this.onSucceeded(ResponseBuilder.gatewaySuccessResponse(this.stripSensitiveParams(this.pendingResponse)));
      } else {
         PaymentConfig.resetDefaults();
         this.failWithCode(ResultCode.SDK_CLIENT_1026.getCode(), ResultCode.SDK_CLIENT_1026.getMessage());
      }

   }


   // A key update is needed unless the stored merchant and terminal match the response.
   private boolean isNeedUpdate(final ResInitMsg msg) {
      boolean needUpdate = true;
      if (msg != null) {
         final String merchantId = msg.merchantId;
         final String terminalId = msg.terminalId;
         // When either id in the reply is empty, loadKey is called with null key and check values
         // and the result stays true.
         if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(terminalId)) {
            DeviceControllerProxy.getInstance().loadKey(KeyType.MASTER_KEY, null, null);
         } else {
            final String savedMerchantId = PreferenceUtils.getString(this.context, "merchantId", "");
            final String savedTerminalId = PreferenceUtils.getString(this.context, "terminalId", "");
            // Example: stored "M1"/"T1" and reply "M1"/"T1" gives false. A reply of "M1"/"T2", or
            // nothing stored, gives true.
            if (!TextUtils.isEmpty(savedMerchantId) && !TextUtils.isEmpty(savedTerminalId)
                  && savedMerchantId.equals(merchantId) && savedTerminalId.equals(terminalId)) {
               needUpdate = false;
            }
         }
      }
      return needUpdate;
    }

  /**
   * Returns null for a null response; otherwise data and its sPosParams must be non-null. The new
   * response shares the same data object, so clearing fields here also changes the passed-in
   * response. The A, B and C logs show sPosParams before and after packing.
   */
  private BLResponse<ResInitMsg> stripSensitiveParams(final BLResponse response) {
      if (response == null) {
         return null;
      }
      final ResInitMsg data = (ResInitMsg)response.data;
      Log2.forTag("CLIENT_BIZ").logInfo("A posParam: %s", new Object[]{data.sPosParams.toString()});
      data.sPosParams.packerResponseParams();

      Log2.forTag("CLIENT_BIZ").logInfo("B posParam: %s", new Object[]{data.sPosParams.toString()});
      data.token = null;
      data.funcSwitch = null;
      data.signFreeAmt = null;
      data.pwFreeStage = null;
      data.pwFreeAmt = null;
      BLResponse<ResInitMsg> stripped = new BLResponse<>();
      stripped.responseCode = response.responseCode;
      stripped.responseMsg = response.responseMsg;
      stripped.data = data;
      Log2.forTag("CLIENT_BIZ").logInfo("C posParam: %s", new Object[]{((ResInitMsg)response.data).sPosParams.toString()});
      return stripped;
   }


   /**
    * On false, startPayment fails with SDK_CLIENT_1020 and no request is sent. On true, model,
    * firmware and serial are copied into SdkConstants.
    */
   private boolean loadDeviceInfo() {
      final DeviceInfo deviceInfo = DeviceControllerProxy.getInstance().getDeviceInfo();
      if (deviceInfo != null) {
         DeviceInfoHelper.deviceInfo = deviceInfo;
         SdkConstants.firstValue = DeviceInfoHelper.deviceInfo.productModel;
         SdkConstants.secondValue = DeviceInfoHelper.deviceInfo.firmwareVer;
         SdkConstants.thirdValue = DeviceInfoHelper.deviceInfo.sn;
         return true;
      }

      return false;
   }


   /**
    * On failure, config is reset and the gateway's raw response is reported, instead of the
    * SDK_CLIENT_1026 used by handleUpdateMainKey.
    */
   private void requestUpdateMainKey() {
      Log2.forTag("CLIENT_BIZ").logObject("updateMainKey");
      Logger.forTag("CLIENT_BIZ").logObject("updateMainKey");
      final BLRequest<ReqUpdateMainKeyMsg> request = this.buildUpdateKeyRequest();
      new CommonRequest<>(this.context, true, request, ResUpdateMainKeyMsg.class, new ResponseCallback() {
         @Override
         public void onSuccess(final BLResponse response) {
            Log2.forTag("CLIENT_BIZ").logObject("updateMainKey onTaskSuccess");
            Logger.forTag("CLIENT_BIZ").logObject("updateMainKey onTaskSuccess");
            InitPaymentFlow.this.handleUpdateMainKey(response);
         }


         @Override
         public void onFailure(final String message, final BLResponse response) {
            Log2.forTag("CLIENT_BIZ").logObject("updateMainKey onTaskError");
            Logger.forTag("CLIENT_BIZ").logObject("updateMainKey onTaskError");
            PaymentConfig.resetDefaults();
            InitPaymentFlow.this.onFailed(ResponseBuilder.gatewayRawResponse(response));
         }
      }).execute();
   }


   private BLRequest<ReqUpdateMainKeyMsg> buildUpdateKeyRequest() {
      final BLRequest<ReqUpdateMainKeyMsg> bl = new BLRequest<>();
      bl.version = BizType.CP_UPDATE_MAIN_KEY.getTypeVersion();
      bl.bizType = BizType.CP_UPDATE_MAIN_KEY.getValue();
      // Depends on saveInitParams having run, since that is where merchantId is set from the
      // decrypted token.
      bl.token = PaymentConfig.merchantId;
      bl.data = this.buildUpdateMainKeyMsg();
      return bl;
   }


   private ReqUpdateMainKeyMsg buildUpdateMainKeyMsg() {
      return new ReqUpdateMainKeyMsg();
   }


   /**
    * Marks the session open so the terminal callbacks know to call finishDevice.
    */
   protected void initSdk(final Context context) {
      DeviceInfoHelper.initDevice(context);
      this.contextInitialized = true;
   }


   @Override
   void onInitSuccess(final BLResponse response) {
      ResInitMsg data = (ResInitMsg)response.data;
      // Must run before the key update. buildUpdateKeyRequest and handleUpdateMainKey both read
      // the PaymentConfig values set here.
      this.saveInitParams(data);
      final boolean needUpdate = this.isNeedUpdate(data);
      Log2.forTag("CLIENT_BIZ").logObject("processInitResponse isNeedUpdate:" + needUpdate);
      Logger.forTag("CLIENT_BIZ").logObject("processInitResponse isNeedUpdate:" + needUpdate);
      if (needUpdate) {
         // Assigned before the request is sent, because the update's success handler reads it.
         this.pendingResponse = response;
         this.requestUpdateMainKey();
      } else {
         this.onSucceeded(ResponseBuilder.gatewaySuccessResponse(this.stripSensitiveParams(response)));
      }

   }


   @Override
   protected void onSucceeded(final String result) {
      // Closes the device session before the callback is told, the same as onFailed and
      // onCancelled.
      if (this.contextInitialized) {
         DeviceInfoHelper.finishDevice();
      }

      super.onSucceeded(result);
   }


   @Override
   void onInitError(final String message, final BLResponse response) {
      this.onFailed(ResponseBuilder.gatewayRawResponse(response));
   }


   @Override
   public void startPayment() {
      Log2.forTag("CLIENT_BIZ").logObject("initPayment");
      Logger.forTag("CLIENT_BIZ").logObject("initPayment");
      // initSdk runs before the device-info check, so a 1020 failure still reaches onFailed with
      // the session flag set and closes the device.
      this.initSdk(this.context);
      if (this.loadDeviceInfo()) {
         this.sendInitRequest();
      } else {
         this.failWithCode(ResultCode.SDK_CLIENT_1020.getCode(), ResultCode.SDK_CLIENT_1020.getMessage());
      }

   }


   @Override
   protected void onFailed(final String result) {
      if (this.contextInitialized) {
         DeviceInfoHelper.finishDevice();
      }

      super.onFailed(result);
   }


   @Override
   ReqInitMsg buildInitMsg() {
      final ReqInitMsg msg = new ReqInitMsg();
      msg.devSn = DeviceInfoHelper.deviceInfo.sn;
      msg.publicKey = RsaUtils.encryptPublicKey();
      return msg;
   }


   @Override
   protected void onCancelled(final String result) {
      if (this.contextInitialized) {
         DeviceInfoHelper.finishDevice();
      }

      super.onCancelled(result);
   }
}
