/*
 * Runs a card consume (sale) from start to finish: reading the card, the optional PIN, sending the
 * request, signature, receipt and result. startFlow may first sign up to load the PIN, MAC and
 * track keys, then reads the card. onCardRead either sends the consume at once or asks for a PIN,
 * and onPinEntered sends it. The consume response, or the query response that replaces it when the
 * outcome is unclear, is kept in lastResponse, which later drives receipts, follow-up queries and
 * the result JSON. Once the payment succeeds the flow asks for a signature unless free-sign
 * applies, then prints the sheets before reporting success.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.cancel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.EndKernelListener;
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
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseBuilder;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.base.model.code.TransactionCode;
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
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.ConsumeMessage;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResSignMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class CPConsumePresenter extends CpBaseFlow {
    private CPConsumeView view;
    private int transType;
    /**
     * Rebuilt by every sendConsume, so each send builds a fresh message and calls the trace and
     * invoice number helpers again.
     */
    private BLRequest<ReqCPConsumeMsg> consumeRequest;
    private String amount;
    /**
     * Set from the isF17 flag in onCardRead; when true, the consume response code is handed back
     * to the card kernel before the flow finishes.
     */
    private boolean signRequired;
    private ConsumeMessage order;
    private CardInfo cardInfo;
    private PrintContext2 txnType;
    /**
     * Hex of the PIN block. It stays null when PIN entry is skipped, which makes buildConsumeMsg
     * mark the request as password-free and pick the non-PWD entry mode.
     */
    private String pin;
    /**
     * Entry modes offered to the card reader; this class never changes them.
     */
    private EntryMode entryMode = EntryMode.MSR_IC_RF;

    /**
     * The amount is copied once from the order. The kernel trans type SALE is later passed to
     * startReadCard, and txnType stays PUR for the whole flow.
     */
    public CPConsumePresenter(Activity activity, ConsumeMessage order, long requestId) {
        this.activity = activity;
        this.order = order;
        this.requestId = requestId;
        // Resolved once here from the registry by requestId.
        this.callback = CallbackRegistry.find(requestId);
        this.amount = order.amount;
        this.transType = TransType.SALE;
        this.txnType = PrintContext2.PUR;
    }

    /**
     * Amount and card number are encrypted with RsaUtils.encryptPrivate before sending, and the
     * currency is fixed. Trace and invoice numbers come from PaymentUtils.nextTraceNo and
     * nextInvoiceNo on every call, so each rebuild asks for new numbers. cardInfo must be non-null
     * here.
     */
    private ReqCPConsumeMsg buildConsumeMsg(CardInfo cardInfo, ConsumeMessage orderInfo) {
        ReqCPConsumeMsg inMsg = new ReqCPConsumeMsg();
        inMsg.orderId = orderInfo.transId;
        inMsg.merchName = orderInfo.merchName;
        inMsg.amt = RsaUtils.encryptPrivate(orderInfo.amount);
        inMsg.cur = "CNY";
        inMsg.payerIp = PaymentHelper.getLocalIp();
        inMsg.bankAcctId = RsaUtils.encryptPrivate(cardInfo.cardNo);
        inMsg.extTxnType = txnType.getName();

        inMsg.expiredDate = cardInfo.cardExpDate;
        inMsg.seriNo = cardInfo.icCardSeqNumber;
        inMsg.serviceConditionCode = "14";
        inMsg.track2 = cardInfo.track2Data;//二磁道数据
        inMsg.track3 = cardInfo.track3Data;//三磁道数据
        // A missing PIN is sent as an empty string rather than null.
        inMsg.pin = TextUtils.isEmpty(pin) ? "" : pin;//密码数据
        // Example: PIN skipped (pin null) gives PwFreeFlag.FREE; PIN entered gives NO_FREE.
        inMsg.pwFreeFlag = (TextUtils.isEmpty(pin) ? PwFreeFlag.FREE : PwFreeFlag.NO_FREE).getValue();
        inMsg.pinMode = PinMode.POS.getValue();//密码上送方式

        inMsg.devSn = DeviceInfoHelper.deviceInfo.sn;
        inMsg.termBatchNo = PaymentUtils.getBatchNo(activity);
        inMsg.termTraceNo = PaymentUtils.nextTraceNo(activity);
        inMsg.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        inMsg.txnEntryMode = "1"; //交易录入方式

        inMsg.ext1 = orderInfo.ext1;
        inMsg.ext2 = orderInfo.ext2;
        inMsg.deviceType = cardInfo.deviceType;
        inMsg.deviceSN = cardInfo.deviceSN;
        inMsg.encryFactor = cardInfo.encryFactor;
        inMsg.encrySN = cardInfo.encrySN;
        inMsg.appVersion = cardInfo.appVersion;

        // The entry mode depends on card type and on whether a PIN was given; for example, an IC
        // card with a PIN gives IC_PWD and one without gives IC. IC and RF cards also carry tag 55
        // data and differ only in termReadCapability. Any other card type leaves serviceEntryMode
        // and the IC fields unset.
        if (cardInfo.cardType == CardType.MAGNETIC_CARD) {
            inMsg.serviceEntryMode = (TextUtils.isEmpty(pin)? ServiceEntryMode.MAGNETIC : ServiceEntryMode.MAGNETIC_PWD).getValue();
        } else if (cardInfo.cardType == CardType.IC_CARD) {
            inMsg.serviceEntryMode = (TextUtils.isEmpty(pin)? ServiceEntryMode.IC :ServiceEntryMode.IC_PWD).getValue();
            inMsg.icCondCode = "0";//IC卡条件代码
            inMsg.termReadCapability = "5";
            // A null tag 55 buffer is replaced by zero bytes so toHexString never receives null.
            inMsg.icTransData = CryptoUtil.toHexString(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        } else if (cardInfo.cardType == CardType.RF_CARD) {
            inMsg.serviceEntryMode = (TextUtils.isEmpty(pin)? ServiceEntryMode.RF : ServiceEntryMode.RF_PWD).getValue();
            inMsg.icCondCode = "0";//IC卡条件代码
            inMsg.termReadCapability = "6";
            inMsg.icTransData = CryptoUtil.toHexString(cardInfo.icTag55Data != null ? cardInfo.icTag55Data : "".getBytes());
        }
        return inMsg;
    }

    /**
     * Passes the card's tag 55 data and the server response code to the kernel. Both the error and
     * the success callback continue to finishOrPrint, so a kernel error does not fail a payment
     * the server accepted.
     */
    private void endKernelTrade(String resultRecvData) {
        DeviceControllerProxy.getInstance().endKernelTrade(cardInfo.icTag55Data, resultRecvData, new EndKernelListener() {
            @Override
            public void onError(SPOSException exception) {
                finishOrPrint();
            }

            @Override
            public void onSuccess() {
                finishOrPrint();
            }
        });
    }

    private void sendConsume() {
        consumeRequest = buildRequest();
        new CommonRequest<>(activity, consumeRequest, ResCPConsumeMsg.class, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(BLResponse response) {
                // Stored first because finishOrPrint, printing and result reporting all read
                // lastResponse.
                CPConsumePresenter.this.lastResponse = response;
                if (view != null) {
                    view.hideLoading();
                }
                // Only when signRequired is set does the kernel get the server's result before the
                // flow moves on.
                if (signRequired) {
                    final ResCPConsumeMsg data = (ResCPConsumeMsg) response.data;
                    endKernelTrade(data.cpResponseCode);
                } else {
                    finishOrPrint();
                }
            }

            @Override
            public void onFailure(String errorCode, BLResponse response) {
                CPConsumePresenter.this.lastResponse = response;
                // Client or server timeouts, need-query codes and pending transactions leave the
                // outcome unknown, so the flow queries the transaction instead of failing.
                if (BLResponseCode.isClientTimeout(response.responseCode) || BLResponseCode.isServerTimeout(response.responseCode) || BLResponseCode.isNeedQuery(response.responseCode) || isTxnPending(response)) {
                    if (view != null) {
                        view.showCountdownQuery();
                    }
                    // The flag is true only for client or server timeouts, and false for the
                    // need-query and pending cases.
                    queryTrans(BLResponseCode.isClientTimeout(response.responseCode) || BLResponseCode.isServerTimeout(response.responseCode));
                } else {
                    if (view != null) {
                        view.hideLoadingOnError();
                    }
                    // Any other failure ends the flow with the gateway response mapped to a
                    // result.
                    onFailed(toResultMessage(response));
                }
            }
        }).execute();
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * PaymentHelper decides free-sign from txnType and amount. Otherwise the signature screen is
     * shown and the flow waits for setSignature, which calls tryPrint. If free-sign is not allowed
     * and view is null, nothing moves the flow on from here.
     */
    private void finishOrPrint() {
        if (PaymentHelper.isFreeSignAllowed(txnType, amount)) {
            tryPrint();
        } else if (view != null) {
            view.showSignatureFragment();
        }
    }

    /**
     * Printing needs both device support and the config switch. Without either, the view closes
     * and success is reported at once from lastResponse.
     */
    private void tryPrint() {
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            if (view != null) {
                view.showPrintingDialog();
            }
            // Printing starts with sheet type 1, and onPrintDone schedules any further sheets.
            onMessage(1, hasSignature());
        } else {
            if (view != null) {
                view.onClose();
            }
            onSucceeded(toResultMessage(lastResponse));
        }
    }

    private BLRequest<ReqCPConsumeMsg> buildRequest() {
        BLRequest<ReqCPConsumeMsg> request = new BLRequest<>();
        request.version = BizType.CP_CONSUME.getTypeVersion();
        request.bizType = BizType.CP_CONSUME.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildConsumeMsg(cardInfo, order);
        return request;
    }

    /**
     * Builds the result JSON from the order. idTxn and idTxnCtrl come from whichever response type
     * lastResponse holds and are added only when non-empty. With no order the object stays empty.
     */
    @Override
    protected JSONObject getRequestParams() {
        JSONObject jsonObject = new JSONObject();
        if (order == null) {
            return jsonObject;
        }
        String idTxn = "";
        String idTxnCtrl = "";
        if (lastResponse != null && lastResponse.data instanceof ResCPConsumeMsg) {
            ResCPConsumeMsg data = (ResCPConsumeMsg) lastResponse.data;
            idTxn = data.idTxn;
            idTxnCtrl = data.idTxnCtrl;
        } else if (lastResponse != null && lastResponse.data instanceof ResCPQueryMsg) {
            ResCPQueryMsg data = (ResCPQueryMsg) lastResponse.data;
            idTxn = data.idTxn;
            idTxnCtrl = data.idTxnCtrl;
        }
        try {
            jsonObject.put("transId", order.transId);
            // The key orderId gets getTransactionType(), which is order.orderId, while transId
            // sits under its own key.
            jsonObject.put("orderId", getTransactionType());
            jsonObject.put("merchName", order.merchName);
            jsonObject.put("amt", order.amount);
            jsonObject.put("ext1", order.ext1);
            jsonObject.put("ext2", order.ext2);

            if (!TextUtils.isEmpty(idTxn)) {
                jsonObject.put("idTxn", idTxn);
            }
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                jsonObject.put("idTxnCtrl", idTxnCtrl);
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onPrintDone(int sheetType) {
        if (1 == sheetType) {
            if (1 != PaymentConfig.basePrintCount) {
                Log2.forTag("CLIENT_BIZ").logObject("CP,waiting to print customer sheet !");
                Message message = Message.obtain();
                message.what = MSG_RESUME;
                message.arg1 = 2;
                messageHandler.sendMessageDelayed(message, DEFAULT_DELAY);
                // Returning here keeps the flow open until the next sheet's print completes.
                return;
            }
        } else if (2 == sheetType) {
            if (3 == PaymentConfig.basePrintCount) {
                Log2.forTag("CLIENT_BIZ").logObject("CP,waiting to print bank sheet !");
                Message message = Message.obtain();
                message.what = MSG_RESUME;
                message.arg1 = 3;
                messageHandler.sendMessageDelayed(message, DEFAULT_DELAY);
                return;
            }
        }
        // The signature bitmap is dropped once all sheets are done, before success is reported.
        this.signature = null;
        if (view != null) {
            view.onLoadingDismiss();
        }
        if (view != null) {
            view.onClose();
        }
        onSucceeded(toResultMessage(lastResponse));
    }

    @Override
    public void onMessage(int sheetType, boolean isHasSignature) {
        Log2.forTag("CLIENT_BIZ").logInfo("CP consume printReceipt sheetType: %s isHasSignature: %s", sheetType, isHasSignature);
        CardPaymentExtras cpInfo = null;
        if (lastResponse.data instanceof ResCPConsumeMsg) {
            ResCPConsumeMsg data = (ResCPConsumeMsg) lastResponse.data;
            cpInfo = ReceiptFormatter.toCpConsumeInfo(data, getTransactionType());
        } else if (lastResponse.data instanceof ResCPQueryMsg) {
            ResCPQueryMsg data = (ResCPQueryMsg) lastResponse.data;
            cpInfo = ReceiptFormatter.toCpQueryInfo(data, getTransactionType());
        }
        if (cpInfo != null) {
            printReceipt(ReceiptFormatter.packCpReceipt(cpInfo
                    , cardInfo, sheetType, txnType, isHasSignature), signature, sheetType);
        }
    }

    /**
     * A null bitmap is ignored, leaving the flow waiting on the signature screen.
     */
    public void setSignature(Bitmap signature) {
        if (signature != null) {
            this.signature = signature;
            tryPrint();
        }
    }

    @Override
    protected void onCardRead(CardInfo cardInfo, boolean isF17) {
        if (view != null) {
            view.onHideLoading();
        }
        this.cardInfo = cardInfo;
        this.signRequired = isF17;
        final boolean isPwdFree = PaymentHelper.isRfSignFree(activity, cardInfo, txnType, amount);
        Log2.forTag("CLIENT_BIZ").logInfo("readCard onSuccess isPwdFree: %s", isPwdFree);
        Logger.forTag("CLIENT_BIZ").logInfo("readCard onSuccess isPwdFree: %s", isPwdFree);
        if (isPwdFree) {
            sendConsume();
        } else {
            startInputPin(this.cardInfo.cardNo, amount);
        }
    }

    @Override
    protected void onPinEntered(PinInfo pinInfo) {
        if (pinInfo != null) {
            pin = CryptoUtil.toHexString(pinInfo.pinBlock);
            sendConsume();
        }
    }

    public void setListener(CPConsumeView view) {
        this.view = view;
    }

    @Override
    protected String getTransactionType() {
        // order.orderId is returned as the transaction type string, or an empty string when there
        // is no order.
        return order != null ? order.orderId : "";
    }

    @Override
    protected void onPrintError(SPOSException exception) {
        if (view != null) {
            view.onTransactionError(exception);
        }
    }

    @Override
    protected void onTradeError(SPOSException exception) {
        if (view != null) {
            view.onReadCardFailed(exception);
        }
    }

    @Override
    protected void onSignUpSuccess(BLResponse response) {
        Log2.forTag("CLIENT_BIZ").logObject("signUp onTaskSuccess");
        Logger.forTag("CLIENT_BIZ").logObject("signUp onTaskSuccess");
        final ResSignMsg data = (ResSignMsg) response.data;
        String[] pinKey = PaymentHelper.splitSignData(data.pik);
        String[] trackKey = PaymentHelper.splitSignData(data.trk);
        String[] macKey = PaymentHelper.splitSignData(data.mak);
        // key material itself is not written to the log, only the check values
        Log2.forTag("CLIENT_BIZ").logInfo("pin data : %s", "***");
        Log2.forTag("CLIENT_BIZ").logInfo("pin check : %s", pinKey[1]);
        Log2.forTag("CLIENT_BIZ").logInfo("track data : %s", "***");
        Log2.forTag("CLIENT_BIZ").logInfo("track check : %s", trackKey[1]);
        Log2.forTag("CLIENT_BIZ").logInfo("mak data : %s", "***");
        Log2.forTag("CLIENT_BIZ").logInfo("mak check : %s", macKey[1]);
        final boolean isPinKeyUpdated = loadPinKey(pinKey);
        if (!isPinKeyUpdated) {
            Log2.forTag("CLIENT_BIZ").logObject("update Pin key fail");
            Logger.forTag("CLIENT_BIZ").logObject("update Pin key fail");

            if (view != null) {
                view.onCompleted(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            return;
        }
        final boolean isMacKeyUpdated = loadMacKey(macKey);
        if (!isMacKeyUpdated) {
            Log2.forTag("CLIENT_BIZ").logObject("update Mac key fail");
            Logger.forTag("CLIENT_BIZ").logObject("update Mac key fail");
            if (view != null) {
                view.onCompleted(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            return;
        }
        final boolean isTrackKeyUpdated = loadTdkKey(trackKey);
        if (!isTrackKeyUpdated) {
            Log2.forTag("CLIENT_BIZ").logObject("update Track key fail");
            Logger.forTag("CLIENT_BIZ").logObject("updateTrack key fail");
            if (view != null) {
                view.onCompleted(ResultCode.SDK_CLIENT_1019.getCode(), ResultCode.SDK_CLIENT_1019.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1019.getCode(), ResultCode.SDK_CLIENT_1019.getMessage());
            return;
        } else {
            Log2.forTag("CLIENT_BIZ").logObject("update key success");
            Logger.forTag("CLIENT_BIZ").logObject("update key success");
        }

        updateTimestamp(data.timestamp);
        readCard();
    }

    @Override
    protected void onSignUpError(BLResponse response) {
        Log2.forTag("CLIENT_BIZ").logObject("signUp onTaskError");
        Logger.forTag("CLIENT_BIZ").logObject("signUp onTaskError");
        if (view != null) {
            view.onQuit();
        }
        // Sign-up failure passes the raw gateway response to the caller.
        onFailed(ResponseBuilder.gatewayRawResponse(response));
    }

    @Override
    protected void onPinError(SPOSException exception) {
        if (view != null) {
            view.onCloseRequested();
        }
        failWithException(exception);
    }

    @Override
    protected void onQuerySuccess(BLResponse response) {
        // Replacing lastResponse makes receipts, the result JSON and later queries use the
        // ResCPQueryMsg fields.
        this.lastResponse = response;
        final ResCPQueryMsg queryMsg = (ResCPQueryMsg) response.data;
        if ("S".equals(queryMsg.txnFlg)) {
            if (view != null) {
                view.hideLoading();
            }
            finishOrPrint();
        } else if ("F".equals(queryMsg.txnFlg)) {
            if (view != null) {
                view.hideLoadingOnError();
            }
            JSONObject transactionData = ResponseBuilder.extractTransactionData(response, getTransactionType());
            failWithData(ResultCode.SDK_CLIENT_1037.getCode(), ResultCode.SDK_CLIENT_1037.getMessage(), transactionData);
        } else if ("P".equals(queryMsg.txnFlg)) {
            if (view != null) {
                view.hideLoadingOnError();
            }
            reportResult(ResultCode.SDK_CLIENT_1033);
        }
    }

    /**
     * Reports success code 00 with the given text added after a colon, so msg "x" gives
     * SDK_CLIENT_00's message followed by ":x", along with the transaction data from lastResponse.
     */
    public void notifyRefundError(String msg) {
        final JSONObject transactionData = ResponseBuilder.extractTransactionData(lastResponse, getTransactionType());
        succeedWithData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage() + ":" + msg, transactionData);
    }

    @Override
    protected void onReadTimeout() {
        Log2.forTag("CLIENT_BIZ").logObject("readCard onTimeout");
        Logger.forTag("CLIENT_BIZ").logObject("readCard onTimeout");
        if (view != null) {
            view.onReadCardTimeout(ResultCode.SDK_CLIENT_1023.getCode(), ResultCode.SDK_CLIENT_1023.getMessage());
        }
    }

    @Override
    protected void onQueryError(BLResponse response) {
        this.lastResponse = response;
        if (view != null) {
            view.hideLoadingOnError();
        }
        reportResult(ResultCode.SDK_CLIENT_1033);
    }


    @Override
    protected void onReadCancel() {
        if (view != null) {
            view.onCancelReadCard();
        }
        failWithCode(ResultCode.SDK_CLIENT_1022.getCode(), ResultCode.SDK_CLIENT_1022.getMessage());
    }

    @Override
    protected void onPinTimeout() {
        if (view != null) {
            view.onDone();
        }
        failWithCode(ResultCode.SDK_CLIENT_1025.getCode(), ResultCode.SDK_CLIENT_1025.getMessage());
    }

    @Override
    protected void onPinCancel() {
        if (view != null) {
            view.onExit();
        }
        failWithCode(ResultCode.SDK_CLIENT_1024.getCode(), ResultCode.SDK_CLIENT_1024.getMessage());
    }

    public void startFlow() {
        // initialize runs before either branch. On the sign-up path, readCard is reached only from
        // onSignUpSuccess after all three keys load.
        initialize(activity);
        if (PaymentHelper.isNeedSign()) {
            signUp();
        } else {
            readCard();
        }
    }

    @Override
    ReqCPQueryMsg plainQueryMsg() {
        ReqCPQueryMsg inMsg = new ReqCPQueryMsg();
        inMsg.devSn = DeviceInfoHelper.deviceInfo.sn;

        if (lastResponse.data instanceof ResCPConsumeMsg) {
            ResCPConsumeMsg consumeMsg = (ResCPConsumeMsg) lastResponse.data;
            final String idTxnCtrl = consumeMsg.idTxnCtrl;
            if (!TextUtils.isEmpty(idTxnCtrl)) {
                inMsg.idTxnCtrl = idTxnCtrl;
            } else {
                inMsg.idTxn = consumeMsg.idTxn;
                inMsg.txnTypeCode = TransactionCode.T00200.getCode();
            }
            inMsg.orderId = consumeMsg.orderId;
            inMsg.termTraceNo = consumeMsg.termTraceNo;
        }
        inMsg.ext1 = order.ext1;
        inMsg.ext2 = order.ext2;
        return inMsg;
    }

    /**
     * Uses the fixed entryMode, the SALE kernel type and the amount copied in the constructor.
     */
    public void readCard() {
        if (view != null) {
            view.initViews();
        }
        startReadCard(entryMode, transType, amount);
    }

    @Override
    ReqCPQueryMsg cardQueryMsg() {
        ReqCPQueryMsg inMsg = new ReqCPQueryMsg();
        inMsg.orderId = order.transId;
        inMsg.txnTypeCode = TransactionCode.T00200.getCode();
        inMsg.ext1 = order.ext1;
        inMsg.ext2 = order.ext2;
        return inMsg;
    }
}
