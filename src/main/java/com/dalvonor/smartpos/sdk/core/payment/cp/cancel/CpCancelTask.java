/*
 * Runs a bank-card cancellation against an earlier transaction on top of CpBaseFlow. startFlow
 * signs up and loads keys when needed, then reads the card. It asks for a PIN unless the card read
 * qualifies as free, and sends a CP_CANCEL request built from the order and the card data. A
 * successful reply, or a later status query with flag "S", leads either to printing straight away
 * or to a signature step that resumes through setSignature; timeouts and pending results switch to
 * a status query. lastResponse is shared state: each reply and query result overwrites it, and
 * printing, query building and result parameters all read it, while every listener callback is
 * skipped when no listener is set.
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
import com.dalvonor.smartpos.sdk.core.payment.cp.model.txn.RefundMessage;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request.ReqCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPRefundMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResSignMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 银行卡撤销交易流程
 */
public class CpCancelTask extends CpBaseFlow {

    /**
     * The order to cancel; it supplies the amount, ids, merchant name and ext fields for the
     * request, the query messages and the result parameters, and plainQueryMsg and cardQueryMsg
     * read it without a null check.
     */
    private RefundMessage order;
    /**
     * Passed unchanged to startReadCard in readCard; nothing in this class reassigns it.
     */
    private EntryMode entryMode = EntryMode.MSR_IC_RF;
    /**
     * Set in onCardRead and read when the request is built and when receipts are packed, so it
     * stays null until a card has been read.
     */
    private CardInfo cardInfo;
    private String amount;
    /**
     * Hex text of the PIN block from onPinEntered; it stays null when the PIN step is skipped, and
     * buildRefundMsg treats that as no PIN.
     */
    private String pin;
    /**
     * Fixed to RFD by the constructor; it is used as extTxnType, in the sign-free and
     * password-free checks, and when packing receipts.
     */
    private PrintContext2 txnType;
    /**
     * Holds the most recently built request; each sendRefundRequest call replaces it with a newly
     * built one.
     */
    private BLRequest<ReqCPRefundMsg> refundRequest;

    private CpCancelListener listener;
    /**
     * Fixed to TransType.REFUND and passed to startReadCard.
     */
    private int transType;

    /**
     * Looks up the caller's callback by requestId and copies the order amount. Nothing runs until
     * startFlow, so setListener has to come before it for the early callbacks to reach the
     * listener.
     */
    public CpCancelTask(Activity activity, RefundMessage order, long requestId) {
        this.activity = activity;
        this.order = order;
        this.requestId = requestId;
        this.callback = CallbackRegistry.find(requestId);

        this.amount = order.amount;
        this.transType = TransType.REFUND;
        this.txnType = PrintContext2.RFD;
    }

