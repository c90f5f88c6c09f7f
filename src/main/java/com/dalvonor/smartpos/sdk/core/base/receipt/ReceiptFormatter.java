/*
 * Turns payment response messages into flat receipt models, then into a JSON print job for the
 * device printer. The to*Info methods copy each response field into a CardPaymentExtras or
 * ScanPayment. They store TAG_EMPTY for null or empty values and return an unfilled model for a
 * null message. The pack*Receipt methods read those models, plus static PaymentConfig values, into
 * an ordered JSONArray of PrintItemFactory items stored under PRINT_JSON_KEY. Card receipts add an
 * EMV remark block from buildComments and scan receipts add channel names from getPayTypeNames;
 * getPrintErrorMessage separately turns a printer SPOSException into a localized message.
 */
package com.dalvonor.smartpos.sdk.core.base.receipt;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.basic.util.DateUtil2;
import com.dalvonor.smartpos.sdk.basic.util.SdkVersion;
import com.dalvonor.smartpos.sdk.core.device.PrintItemFactory;
import com.dalvonor.smartpos.sdk.core.base.model.types.PrintContext2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.CardPaymentExtras;
import com.dalvonor.smartpos.sdk.core.payment.cp.EmvTag;
import com.dalvonor.smartpos.sdk.core.payment.cp.PaymentHelper;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there is no instance state. In each pack method, the order of the
 * array.put calls is the order in which the items appear in the resulting job.
 */
public class ReceiptFormatter {
    /**
     * Receipt labels are concatenated directly with their values, with nothing added between them,
     * so any spacing or punctuation has to be part of the label string itself.
     */
    private static final String AID_LABEL = "AID:";
    private static final String AIP_LABEL = "AIP:";
    private static final String AMOUNT_LABEL = "金额:";
    private static final String APP_VERSION_LABEL = "程序版本:";
    private static final String ARQC_LABEL = "ARQC:";
    private static final String ATC_LABEL = "ATC:";

    private static final String AUTH_CODE_LABEL = "授权码:";
    private static final String BATCH_NO_LABEL = "批次号:";
    private static final String CARDHOLDER_SIGN_LABEL = "持卡人签名（CARD HOLDER SIGNATURE）";
    private static final String CARD_BRAND_LABEL = "卡别:";
    private static final String CARD_NO_LABEL = "卡号:";
    private static final String CARD_TYPE_LABEL = "卡类型:";
    private static final String CHANNEL_LABEL = "支付渠道：";
    private static final String CONFIRM_TEXT = "本人确认以上交易，同意将其记入本卡账户\nI ACKNOWLEGE SATISAFATORY RECEIPT OF RELATIVE GOODS/SERVICES";
    private static final String CSN_LABEL = "CSN :";
    private static final String DATETIME_LABEL = "日期时间:";
    private static final String MERCHANT_ID_LABEL = "MERCHANT ID:";
    private static final String MERCHANT_NAME_LABEL = "商户名称:";
    /**
     * Centered separator line placed between the header, merchant, transaction and footer sections
     * of both receipts.
     */
    private static final String SEPARATOR = "---";
    /**
     * Style codes passed as the first argument to every PrintItemFactory item. Header lines use
     * STYLE_TRIPLE, most body lines use STYLE_DOUBLE, and separators plus the remark and
     * acknowledgement text use STYLE_NORMAL.
     */
    private static final String STYLE_NORMAL = "1";
    private static final String STYLE_DOUBLE = "2";
    private static final String STYLE_TRIPLE = "3";
    /**
     * Tag keys that buildComments looks up in the map returned by PaymentHelper.parseField55; each
     * value found becomes one labelled remark entry.
     */
    private static final String TAG_DF_NAME = "84";
    /**
     * Indexed with copyIndex - 1, so copyIndex 1 selects the first title and 3 the last. A
     * copyIndex outside 1 to 3 throws ArrayIndexOutOfBoundsException, which the pack methods do
     * not catch because they only catch JSONException.
     */
    private static final String[] COPY_TITLES = new String[]{"商户存根/MERCHANT COPY", "持卡人存根/CUSTOMER COPY", "银行存根/BANK COPY"};
    private static final String TAG_AC = "9F26";
    private static final String TAG_TVR = "95";
    private static final String TAG_TSI = "9B";
    private static final String TAG_ATC = "9F36";
    private static final String TAG_UNPREDICTABLE_NUM = "9F37";
    private static final String TAG_AIP = "9F82";
    private static final String REFERENCE_NO_LABEL = "参考号:";
    private static final String REMARK_LABEL = "备注:";
    private static final String TC_LABEL = "TC:";
    private static final String TERMINAL_NO_LABEL = "终端编号:";
    /**
     * Placeholder stored for each missing response field, so the receipt line for that field
     * prints its bare label rather than the text "null".
     */
    private static final String TAG_EMPTY = "";
    public static final String ALIGN_CENTER = "center";
    private static final String TXN_CONTROL_NO_LABEL = "交易控制编号:";
    /**
     * Key under which both pack methods store the item array in the JSONObject they return.
     */
    private static final String PRINT_JSON_KEY = "spos";
    private static final String TVR_LABEL = "TVR:";
    private static final String TSI_LABEL = "TSI:";
    private static final String UNPREDICTABLE_NUM_LABEL = "UNPR NUM:";
    private static final String TXN_NO_LABEL = "交易号:";
    private static final String TXN_TYPE_LABEL = "交易类型:";
    private static final String VOUCHER_NO_LABEL = "凭证号:";
    /**
     * Fixed acquirer number printed in every receipt header, whatever the payment data says.
     */
    private static final String ACQUIRER_CODE = "48120000";
    private static final String ACQUIRER_NO_LABEL = "收单机构号:";
    public static final String ALIGN_LEFT = "left";
    private static final String COMPANY_NAME = "Example Co.";
    private static final String MERCHANT_NO_LABEL = "商户编号:";
    private static final String RECEIPT_NO_LABEL = "票据号:";
    private static final String ORDER_NO_LABEL = "订单号:";

