/*
 * Runs a card-present void of an earlier transaction. startFlow signs up first when PaymentHelper
 * requires it, which loads the PIN, MAC and track keys, and then reads the card. It collects a PIN
 * unless the PIN-free check passes, then sends a CP_CANCEL request built from the card data and
 * the stored transaction. A timeout, need-query or pending reply becomes a status query, and the
 * query's S, F or P flag decides the outcome. On success the flow asks for a signature unless the
 * amount allows free signing, then prints receipt sheets or finishes at once; lastResponse holds
 * either reply and feeds receipts, query messages and result parameters.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.cancel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.porting.PinInfo;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.TransType;
import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.CryptoUtil;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.code.TransactionCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.base.model.types.PinMode;
import com.dalvonor.smartpos.sdk.core.base.model.types.PrintContext2;
import com.dalvonor.smartpos.sdk.core.base.model.types.PwFreeFlag;
import com.dalvonor.smartpos.sdk.core.base.model.types.ServiceEntryMode;
import com.dalvonor.smartpos.sdk.core.base.receipt.ReceiptFormatter;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.CardPaymentExtras;
import com.dalvonor.smartpos.sdk.core.payment.cp.PaymentHelper;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.CPTransactionModel;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPVoidMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResSignMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class VoidTransaction extends CpBaseFlow {
    /**
     * Transaction being voided. It supplies the amount, ids, ext1/ext2 and merchant name for both
     * the void and the query messages.
     */
    private CPTransactionModel transInfo;
    /**
     * Passed unchanged to startReadCard on every read.
     */
    private EntryMode entryMode = EntryMode.MSR_IC_RF;
    /**
     * Set to VTX in the constructor. It drives the free-sign and PIN-free decisions, the
     * extTxnType sent to the gateway and the receipt layout.
     */
    private PrintContext2 channel;

    private int transType;
    private String amount;
    private CardInfo cardInfo;
    /**
     * Hex of the PIN block. It stays null when the PIN-free path skips PIN entry; buildVoidMsg
     * then sends an empty string and picks the no-PIN service entry mode.
     */
    private String pin;

    /**
     * Optional UI listener. Every call on it is null-checked, so the flow still runs when none is
     * set.
     */
    private VoidCallback listener;
    /**
     * Most recently built void request, replaced on every sendVoidRequest.
     */
    private BLRequest<ReqCPVoidMsg> request;

    /**
     * voidTransInfo must be non-null because its amount is read at once. The registry lookup by
     * requestId fills the inherited callback field.
     */
    public VoidTransaction(Activity activity, CPTransactionModel voidTransInfo, long requestId) {
        this.activity = activity;
        transInfo = voidTransInfo;
        this.requestId = requestId;
        callback = CallbackRegistry.find(requestId);
        amount = transInfo.amt;
        transType = TransType.VOID;
        channel = PrintContext2.VTX;
    }

    /**
     * Maps the card read and the original transaction onto the gateway void message. Amount and
     * card number are encrypted with RsaUtils.encryptPrivate, while the other card fields are
     * copied as read. Batch, trace and invoice numbers are fetched from PaymentUtils on every
     * call.
     */
    private ReqCPVoidMsg buildVoidMsg(CardInfo cardInfo, CPTransactionModel trans) {
        ReqCPVoidMsg reqCPVoidMsg = new ReqCPVoidMsg();
        // The stored transId, not orderId, becomes the message's orderId.
        reqCPVoidMsg.orderId = trans.transId;
        reqCPVoidMsg.merchName = trans.merchName;
        reqCPVoidMsg.amt = RsaUtils.encryptPrivate(trans.amt);
        reqCPVoidMsg.cur = "CNY";
        reqCPVoidMsg.payerIp = PaymentHelper.getLocalIp();
        reqCPVoidMsg.bankAcctId = RsaUtils.encryptPrivate(cardInfo.cardNo);
        reqCPVoidMsg.extTxnType = channel.getName();
        reqCPVoidMsg.expiredDate = cardInfo.cardExpDate;
        reqCPVoidMsg.seriNo = cardInfo.icCardSeqNumber;
        reqCPVoidMsg.serviceConditionCode = "14";
        reqCPVoidMsg.track2 = cardInfo.track2Data;
        reqCPVoidMsg.track3 = cardInfo.track3Data;
        reqCPVoidMsg.originalIdTxn = trans.originalIdTxn;
        // pin is null on the PIN-free path, so an empty string is sent instead.
        reqCPVoidMsg.pin = TextUtils.isEmpty(pin) ? "" : pin;
        reqCPVoidMsg.pwFreeFlag = PwFreeFlag.NO_FREE.getValue();
        reqCPVoidMsg.pinMode = PinMode.POS.getValue();
        reqCPVoidMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        reqCPVoidMsg.termBatchNo = PaymentUtils.getBatchNo(activity);
        reqCPVoidMsg.termTraceNo = PaymentUtils.nextTraceNo(activity);
        reqCPVoidMsg.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        reqCPVoidMsg.txnEntryMode = "1";
        reqCPVoidMsg.ext1 = trans.ext1;
        reqCPVoidMsg.ext2=trans.ext2;

        reqCPVoidMsg.deviceType = cardInfo.deviceType;
        reqCPVoidMsg.deviceSN = cardInfo.deviceSN;
        reqCPVoidMsg.encryFactor = cardInfo.encryFactor;
        reqCPVoidMsg.encrySN = cardInfo.encrySN;
        reqCPVoidMsg.appVersion = cardInfo.appVersion;

        // The service entry mode depends on the card type and on whether a PIN was entered. For
        // example, a contactless card without a PIN gives RF, and with a PIN gives RF_PWD. Any
        // other card type leaves serviceEntryMode and the IC fields unset.
        if (cardInfo.cardType == CardType.MAGNETIC_CARD) {
            ServiceEntryMode serviceEntryMode = TextUtils.isEmpty(pin) ?
                    ServiceEntryMode.MAGNETIC : ServiceEntryMode.MAGNETIC_PWD;
            reqCPVoidMsg.serviceEntryMode = serviceEntryMode.getValue();
        } else {
            if (cardInfo.cardType == CardType.IC_CARD) {
                ServiceEntryMode serviceEntryMode = TextUtils.isEmpty(pin) ?
                        ServiceEntryMode.IC : ServiceEntryMode.IC_PWD;
                reqCPVoidMsg.serviceEntryMode = serviceEntryMode.getValue();
                reqCPVoidMsg.icCondCode = "0";
                reqCPVoidMsg.termReadCapability = "5";
                // A missing tag 55 block is hex-encoded as an empty byte array instead of being
                // dereferenced as null.
                byte[] tag55Data = cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes();
                reqCPVoidMsg.icTransData = CryptoUtil.bytesToHex(tag55Data);
            } else if (cardInfo.cardType == CardType.RF_CARD) {
                ServiceEntryMode serviceEntryMode = TextUtils.isEmpty(pin) ?
                        ServiceEntryMode.RF : ServiceEntryMode.RF_PWD;
                reqCPVoidMsg.serviceEntryMode = serviceEntryMode.getValue();

                reqCPVoidMsg.icCondCode = "0";
                // The contactless branch differs from the IC branch only in this read-capability
                // value and in the entry mode.
                reqCPVoidMsg.termReadCapability = "6";
                byte[] tag55Data = cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes();
                reqCPVoidMsg.icTransData = CryptoUtil.bytesToHex(tag55Data);
            }
        }
        return reqCPVoidMsg;
    }

    /**
     * Builds and sends the void from the current cardInfo and pin, so it must run only after
     * onCardRead has stored the card, and after onPinEntered when a PIN is needed. Every reply is
     * stored in lastResponse before branching, because printing, query messages and result
     * parameters read it later.
     */
    private void sendVoidRequest() {
        request = buildRequest();
        CommonRequest<ReqCPVoidMsg, ResCPVoidMsg> commonRequest = new CommonRequest<>(activity, request, ResCPVoidMsg.class, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(BLResponse data) {
                lastResponse = data;
                if (listener != null) {
                    listener.onVoidSuccess();
                }
                afterSuccess();
            }

            @Override
            public void onFailure(String code, BLResponse data) {
                lastResponse = data;
                // An outcome that is still unknown (client or server timeout, need-query code, or
                // pending transaction) is not treated as a failure. The flow queries the gateway
                // instead, and only other errors end it through onFailed.
                if (BLResponseCode.isClientTimeout(data.responseCode)
                        || BLResponseCode.isServerTimeout(data.responseCode)
                        || BLResponseCode.isNeedQuery(data.responseCode)
                        || isTxnPending(data)) {
                    if (listener != null) {
                        listener.showCountdownQuery();
                    }
                    // Only the two timeout codes set isTimeout; need-query and pending replies
                    // query with false.
                    boolean isTimeout = BLResponseCode.isClientTimeout(data.responseCode) || BLResponseCode.isServerTimeout(data.responseCode);
                    queryTrans(isTimeout);
                } else {
                    if (listener != null) {
                        listener.onVoidFailure();
                    }
                    onFailed(toResultMessage(data));
                }
            }
        });
        commonRequest.execute();
        // onRequestSent fires after execute() returns, not from the response callbacks.
        if (listener != null) {
            listener.onRequestSent();
        }
    }

    /**
     * Shared by a direct success and by a query that reports S. Amounts allowed free signing on
     * this channel go straight to printing; other amounts wait for the UI to hand a bitmap to
     * setSignature.
     */
    private void afterSuccess() {
        //签名
        boolean smallMoney = PaymentHelper.isFreeSignAllowed(channel, amount);
        if (smallMoney) {
            showPrintOrFinish();
        } else {
            if (listener != null) {
                listener.showSignatureFragment();
            }
        }
    }

    /**
     * Prints only when the device and PaymentConfig both allow it, starting with sheet 1.
     * Otherwise the flow closes and succeeds with the last response right away.
     */
    private void showPrintOrFinish() {
        //打印
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            if (listener != null) {
                listener.showPrintingDialog();
            }
            // hasSignature() tells the receipt whether a signature was captured; the bitmap itself
            // is passed to printReceipt in onMessage.
            onMessage(1, hasSignature());
        } else {
            if (listener != null) {
                listener.onClose();
            }
            onSucceeded(toResultMessage(lastResponse));
        }
    }

    /**
     * The token carries PaymentConfig.merchantId, and both version and bizType come from
     * BizType.CP_CANCEL.
     */
    private BLRequest<ReqCPVoidMsg> buildRequest() {
        BLRequest<ReqCPVoidMsg> request = new BLRequest<>();
        request.version = BizType.CP_CANCEL.getTypeVersion();
        request.bizType = BizType.CP_CANCEL.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildVoidMsg(cardInfo, transInfo);
        return request;
    }

    @Override
    protected JSONObject getRequestParams() {
        JSONObject json = new JSONObject();
        if (transInfo == null) {
            return json;
        }

        String idTxn = "";
        String idTxnCtrl = "";
        if (lastResponse != null && lastResponse.data instanceof ResCPVoidMsg) {
            ResCPVoidMsg resCPVoidMsg = (ResCPVoidMsg) lastResponse.data;
            idTxn = resCPVoidMsg.idTxn;
            idTxnCtrl = resCPVoidMsg.idTxnCtrl;
        } else if (lastResponse != null && lastResponse.data instanceof ResCPQueryMsg) {
            ResCPQueryMsg resCPQueryMsg = (ResCPQueryMsg) lastResponse.data;
            idTxn = resCPQueryMsg.idTxn;
            idTxnCtrl = resCPQueryMsg.idTxnCtrl;
        }
        try {
            json.put("transId", transInfo.transId);
            // orderId is filled from getTransactionType(), which returns transInfo.orderId, while
            // the transId key keeps the transaction id.
            json.put("orderId", getTransactionType());
            json.put("merchName", transInfo.merchName);
            json.put("originalIdTxn", transInfo.originalIdTxn);
            json.put("amt", transInfo.amt);
            json.put("ext1",transInfo.ext1);
            json.put("ext2",transInfo.ext2);
            if (!TextUtils.isEmpty(idTxn)) {
                json.put("idTxn", idTxn);
            }
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                json.put("idTxnCtrl", idTxnCtrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onPrintDone(int sheetType) {
        if (1 == sheetType) {
            if (1 != PaymentConfig.basePrintCount) {
                Log2.forTag("CLIENT_BIZ").logObject("Waiting to print customer sheet !");
                Message msg = Message.obtain();
                // The resume message carries 2 in arg1 and is posted after DEFAULT_DELAY. The
                // early return keeps the flow from finishing while sheets remain.
                msg.what = MSG_RESUME;
                msg.arg1 = 2;
                messageHandler.sendMessageDelayed(msg, DEFAULT_DELAY);
                return;
            }

        } else if (2 == sheetType) {
            if (3 == PaymentConfig.basePrintCount) {
                Log2.forTag("CLIENT_BIZ").logObject("Waiting to print bank sheet !");
                Message msg = Message.obtain();
                msg.what = MSG_RESUME;
                msg.arg1 = 3;
                messageHandler.sendMessageDelayed(msg, DEFAULT_DELAY);
                return;
            }
        }
        // The signature is cleared only after the last sheet, because each sheet passes it to
        // printReceipt.
        signature = null;

        if (listener != null) {
            listener.onLoadingDismiss();
        }
        if (listener != null) {
            listener.onClose();
        }
        onSucceeded(toResultMessage(lastResponse));
    }

    @Override
    public void onMessage(int sheetType, boolean isHasSignature) {
        Log2.forTag("CLIENT_BIZ").logInfo("CP void printReceipt sheetType: %s isHasSignature: %s", sheetType, isHasSignature);
        CardPaymentExtras extras = null;

        if (lastResponse.data instanceof ResCPVoidMsg) {
            extras = ReceiptFormatter.toCpCancelInfo((ResCPVoidMsg) lastResponse.data, getTransactionType());
        } else if (lastResponse.data instanceof ResCPQueryMsg) {
            extras = ReceiptFormatter.toCpQueryInfo((ResCPQueryMsg) lastResponse.data, getTransactionType());
        }
        if (extras != null) {
            JSONObject data = ReceiptFormatter.packCpReceipt(extras, cardInfo, sheetType, channel, isHasSignature);
            printReceipt(data, signature, sheetType);
        }
    }

    /**
     * A null bitmap is ignored, so the flow stays on the signature step until a real one arrives.
     */
    public void setSignature(Bitmap bitmap) {
        if (bitmap != null) {
            signature = bitmap;
            showPrintOrFinish();
        }
    }

    @Override
    protected void onCardRead(CardInfo cardInfo, boolean isWriteCardResult) {
        if (listener != null) {
            listener.onHideLoading();
        }
        this.cardInfo = cardInfo;
        boolean isNotNeedPwd = PaymentHelper.isRfSignFree(activity, cardInfo, channel, amount);
        Log2.forTag("CLIENT_BIZ").logInfo("readCard onSuccess isPwdFree: %s", isNotNeedPwd);
        Logger.forTag("CLIENT_BIZ").logInfo("readCard onSuccess isPwdFree: %s", isNotNeedPwd);
        if (isNotNeedPwd) {
            sendVoidRequest();
        } else {
            startInputPin(cardInfo.cardNo, amount);
        }
    }

    @Override
    protected void onPinEntered(PinInfo pinInfo) {
        // A null PinInfo is ignored and no request is sent.
        if (pinInfo != null) {
            pin = CryptoUtil.bytesToHex(pinInfo.pinBlock);
            sendVoidRequest();
        }
    }

    public void setListener(VoidCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String getTransactionType() {
        if (transInfo != null) {
            return transInfo.orderId;
        } else {
            return "";
        }
    }

    @Override
    protected void onPrintError(SPOSException e) {
        if (listener != null) {
            listener.onTransactionError(e);
        }
    }

    @Override
    protected void onTradeError(SPOSException e) {
        if (listener != null) {
            listener.onReadCardFailed(e);
        }
    }

    @Override
    protected void onSignUpSuccess(BLResponse data) {
        Log2.forTag("CLIENT_BIZ").logObject("signUp onTaskSuccess");
        Logger.forTag("CLIENT_BIZ").logObject("signUp onTaskSuccess");

        ResSignMsg resSignMsg = (ResSignMsg) data.data;
        // Element 1 of each split key string is logged as its check value, so each split must
        // yield at least two elements.
        String[] pikArr = PaymentHelper.splitSignData(resSignMsg.pik);
        String[] trkArr = PaymentHelper.splitSignData(resSignMsg.trk);
        String[] makArr = PaymentHelper.splitSignData(resSignMsg.mak);
        Log2.forTag("CLIENT_BIZ").logInfo("pin check : %s", pikArr[1]);
        Log2.forTag("CLIENT_BIZ").logInfo("track check : %s", trkArr[1]);
        Log2.forTag("CLIENT_BIZ").logInfo("mak check : %s", makArr[1]);

        boolean isPinKeyUpdateSuccess = loadPinKey(pikArr);
        if (!isPinKeyUpdateSuccess) {
            Log2.forTag("CLIENT_BIZ").logObject("updatePin fail");
            Logger.forTag("CLIENT_BIZ").logObject("updatePin fail");
            if (listener != null) {
                listener.onCompleted(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            return;
        }

        boolean isMacKeyUpdateSuccess = loadMacKey(makArr);
        if (!isMacKeyUpdateSuccess) {
            Log2.forTag("CLIENT_BIZ").logObject("updateMac fail");
            Logger.forTag("CLIENT_BIZ").logObject("updateMac fail");
            if (listener != null) {
                listener.onCompleted(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            return;
        }

        boolean isTrackKeyUpdateSuccess = loadTdkKey(trkArr);
        if (!isTrackKeyUpdateSuccess) {
            Log2.forTag("CLIENT_BIZ").logObject("updateTrack fail");
            Logger.forTag("CLIENT_BIZ").logObject("updateTrack fail");
            if (listener != null) {
                listener.onCompleted(ResultCode.SDK_CLIENT_1019.getCode(), ResultCode.SDK_CLIENT_1019.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1019.getCode(), ResultCode.SDK_CLIENT_1019.getMessage());
            return;
        }

        Log2.forTag("CLIENT_BIZ").logObject("update key success");
        Logger.forTag("CLIENT_BIZ").logObject("update key success");
        updateTimestamp(resSignMsg.timestamp);
        readCard();
    }

    @Override
    protected void onPinError(SPOSException e) {
        if (listener != null) {
            listener.onCloseRequested();
        }
        failWithException(e);
    }

    @Override
    protected void onSignUpError(BLResponse data) {
        Log2.forTag("CLIENT_BIZ").logObject("signUp onTaskError");
        Logger.forTag("CLIENT_BIZ").logObject("signUp onTaskError");
        if (listener != null) {
            listener.onQuit();
        }
        String errorMessage = ResponseBuilder.gatewayRawResponse(data);
        onFailed(errorMessage);
    }

    @Override
    protected void onQuerySuccess(BLResponse data) {
        lastResponse = data;
        ResCPQueryMsg queryMsg = (ResCPQueryMsg) data.data;
        if ("S".equals(queryMsg.txnFlg)) {
            if (listener != null) {
                listener.onVoidSuccess();
            }
            afterSuccess();
            return;
        }
        if ("F".equals(queryMsg.txnFlg)) {
            if (listener != null) {
                listener.onVoidFailure();
            }
            JSONObject detail = ResponseBuilder.extractTransactionData(data, getTransactionType());
            failWithData(ResultCode.SDK_CLIENT_1039.getCode(), ResultCode.SDK_CLIENT_1039.getMessage(), detail);
            return;
        }
        if ("P".equals(queryMsg.txnFlg)) {
            if (listener != null) {
                listener.onVoidFailure();
            }
            reportResult(ResultCode.SDK_CLIENT_1035);
        }
    }

    /**
     * Ends the flow through succeedWithData with the 00 code and the given message appended after
     * a colon, plus detail taken from lastResponse.
     */
    public void showError(String msg) {
        JSONObject detail = ResponseBuilder.extractTransactionData(lastResponse, getTransactionType());
        succeedWithData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage() + ":" + msg, detail);
    }

    @Override
    protected void onReadTimeout() {
        Log2.forTag("CLIENT_BIZ").logObject("readCard onTimeout");
        Logger.forTag("CLIENT_BIZ").logObject("readCard onTimeout");
        if (listener != null) {
            listener.onReadCardTimeout(ResultCode.SDK_CLIENT_1023.getCode(), ResultCode.SDK_CLIENT_1023.getMessage());
        }
    }

    @Override
    protected void onQueryError(BLResponse data) {
        this.lastResponse = data;
        if (listener != null) {
            listener.onVoidFailure();
        }
        reportResult(ResultCode.SDK_CLIENT_1035);
    }

    @Override
    protected void onReadCancel() {
        if (listener != null) {
            listener.onCancelReadCard();
        }
        failWithCode(ResultCode.SDK_CLIENT_1022.getCode(), ResultCode.SDK_CLIENT_1022.getMessage());
    }

    @Override
    protected void onPinTimeout() {
        if (listener != null) {
            listener.onDone();
        }
        failWithCode(ResultCode.SDK_CLIENT_1025.getCode(), ResultCode.SDK_CLIENT_1025.getMessage());
    }

    @Override
    protected void onPinCancel() {
        if (listener != null) {
            listener.onExit();
        }
        failWithCode(ResultCode.SDK_CLIENT_1024.getCode(), ResultCode.SDK_CLIENT_1024.getMessage());
    }

    @Override
    ReqCPQueryMsg plainQueryMsg() {
        ReqCPQueryMsg queryMsg = new ReqCPQueryMsg();
        queryMsg.orderId = transInfo.transId;
        queryMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        if (lastResponse.data instanceof ResCPVoidMsg) {
            ResCPVoidMsg resCPVoidMsg = (ResCPVoidMsg) lastResponse.data;
            String idTxnCtrl = resCPVoidMsg.idTxnCtrl;
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                queryMsg.idTxnCtrl = idTxnCtrl;
            } else {
                queryMsg.idTxn = resCPVoidMsg.idTxn;
                queryMsg.txnTypeCode = TransactionCode.T00210.getCode();
            }
            queryMsg.orderId = resCPVoidMsg.orderId;
            queryMsg.termTraceNo = resCPVoidMsg.termTraceNo;
        }
        queryMsg.ext1 = transInfo.ext1;
        queryMsg.ext2 = transInfo.ext2;
        return queryMsg;
    }

    @Override
    ReqCPQueryMsg cardQueryMsg() {
        ReqCPQueryMsg queryMsg = new ReqCPQueryMsg();
        queryMsg.orderId = transInfo.transId;
        queryMsg.txnTypeCode = TransactionCode.T00210.getCode();
        queryMsg.ext1 = transInfo.ext1;
        queryMsg.ext2 = transInfo.ext2;
        return queryMsg;
    }

    /**
     * Entry point: sign-up runs first only when PaymentHelper requires it, and both paths reach
     * readCard.
     */
    public void startFlow() {
        initialize(activity);
        if (PaymentHelper.isNeedSign()) {
            signUp();
        } else {
            readCard();
        }
    }

    /**
     * Also the continuation after a successful sign-up; it calls initViews on the listener before
     * each read.
     */
    public void readCard() {
        if (listener != null) {
            listener.initViews();
        }
        startReadCard(entryMode, transType, amount);
    }
}