    /**
     * Fills the refund message from the order and the card that was read. Amount and card number
     * are passed through RsaUtils.encryptPrivate, and the batch, trace and invoice numbers come
     * from PaymentUtils for the activity. An empty or null pin is sent as "" and selects the
     * no-password entry mode: a magnetic card read without a PIN gets MAGNETIC, and with a PIN
     * block it gets MAGNETIC_PWD.
     */
    private ReqCPRefundMsg buildRefundMsg(CardInfo cardInfo, RefundMessage order) {
        ReqCPRefundMsg request = new ReqCPRefundMsg();
        request.orderId = order.orderId;
        request.merchName = order.merchName;
        request.amt = RsaUtils.encryptPrivate(order.amount);
        request.cur = "CNY";
        request.payerIp = PaymentHelper.getLocalIp();
        request.bankAcctId = RsaUtils.encryptPrivate(cardInfo.cardNo);
        request.extTxnType = this.txnType.getName();
        request.expiredDate = cardInfo.cardExpDate;
        request.seriNo = cardInfo.icCardSeqNumber;
        request.serviceConditionCode = "14";
        request.track2 = cardInfo.track2Data;
        request.track3 = cardInfo.track3Data;
        request.originalIdTxn = order.originalIdTxn;
        request.pin = TextUtils.isEmpty(pin) ? "" : pin;
        request.pwFreeFlag = PwFreeFlag.NO_FREE.getValue();
        request.pinMode = PinMode.POS.getValue();
        request.devSn = DeviceInfoHelper.deviceInfo.sn;
        request.termBatchNo = PaymentUtils.getBatchNo(activity);
        request.termTraceNo = PaymentUtils.nextTraceNo(activity);
        request.termInvoiceNo = PaymentUtils.nextInvoiceNo(activity);
        request.txnEntryMode = "1";
        request.ext1 = order.ext1;
        request.ext2 = order.ext2;
        request.deviceType = cardInfo.deviceType;
        request.deviceSN = cardInfo.deviceSN;
        request.encryFactor = cardInfo.encryFactor;
        request.encrySN = cardInfo.encrySN;
        request.appVersion = cardInfo.appVersion;

        // Card types other than magnetic, IC or RF leave serviceEntryMode, icCondCode,
        // termReadCapability and icTransData unset.
        if (cardInfo.cardType == CardType.MAGNETIC_CARD) {
            ServiceEntryMode entryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.MAGNETIC : ServiceEntryMode.MAGNETIC_PWD;
            request.serviceEntryMode = entryMode.getValue();
        } else if (cardInfo.cardType == CardType.IC_CARD) {
            ServiceEntryMode entryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.IC : ServiceEntryMode.IC_PWD;
            request.serviceEntryMode = entryMode.getValue();
            request.icCondCode = "0";
            request.termReadCapability = "5";
            // Missing tag 55 data falls back to an empty byte array, so bytesToHex is never given
            // null.
            byte[] tlvData = (cardInfo.icTag55Data != null) ? cardInfo.icTag55Data : "".getBytes();
            String icTransData = CryptoUtil.bytesToHex(tlvData);
            request.icTransData = icTransData;
        } else if (cardInfo.cardType == CardType.RF_CARD) {
            ServiceEntryMode entryMode = TextUtils.isEmpty(pin) ? ServiceEntryMode.RF : ServiceEntryMode.RF_PWD;
            request.serviceEntryMode = entryMode.getValue();
            request.icCondCode = "0";
            request.termReadCapability = "6";
            byte[] tlvData = (cardInfo.icTag55Data != null) ? cardInfo.icTag55Data : "".getBytes();
            String icTransData = CryptoUtil.bytesToHex(tlvData);
            request.icTransData = icTransData;
        }

        return request;
    }

    /**
     * Builds and executes the CP_CANCEL request. The callback sends success to handleSendSuccess
     * and each failure either to a status query or to onFailed; onRequestSent fires once execute()
     * has returned.
     */
    private void sendRefundRequest() {
        this.refundRequest = buildRequest();
        CommonRequest<ReqCPRefundMsg, ResCPRefundMsg> request = new CommonRequest<>(activity,
                refundRequest, ResCPRefundMsg.class, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(BLResponse refundResponse) {
                // Kept for printing, the result parameters and the query messages.
                lastResponse = refundResponse;
                if (listener != null) {
                    listener.onRequestSuccess();
                }

                handleSendSuccess();
            }

            @Override
            public void onFailure(String errorCode, BLResponse refundResponse) {
                // Stored on failure too, because plainQueryMsg and getRequestParams read it afterwards.
                lastResponse = refundResponse;

                // Timeouts, need-query codes and pending transactions go to a status query instead
                // of failing. Any other failure is reported with no query.
                if (BLResponseCode.isClientTimeout(refundResponse.responseCode) ||
                        BLResponseCode.isServerTimeout(refundResponse.responseCode) ||
                        BLResponseCode.isNeedQuery(refundResponse.responseCode) ||
                        isTxnPending(refundResponse)) {
                    if (listener != null) {
                        listener.showCountdownQuery();
                    }
                    // The flag is true only for client or server timeouts. A need-query code or a
                    // pending transaction passes false, so a server timeout gives true while a
                    // need-query code gives false.
                    queryTrans(BLResponseCode.isClientTimeout(refundResponse.responseCode) ||
                            BLResponseCode.isServerTimeout(refundResponse.responseCode));
                } else {
                    if (listener != null) {
                        listener.onRequestFailed();
                    }
                    onFailed(toResultMessage(refundResponse));
                }
            }
        });