    private static final String WEBSITE = "www.pay.example";
    public static final String ZERO_VALUE = "0";
    private static final String ORIGINAL_TXN_LABEL = "ORIGINAL ID TXN:";
    private static final String LINE_BREAK = "\n";
    /**
     * Log tag shared by the packing and remark-building log calls.
     */
    private static final String BT_PRINT_TAG = "CLIENT_BIZ";
public static final int FORMAT_SINGLE=1;
    public static final int FORMAT_DOUBLE=2;
    public static final int FORMAT_TRIPLE=3;

    /**
     * Copies a card cancel response into a CardPaymentExtras for receipt printing. Several targets
     * are filled from differently named sources: authCode from issuer, referenceNo from
     * bankAcctId, responseCode from cardType, approvalCode from authCode and batchNo from
     * icTransData. packCpReceipt relies on exactly this placement when it prints the card brand,
     * card number, card type and the EMV remark block.
     */
    public static CardPaymentExtras toCpCancelInfo(ResCPCancelMsg cpCancelMsg, String orderId) {
        CardPaymentExtras extras = new CardPaymentExtras();
        // Returning before any assignment leaves every field at whatever default CardPaymentExtras
        // gives it, rather than TAG_EMPTY.
        if (cpCancelMsg == null) return extras;
        extras.authCode = TextUtils.isEmpty(cpCancelMsg.issuer) ? TAG_EMPTY : cpCancelMsg.issuer;
        extras.referenceNo = TextUtils.isEmpty(cpCancelMsg.bankAcctId) ? TAG_EMPTY : cpCancelMsg.bankAcctId;
        extras.responseCode = TextUtils.isEmpty(cpCancelMsg.cardType) ? TAG_EMPTY : cpCancelMsg.cardType;
        // Trace, batch, reference and control numbers are copied under their own names; null or
        // empty becomes TAG_EMPTY.
        extras.termTraceNo = TextUtils.isEmpty(cpCancelMsg.termTraceNo) ? TAG_EMPTY : cpCancelMsg.termTraceNo;
        extras.termBatchNo = TextUtils.isEmpty(cpCancelMsg.termBatchNo) ? TAG_EMPTY : cpCancelMsg.termBatchNo;
        extras.idTxn = TextUtils.isEmpty(cpCancelMsg.idTxn) ? TAG_EMPTY : cpCancelMsg.idTxn;
        extras.idTxnCtrl = TextUtils.isEmpty(cpCancelMsg.idTxnCtrl) ? TAG_EMPTY : cpCancelMsg.idTxnCtrl;
        extras.approvalCode = TextUtils.isEmpty(cpCancelMsg.authCode) ? TAG_EMPTY : cpCancelMsg.authCode;
        extras.invoiceNo = TextUtils.isEmpty(cpCancelMsg.termInvoiceNo) ? TAG_EMPTY : cpCancelMsg.termInvoiceNo;
        extras.txnTime = TextUtils.isEmpty(cpCancelMsg.txnTime) ? TAG_EMPTY : cpCancelMsg.txnTime;
        extras.amount = TextUtils.isEmpty(cpCancelMsg.amt) ? TAG_EMPTY : cpCancelMsg.amt;
        // The response's own orderId becomes txnNo, printed under the transaction-number label.
        // The caller's orderId on the next line is kept separately and printed only when it is
        // non-empty.
        extras.txnNo = TextUtils.isEmpty(cpCancelMsg.orderId) ? TAG_EMPTY : cpCancelMsg.orderId;
        extras.orderId = TextUtils.isEmpty(orderId) ? TAG_EMPTY : orderId;
        // icTransData is stored in batchNo, which packCpReceipt hands to buildComments as the EMV
        // data to parse. The printed batch number comes from termBatchNo instead.
        extras.batchNo = TextUtils.isEmpty(cpCancelMsg.icTransData) ? TAG_EMPTY : cpCancelMsg.icTransData;
        // Cancel and query responses carry originalIdTxn and consume does not, so a consume
        // receipt gets no ORIGINAL ID TXN remark line.
        extras.originalIdTxn = TextUtils.isEmpty(cpCancelMsg.originalIdTxn) ? TAG_EMPTY : cpCancelMsg.originalIdTxn;
        return extras;
    }

