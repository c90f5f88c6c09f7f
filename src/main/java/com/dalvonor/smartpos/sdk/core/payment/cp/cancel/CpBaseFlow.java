/*
 * Abstract base that runs the device and network steps of a card transaction and turns each
 * asynchronous outcome into a call to one of its abstract hooks, which a subclass implements to
 * move its own flow forward. Card reading and PIN entry go through DeviceControllerProxy
 * listeners, and printing reports back through onPrintDone or onPrintError. Query and sign-up each
 * build a BLRequest tagged with a BizType and carrying the merchant id as token, then run a
 * CommonRequest whose callback routes to the matching success or error hook. Subclasses also
 * supply the query message bodies, and the shared activity field is handed to every CommonRequest.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.cancel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.porting.InputPinListener;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.porting.PinInfo;
import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.StartKernelTradeListener;
import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.CryptoUtil;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PrintablePayment;
import com.dalvonor.smartpos.sdk.core.payment.cp.PaymentHelper;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqSignMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResSignMsg;

import org.json.JSONObject;

/**
 * 银行卡交易流程基类：读卡、输密、打印、查询、签到
 */
abstract class CpBaseFlow extends PrintablePayment {

    /**
     * Signature image reported by hasSignature; nothing in this class assigns it, so it stays null
     * until other code sets it.
     */
    Bitmap signature;

    /**
     * Context passed to each CommonRequest built by queryTrans and signUp.
     */
    Activity activity;

    /**
     * True from the start of startReadCard until any one of its four listener outcomes arrives;
     * stopReadCard does not change it.
     */
    public boolean reading;

    public boolean hasSignature() {
        return signature != null;
    }

    protected abstract void onReadCancel();

    protected abstract void onReadTimeout();

    protected abstract void onCardRead(CardInfo cardInfo, boolean online);

    protected abstract void onTradeError(SPOSException e);

    protected abstract void onPinCancel();

    protected abstract void onPinTimeout();

    protected abstract void onPinEntered(PinInfo pinInfo);

    protected abstract void onPinError(SPOSException e);

    protected abstract void onQuerySuccess(BLResponse response);

    protected abstract void onQueryError(BLResponse response);

    protected abstract void onSignUpSuccess(BLResponse response);

    protected abstract void onSignUpError(BLResponse response);

    /**
     * money goes through Long.valueOf, so it must be a whole-number string such as "1250"; a null
     * or non-numeric value throws NumberFormatException before the kernel trade is started.
     */
    void startReadCard(EntryMode entryMode, int transType, String money) {
        Log2.forTag("CLIENT_BIZ").logObject("readCard");
        Logger.forTag("CLIENT_BIZ").logObject("readCard");
        // Set before the kernel call so callers can see a read is in progress while the device
        // waits for a card.
        reading = true;
        DeviceControllerProxy.getInstance().startKernelTrade(transType, entryMode, Long.valueOf(money), PaymentConfig.readCardTimeout, new StartKernelTradeListener() {
            @Override
            public void onSuccess(CardInfo cardInfo, boolean b) {
                Log2.forTag("CLIENT_BIZ").logObject("readCard onSuccess");
                Logger.forTag("CLIENT_BIZ").logObject("readCard onSuccess");
                // Each outcome clears the flag before calling its hook, so the hook already sees
                // reading as false and may start another read.
                reading = false;
                onCardRead(cardInfo, b);
            }

            @Override
            public void onError(SPOSException e) {
                Log2.forTag("CLIENT_BIZ").logInfo("readCard onError, cause of : %s", e.getMessage());
                Logger.forTag("CLIENT_BIZ").logInfo("readCard onError, cause of : %s", e.getMessage());
                reading = false;
                onTradeError(e);
            }

            @Override
            public void onCancel() {
                Log2.forTag("CLIENT_BIZ").logObject("readCard onCancel");
                Logger.forTag("CLIENT_BIZ").logObject("readCard onCancel");
                reading = false;
                onReadCancel();
            }

            @Override
            public void onTimeout() {
                Log2.forTag("CLIENT_BIZ").logObject("readCard onTimeout");
                Logger.forTag("CLIENT_BIZ").logObject("readCard onTimeout");
                reading = false;
                onReadTimeout();
            }
        });
    }

