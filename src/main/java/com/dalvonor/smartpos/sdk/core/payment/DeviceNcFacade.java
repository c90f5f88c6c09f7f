/*
 * Static wrappers over the IndustryCardManager singleton for an industry card reader. Open, close,
 * presence and the block, value, auth, APDU and card code calls pass straight through, returning
 * the manager's result or letting its SPOSException reach the caller. Reset and card type
 * detection are asynchronous instead: their listeners turn the outcome into a JSON string with
 * ResponseBuilder. They then call the given BillPaymentCallback directly, without going through
 * CallbackRegistry.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;

import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.industrycard.IndustryCardManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNcFacade {

    /**
     * Returns the manager's boolean unchanged; the Context is only forwarded.
     */
    public static boolean openDevice(Context context) {
        return IndustryCardManager.getInstance().openNC(context);
    }

    public static boolean closeDevice() {
        return IndustryCardManager.getInstance().closeNC();
    }

    /**
     * The callback is used without a null check, so it must be non-null. Success reports
     * SDK_DEVICE_3100 with no data; an error reports the SPOSException through
     * deviceErrorResponse.
     */
    public static void reset(final int timeout, final BillPaymentCallback callback) {
        IndustryCardManager.getInstance().resetNC(timeout, new IndustryResetNCListener() {
            @Override
            public void onSuccess() {
                String result = ResponseBuilder.deviceResponseWithData(
                        ResultCode.SDK_DEVICE_3100.getCode(),
                        ResultCode.SDK_DEVICE_3100.getMessage(),
                        null
                );
                callback.onSuccess(result);
            }

            @Override
            public void onError(SPOSException e) {
                String result = ResponseBuilder.deviceErrorResponse(e);
                callback.onFailed(result);
            }
        });
    }

    public static boolean isExist() {
        return IndustryCardManager.getInstance().isExistNC();
    }

    /**
     * On success the card type integer is wrapped as a cardType field under SDK_DEVICE_3100; for
     * example, 2 gives the data object {"cardType":2}.
     */
    public static void getCardType(final BillPaymentCallback callback) {
        IndustryCardManager.getInstance().getCardTypeNC(new IndustryCardTypeNCListener() {
            @Override
            public void onSuccess(int cardType) {

                // Building the JSON can throw JSONException. That case is logged under both logger
                // tags, printed, and reported as an SDK_CLIENT_2102 failure instead of a success.
                try {
                    JSONObject data = new JSONObject();
                    data.put("cardType", cardType);
                    String result = ResponseBuilder.deviceResponseWithData(
                            ResultCode.SDK_DEVICE_3100.getCode(),
                            ResultCode.SDK_DEVICE_3100.getMessage(),
                            data
                    );
                    callback.onSuccess(result);
                } catch (JSONException e) {
                    Log2.forTag("CLIENT_BIZ").logObject(
                            "Scanner response data format error, cause of :" + e.getMessage());
                    Logger.forTag("CLIENT_BIZ").logObject(
                            "Scanner response data format error, cause of :" + e.getMessage());
                    e.printStackTrace();

                    String result = ResponseBuilder.deviceResponse(
                            ResultCode.SDK_CLIENT_2102.getCode(),
                            ResultCode.SDK_CLIENT_2102.getMessage()
                    );
                    callback.onFailed(result);
                }
            }

            @Override
            public void onError(SPOSException e) {
                String result = ResponseBuilder.deviceErrorResponse(e);
                callback.onFailed(result);
            }
        });
    }

    /**
     * The card operations from here on are synchronous and let SPOSException propagate, unlike
     * reset and getCardType, which report errors through the callback.
     */
    public static void halt() throws SPOSException {
        IndustryCardManager.getInstance().haltNC();
    }

    public static void writeBlock(byte blockNo, byte[] data) throws SPOSException {
        IndustryCardManager.getInstance().writeBlockNC(blockNo, data);
    }

    public static byte[] readBlock(byte blockNo) throws SPOSException {
        return IndustryCardManager.getInstance().readBlockNC(blockNo);
    }

    public static void addValue(byte blockNo, byte[] data) throws SPOSException {
        IndustryCardManager.getInstance().addValueNC(blockNo, data);
    }

    public static void reduceValue(byte blockNo, byte[] data) throws SPOSException {
        IndustryCardManager.getInstance().reduceValueNC(blockNo, data);
    }

    /**
     * Key type, block number, key and uid are passed on unchanged; no checks are made here.
     */
    public static void auth(int keyType, byte blockNo, byte[] key, byte[] uid) throws SPOSException {
        IndustryCardManager.getInstance().authNC(keyType, blockNo, key, uid);
    }

    public static byte[] apduComm(byte[] apduCmd) throws SPOSException {
        return IndustryCardManager.getInstance().apduCommNC(apduCmd);
    }

    public static byte[] getCardCode() throws SPOSException {
        return IndustryCardManager.getInstance().getCardCodeNC();
    }
}