        request.execute();

        // on request sent
        if (listener != null) {
            listener.onRequestSent();
        }
    }

    /**
     * Shared by the direct reply and by onQuerySuccess with flag S. When PaymentHelper lets this
     * type and amount skip signing, printing starts at once; otherwise the listener is asked to
     * show the signature screen, and the flow waits for setSignature.
     */
    private void handleSendSuccess() {
        if (PaymentHelper.isFreeSignAllowed(txnType, amount)) {
            printReceipt();
        } else {
            if (listener != null) {
                listener.showSignatureFragment();
            }
        }
    }

    /**
     * 打印回执
     */
    private void printReceipt() {
        // Printing needs both device support and the payment config. Without them the flow ends
        // here, reporting success from lastResponse with no receipt.
        if (DeviceInfoHelper.deviceInfo.isSupportPrint && PaymentConfig.isPrintSupported()) {
            if (listener != null) {
                listener.showPrintingDialog();
            }

            // Starts with sheet 1; onPrintDone chains any further sheets.
            onMessage(1, hasSignature());
        } else {
            if (listener != null) {
                listener.onClose();
            }

            onSucceeded(toResultMessage(lastResponse));
        }
    }

    /**
     * Wraps the refund message with the CP_CANCEL version and biz type, and uses
     * PaymentConfig.merchantId as the token. cardInfo must already be set, because buildRefundMsg
     * reads its fields directly.
     */
    private BLRequest<ReqCPRefundMsg> buildRequest() {
        BLRequest<ReqCPRefundMsg> request = new BLRequest<>();
        request.version = BizType.CP_CANCEL.getTypeVersion();
        request.bizType = BizType.CP_CANCEL.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildRefundMsg(cardInfo, order);

        return request;
    }

    @Override
    protected JSONObject getRequestParams() {
        JSONObject json = new JSONObject();
        if (order == null) {
            return json;
        }

        String idTxn = "";
        String idTxnCrl = "";

        if (lastResponse != null && lastResponse.data instanceof ResCPRefundMsg) {
            ResCPRefundMsg refund = (ResCPRefundMsg) this.lastResponse.data;
            idTxn = refund.idTxn;
            idTxnCrl = refund.idTxnCtrl;
        } else if (lastResponse != null && lastResponse.data instanceof ResCPQueryMsg) {
            ResCPQueryMsg refund = (ResCPQueryMsg) this.lastResponse.data;
            idTxn = refund.idTxn;
            idTxnCrl = refund.idTxnCtrl;
        }

        try {
            json.put("transId", order.orderId);
            // The orderId key carries the transaction type, while transId carries order.orderId.
            json.put("orderId", getTransactionType());
            json.put("merchName", order.merchName);
            json.put("originalIdTxn", order.originalIdTxn);
            json.put("amt", order.amount);
            json.put("ext1", order.ext1);
            json.put("ext2", order.ext2);
            if (!TextUtils.isEmpty(idTxn)) {
                json.put("idTxn", idTxn);
            }
            if (!TextUtils.isEmpty(idTxnCrl)) {
                json.put("idTxnCtrl", idTxnCrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    protected void onPrintDone(int sheetType) {
        // 根据配置的打印联数，延时打印下一联
        if (1 == sheetType) {
            if (1 != PaymentConfig.basePrintCount) {
                Log2.forTag("CLIENT_BIZ").logObject("Waiting to print customer sheet !");
                Message msg = Message.obtain();
                msg.what = MSG_RESUME;
                msg.arg1 = 2;
                messageHandler.sendMessageDelayed(msg, DEFAULT_DELAY);
                return;
            }
        } else if (2 == sheetType && 3 == PaymentConfig.basePrintCount) {
            Log2.forTag("CLIENT_BIZ").logObject("Waiting to print bank sheet !");
            Message msg = Message.obtain();
            msg.what = MSG_RESUME;
            msg.arg1 = 3;
            messageHandler.sendMessageDelayed(msg, DEFAULT_DELAY);

            return;
        }

        // Drops the signature after the last sheet so that the bitmap is not kept once the flow
        // finishes.
        signature = null;

        if (listener != null) {
            listener.onLoadingDismiss();
        }
        if (listener != null) {
            listener.onClose();
        }

        // The flow ends here after the last sheet, reporting success from lastResponse, just as
        // printReceipt does when printing is unavailable.
        onSucceeded(toResultMessage(lastResponse));
    }

    @Override
    public void onMessage(int sheetType, boolean isHasSignature) {
        Log2.forTag("CLIENT_BIZ").logInfo("CP refund printReceipt sheetType: %s" +
                " isHasSignature: %s", sheetType, isHasSignature);
        CardPaymentExtras extras = null;
        if (lastResponse.data instanceof ResCPRefundMsg) {
            extras = ReceiptFormatter.toCpCancelInfo((ResCPRefundMsg) lastResponse.data, getTransactionType());
        } else if (lastResponse.data instanceof ResCPQueryMsg) {
            extras = ReceiptFormatter.toCpQueryInfo((ResCPQueryMsg) lastResponse.data, getTransactionType());
        }

        if (extras != null) {
            printReceipt(ReceiptFormatter.packCpReceipt(extras, cardInfo, sheetType, txnType, isHasSignature),
                    signature, sheetType);
        }
    }

    /**
     * Resumes the flow after the signature screen; a null bitmap is ignored and the flow keeps
     * waiting. The stored bitmap goes out with each sheet and is cleared in onPrintDone.
     */
    public void setSignature(Bitmap bitmap) {
        if (bitmap != null) {
            signature = bitmap;
            printReceipt();
        }
    }

    @Override
    protected void onCardRead(CardInfo cardInfo, boolean isNeedPin) {
        if (listener != null) {
            listener.onHideLoading();
        }

        this.cardInfo = cardInfo;

        boolean isPwdFree = PaymentHelper.isRfSignFree(activity, cardInfo, txnType, amount);
        Log2.forTag("CLIENT_BIZ").logInfo("readCard onSuccess isPwdFree: %s", isPwdFree);
        Logger.forTag("CLIENT_BIZ").logInfo("readCard onSuccess isPwdFree: %s", isPwdFree);
        if (isPwdFree) {
            sendRefundRequest();
        } else {
            startInputPin(cardInfo.cardNo, amount);
        }
    }

    @Override
    protected void onPinEntered(PinInfo pinInfo) {
        // A null PinInfo is ignored. Otherwise the PIN block is stored as hex before sending,
        // since buildRefundMsg reads pin.
        if (pinInfo != null) {
            this.pin = CryptoUtil.bytesToHex(pinInfo.pinBlock);
            sendRefundRequest();
        }
    }

    public void setListener(CpCancelListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getTransactionType() {
        return order != null ? order.transactionType : "";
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
    protected void onSignUpSuccess(BLResponse response) {
        Log2.forTag("CLIENT_BIZ").logObject("signUp onTaskSuccess");
        Logger.forTag("CLIENT_BIZ").logObject("signUp onTaskSuccess");

        ResSignMsg data = (ResSignMsg) response.data;
        String[] pinKeys = PaymentHelper.splitSignData(data.pik);
        String[] trackKeys = PaymentHelper.splitSignData(data.trk);
        String[] macKeys = PaymentHelper.splitSignData(data.mak);

        Log2.forTag("CLIENT_BIZ").logInfo("pin check : %s", pinKeys[1]);
        Log2.forTag("CLIENT_BIZ").logInfo("track check : %s", trackKeys[1]);
        Log2.forTag("CLIENT_BIZ").logInfo("mak check : %s", macKeys[1]);

        if (!loadPinKey(pinKeys)) {
            Log2.forTag("CLIENT_BIZ").logObject("updatePin fail");
            Logger.forTag("CLIENT_BIZ").logObject("updatePin fail");
            if (listener != null) {
                listener.onCompleted(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1017.getCode(), ResultCode.SDK_CLIENT_1017.getMessage());
            return;
        }

        if (!loadMacKey(macKeys)) {
            Log2.forTag("CLIENT_BIZ").logObject("updateMac fail");
            Logger.forTag("CLIENT_BIZ").logObject("updateMac fail");
            if (listener != null) {
                listener.onCompleted(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            }
            failWithCode(ResultCode.SDK_CLIENT_1018.getCode(), ResultCode.SDK_CLIENT_1018.getMessage());
            return;
        }

        if (!loadTdkKey(trackKeys)) {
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

        // readCard starts card reading; it runs only after all three keys have loaded.
        updateTimestamp(data.timestamp);

        // 签到并更新密钥成功后，进行交易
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
    protected void onSignUpError(BLResponse response) {
        Log2.forTag("CLIENT_BIZ").logObject("signUp onTaskError");
        Logger.forTag("CLIENT_BIZ").logObject("signUp onTaskError");

        if (listener != null) {
            listener.onQuit();
        }

        // Sign-up errors are reported as the raw gateway response.
        onFailed(ResponseBuilder.gatewayRawResponse(response));
    }

    @Override
    protected void onQuerySuccess(BLResponse response) {
        // 查询状态更新
        this.lastResponse = response;
        ResCPQueryMsg data = (ResCPQueryMsg) response.data;
        // 交易成功
        if ("S".equals(data.txnFlg)) {
            if (listener != null) {
                listener.onRequestSuccess();
            }

            handleSendSuccess();
        } else if ("F".equals(data.txnFlg)) {
            if (listener != null) {
                listener.onRequestFailed();
            }

            JSONObject json = ResponseBuilder.extractTransactionData(response, getTransactionType());
            failWithData(ResultCode.SDK_CLIENT_1038.getCode(), ResultCode.SDK_CLIENT_1038.getMessage(), json);
        } else if ("P".equals(data.txnFlg)) {
            if (listener != null) {
                listener.onRequestFailed();
            }

            reportResult(ResultCode.SDK_CLIENT_1034);
        }
    }

    public void notifyRefundError(String msg) {
        // Public entry for the caller to end the flow, with the transaction data taken from
        // lastResponse.
        JSONObject json = ResponseBuilder.extractTransactionData(this.lastResponse, getTransactionType());
        // The result code is SDK_CLIENT_00, with ":" and the given msg appended to its
        // message.
        succeedWithData(ResultCode.SDK_CLIENT_00.getCode(), ResultCode.SDK_CLIENT_00.getMessage()
                + ":" + msg, json);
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
    protected void onQueryError(BLResponse response) {
        this.lastResponse = response;

        if (listener != null) {
            listener.onRequestFailed();
        }

        reportResult(ResultCode.SDK_CLIENT_1034);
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
        ReqCPQueryMsg message = new ReqCPQueryMsg();
        message.devSn = DeviceInfoHelper.deviceInfo.sn;
        if (lastResponse.data instanceof ResCPRefundMsg) {
            ResCPRefundMsg refund = (ResCPRefundMsg) lastResponse.data;
            if (!TextUtils.isEmpty(refund.idTxnCtrl)) {
                message.idTxnCtrl = refund.idTxnCtrl;
            } else {
                message.idTxn = refund.idTxn;
                message.txnTypeCode = TransactionCode.T00500.getCode();
            }
            message.orderId = refund.orderId;
            message.termTraceNo = refund.termTraceNo;
        }
        message.ext1 = order.ext1;
        message.ext2 = order.ext2;
        return message;
    }

    @Override
    ReqCPQueryMsg cardQueryMsg() {
        ReqCPQueryMsg message = new ReqCPQueryMsg();
        message.orderId = order.orderId;
        message.txnTypeCode = TransactionCode.T00500.getCode();
        message.ext1 = order.ext1;
        message.ext2 = order.ext2;
        return message;
    }

    /**
     * 开始构造密钥请求
     */
    public void startFlow() {
        // initialize runs with the activity before either branch starts.
        initialize(activity);

        // Sign-up runs first when needed, and its success path calls readCard. Otherwise card
        // reading starts directly.
        if (PaymentHelper.isNeedSign()) {
            signUp();
        } else {
            readCard();
        }
    }

    /**
     * Also called from onSignUpSuccess after the keys load. It shows the views and then starts
     * reading with the fixed entry mode, the REFUND type and the order amount.
     */
    public void readCard() {
        if (listener != null) {
            listener.initViews();
        }

        startReadCard(entryMode, transType, amount);
    }
}