    /**
     * Same mapping as toCpCancelInfo, applied to a consume response, except that originalIdTxn is
     * not set and stays at its default.
     */
    public static CardPaymentExtras toCpConsumeInfo(ResCPConsumeMsg cpConsumeMsg, String orderId) {
        CardPaymentExtras extras = new CardPaymentExtras();
        if (cpConsumeMsg == null) return extras;
        extras.authCode = TextUtils.isEmpty(cpConsumeMsg.issuer) ? TAG_EMPTY : cpConsumeMsg.issuer;
        extras.referenceNo = TextUtils.isEmpty(cpConsumeMsg.bankAcctId) ? TAG_EMPTY : cpConsumeMsg.bankAcctId;
        extras.responseCode = TextUtils.isEmpty(cpConsumeMsg.cardType) ? TAG_EMPTY : cpConsumeMsg.cardType;
        extras.termTraceNo = TextUtils.isEmpty(cpConsumeMsg.termTraceNo) ? TAG_EMPTY : cpConsumeMsg.termTraceNo;
        extras.termBatchNo = TextUtils.isEmpty(cpConsumeMsg.termBatchNo) ? TAG_EMPTY : cpConsumeMsg.termBatchNo;
        extras.idTxn = TextUtils.isEmpty(cpConsumeMsg.idTxn) ? TAG_EMPTY : cpConsumeMsg.idTxn;
        extras.idTxnCtrl = TextUtils.isEmpty(cpConsumeMsg.idTxnCtrl) ? TAG_EMPTY : cpConsumeMsg.idTxnCtrl;
        extras.approvalCode = TextUtils.isEmpty(cpConsumeMsg.authCode) ? TAG_EMPTY : cpConsumeMsg.authCode;
        extras.invoiceNo = TextUtils.isEmpty(cpConsumeMsg.termInvoiceNo) ? TAG_EMPTY : cpConsumeMsg.termInvoiceNo;
        extras.txnTime = TextUtils.isEmpty(cpConsumeMsg.txnTime) ? TAG_EMPTY : cpConsumeMsg.txnTime;
        extras.amount = TextUtils.isEmpty(cpConsumeMsg.amt) ? TAG_EMPTY : cpConsumeMsg.amt;
        extras.txnNo = TextUtils.isEmpty(cpConsumeMsg.orderId) ? TAG_EMPTY : cpConsumeMsg.orderId;
        extras.orderId = TextUtils.isEmpty(orderId) ? TAG_EMPTY : orderId;
        // Keeping icTransData here is what lets a consume receipt show the EMV remark block.
        extras.batchNo = TextUtils.isEmpty(cpConsumeMsg.icTransData) ? TAG_EMPTY : cpConsumeMsg.icTransData;
        return extras;
    }

    /**
     * Same mapping as toCpCancelInfo, applied to a query response, except that icTransData is not
     * copied, so batchNo stays at its default.
     */
    public static CardPaymentExtras toCpQueryInfo(ResCPQueryMsg cpQueryMsg, String orderId) {
        CardPaymentExtras extras = new CardPaymentExtras();
        if (cpQueryMsg == null) return extras;
        extras.authCode = TextUtils.isEmpty(cpQueryMsg.issuer) ? TAG_EMPTY : cpQueryMsg.issuer;
        extras.referenceNo = TextUtils.isEmpty(cpQueryMsg.bankAcctId) ? TAG_EMPTY : cpQueryMsg.bankAcctId;
        extras.responseCode = TextUtils.isEmpty(cpQueryMsg.cardType) ? TAG_EMPTY : cpQueryMsg.cardType;
        extras.termTraceNo = TextUtils.isEmpty(cpQueryMsg.termTraceNo) ? TAG_EMPTY : cpQueryMsg.termTraceNo;
        extras.termBatchNo = TextUtils.isEmpty(cpQueryMsg.termBatchNo) ? TAG_EMPTY : cpQueryMsg.termBatchNo;
        extras.idTxn = TextUtils.isEmpty(cpQueryMsg.idTxn) ? TAG_EMPTY : cpQueryMsg.idTxn;
        extras.idTxnCtrl = TextUtils.isEmpty(cpQueryMsg.idTxnCtrl) ? TAG_EMPTY : cpQueryMsg.idTxnCtrl;
        extras.approvalCode = TextUtils.isEmpty(cpQueryMsg.authCode) ? TAG_EMPTY : cpQueryMsg.authCode;
        extras.invoiceNo = TextUtils.isEmpty(cpQueryMsg.termInvoiceNo) ? TAG_EMPTY : cpQueryMsg.termInvoiceNo;
        extras.txnTime = TextUtils.isEmpty(cpQueryMsg.txnTime) ? TAG_EMPTY : cpQueryMsg.txnTime;
        extras.amount = TextUtils.isEmpty(cpQueryMsg.amt) ? TAG_EMPTY : cpQueryMsg.amt;
        extras.txnNo = TextUtils.isEmpty(cpQueryMsg.orderId) ? TAG_EMPTY : cpQueryMsg.orderId;
        extras.orderId = TextUtils.isEmpty(orderId) ? TAG_EMPTY : orderId;
        extras.originalIdTxn = TextUtils.isEmpty(cpQueryMsg.originalIdTxn) ? TAG_EMPTY : cpQueryMsg.originalIdTxn;
        return extras;
    }