    /**
     * A null receipt returns at once and neither print hook is called. actionType is not used
     * here; it is carried through to onPrintDone so the caller can tell which print finished.
     */
    void printReceipt(JSONObject receipt, final Bitmap signBitmap, final int actionType) {
        if (receipt == null) {
            return;
        }
        // With no signature the device gets a null image array; otherwise a one-element array
        // holding only the signature.
        Bitmap[] bitmaps = null;
        if (signBitmap != null) {
            bitmaps = new Bitmap[1];
            bitmaps[0] = signBitmap;
        }
        DeviceControllerProxy.getInstance().print(receipt, bitmaps, new PrintListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                onPrintDone(actionType);
            }

            @Override
            public void onError(SPOSException e) {
                onPrintError(e);
            }
        });
    }

    /**
     * money is parsed the same way as in startReadCard and panCipher is passed to the device
     * unchanged along with PaymentConfig.inputPwdTimeout. Unlike card reading, no flag tracks PIN
     * entry, and each outcome maps to exactly one of the four PIN hooks.
     */
    void startInputPin(String panCipher, String money) {
        DeviceControllerProxy.getInstance().startInputPin(Long.valueOf(money), PaymentConfig.inputPwdTimeout, panCipher, new InputPinListener() {
            @Override
            public void onSuccess(PinInfo pinInfo) {
                Log2.forTag("CLIENT_BIZ").logObject("inputPin onSuccess");
                Logger.forTag("CLIENT_BIZ").logObject("inputPin onSuccess");
                onPinEntered(pinInfo);
            }

            @Override
            public void onError(SPOSException e) {
                Log2.forTag("CLIENT_BIZ").logObject("inputPin onError");
                Logger.forTag("CLIENT_BIZ").logObject("inputPin onError");
                onPinError(e);
            }

            @Override
            public void onCancel() {
                Log2.forTag("CLIENT_BIZ").logObject("inputPin onCancel");
                Logger.forTag("CLIENT_BIZ").logObject("inputPin onCancel");
                onPinCancel();
            }

            @Override
            public void onTimeout() {
                Log2.forTag("CLIENT_BIZ").logObject("inputPin onTimeout");
                Logger.forTag("CLIENT_BIZ").logObject("inputPin onTimeout");
                onPinTimeout();
            }
        });

    }

    /**
     * useCardInfo selects cardQueryMsg over plainQueryMsg as the request body; the server reply
     * reaches onQuerySuccess or onQueryError.
     */
    void queryTrans(boolean useCardInfo) {
        Log2.forTag("CLIENT_BIZ").logObject("queryTrans");
        Logger.forTag("CLIENT_BIZ").logObject("queryTrans");
        BLRequest<ReqCPQueryMsg> queryRequest = buildQueryRequest(useCardInfo);
        new CommonRequest<>(activity, queryRequest, ResCPQueryMsg.class, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(BLResponse response) {
                Log2.forTag("CLIENT_BIZ").logObject("queryTrans onTaskSuccess");
                Logger.forTag("CLIENT_BIZ").logObject("queryTrans onTaskSuccess");
                onQuerySuccess(response);
            }

            @Override
            public void onFailure(String errorCode, BLResponse response) {
                Log2.forTag("CLIENT_BIZ").logInfo("queryTrans onTaskError ", response.responseCode, response.responseMsg);
                Logger.forTag("CLIENT_BIZ").logInfo("queryTrans onTaskError ", response.responseCode, response.responseMsg);
                onQueryError(response);
            }
        }).execute();
    }

    /**
     * Accepts only a two-element array; both strings are decoded with CryptoUtil.decode and passed
     * to loadKey in order, with the first element as the first key argument. A null array or any
     * other length returns false without touching the device.
     */
    boolean loadPinKey(String[] keyPairs) {
        if (keyPairs != null && keyPairs.length == 2) {
            return DeviceControllerProxy.getInstance().loadKey(KeyType.PIN_KEY, CryptoUtil.decode(keyPairs[0]), CryptoUtil.decode(keyPairs[1]));
        }
        return false;
    }

    /**
     * Same two-element rule as loadPinKey, loading into the TDK key slot.
     */
    boolean loadTdkKey(String[] keyPairs) {
        if (keyPairs != null && keyPairs.length == 2) {
            return DeviceControllerProxy.getInstance().loadKey(KeyType.TDK_KEY, CryptoUtil.decode(keyPairs[0]), CryptoUtil.decode(keyPairs[1]));
        }
        return false;
    }

    /**
     * Same two-element rule as loadPinKey, loading into the MAC key slot.
     */
    boolean loadMacKey(String[] keyPairs) {
        if (keyPairs != null && keyPairs.length == 2) {
            return DeviceControllerProxy.getInstance().loadKey(KeyType.MAC_KEY, CryptoUtil.decode(keyPairs[0]), CryptoUtil.decode(keyPairs[1]));
        }
        return false;
    }

    /**
     * Pending means the response data is a ResCPConsumeMsg whose txnFlg equals "P". Null data or
     * any other data type fails the instanceof test and gives false, as does a null txnFlg.
     */
    boolean isTxnPending(BLResponse response) {
        if (response.data instanceof ResCPConsumeMsg) {
            return "P".equals(((ResCPConsumeMsg) response.data).txnFlg);
        } else {
            return false;
        }
    }

    /**
     * The sign-up body carries only the device serial number from DeviceInfoHelper.
     */
    private BLRequest<ReqSignMsg> buildSignRequest() {
        BLRequest<ReqSignMsg> request = new BLRequest<>();
        request.version = BizType.CP_SIGN_UP.getTypeVersion();
        request.bizType = BizType.CP_SIGN_UP.getValue();
        request.token = PaymentConfig.merchantId;
        ReqSignMsg signMsg = new ReqSignMsg();
        signMsg.deviceSn = DeviceInfoHelper.deviceInfo.sn;
        request.data = signMsg;
        return request;
    }

    /**
     * Subclass supplies the query body used when card data is not to be sent.
     */
    abstract ReqCPQueryMsg plainQueryMsg();

    /**
     * Subclass supplies the query body used when card data is to be sent.
     */
    abstract ReqCPQueryMsg cardQueryMsg();

    private BLRequest<ReqCPQueryMsg> buildQueryRequest(boolean useCardInfo) {
        BLRequest<ReqCPQueryMsg> request = new BLRequest<>();
        request.version = BizType.CP_QUERY.getTypeVersion();
        request.bizType = BizType.CP_QUERY.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = useCardInfo ? cardQueryMsg() : plainQueryMsg();
        return request;
    }

    /**
     * Asks the kernel to end the trade with no extra data. Both outcomes are only logged; no hook
     * is called.
     */
    public void stopReadCard() {
        Log2.forTag("CLIENT_BIZ").logObject("stopReadCard");
        Logger.forTag("CLIENT_BIZ").logObject("stopReadCard");
        DeviceControllerProxy.getInstance().endKernelTrade(null, null, new EndKernelListener() {
            @Override
            public void onSuccess() {
                Logger.forTag("CLIENT_BIZ").logObject("stopReadCard onSuccess");
            }

            @Override
            public void onError(SPOSException e) {
                Logger.forTag("CLIENT_BIZ").logObject("stopReadCard onError");
            }
        });
    }

    /**
     * Reply is routed to onSignUpSuccess or onSignUpError only; nothing is stored here, so a
     * subclass that wants the new sign timestamp passes it to updateTimestamp.
     */
    void signUp() {
        Log2.forTag("CLIENT_BIZ").logObject("signUp");
        Logger.forTag("CLIENT_BIZ").logObject("signUp");
        BLRequest<ReqSignMsg> signRequest = buildSignRequest();
        new CommonRequest<>(activity, signRequest, ResSignMsg.class, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(BLResponse response) {
                onSignUpSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, BLResponse response) {
                onSignUpError(response);
            }
        }).execute();
    }

    /**
     * A null or empty timestamp returns before PaymentHelper is called, so a stored sign timestamp
     * is never replaced with a blank one.
     */
    void updateTimestamp(String timestamp) {
        Log2.forTag("CLIENT_BIZ").logObject("updateTimestamp");
        Logger.forTag("CLIENT_BIZ").logObject("updateTimestamp");
        if (TextUtils.isEmpty(timestamp)) {
            return;
        }
        PaymentHelper.setSignTimestamp(timestamp);
    }
}