    /**
     * Copies a scan cancel response into a ScanPayment, storing TAG_EMPTY for null or empty
     * values. Unlike the card variant, originalIdTxn comes from the caller rather than the
     * response, and no auth code is copied.
     */
    public static ScanPayment toScanCancelInfo(ResScanCancelMsg cpCancelMsg, String orderId, String originalIdTxn) {
        ScanPayment extras = new ScanPayment();
        if (cpCancelMsg == null) return extras;
        // payType is kept so that packScanCancelReceipt can resolve the bracketed tag and channel
        // name through getPayTypeNames.
        extras.payType = TextUtils.isEmpty(cpCancelMsg.payType) ? TAG_EMPTY : cpCancelMsg.payType;
        extras.termTraceNo = TextUtils.isEmpty(cpCancelMsg.termTraceNo) ? TAG_EMPTY : cpCancelMsg.termTraceNo;
        extras.termBatchNo = TextUtils.isEmpty(cpCancelMsg.termBatchNo) ? TAG_EMPTY : cpCancelMsg.termBatchNo;
        extras.idTxn = TextUtils.isEmpty(cpCancelMsg.idTxn) ? TAG_EMPTY : cpCancelMsg.idTxn;
        extras.idTxnCtrl = TextUtils.isEmpty(cpCancelMsg.idTxnCtrl) ? TAG_EMPTY : cpCancelMsg.idTxnCtrl;
        extras.invoiceNo = TextUtils.isEmpty(cpCancelMsg.termInvoiceNo) ? TAG_EMPTY : cpCancelMsg.termInvoiceNo;
        extras.txnTime = TextUtils.isEmpty(cpCancelMsg.txnTime) ? TAG_EMPTY : cpCancelMsg.txnTime;
        extras.amount = TextUtils.isEmpty(cpCancelMsg.amt) ? TAG_EMPTY : cpCancelMsg.amt;
        extras.txnNo = TextUtils.isEmpty(cpCancelMsg.orderId) ? TAG_EMPTY : cpCancelMsg.orderId;
        extras.orderId = TextUtils.isEmpty(orderId) ? TAG_EMPTY : orderId;
        extras.originalIdTxn = TextUtils.isEmpty(originalIdTxn) ? TAG_EMPTY : originalIdTxn;
        return extras;
    }

    /**
     * Scan consume mapping. Unlike the card mappings, authCode here comes straight from the
     * response's authCode field.
     */
    public static ScanPayment toScanConsumeInfo(ResScanConsumeMsg cpConsumeMsg, String orderId) {
        ScanPayment extras = new ScanPayment();
        if (cpConsumeMsg == null) return extras;
        extras.payType = TextUtils.isEmpty(cpConsumeMsg.payType) ? TAG_EMPTY : cpConsumeMsg.payType;
        extras.termTraceNo = TextUtils.isEmpty(cpConsumeMsg.termTraceNo) ? TAG_EMPTY : cpConsumeMsg.termTraceNo;
        extras.termBatchNo = TextUtils.isEmpty(cpConsumeMsg.termBatchNo) ? TAG_EMPTY : cpConsumeMsg.termBatchNo;
        extras.idTxn = TextUtils.isEmpty(cpConsumeMsg.idTxn) ? TAG_EMPTY : cpConsumeMsg.idTxn;
        extras.idTxnCtrl = TextUtils.isEmpty(cpConsumeMsg.idTxnCtrl) ? TAG_EMPTY : cpConsumeMsg.idTxnCtrl;
        extras.authCode = TextUtils.isEmpty(cpConsumeMsg.authCode) ? TAG_EMPTY : cpConsumeMsg.authCode;
        extras.invoiceNo = TextUtils.isEmpty(cpConsumeMsg.termInvoiceNo) ? TAG_EMPTY : cpConsumeMsg.termInvoiceNo;
        extras.txnTime = TextUtils.isEmpty(cpConsumeMsg.txnTime) ? TAG_EMPTY : cpConsumeMsg.txnTime;
        extras.amount = TextUtils.isEmpty(cpConsumeMsg.amt) ? TAG_EMPTY : cpConsumeMsg.amt;
        extras.txnNo = TextUtils.isEmpty(cpConsumeMsg.orderId) ? TAG_EMPTY : cpConsumeMsg.orderId;
        extras.orderId = TextUtils.isEmpty(orderId) ? TAG_EMPTY : orderId;
        return extras;
    }

    /**
     * Same fields as toScanConsumeInfo, applied to a query response; originalIdTxn is not set, so
     * it stays at its default.
     */
    public static ScanPayment toScanQueryInfo(ResScanQueryMsg cpQueryMsg, String orderId) {
        ScanPayment extras = new ScanPayment();
        if (cpQueryMsg == null) return extras;
        extras.payType = TextUtils.isEmpty(cpQueryMsg.payType) ? TAG_EMPTY : cpQueryMsg.payType;
        extras.termTraceNo = TextUtils.isEmpty(cpQueryMsg.termTraceNo) ? TAG_EMPTY : cpQueryMsg.termTraceNo;
        extras.termBatchNo = TextUtils.isEmpty(cpQueryMsg.termBatchNo) ? TAG_EMPTY : cpQueryMsg.termBatchNo;
        extras.idTxn = TextUtils.isEmpty(cpQueryMsg.idTxn) ? TAG_EMPTY : cpQueryMsg.idTxn;
        extras.idTxnCtrl = TextUtils.isEmpty(cpQueryMsg.idTxnCtrl) ? TAG_EMPTY : cpQueryMsg.idTxnCtrl;
        extras.authCode = TextUtils.isEmpty(cpQueryMsg.authCode) ? TAG_EMPTY : cpQueryMsg.authCode;
        extras.invoiceNo = TextUtils.isEmpty(cpQueryMsg.termInvoiceNo) ? TAG_EMPTY : cpQueryMsg.termInvoiceNo;
        extras.txnTime = TextUtils.isEmpty(cpQueryMsg.txnTime) ? TAG_EMPTY : cpQueryMsg.txnTime;
        extras.amount = TextUtils.isEmpty(cpQueryMsg.amt) ? TAG_EMPTY : cpQueryMsg.amt;
        extras.txnNo = TextUtils.isEmpty(cpQueryMsg.orderId) ? TAG_EMPTY : cpQueryMsg.orderId;
        extras.orderId = TextUtils.isEmpty(orderId) ? TAG_EMPTY : orderId;
        return extras;
    }

    /**
     * Picks a string resource from the exception's resCode and resolves it through context. It
     * starts from the generic print-error message, which is kept for a null exception or any code
     * other than PRT-001 to PRT-004; for example, resCode PRT-002 selects the overheated message.
     * context must be non-null because getString is called on it unconditionally.
     */
    public static String getPrintErrorMessage(Context context, SPOSException exception) {
        int resId = R.string.bill99_dialog_print_error_msg;
        if (exception != null) {
            String errorCode = exception.resCode;
            if ("PRT-001".equals(errorCode)) {
                resId = R.string.bill99_print_error_out_of_paper;
            } else if ("PRT-002".equals(errorCode)) {
                resId = R.string.bill99_print_error_overheated;
            } else if ("PRT-003".equals(errorCode)) {
                resId = R.string.bill99_print_error_busying;
            } else if ("PRT-004".equals(errorCode)) {
                resId = R.string.bill99_print_error;
            }
        }
        return context.getString(resId);
    }

    /**
     * Returns the suffix appended to the printed card number: MAGNETIC_CARD gives (S), IC_CARD
     * gives (I) and RF_CARD gives (C). null or any other type gives TAG_EMPTY.
     */
    private static String getCardTypeMark(CardType cardType) {
        String mark = TAG_EMPTY;
        if (cardType == null) return TAG_EMPTY;
        switch (cardType) {
            case MAGNETIC_CARD:
                mark = "(S)";
                break;
            case IC_CARD:
                mark = "(I)";
                break;
            case RF_CARD:
                mark = "(C)";
                break;
            default:
                break;
        }
        return mark;
    }

    /**
     * Builds the multi-line remark text printed under the remark label on card receipts. A
     * MERCHANT ID line from PaymentConfig.batchNo and an ORIGINAL ID TXN line are added when those
     * values are non-empty. Then, when the card-type check passes and parseField55 yields a
     * non-empty map, one labelled entry is added per EMV value found. cardInfo must be non-null
     * because its cardType is read unconditionally, and the result can be an empty string.
     */
    private static String buildComments(String icTransData, String originalIdTxn, CardInfo cardInfo) {
        String merchantId = PaymentConfig.batchNo;
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(merchantId)) {
            builder.append(MERCHANT_ID_LABEL).append(merchantId).append(LINE_BREAK);
        }
        if (!TextUtils.isEmpty(originalIdTxn)) {
            builder.append(ORIGINAL_TXN_LABEL).append(originalIdTxn).append(LINE_BREAK);
        }
        if (!TextUtils.isEmpty(icTransData) && CardType.IC_CARD == cardInfo.cardType || CardType.RF_CARD == cardInfo.cardType) {
            // A null or empty result from parseField55 skips the whole EMV block, leaving only the
            // merchant and original-transaction lines.
            Map<String, EmvTag> field55 = PaymentHelper.parseField55(icTransData);
            if (field55 != null && !field55.isEmpty()) {
                // The card sequence number comes from cardInfo, not from the parsed tags.
                String icCardSeqNumber = cardInfo.icCardSeqNumber;
                // Each lookup falls back to TAG_EMPTY when its tag is absent, so the isEmpty
                // checks below drop that entry.
                String aid = field55.get(TAG_DF_NAME) == null ? TAG_EMPTY : field55.get(TAG_DF_NAME).value;
                String arqc = field55.get(TAG_AC) == null ? TAG_EMPTY : field55.get(TAG_AC).value;
                String tc = field55.get(TAG_EMPTY) == null ? TAG_EMPTY : field55.get(TAG_EMPTY).value;
                String tvr = field55.get(TAG_TVR) == null ? TAG_EMPTY : field55.get(TAG_TVR).value;
                String tsi = field55.get(TAG_TSI) == null ? TAG_EMPTY : field55.get(TAG_TSI).value;
                String atc = field55.get(TAG_ATC) == null ? TAG_EMPTY : field55.get(TAG_ATC).value;
                String unpredictableNum = field55.get(TAG_UNPREDICTABLE_NUM) == null ? TAG_EMPTY : field55.get(TAG_UNPREDICTABLE_NUM).value;
                String aipVal = field55.get("82") == null ? TAG_EMPTY : field55.get("82").value;

                // The appends run in a fixed order. Only AID, ARQC, UNPR NUM and TC end with
                // LINE_BREAK; the others end with runs of carriage returns, so the text between
                // two LINE_BREAKs forms one newline-delimited line. For example, with ATC, CSN and
                // AID all present, the first such line is ATC, CSN and AID separated by carriage
                // returns.
                if (!TextUtils.isEmpty(atc)) {
                    builder.append(ATC_LABEL).append(atc).append("\r\r\r");
                }
                if (!TextUtils.isEmpty(icCardSeqNumber)) {
                    builder.append(CSN_LABEL).append(icCardSeqNumber).append("\r\r\r\r");
                }
                if (!TextUtils.isEmpty(aid)) {
                    builder.append(AID_LABEL).append(aid).append(LINE_BREAK);
                }
                if (!TextUtils.isEmpty(tvr)) {
                    builder.append(TVR_LABEL).append(tvr).append("\r\r\r\r\r\r\r");
                }
                if (!TextUtils.isEmpty(arqc)) {
                    builder.append(ARQC_LABEL).append(arqc).append(LINE_BREAK);
                }
                if (!TextUtils.isEmpty(tsi)) {
                    builder.append(TSI_LABEL).append(tsi).append("\r\r\r");
                }
                if (!TextUtils.isEmpty(aipVal)) {
                    builder.append(AIP_LABEL).append(aipVal).append("\r\r\r");
                }
                if (!TextUtils.isEmpty(unpredictableNum)) {
                    builder.append(UNPREDICTABLE_NUM_LABEL).append(unpredictableNum).append(LINE_BREAK);
                }
                if (!TextUtils.isEmpty(tc)) {
                    builder.append(TC_LABEL).append(tc).append(LINE_BREAK);
                }
            }
        }
        Log2.forTag(BT_PRINT_TAG).logInfo("getComments result: %s", builder.toString());
        return builder.toString();
    }

    /**
     * Builds the JSON print job for one copy of a scan-payment receipt. The items are: a centered
     * header, the copy title, a merchant block from PaymentConfig, a transaction block from
     * scanInfo, optional order and original-transaction lines, the acknowledgement text on copy 1
     * only, and four blank lines. copyIndex must be 1 to 3.
     */
    public static JSONObject packScanCancelReceipt(Context context, ScanPayment scanInfo, int copyIndex, PrintContext2 printContext) {
        Log2.forTag(BT_PRINT_TAG).logObject("ScanCancelController packerAndPrint");
        // The same message is logged through both Log2 and Logger under BT_PRINT_TAG.
        Logger.forTag(BT_PRINT_TAG).logObject("ScanCancelController packerAndPrint");
        JSONObject job = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            array.put(PrintItemFactory.alignedTextItem(STYLE_TRIPLE, COMPANY_NAME, ALIGN_CENTER));
            array.put(PrintItemFactory.alignedTextItem(STYLE_TRIPLE, WEBSITE, ALIGN_CENTER));
            // For example, copyIndex 2 selects COPY_TITLES[1].
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, COPY_TITLES[copyIndex - 1]));
            array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, SEPARATOR, ALIGN_CENTER));
            // Header values are read from static PaymentConfig fields at packing time, so they
            // must already be set for the header to show them.
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, MERCHANT_NAME_LABEL + PaymentConfig.merchantName));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, MERCHANT_NO_LABEL + PaymentConfig.batchNo));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, TERMINAL_NO_LABEL + PaymentConfig.operatorId));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, ACQUIRER_NO_LABEL + ACQUIRER_CODE));
            array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, SEPARATOR, ALIGN_CENTER));
            // Element 0 of getPayTypeNames, the bracketed tag, is appended to the transaction-type
            // label from printContext; element 1, the channel name, goes on the next item.
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, TXN_TYPE_LABEL + printContext.getLabel() + getPayTypeNames(scanInfo.payType)[0], ALIGN_LEFT, STYLE_NORMAL));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, CHANNEL_LABEL + getPayTypeNames(scanInfo.payType)[1]));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, VOUCHER_NO_LABEL + scanInfo.termTraceNo));
            // The batch number comes from PaymentUtils.getBatchNo(context), not from
            // scanInfo.termBatchNo, which is why this method takes a Context.
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, BATCH_NO_LABEL + PaymentUtils.getBatchNo(context)));
            array.put(PrintItemFactory.alignedTextItem(STYLE_DOUBLE, REFERENCE_NO_LABEL + scanInfo.idTxn, ALIGN_LEFT));
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, TXN_CONTROL_NO_LABEL + scanInfo.idTxnCtrl, ALIGN_LEFT, STYLE_NORMAL));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, RECEIPT_NO_LABEL + scanInfo.invoiceNo));
            // txnTime is reformatted by DateUtil2.convertToDateTime and the amount by
            // AmountFormatter.fenToYuan. Both receive the copied strings, which may be TAG_EMPTY.
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, DATETIME_LABEL + DateUtil2.convertToDateTime(scanInfo.txnTime)));
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, AMOUNT_LABEL + AmountFormatter.fenToYuan(scanInfo.amount), ALIGN_LEFT, STYLE_NORMAL));
            // The transaction number follows an embedded LINE_BREAK, so it starts on the line
            // after its label.
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, TXN_NO_LABEL + LINE_BREAK + scanInfo.txnNo, ALIGN_LEFT, STYLE_NORMAL));
            // The order-number item is left out entirely when the caller passed no orderId, since
            // the to*Info methods store TAG_EMPTY for it.
            if (!TextUtils.isEmpty(scanInfo.orderId)) {
                array.put(PrintItemFactory.textItem(STYLE_DOUBLE, ORDER_NO_LABEL + scanInfo.orderId));
            }
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, APP_VERSION_LABEL + SdkVersion.getVersion()));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, REMARK_LABEL));
            // Only cancel models built with a caller-supplied originalIdTxn get this line.
            if (!TextUtils.isEmpty(scanInfo.originalIdTxn)) {
                array.put(PrintItemFactory.textItem(STYLE_NORMAL, ORIGINAL_TXN_LABEL + scanInfo.originalIdTxn));
            }
            array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, SEPARATOR, ALIGN_CENTER));
            // Only the first copy carries the acknowledgement text; the other copies go straight
            // to the closing blank items.
            if (copyIndex == 1) {
                array.put(PrintItemFactory.textItem(STYLE_NORMAL, CONFIRM_TEXT));
            }
            // Four blank triple-style items close the job after the content.
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            // The array is attached only after every item is built. A JSONException from any put
            // skips this step, is printed, and leaves job as an empty object that is still
            // returned.
            job.put(PRINT_JSON_KEY, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log2.forTag(BT_PRINT_TAG).logWarn(job.toString());
        return job;
    }

    /**
     * Builds the JSON print job for one copy of a card receipt from the CardPaymentExtras filled
     * by a toCp*Info method. The header and closing blank items match packScanCancelReceipt, but
     * the body prints card-specific fields and the remark block from buildComments. The signature
     * section is added only when hasSign is true, on any copy. cardInfo must be non-null because
     * its cardType is read here and in buildComments.
     */
    public static JSONObject packCpReceipt(CardPaymentExtras extras, CardInfo cardInfo, int copyIndex, PrintContext2 printContext, boolean hasSign) {
        Log2.forTag(BT_PRINT_TAG).logObject("ScanCancelController packerAndPrint");
        Logger.forTag(BT_PRINT_TAG).logObject("ScanCancelController packerAndPrint");
        JSONObject job = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            array.put(PrintItemFactory.alignedTextItem(STYLE_TRIPLE, COMPANY_NAME, ALIGN_CENTER));
            array.put(PrintItemFactory.alignedTextItem(STYLE_TRIPLE, WEBSITE, ALIGN_CENTER));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, COPY_TITLES[copyIndex - 1]));
            array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, SEPARATOR, ALIGN_CENTER));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, MERCHANT_NAME_LABEL + PaymentConfig.merchantName));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, MERCHANT_NO_LABEL + PaymentConfig.batchNo));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, TERMINAL_NO_LABEL + PaymentConfig.operatorId));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, ACQUIRER_NO_LABEL + ACQUIRER_CODE));
            array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, SEPARATOR, ALIGN_CENTER));
            // Field names follow the to*Info mapping: authCode holds the response's issuer,
            // printed as the card brand, and referenceNo holds its bankAcctId, printed as the card
            // number.
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, CARD_BRAND_LABEL + extras.authCode));
            // The card number follows a line break and ends with the entry-mode mark; an IC_CARD
            // payment, for example, ends with (I).
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, CARD_NO_LABEL + LINE_BREAK + extras.referenceNo + getCardTypeMark(cardInfo.cardType), ALIGN_LEFT, STYLE_NORMAL));
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, TXN_TYPE_LABEL + printContext.getLabel(), ALIGN_LEFT, STYLE_NORMAL));
            // responseCode holds the response's cardType code, which PaymentHelper.getCardTypeName
            // turns into a display name.
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, CARD_TYPE_LABEL + PaymentHelper.getCardTypeName(extras.responseCode)));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, VOUCHER_NO_LABEL + extras.termTraceNo));
            // Unlike the scan receipt, the batch number here is the response's termBatchNo.
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, BATCH_NO_LABEL + extras.termBatchNo));
            array.put(PrintItemFactory.alignedTextItem(STYLE_DOUBLE, REFERENCE_NO_LABEL + extras.idTxn, ALIGN_LEFT));
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, TXN_CONTROL_NO_LABEL + extras.idTxnCtrl, ALIGN_LEFT, STYLE_NORMAL));
            // approvalCode holds the response's authCode field.
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, AUTH_CODE_LABEL + extras.approvalCode));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, RECEIPT_NO_LABEL + extras.invoiceNo));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, DATETIME_LABEL + DateUtil2.convertToDateTime(extras.txnTime)));
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, AMOUNT_LABEL + AmountFormatter.fenToYuan(extras.amount), ALIGN_LEFT, STYLE_NORMAL));
            array.put(PrintItemFactory.styledTextItem(STYLE_DOUBLE, TXN_NO_LABEL + LINE_BREAK + extras.txnNo, ALIGN_LEFT, STYLE_NORMAL));
            if (!TextUtils.isEmpty(extras.orderId)) {
                array.put(PrintItemFactory.textItem(STYLE_DOUBLE, ORDER_NO_LABEL + extras.orderId));
            }
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, APP_VERSION_LABEL + SdkVersion.getVersion()));
            array.put(PrintItemFactory.textItem(STYLE_DOUBLE, REMARK_LABEL));
            // extras.batchNo carries icTransData, so this call passes the EMV data as
            // buildComments' first argument, along with originalIdTxn and cardInfo.
            array.put(PrintItemFactory.textItem(STYLE_NORMAL, buildComments(extras.batchNo, extras.originalIdTxn, cardInfo)));
            array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, SEPARATOR, ALIGN_CENTER));
            // The signature block depends on hasSign, not on copyIndex. It holds a centered label,
            // a signature item, a separator and the acknowledgement text.
            if (hasSign) {
                array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, CARDHOLDER_SIGN_LABEL, ALIGN_CENTER));
                array.put(PrintItemFactory.signatureItem(ALIGN_CENTER));
                array.put(PrintItemFactory.alignedTextItem(STYLE_NORMAL, SEPARATOR, ALIGN_CENTER));
                array.put(PrintItemFactory.textItem(STYLE_NORMAL, CONFIRM_TEXT));
            }
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            array.put(PrintItemFactory.textItem(STYLE_TRIPLE, LINE_BREAK));
            job.put(PRINT_JSON_KEY, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log2.forTag(BT_PRINT_TAG).logWarn(job.toString());
        return job;
    }

    /**
     * Maps a scan pay-type code to a two-element array. Element 0 is a bracketed tag used on the
     * transaction-type line and element 1 is the channel name used on the channel line. The first
     * switch turns the code into an index from 0 to 11, and the second fills the array from that
     * index. A null, empty or unrecognised code leaves both elements null.
     */
    private static String[] getPayTypeNames(String payType) {
        String[] str = new String[2];
        if (payType != null) {
            if (!TextUtils.isEmpty(payType)) {
                // -1 matches no case in the second switch, which is how an unrecognised code falls
                // through with nothing filled.
                int index = -1;
                // A switch on a String needs payType to be non-null, which the enclosing check
                // guarantees.
                switch (payType) {
                    case "WECHAT":
                        index = 0;
                        break;
                    case "BAIDUCSB":
                        index = 1;
                        break;
                    case "WECHATCSB":
                        index = 2;
                        break;
                    case "FFANCSB":
                        index = 3;
                        break;
                    case "FFAN":
                        index = 4;
                        break;
                    case "BAIDU":
                        index = 5;
                        break;
                    case "ALIPAYCSB":
                        index = 6;
                        break;
                    case "99BILLCSB":
                        index = 7;
                        break;
                    case "99BILL":
                        index = 8;
                        break;
                    case "ALIPAY":
                        index = 9;
                        break;
                    case "CUPBSC":
                        index = 10;
                        break;
                    case "CUPCSB":
                        index = 11;
                        break;
                }
                // For example, the eleventh case above sets index 10, which selects the pair in
                // case 10. Indices 0 and 2, 1 and 5, 3 and 4, 6 and 9, 7 and 8, and 10 and 11 each
                // share element 1 and differ only in element 0.
                switch (index) {
                    case 0:
                        str[0] = "(微信BSC)";
                        str[1] = "微信";
                        break;
                    case 1:
                        str[0] = "(百度CSB)";
                        str[1] = "百度";
                        break;
                    case 2:
                        str[0] = "(微信CSB)";
                        str[1] = "微信";
                        break;
                    case 3:
                        str[0] = "(飞凡CSB)";
                        str[1] = "飞凡";
                        break;
                    case 4:
                        str[0] = "(飞凡BSC)";
                        str[1] = "飞凡";
                        break;
                    case 5:
                        str[0] = "(百度BSC)";
                        str[1] = "百度";
                        break;
                    case 6:
                        str[0] = "(支付宝CSB)";
                        str[1] = "支付宝";
                        break;
                    case 7:
                        str[0] = "(快钱CSB)";
                        str[1] = "快钱";
                        break;
                    case 8:
                        str[0] = "(快钱BSC)";
                        str[1] = "快钱";
                        break;
                    case 9:
                        str[0] = "(支付宝BSC)";
                        str[1] = "支付宝";
                        break;
                    case 10:
                        str[0] = "(银联BSC)";
                        str[1] = "银联二维码";
                        break;
                    case 11:
                        str[0] = "(银联CSB)";
                        str[1] = "银联二维码";
                        break;
                }
            }
        }
        return str;
    }
}
