/*
 * Builds the row lists that a receipt printer consumes for settlement summaries,
 * single-transaction slips, coupon slips, settlement detail sheets, table and booking orders and
 * count-card consumption slips. Each public static builder takes a Context for string resources
 * plus one or more data objects, appends one JSONObject per printed row to a JSONArray in print
 * order, and returns the array. Rows carry content-type, content, size, position and offset keys,
 * with bold added on headings. Row text comes from the PrintStringResult helpers and amount text
 * from the StringUtil helpers. The builders share the static separator field line, which most of
 * them reassign on entry, and two private helpers compute the discount figures for the transaction
 * slip.
 */
package cn.elvavio.printer;

import android.content.Context;
import android.text.TextUtils;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.android.utils.StringUtil;
import cn.elvavio.printer.data.CouponConsumeResponseData;
import cn.elvavio.printer.data.GoodsSingle;
import cn.elvavio.printer.data.OrderInfoList;
import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.SettleDetailData;
import cn.elvavio.printer.data.SettleMoreLess;
import cn.elvavio.printer.data.SignBackResponseData;
import cn.elvavio.printer.data.TimesOrder;
import cn.elvavio.printer.utils.PrintStringResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, so no instance is needed. The builders can be called in any order, but
 * they are linked through the mutable static line field, so one call can affect the separator text
 * printed by a later getDetailPrinting call, and callers on different threads would share that
 * field.
 */
public class P2000PrintData {
    /**
     * Separator text printed as a full-width rule. The builders other than getDetailPrinting
     * overwrite it on entry with the same dash string. getDetailPrinting does so only when
     * DeviceUtils.isAPOS() is true; otherwise it prints whatever the previous builder left here,
     * or this initial value if no builder has run yet.
     */
    private static String line = "-----------------------------";

    /**
     * Settlement summary: a title and a header block (store or merchant name, merchant code,
     * terminal/operator, batch, activation and settlement times), then either a totals section or
     * a "no settlement trade" notice, then one row per non-zero payment total and the trade and
     * revoke counts. Amount fields are printed as the strings given; nothing is summed here.
     * Throws JSONException only if JSONObject.put rejects a value.
     */
    public static JSONArray getSettlementPrintData(Context context, SignBackResponseData signBackResponseData, int printVersion) throws JSONException {
        // Reassigned before any row uses it, so every separator in this slip has the same width
        // regardless of what an earlier builder set.
        line = "--------------------------------";
        JSONArray lines = new JSONArray();
        // Heading rows use size "3", center and bold "1", while body rows use size "2" and left.
        // The trailing newline is part of the title content itself.
        JSONObject line0 = new JSONObject();
        String result0 = context.getString(R.string.settlement_title) + "\n";
        line0.put("content-type", "txt");
        line0.put("content", result0);
        line0.put("size", "3");
        line0.put("position", "center");
        line0.put("offset", "0");
        line0.put("bold", "1");
        lines.put(line0);
        // printVersion 2 prints the store name from pos_name; any other value, including 0 or 1,
        // prints the merchant name from mch_name instead. Only one of the two names ever appears.
        if (printVersion == 2){
                JSONObject lineStorName = new JSONObject();
                String resultStorName = PrintStringResult.getPrintResult2(context.getString(R.string.store_name), signBackResponseData.pos_name);
                lineStorName.put("content-type", "txt");
                lineStorName.put("content", resultStorName);
                lineStorName.put("size", "2");
                lineStorName.put("position", "left");
                lineStorName.put("offset", "0");
                lines.put(lineStorName);
        }else {
                JSONObject lineMchName = new JSONObject();
                String resultMchName = PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), signBackResponseData.mch_name);
                lineMchName.put("content-type", "txt");
                lineMchName.put("content", resultMchName);
                lineMchName.put("size", "2");
                lineMchName.put("position", "left");
                lineMchName.put("offset", "0");
                lines.put(lineMchName);
        }

            // The merchant code row is printed for both printVersion branches.
            JSONObject lineMchCode = new JSONObject();
            String resultMchCode = PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), signBackResponseData.mch_code);
            lineMchCode.put("content-type", "txt");
            lineMchCode.put("content", resultMchCode);
            lineMchCode.put("size", "2");
            lineMchCode.put("position", "left");
            lineMchCode.put("offset", "0");
            lines.put(lineMchCode);

        JSONObject lineStore = new JSONObject();
        lineStore.put("content-type", "txt");
        String resultStore;
        // With an empty pos_operator the value keeps its trailing slash: pos_code "0012" prints as
        // "0012/". A null pos_code would print as the text "null" through string concatenation.
        if (!TextUtils.isEmpty(signBackResponseData.pos_operator)) {
            resultStore = PrintStringResult.getPrintResult2(context.getString(R.string.store_number), signBackResponseData.pos_code + "/" + signBackResponseData.pos_operator);
        } else {
            resultStore = PrintStringResult.getPrintResult2(context.getString(R.string.store_number), signBackResponseData.pos_code + "/");
        }

        lineStore.put("content", resultStore);
        lineStore.put("size", "2");
        lineStore.put("position", "left");
        lineStore.put("offset", "0");
        lines.put(lineStore);

        JSONObject lineWhichTime = new JSONObject();
        // An empty or missing batch number prints as an empty value rather than the text "null".
        String result5 = PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), StringUtil.isNotEmpty(signBackResponseData.batch_no) ? signBackResponseData.batch_no : "");
        lineWhichTime.put("content-type", "txt");
        lineWhichTime.put("content", result5);
        lineWhichTime.put("size", "2");
        lineWhichTime.put("position", "left");
        lineWhichTime.put("offset", "0");
        lines.put(lineWhichTime);

            // The activation and settlement times are printed exactly as received and also logged
            // under the "flag" tag for tracing.
            JSONObject lineJHTime = new JSONObject();
            String result8 = PrintStringResult.getPrintResult2(context.getString(R.string.activate_time), signBackResponseData.startdata);
            LogUtils.d("flag", "signBackResponseData.startdata==" + signBackResponseData.startdata);
            lineJHTime.put("content-type", "txt");
            lineJHTime.put("content", result8);
            lineJHTime.put("size", "2");
            lineJHTime.put("position", "left");
            lineJHTime.put("offset", "0");
            lines.put(lineJHTime);
            JSONObject lineSettleTime = new JSONObject();
            String result9 = PrintStringResult.getPrintResult2(context.getString(R.string.settle_time), signBackResponseData.enddata);
            LogUtils.d("flag", "signBackResponseData.enddata==" + signBackResponseData.enddata);
            lineSettleTime.put("content-type", "txt");
            lineSettleTime.put("content", result9);
            lineSettleTime.put("size", "2");
            lineSettleTime.put("position", "left");
            lineSettleTime.put("offset", "0");
            lines.put(lineSettleTime);

        // Rule that closes the header block; it uses the line field set at the top of this method.
        JSONObject line6 = new JSONObject();

        line6.put("content-type", "txt");
        line6.put("content", line);
        line6.put("size", "2");
        line6.put("position", "left");
        line6.put("offset", "0");
        lines.put(line6);

        // Picks the totals section when at least one of ten fields has text that is not the zero
        // literal. The zero test is textual: amounts are compared with "0.00" and counts with "0",
        // so an amount of "0" or "0.0" still counts as non-zero and shows the totals section.
        if ((!TextUtils.isEmpty(signBackResponseData.bank_amt) && !signBackResponseData.bank_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.wxpay_amt) && !signBackResponseData.wxpay_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.alipay_amt) && !signBackResponseData.alipay_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.coupon_rec_amt) && !signBackResponseData.coupon_rec_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.cash_amt) && !signBackResponseData.cash_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.deposit_amt) && !signBackResponseData.deposit_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.point_amt) && !signBackResponseData.point_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.deposit_add_amt) && !signBackResponseData.deposit_add_amt.equals("0.00"))||
                (!TextUtils.isEmpty(signBackResponseData.trade_count) && !signBackResponseData.trade_count.equals("0"))||
                (!TextUtils.isEmpty(signBackResponseData.cancel_count) && !signBackResponseData.cancel_count.equals("0"))){
            // Totals section heading, printed once before the per-type rows below.
            JSONObject lineLKL1 = new JSONObject();
            String result10 = context.getString(R.string.settle_all) + "\n";
            lineLKL1.put("content-type", "txt");
            lineLKL1.put("content", result10);
            lineLKL1.put("size", "3");
            lineLKL1.put("position", "center");
            lineLKL1.put("offset", "0");
            lineLKL1.put("bold", "1");
            lines.put(lineLKL1);

            // Column header row for the totals. Its strings come from App.me rather than the
            // passed context, and it is right-aligned unlike the body rows.
            JSONObject lineLKL = new JSONObject();
            String result11 = PrintStringResult.getPrintResult2NoMaohao(App.me.getString(R.string.trade_type), App.me.getString(R.string.settle_amount_count));
            lineLKL.put("content-type", "txt");
            lineLKL.put("content", result11);
            lineLKL.put("size", "2");
            lineLKL.put("position", "right");
            lineLKL.put("offset", "0");
            lines.put(lineLKL);
        }else {
            // No-trade notice: a blank spacer row, the no_settle_trade text and another blank
            // spacer. The per-type rows below are still evaluated, but with every field empty or
            // zero none of them print.
            JSONObject line7 = new JSONObject();
            line7.put("content-type", "txt");
            line7.put("content", " ");
            line7.put("size", "3");
            line7.put("position", "center");
            line7.put("offset", "0");
            line7.put("bold", "1");
            lines.put(line7);

            JSONObject line8 = new JSONObject();
            line8.put("content-type", "txt");
            // The notice resource is a format string; a newline is passed as its argument so the
            // line break lands where the resource places the placeholder.
            String result = String.format(context.getString(R.string.no_settle_trade), "\n");
            line8.put("size", "3");
            line8.put("position", "center");
            line8.put("offset", "0");
            line8.put("bold", "1");
            line8.put("content", result);
            lines.put(line8);

            JSONObject line9 = new JSONObject();
            line9.put("content-type", "txt");
            line9.put("content", " ");
            line9.put("size", "3");
            line9.put("position", "center");
            line9.put("offset", "0");
            line9.put("bold", "1");
            lines.put(line9);
        }
            // Each payment total row follows the same pattern: print only when the field has text
            // and is not "0.00", with the amount wrapped by the rmb_symbol format. The order of
            // these blocks is the order the rows appear on paper.
            if (!StringUtil.isEmpty(signBackResponseData.bank_amt) && !signBackResponseData.bank_amt.equals("0.00")) {
                //刷银行卡总金额
                JSONObject lineCardTotal = new JSONObject();
                // getPrintResult2NoMaohao builds the row text from the label and the formatted
                // amount, without the label separator that getPrintResult2 adds in the header
                // rows.
                String resultCardTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.bank_pay_total), String.format(context.getString(R.string.rmb_symbol), signBackResponseData.bank_amt));
                lineCardTotal.put("content-type", "txt");
                lineCardTotal.put("content", resultCardTotal);
                lineCardTotal.put("size", "2");
                lineCardTotal.put("position", "left");
                lineCardTotal.put("offset", "0");
                lines.put(lineCardTotal);
            }

            if (!StringUtil.isEmpty(signBackResponseData.wxpay_amt) && !signBackResponseData.wxpay_amt.equals("0.00")) {
                //微信总金额
                JSONObject lineWZTotal = new JSONObject();
                String resultWZTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.wx_pay_total), String.format(context.getString(R.string.rmb_symbol), signBackResponseData.wxpay_amt));
                lineWZTotal.put("content-type", "txt");
                lineWZTotal.put("content", resultWZTotal);
                lineWZTotal.put("size", "2");
                lineWZTotal.put("position", "left");
                lineWZTotal.put("offset", "0");
                lines.put(lineWZTotal);
            }

            if (!StringUtil.isEmpty(signBackResponseData.alipay_amt) && !signBackResponseData.alipay_amt.equals("0.00")) {
                //支付宝总金额
                JSONObject lineZFBTotal = new JSONObject();
                String resultZFBTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.zfb_pay_total), String.format(context.getString(R.string.rmb_symbol), signBackResponseData.alipay_amt));
                lineZFBTotal.put("content-type", "txt");
                lineZFBTotal.put("content", resultZFBTotal);
                lineZFBTotal.put("size", "2");
                lineZFBTotal.put("position", "left");
                lineZFBTotal.put("offset", "0");
                lines.put(lineZFBTotal);
            }

            // Coupon total, printed under the koubei_pay_total label when coupon_rec_amt is
            // non-empty and not "0.00".
            if (!StringUtil.isEmpty(signBackResponseData.coupon_rec_amt) && !signBackResponseData.coupon_rec_amt.equals("0.00")) {
                JSONObject lineKBTotal = new JSONObject();
                String resultKBTotal;
                resultKBTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.koubei_pay_total), String.format(context.getString(R.string.rmb_symbol), signBackResponseData.coupon_rec_amt));
                lineKBTotal.put("content-type", "txt");
                lineKBTotal.put("content", resultKBTotal);
                lineKBTotal.put("size", "2");
                lineKBTotal.put("position", "left");
                lineKBTotal.put("offset", "0");
                lines.put(lineKBTotal);
            }


            // Cash total row; same non-empty and not "0.00" test as the rows above.
            if (!StringUtil.isEmpty(signBackResponseData.cash_amt) && !signBackResponseData.cash_amt.equals("0.00")) {
                JSONObject lineXJTotal = new JSONObject();
                String resultXJTotal;
                resultXJTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.money_pay_amt), String.format(context.getString(R.string.rmb_symbol), signBackResponseData.cash_amt));
                lineXJTotal.put("content-type", "txt");
                lineXJTotal.put("content", resultXJTotal);
                lineXJTotal.put("size", "2");
                lineXJTotal.put("position", "left");
                lineXJTotal.put("offset", "0");
                lines.put(lineXJTotal);
            }

            // Stored-value consumption total row under the chuzhi_pay_amt label.
            if (!StringUtil.isEmpty(signBackResponseData.deposit_amt) && !signBackResponseData.deposit_amt.equals("0.00")) {
                JSONObject lineCKQTotal = new JSONObject();
                String resultCKQTotal;
                resultCKQTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.chuzhi_pay_amt), String.format(context.getString(R.string.rmb_symbol), signBackResponseData.deposit_amt));
                lineCKQTotal.put("content-type", "txt");
                lineCKQTotal.put("content", resultCKQTotal);
                lineCKQTotal.put("size", "2");
                lineCKQTotal.put("position", "left");
                lineCKQTotal.put("offset", "0");
                lines.put(lineCKQTotal);
            }

            // Points total; unlike the rows above it wraps the amount with rmb_symbol_lkl instead
            // of rmb_symbol.
            if (!StringUtil.isEmpty(signBackResponseData.point_amt) && !signBackResponseData.point_amt.equals("0.00")) {
                JSONObject lineJFTotal = new JSONObject();
                String resultJFTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.point_exchange_amt), String.format(context.getString(R.string.rmb_symbol_lkl), signBackResponseData.point_amt));
                lineJFTotal.put("size", "2");
                lineJFTotal.put("position", "left");
                lineJFTotal.put("offset", "0");
                lineJFTotal.put("content-type", "txt");
                lineJFTotal.put("content", resultJFTotal);
                lines.put(lineJFTotal);
            }
            // Stored-value top-up total, also wrapped with rmb_symbol_lkl. It reuses the local
            // names of the points block, which is allowed because each block has its own scope.
            if (!StringUtil.isEmpty(signBackResponseData.deposit_add_amt) && !signBackResponseData.deposit_add_amt.equals("0.00")) {
                JSONObject lineJFTotal = new JSONObject();
                String resultJFTotal = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.chuzhi_add_amt), String.format(context.getString(R.string.rmb_symbol_lkl), signBackResponseData.deposit_add_amt));
                lineJFTotal.put("size", "2");
                lineJFTotal.put("position", "left");
                lineJFTotal.put("offset", "0");
                lineJFTotal.put("content-type", "txt");
                lineJFTotal.put("content", resultJFTotal);
                lines.put(lineJFTotal);
            }
            //交易总笔数
            if ((!TextUtils.isEmpty(signBackResponseData.trade_count) && !signBackResponseData.trade_count.equals("0")) || (!TextUtils.isEmpty(signBackResponseData.cancel_count) && !signBackResponseData.cancel_count.equals("0"))) {
                // A short dash rule opens the count sub-section; it is printed when either count
                // is non-zero, even if only one of the two count rows follows.
                JSONObject line10 = new JSONObject();

                line10.put("content-type", 4);
                line10.put("content", "---------------");
                line10.put("size", "2");
                line10.put("position", "left");
                line10.put("offset", "0");
                lines.put(line10);
                // Besides the empty and "0" tests, the count is also skipped when it holds the
                // literal text "null", so a serialized null value is not printed as a count.
                if (!"null".equals(signBackResponseData.trade_count) && !StringUtil.isEmpty(signBackResponseData.trade_count) && !signBackResponseData.trade_count.equals("0")) {
                    JSONObject lineTradeCount = new JSONObject();
                    String resultTradeCount = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.trade_total_count), signBackResponseData.trade_count);
                    lineTradeCount.put("content", resultTradeCount);
                    lineTradeCount.put("content-type", "txt");
                    lineTradeCount.put("size", "2");
                    lineTradeCount.put("position", "left");
                    lineTradeCount.put("offset", "0");
                    lines.put(lineTradeCount);
                }

                // Same three tests for the revoke count; either count row can appear without the
                // other.
                if (!"null".equals(signBackResponseData.cancel_count) && !StringUtil.isEmpty(signBackResponseData.cancel_count) && !signBackResponseData.cancel_count.equals("0")) {
                    JSONObject lineRevokeCount = new JSONObject();
                    String resultRevokeCount = PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.trade_revoke_total_count), signBackResponseData.cancel_count);
                    lineRevokeCount.put("content", resultRevokeCount);
                    lineRevokeCount.put("content-type", "txt");
                    lineRevokeCount.put("size", "2");
                    lineRevokeCount.put("position", "left");
                    lineRevokeCount.put("offset", "0");
                    lines.put(lineRevokeCount);
                }
            }
        // Closing spacer row, printed in every case, that leaves blank paper after the last
        // content row.
        JSONObject line10 = new JSONObject();
        line10.put("content-type", "txt");
        line10.put("content", " ");
        line10.put("size", "3");
        line10.put("position", "center");
        line10.put("offset", "0");
        line10.put("bold", "1");
        lines.put(line10);
        return lines;
    }

    //流水打印
    public static JSONArray getFlowsPrintData(Context context, PrintFlowData data, List<GoodsSingle> goods1, List<GoodsSingle> goods2, TimesOrder timesOrders, int printVersion) throws JSONException {

        // Transaction slip. It prints a title and the stub row, resolves payType, channelName,
        // amount and subName from the bank type and amount fields, then prints amount, payment
        // type, discounts, status and time, a merchant/terminal block, an optional channel block,
        // optional member and order blocks, and an optional cardholder signature section. Sections
        // are closed by the line separator, which the signature test later relies on.
        line = "--------------------------------";
        JSONArray lines = new JSONArray();
        // Slip title row, centred and bold with a trailing newline.
        JSONObject left = new JSONObject();
        String resultleft = context.getString(R.string.intelligent_title) + "\n";
        left.put("content-type", "txt");
        left.put("content", resultleft);
        left.put("size", "3");
        left.put("position", "center");
        left.put("offset", "0");
        left.put("bold", "1");
        lines.put(left);

        JSONObject lines3 = new JSONObject();
        // Normalizes a missing stub to "" on the caller's object. Later code calls
        // data.stub.equals without a null check, so this assignment must stay ahead of the
        // signature test at the end.
        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
        lines3.put("content-type", "txt");
        lines3.put("content", data.stub + "\n");
        lines3.put("size", "2");
        lines3.put("position", "right");
        lines3.put("offset", "0");
        lines.put(lines3);

        // Four outputs of the branch chain below. If no branch matches, all four remain empty,
        // which prints a "0.00" amount, an empty payment type and no sub-line or channel block.
        String channelName = "", amount = "", payType = "", subName = "";
        LogUtils.d("xcx", "getFlowsPrintData: " + data.channelName);
        // The chain is first-match, so branch order matters. Every condition tests data.bankType
        // with equals first, so a null bankType throws NullPointerException; Double.valueOf on a
        // null or non-numeric amount field throws as well. The first three branches cover a single
        // non-cash payment with no stored-value and no points use.
        if (data.bankType.equals("1") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            payType = context.getString(R.string.bank_card);
            amount = data.transAmount;
            subName = "";
            // Bank card acquirer label: R.string.acquirer_lkl on devices where
            // DeviceUtils.isAPOS() is true, otherwise zh_acquirer formatted with data.channelName.
            if (DeviceUtils.isAPOS()) {
                channelName = context.getString(R.string.acquirer_lkl);
            } else {
                channelName = String.format(context.getString(R.string.zh_acquirer), data.channelName);
            }
        } else if (data.bankType.equals("2") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            payType = context.getString(R.string.we_chat);
            channelName = context.getString(R.string.acquirer_we_chat);
            amount = data.transAmount;
            subName = "";
        } else if (data.bankType.equals("3") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            payType = context.getString(R.string.zfb);
            channelName = context.getString(R.string.acquirer_zfb);
            amount = data.transAmount;
            subName = "";
        } else if ((data.bankType.equals("4") || data.bankType.equals("5") || data.bankType.equals("6") || data.bankType.equals("7") || data.bankType.equals("8") || data.bankType.equals("9")) && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            payType = context.getString(R.string.other_way_pay);
            channelName = context.getString(R.string.acquirer_other);
            amount = data.transAmount;
            subName = "";
        } else if (data.bankType.equals("0") && Double.valueOf(data.cashAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            payType = context.getString(R.string.cash);
            amount = data.cashAmount;
            subName = "";
            channelName = "";
        } else if (data.bankType.equals("0") && Double.valueOf(data.cashAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0 && (Double.valueOf(data.mb_point_csm_value) == 0)) {
            payType = String.format(context.getString(R.string.zh_cash), data.cashAmount);
            channelName = "";
            subName = String.format(context.getString(R.string.revocation), String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100")));
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100"))));
        } else if (data.bankType.equals("0") && (Double.valueOf(data.cashAmount) > 0) && (Double.valueOf(data.mb_deposit_csm_amt) == 0) && (Double.valueOf(data.mb_point_csm_value) > 0)) {
            payType = String.format(context.getString(R.string.zh_cash), data.cashAmount);
            channelName = "";
            subName = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_point_csm_amt, "100"))));
        } else if (Double.valueOf(data.mb_deposit_csm_amt) > 0 && Double.valueOf(data.transAmount) == 0) {
            payType = context.getString(R.string.pre_paid_card);
            channelName = "";
            subName = "";
            amount = String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100"));
        } else if (Double.valueOf(data.mb_point_csm_value) > 0 && Double.valueOf(data.transAmount) == 0) {
            payType = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            channelName = "";
            subName = "";
            amount = String.valueOf(StringUtil.getRmbDivide(data.mb_point_csm_amt, "100"));
        } else if (data.bankType.equals("1") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            payType = String.format(context.getString(R.string.zh_bank_card), data.transAmount);
            subName = String.format(context.getString(R.string.revocation), String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100")));
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100"))));
            if (DeviceUtils.isAPOS()) {
                channelName = context.getString(R.string.acquirer_lkl);
            } else {
                channelName = String.format(context.getString(R.string.zh_acquirer), data.channelName);
            }
        } else if (data.bankType.equals("2") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            payType = String.format(context.getString(R.string.zh_we_chat), data.transAmount);
            subName = String.format(context.getString(R.string.revocation), String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100")));
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100"))));
            channelName = context.getString(R.string.acquirer_we_chat);
        } else if (data.bankType.equals("3") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            payType = String.format(context.getString(R.string.zh_zfb), data.transAmount);
            subName = String.format(context.getString(R.string.revocation), String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100")));
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100"))));
            channelName = context.getString(R.string.acquirer_zfb);
        } else if ((data.bankType.equals("4") || data.bankType.equals("5") || data.bankType.equals("6") || data.bankType.equals("7") || data.bankType.equals("8") || data.bankType.equals("9")) && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            payType = String.format(context.getString(R.string.zh_other_way_pay), data.transAmount);
            subName = String.format(context.getString(R.string.revocation), String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100")));
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100"))));
            channelName = context.getString(R.string.acquirer_other);
        } else if (data.bankType.equals("1") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_point_csm_value) > 0) {
            payType = String.format(context.getString(R.string.zh_bank_card), data.transAmount);
            subName = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_point_csm_amt, "100"))));
            if (DeviceUtils.isAPOS()) {
                channelName = context.getString(R.string.acquirer_lkl);
            } else {
                channelName = String.format(context.getString(R.string.zh_acquirer), data.channelName);
            }
        } else if (data.bankType.equals("2") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_point_csm_value) > 0) {
            payType = String.format(context.getString(R.string.zh_we_chat), data.transAmount);
            subName = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_point_csm_amt, "100"))));
            channelName = context.getString(R.string.acquirer_we_chat);
        } else if (data.bankType.equals("3") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_point_csm_value) > 0) {
            payType = String.format(context.getString(R.string.zh_zfb), data.transAmount);
            subName = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_point_csm_amt, "100"))));
            channelName = context.getString(R.string.acquirer_zfb);
        } else if ((data.bankType.equals("4") || data.bankType.equals("5") || data.bankType.equals("6") || data.bankType.equals("7") || data.bankType.equals("8") || data.bankType.equals("9")) && Double.valueOf(data.mb_point_csm_value) > 0) {
            payType = String.format(context.getString(R.string.zh_other_way_pay), data.transAmount);
            subName = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            amount = String.valueOf(StringUtil.add(data.transAmount, String.valueOf(StringUtil.getRmbDivide(data.mb_point_csm_amt, "100"))));
            channelName = context.getString(R.string.acquirer_other);
        } else if (data.bankType.equals("12")) {
            if (!TextUtils.isEmpty(data.transType) && data.transType.equals("-1")) {//撤销
                payType = String.format(context.getString(R.string.zh_jf_revoke), data.mb_point_csm_value);
            } else {
                payType = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            }
            channelName = "";
            amount = "";
            subName = "";
        }
        String realAmount = data.realAmount;
        LogUtils.d("flag", "PrintData 商家实收金额==" + data.transAmount);
        // transType "-1" selects the cancel_amt row and the revoke_rmb_symbol format; any other
        // value prints the received amount. transType is dereferenced without a null check here
        // and again further down.
        if (!data.transType.equals("-1")) {
            if (StringUtil.isNotEmpty(amount)) {
                JSONObject line0 = new JSONObject();
                // The amount passes through StringUtil.formatterAmount before it is wrapped with
                // rmb_symbol. An empty amount takes the else branch, which prints the bare "0.00"
                // without the symbol format.
                String result0 = PrintStringResult.getPrintResult2(context.getString(R.string.merchant_receipt_info), String.format(context.getString(R.string.rmb_symbol), StringUtil.formatterAmount(amount)));
                line0.put("content-type", "txt");
                line0.put("content", result0);
                line0.put("size", "2");
                line0.put("position", "left");
                line0.put("offset", "0");
                line0.put("bold", "1");
                lines.put(line0);
            } else {
                JSONObject line0 = new JSONObject();
                String result0 = PrintStringResult.getPrintResult2(context.getString(R.string.merchant_receipt_info), "0.00");
                line0.put("content-type", "txt");
                line0.put("content", result0);
                line0.put("size", "2");
                line0.put("position", "left");
                line0.put("offset", "0");
                line0.put("bold", "1");
                lines.put(line0);
            }
        } else {
            JSONObject line0 = new JSONObject();
            // For revoked slips the amount is formatted even when empty, for example after the
            // type "12" branch, so whatever formatterAmount returns for "" is what gets printed.
            String result0 = PrintStringResult.getPrintResult2(context.getString(R.string.cancel_amt), String.format(context.getString(R.string.revoke_rmb_symbol), StringUtil.formatterAmount(amount)));
            line0.put("content-type", "txt");
            line0.put("content", result0);
            line0.put("size", "2");
            line0.put("position", "left");
            line0.put("offset", "0");
            line0.put("bold", "1");
            lines.put(line0);
        }
        JSONObject lines2 = new JSONObject();
        // Payment-type row; payType can be empty when no branch above matched, in which case only
        // the label is printed.
        String resultleft2 = PrintStringResult.getPrintResult2(context.getString(R.string.pay_type), payType);
        lines2.put("content-type", "txt");
        lines2.put("content", resultleft2);
        lines2.put("size", "2");
        lines2.put("position", "left");
        lines2.put("offset", "0");
        lines.put(lines2);

        // The sub-line carries the second component of a combined payment, such as the
        // stored-value or points part. It is right-aligned so it sits under the payment-type
        // value.
        if (!TextUtils.isEmpty(subName)) {
            JSONObject linesSub = new JSONObject();
            linesSub.put("content-type", "txt");
            linesSub.put("content", subName);
            linesSub.put("size", "2");
            linesSub.put("position", "right");
            linesSub.put("offset", "0");
            lines.put(linesSub);
        }

        // Platform discount row. The helper returns "" or a positive number as text; the
        // Double.valueOf check also drops a result that parses to zero.
        String aliPayDis = judgeAliPayDis(data.chnl_mch_rec, data.chnlUserPay);
        if (!TextUtils.isEmpty(aliPayDis) && Double.valueOf(aliPayDis) > 0) {
            JSONObject linesAliPayDis = new JSONObject();
            linesAliPayDis.put("content-type", "txt");
            // The discount text goes through getRmbDivide with "100", Double.valueOf and
            // formatterAmount before it is placed into the platform_preference format.
            linesAliPayDis.put("content", String.format(context.getString(R.string.platform_preference), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(aliPayDis, "100")))));
            linesAliPayDis.put("size", "2");
            linesAliPayDis.put("position", "right");
            linesAliPayDis.put("offset", "0");
            lines.put(linesAliPayDis);
        }

        // Merchant discount. transAmount is passed through getRmbMultiply with "100" first, so
        // judgeMchDis receives it on the same footing as chnl_mch_rec and the stored-value fields.
        String mchDis = judgeMchDis(data.bankType, String.valueOf(StringUtil.getRmbMultiply(data.transAmount, "100")), data.chnl_mch_rec, data.mb_ori_dpt_csm_amt, data.mb_deposit_csm_amt);
        // Printed only for a positive result; judgeMchDis returns at least "0" text, so the empty
        // test is a guard and the value test does the filtering.
        if (!TextUtils.isEmpty(mchDis) && Double.valueOf(mchDis) > 0) {
            JSONObject linesAliPayDis = new JSONObject();
            linesAliPayDis.put("content-type", "txt");
            linesAliPayDis.put("content", String.format(context.getString(R.string.business_preferences), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(mchDis, "100")))));
            linesAliPayDis.put("size", "2");
            linesAliPayDis.put("position", "right");
            linesAliPayDis.put("offset", "0");
            lines.put(linesAliPayDis);
        }
        // Revoked slips add an explicit status row with the withdrawn_print text.
        if (data.transType.equals("-1")) {
            JSONObject lines7 = new JSONObject();
            String resul7 = PrintStringResult.getPrintResult2(context.getString(R.string.trade_Status), context.getString(R.string.withdrawn_print));
            lines7.put("content-type", "txt");
            lines7.put("content", resul7);
            lines7.put("size", "2");
            lines7.put("position", "left");
            lines7.put("offset", "0");
            lines.put(lines7);
        }
        // Transaction time row, printed as received in transDate.
        JSONObject lines1 = new JSONObject();
        String result1 = PrintStringResult.getPrintResult2(context.getString(R.string.data_time), data.transDate);
        lines1.put("content-type", "txt");
        lines1.put("content", result1);
        lines1.put("size", "2");
        lines1.put("position", "left");
        lines1.put("offset", "0");
        lines.put(lines1);

        // Rule that ends the amount section and opens the merchant/terminal section.
        JSONObject lines1Line = new JSONObject();
        lines1Line.put("content-type", "txt");
        lines1Line.put("content", line);
        lines1Line.put("size", "2");
        lines1Line.put("position", "left");
        lines1Line.put("offset", "0");
        lines.put(lines1Line);

        // Same store-name versus merchant-name choice as the settlement slip: version 2 prints
        // pos_name, any other value prints mch_name.
        if (printVersion == 2) {
                JSONObject lines02 = new JSONObject();
                String result2 = PrintStringResult.getPrintResult2(context.getString(R.string.store_name), data.pos_name);
                lines02.put("content-type", "txt");
                lines02.put("content", result2);
                lines02.put("size", "2");
                lines02.put("position", "left");
                lines02.put("offset", "0");
                lines.put(lines02);
        } else {
                JSONObject lines02 = new JSONObject();
                String result2 = PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.mch_name);
                lines02.put("content-type", "txt");
                lines02.put("content", result2);
                lines02.put("size", "2");
                lines02.put("position", "left");
                lines02.put("offset", "0");
                lines.put(lines02);
        }

            JSONObject lineMchCode = new JSONObject();
            String resultMchCode = PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), data.mch_code);
            lineMchCode.put("content-type", "txt");
            lineMchCode.put("content", resultMchCode);
            lineMchCode.put("size", "2");
            lineMchCode.put("position", "left");
            lineMchCode.put("offset", "0");
            lines.put(lineMchCode);

        JSONObject lines3_1 = new JSONObject();
        // No empty check on the operator here: a null pos_operator is printed as the text "null"
        // after the slash by string concatenation.
        String result4 = PrintStringResult.getPrintResult2(context.getString(R.string.store_number), data.pos_code + "/" + data.pos_operator);
        lines3_1.put("content-type", "txt");
        lines3_1.put("content", result4);
        lines3_1.put("size", "2");
        lines3_1.put("position", "left");
        lines3_1.put("offset", "0");
        lines.put(lines3_1);

        JSONObject lines2_00 = new JSONObject();
        // Terminal trace number row, followed by batch and the business order code rows.
        String result2_00 = PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace), data.trace_no);
        lines2_00.put("content-type", "txt");
        lines2_00.put("content", result2_00);
        lines2_00.put("size", "2");
        lines2_00.put("position", "left");
        lines2_00.put("offset", "0");
        lines.put(lines2_00);

        JSONObject lines2_01 = new JSONObject();
        // Empty batch numbers print as an empty value, the same rule the settlement slip uses.
        String result2_01 = PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), StringUtil.isNotEmpty(data.batch_no) ? data.batch_no : "");
        lines2_01.put("content-type", "txt");
        lines2_01.put("content", result2_01);
        lines2_01.put("size", "2");
        lines2_01.put("position", "left");
        lines2_01.put("offset", "0");
        lines.put(lines2_01);

        JSONObject lines2_0 = new JSONObject();
        String result2_0 = PrintStringResult.getPrintResult2(context.getString(R.string.business_orders_code), data.trade_uid);
        lines2_0.put("content-type", "txt");
        lines2_0.put("content", result2_0);
        lines2_0.put("size", "2");
        lines2_0.put("position", "left");
        lines2_0.put("offset", "0");
        lines.put(lines2_0);

        // Revoked slips also print the trace number of the original transaction.
        if (data.transType.equals("-1")) {
            JSONObject lines2_1 = new JSONObject();
            String result2_1 = PrintStringResult.getPrintResult2(context.getString(R.string.ori_trace_no), data.ori_trace_no);
            lines2_1.put("content-type", "txt");
            lines2_1.put("content", result2_1);
            lines2_1.put("size", "2");
            lines2_1.put("position", "left");
            lines2_1.put("offset", "0");
            lines.put(lines2_1);
        }


        // Rule that ends the merchant/terminal section.
        JSONObject lines2Line = new JSONObject();
        lines2Line.put("content-type", "txt");
        lines2Line.put("content", line);
        lines2Line.put("size", "2");
        lines2Line.put("position", "left");
        lines2Line.put("offset", "0");
        lines.put(lines2Line);

        // Channel block: printed only when bankType parses to a number above zero and a channel
        // name was chosen. Cash and type "12" slips leave channelName empty, so they skip it.
        // Integer.parseInt throws NumberFormatException for a bankType that is not an integer.
        if (Integer.parseInt(data.bankType) > 0 && !TextUtils.isEmpty(channelName)) {
            JSONObject linesManner = new JSONObject();
            linesManner.put("content-type", "txt");
            // Channel heading, bold and centred, with a trailing newline.
            linesManner.put("content", channelName + "\n");
            linesManner.put("size", "3");
            linesManner.put("position", "center");
            linesManner.put("offset", "0");
            linesManner.put("bold", "1");
            lines.put(linesManner);

            // Type "1" shows the card-side references: card number, channel merchant code, channel
            // terminal, channel batch, voucher, reference number and, for revokes, the original
            // voucher. Each row is printed only when its field has text.
            if (data.bankType.equals("1")) {

                // The third_bank_card value is printed as received; no masking is applied here.
                if (StringUtil.isNotEmpty(data.third_bank_card)) {
                    JSONObject linesManner1 = new JSONObject();
                    String street = PrintStringResult.getPrintResult2(context.getString(R.string.third_bank_card), data.third_bank_card);
                    linesManner1.put("content-type", "txt");
                    linesManner1.put("content", street);
                    linesManner1.put("size", "2");
                    linesManner1.put("position", "left");
                    linesManner1.put("offset", "0");
                    lines.put(linesManner1);
                }

                if (StringUtil.isNotEmpty(data.third_mch_code)) {
                    JSONObject mchCode = new JSONObject();
                    String codes = PrintStringResult.getPrintResult2(context.getString(R.string.chnl_mch_code), data.third_mch_code);
                    mchCode.put("content-type", "txt");
                    mchCode.put("content", codes);
                    mchCode.put("size", "2");
                    mchCode.put("position", "left");
                    mchCode.put("offset", "0");
                    lines.put(mchCode);
                }

                // Channel terminal code row, printed when third_pos_code has text and the bank
                // type passes the extra type tests.
                if (StringUtil.isNotEmpty(data.third_pos_code) && data.bankType.equals("4") == false && data.bankType.equals("3") == false) {
                    JSONObject lines2_1_pos = new JSONObject();
                    String result2_1_pos = PrintStringResult.getPrintResult2(context.getString(R.string.third_pos_code), data.third_pos_code);
                    lines2_1_pos.put("content-type", "txt");
                    lines2_1_pos.put("content", result2_1_pos);
                    lines2_1_pos.put("size", "2");
                    lines2_1_pos.put("position", "left");
                    lines2_1_pos.put("offset", "0");
                    lines.put(lines2_1_pos);
                }

                if (StringUtil.isNotEmpty(data.third_batch_no) && data.bankType.equals("4") == false && data.bankType.equals("3") == false) {
                    JSONObject lines2_1_BatchNO = new JSONObject();
                    String result2_1_BatchNO = PrintStringResult.getPrintResult2(context.getString(R.string.third_batch_no), data.third_batch_no);
                    lines2_1_BatchNO.put("content-type", "txt");
                    lines2_1_BatchNO.put("content", result2_1_BatchNO);
                    lines2_1_BatchNO.put("size", "2");
                    lines2_1_BatchNO.put("position", "left");
                    lines2_1_BatchNO.put("offset", "0");
                    lines.put(lines2_1_BatchNO);
                }

                // Channel voucher number row; this one has no bank type test, only a non-empty
                // check.
                if (!StringUtil.isEmpty(data.third_trace_no)) {
                    JSONObject lines2_1_trace = new JSONObject();
                    String result2_1_trace = PrintStringResult.getPrintResult2(context.getString(R.string.third_voucher), data.third_trace_no);
                    lines2_1_trace.put("content-type", "txt");
                    lines2_1_trace.put("content", result2_1_trace);
                    lines2_1_trace.put("size", "2");
                    lines2_1_trace.put("position", "left");
                    lines2_1_trace.put("offset", "0");

                    lines.put(lines2_1_trace);
                }

                if (!StringUtil.isEmpty(data.third_ref_id) && data.bankType.equals("4") == false && data.bankType.equals("3") == false) {
                    JSONObject lines2_1_reference = new JSONObject();
                    String result2_1_reference = PrintStringResult.getPrintResult2(context.getString(R.string.third_reference_no), data.third_ref_id);
                    lines2_1_reference.put("content-type", "txt");
                    lines2_1_reference.put("content", result2_1_reference);
                    lines2_1_reference.put("size", "2");
                    lines2_1_reference.put("position", "left");
                    lines2_1_reference.put("offset", "0");
                    lines.put(lines2_1_reference);
                }

                // The original channel voucher is printed only on revoked slips, under the
                // third_ori_trace_no label.
                if (!TextUtils.isEmpty(data.third_ori_trace_no) && data.transType.equals("-1")) {
                    JSONObject lines2_3 = new JSONObject();
                    String wx_ori_trace_no = PrintStringResult.getPrintResult2(context.getString(R.string.third_ori_trace_no), data.third_ori_trace_no);
                    lines2_3.put("content-type", "txt");
                    lines2_3.put("content", wx_ori_trace_no);
                    lines2_3.put("size", "2");
                    lines2_3.put("position", "left");
                    lines2_3.put("offset", "0");
                    lines.put(lines2_3);
                }
            } else {
                // Non-card channels print at most two rows: the channel merchant code and the
                // channel's response order number, each when non-empty.
                if (StringUtil.isNotEmpty(data.third_mch_code)) {
                    JSONObject mchCode = new JSONObject();
                    String codes = PrintStringResult.getPrintResult2(context.getString(R.string.chnl_mch_code), data.third_mch_code);
                    mchCode.put("content-type", "txt");
                    mchCode.put("content", codes);
                    mchCode.put("size", "2");
                    mchCode.put("position", "left");
                    mchCode.put("offset", "0");
                    lines.put(mchCode);
                }

                if (StringUtil.isNotEmpty(data.third_resp_order_no)) {
                    JSONObject third_resp_order_no = new JSONObject();
                    String result2_2 = PrintStringResult.getPrintResult2(context.getString(R.string.chnl_resp_order_num), data.third_resp_order_no);
                    third_resp_order_no.put("content-type", "txt");
                    third_resp_order_no.put("content", result2_2);
                    third_resp_order_no.put("size", "2");
                    third_resp_order_no.put("position", "left");
                    third_resp_order_no.put("offset", "0");
                    lines.put(third_resp_order_no);
                }

            }

            // Rule that closes the channel block. The signature section's separator test at the
            // end depends on this rule being printed whenever the block is.
            JSONObject linesLine1 = new JSONObject();
            linesLine1.put("content-type", "txt");
            linesLine1.put("content", line);
            linesLine1.put("size", "2");
            linesLine1.put("position", "left");
            linesLine1.put("offset", "0");
            lines.put(linesLine1);
        }

        // isMember equal to "0" selects the member block. A null isMember throws here, since
        // equals is called on it directly.
        if (data.isMember.equals("0")) {

            //会员 begin
            JSONObject lines2_2 = new JSONObject();
            // Member section heading, centred and bold with a trailing newline.
            String memberType = context.getString(R.string.member_lnfo) + "\n";
            lines2_2.put("content-type", "txt");
            lines2_2.put("content", memberType);
            lines2_2.put("size", "3");
            lines2_2.put("position", "center");
            lines2_2.put("offset", "0");
            lines2_2.put("bold", "1");
            lines.put(lines2_2);
            JSONObject memberCard = new JSONObject();
            String card;

            // The member card row falls back to mb_wx_card_no when mb_card_no is empty; if both
            // are empty only the label prints.
            if (!TextUtils.isEmpty(data.mb_card_no)) {
                card = PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), data.mb_card_no);
            } else {
                card = PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), data.mb_wx_card_no);
            }
            memberCard.put("content-type", "txt");
            memberCard.put("content", card);
            memberCard.put("size", "2");
            memberCard.put("position", "left");
            memberCard.put("offset", "0");
            lines.put(memberCard);

            // Top-up row: prints the deposit increase minus the gift part when that difference is
            // positive and the slip is not a revoke. The difference from StringUtil.sub is turned
            // back into text, passed through getRmbDivide with "100" and formatted.
            if (StringUtil.sub(data.mb_deposit_add_amt, data.mb_largess_add_amt) > 0 && !data.transType.equals("-1")) {
                JSONObject printTTT = new JSONObject();
                String printT;
                printT = PrintStringResult.getPrintResult2(context.getString(R.string.capital_increase), String.format(context.getString(R.string.rmb_symbol), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(StringUtil.sub(data.mb_deposit_add_amt, data.mb_largess_add_amt)), "100")))));
                printTTT.put("content-type", "txt");
                printTTT.put("content", printT);
                printTTT.put("size", "2");
                printTTT.put("position", "left");
                printTTT.put("offset", "0");
                lines.put(printTTT);
            }

            // Gift stored value prints with rmb_symbol for transType "1" and with
            // revoke_rmb_symbol for "-1". Any other transType, or a gift value of exactly "0",
            // prints nothing; "0.00" would not count as zero in this text test.
            if (!data.mb_largess_add_amt.equals("0") && data.transType.equals("1")) {
                JSONObject printll = new JSONObject();
                String print;
                print = PrintStringResult.getPrintResult2(context.getString(R.string.gift_storage_value), String.format(context.getString(R.string.rmb_symbol), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.mb_largess_add_amt, "100")))));
                printll.put("content-type", "txt");
                printll.put("content", print);
                printll.put("size", "2");
                printll.put("position", "left");
                printll.put("offset", "0");
                lines.put(printll);
            } else if (!data.mb_largess_add_amt.equals("0") && data.transType.equals("-1")) {
                JSONObject printll = new JSONObject();
                String print;
                print = PrintStringResult.getPrintResult2(context.getString(R.string.gift_storage_value), String.format(context.getString(R.string.revoke_rmb_symbol), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.mb_largess_add_amt, "100")))));
                printll.put("content-type", "txt");
                printll.put("content", print);
                printll.put("size", "2");
                printll.put("position", "left");
                printll.put("offset", "0");
                lines.put(printll);
            }

            // Stored-value balance is printed for every member slip, including a zero balance.
            JSONObject memberPay = new JSONObject();
            String pay;
            pay = PrintStringResult.getPrintResult2(context.getString(R.string.storage_balance), String.format(context.getString(R.string.rmb_symbol), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.mb_deposit_balance, "100")))));
            memberPay.put("content-type", "txt");
            memberPay.put("content", pay);
            memberPay.put("size", "2");
            memberPay.put("position", "left");
            memberPay.put("offset", "0");
            lines.put(memberPay);

            // Points added: transType "1" prints the value directly, and any other transType, not
            // only "-1", wraps it in the tradestatus_revoked_point_lkl format from App.me.
            if (!data.mb_point_add_value.equals("0")) {
                JSONObject jsonObject200 = new JSONObject();
                jsonObject200.put("content-type", "txt");
                if (data.transType.equals("1")) {
                    pay = PrintStringResult.getPrintResult2(context.getString(R.string.mb_point_add_value), (data.mb_point_add_value));
                } else {
                    pay = PrintStringResult.getPrintResult2(context.getString(R.string.mb_point_add_value), String.format(App.me.getString(R.string.tradestatus_revoked_point_lkl), (data.mb_point_add_value)));
                }
                jsonObject200.put("content", pay);

                jsonObject200.put("size", "2");
                jsonObject200.put("position", "left");
                jsonObject200.put("offset", "0");
                lines.put(jsonObject200);
            }

            // Point balance is printed as received, without the getRmbDivide step used for the
            // money fields.
            JSONObject jsonObject3 = new JSONObject();
            pay = PrintStringResult.getPrintResult2(context.getString(R.string.integral_balance), (data.mb_point_balance));
            jsonObject3.put("content-type", "txt");
            jsonObject3.put("content", pay);
            jsonObject3.put("size", "2");
            jsonObject3.put("position", "left");
            jsonObject3.put("offset", "0");
            lines.put(jsonObject3);


            // Rule that closes the member block, again relied on by the signature separator test.
            JSONObject jsonObject4 = new JSONObject();
            jsonObject4.put("content-type", "txt");
            jsonObject4.put("content", line);
            jsonObject4.put("size", "2");
            jsonObject4.put("position", "left");
            jsonObject4.put("offset", "0");
            lines.put(jsonObject4);
            //会员 end
        }

        //订单 begin
        if (!TextUtils.isEmpty(data.mb_order_no)) {
            String json8;
            // The remark is wrapped in parentheses and appended to the heading; an order_remark of
            // "Table 5" yields the goods_info text followed by "(Table 5)".
            if (!TextUtils.isEmpty(data.order_remark)) {
                json8 = "(" + data.order_remark + ")";
            } else {
                json8 = "";
            }
            JSONObject goodsTitle = new JSONObject();
            String goodsTitleResult = context.getString(R.string.goods_info) + json8 + "\n";
            goodsTitle.put("content-type", "txt");
            goodsTitle.put("content", goodsTitleResult);
            goodsTitle.put("size", "3");
            goodsTitle.put("position", "center");
            goodsTitle.put("offset", "0");
            goodsTitle.put("bold", "1");
            lines.put(goodsTitle);

            JSONObject orderNo = new JSONObject();
            String orderNoResult = PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), data.mb_order_no);
            orderNo.put("content-type", "txt");
            orderNo.put("content", orderNoResult);
            orderNo.put("size", "2");
            orderNo.put("position", "left");
            orderNo.put("offset", "0");
            lines.put(orderNo);

            JSONObject orderDate = new JSONObject();
            // The pin_order_date format combines mb_order_date and mb_order_time into the single
            // value of the order-date row.
            String orderDateResult = PrintStringResult.getPrintResult2(context.getString(R.string.order_date), (String.format(context.getString(R.string.pin_order_date), data.mb_order_date, data.mb_order_time)));
            orderDate.put("content-type", "txt");
            orderDate.put("content", orderDateResult);
            orderDate.put("size", "2");
            orderDate.put("position", "left");
            orderDate.put("offset", "0");
            lines.put(orderDate);

            JSONObject goodsName = new JSONObject();
            // Column header row: the goods_name label paired with the goods_total label.
            String goodsNameResult = PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), context.getString(R.string.goods_total));
            goodsName.put("content-type", "txt");
            goodsName.put("content", goodsNameResult);
            goodsName.put("size", "2");
            goodsName.put("position", "left");
            goodsName.put("offset", "0");
            lines.put(goodsName);

            // One row per goods entry: the name paired with goods_format filled with the price,
            // after getRmbDivide with "100" and formatterAmount, and the quantity. An empty list
            // prints only the headers; a null data.goods throws.
            for (int i = 0; i < data.goods.size(); i++) {
                JSONObject goodsNameNew = new JSONObject();
                String goodsNameNewResult = PrintStringResult.getPrintNoTitleResult2(data.goods.get(i).goods_name, String.format(context.getString(R.string.goods_format), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(data.goods.get(i).goods_price), "100"))), data.goods.get(i).goods_num));
                goodsNameNew.put("content-type", "txt");
                goodsNameNew.put("content", goodsNameNewResult);
                goodsNameNew.put("size", "2");
                goodsNameNew.put("position", "left");
                goodsNameNew.put("offset", "0");
                lines.put(goodsNameNew);
            }

            // Rule that closes the order block.
            JSONObject lineOrder1 = new JSONObject();
            lineOrder1.put("content-type", "txt");
            lineOrder1.put("content", line);
            lineOrder1.put("size", "2");
            lineOrder1.put("position", "left");
            lineOrder1.put("offset", "0");
            lines.put(lineOrder1);
        }
        //订单 end

        if (!data.stub.equals(context.getString(R.string.card_holder_stub)) && payType.contains(context.getString(R.string.bank_card))) {
            // separator only when no member, order or channel block already ended with one
            if (!data.isMember.equals("0") && TextUtils.isEmpty(data.mb_order_no) && (Integer.parseInt(data.bankType) <= 0 || TextUtils.isEmpty(channelName))) {
                // This rule is printed only when neither the member, order nor channel block ran,
                // since each of those already ends with one.
                JSONObject jsonObject5 = new JSONObject();
                jsonObject5.put("content-type", "txt");
                jsonObject5.put("content", line);
                jsonObject5.put("size", "2");
                jsonObject5.put("position", "left");
                jsonObject5.put("offset", "0");
                lines.put(jsonObject5);
            }

            // The signature section runs when the stub differs from the card_holder_stub text and
            // payType contains the bank_card text. contains is a substring match, so a combined
            // label counts if its text includes the bank_card string. getPrintResult with "\n"
            // leaves the signature label followed by a line break as writing space.
            JSONObject cardSign = new JSONObject();
            String card = PrintStringResult.getPrintResult(context.getString(R.string.cardholder_signature), "\n");
            cardSign.put("content-type", "txt");
            cardSign.put("content", card);
            cardSign.put("size", "2");
            cardSign.put("position", "left");
            cardSign.put("offset", "0");
            lines.put(cardSign);

            // Confirmation text printed under the signature line, followed by a newline.
            JSONObject bankCard = new JSONObject();
            bankCard.put("content-type", "txt");
            bankCard.put("content", context.getString(R.string.confirm_credited_account) + "\n");
            bankCard.put("size", "2");
            bankCard.put("position", "left");
            bankCard.put("offset", "0");
            lines.put(bankCard);
        }

        // Closing spacer row at the bottom of the slip.
        JSONObject jsonObjectssspace = new JSONObject();
        jsonObjectssspace.put("content-type", "txt");
        jsonObjectssspace.put("content", " ");
        jsonObjectssspace.put("size", "3");
        jsonObjectssspace.put("position", "center");
        jsonObjectssspace.put("offset", "0");
        jsonObjectssspace.put("bold", "1");
        lines.put(jsonObjectssspace);
        return lines;
    }

    //优惠券
    public static JSONArray getKouBeiPrint(Context context, CouponConsumeResponseData data, int printVersion) throws JSONException {

        // Coupon slip: title, stub, merchant block, terminal, trace, batch and order code, then a
        // coupon section with the bill number, goods name and the buyer's paid amount. It has no
        // branching beyond the stub normalization and the printVersion name choice.
        line = "--------------------------------";
        JSONArray lines = new JSONArray();

        JSONObject left = new JSONObject();
        String resultleft = context.getString(R.string.koubiequan) + "\n";
        left.put("content-type", "txt");
        left.put("content", resultleft);
        left.put("size", "3");
        left.put("position", "center");
        left.put("offset", "0");
        left.put("bold", "1");
        lines.put(left);

        // Same stub normalization as the transaction slip, written back to the caller's object.
        JSONObject lines3 = new JSONObject();
        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
        lines3.put("content-type", "txt");
        lines3.put("content", data.stub + "\n");
        lines3.put("size", "2");
        lines3.put("position", "right");
        lines3.put("offset", "0");
        lines.put(lines3);

        // printVersion 2 prints the store name, any other value the merchant name.
        if (printVersion == 2){
                JSONObject lineStorName = new JSONObject();
                String resultStorName = PrintStringResult.getPrintResult2(context.getString(R.string.store_name), data.pos_name);
                lineStorName.put("content-type", "txt");
                lineStorName.put("content", resultStorName);
                lineStorName.put("size", "2");
                lineStorName.put("position", "left");
                lineStorName.put("offset", "0");
                lines.put(lineStorName);
        }else {
                JSONObject lineMchName = new JSONObject();
                String resultMchName = PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.mch_name);
                lineMchName.put("content-type", "txt");
                lineMchName.put("content", resultMchName);
                lineMchName.put("size", "2");
                lineMchName.put("position", "left");
                lineMchName.put("offset", "0");
                lines.put(lineMchName);
        }

                JSONObject lineMchCode = new JSONObject();
                String resultMchCode = PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), data.mch_code);
                lineMchCode.put("content-type", "txt");
                lineMchCode.put("content", resultMchCode);
                lineMchCode.put("size", "2");
                lineMchCode.put("position", "left");
                lineMchCode.put("offset", "0");
                lines.put(lineMchCode);

        // pos_code and pos_operator are concatenated without empty checks, so missing values
        // appear as "null" text.
        JSONObject lines3_1 = new JSONObject();
        String result4 = PrintStringResult.getPrintResult2(context.getString(R.string.store_number), data.pos_code + "/" + data.pos_operator);
        lines3_1.put("content-type", "txt");
        lines3_1.put("content", result4);
        lines3_1.put("size", "2");
        lines3_1.put("position", "left");
        lines3_1.put("offset", "0");
        lines.put(lines3_1);

        JSONObject lines2_00 = new JSONObject();
        String result2_00 = PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace), data.trace_no);
        lines2_00.put("content-type", "txt");
        lines2_00.put("content", result2_00);
        lines2_00.put("size", "2");
        lines2_00.put("position", "left");
        lines2_00.put("offset", "0");
        lines.put(lines2_00);

        JSONObject lines2_01 = new JSONObject();
        // This slip labels its batch row with third_batch_no, while the other builders use
        // batch_num for the same batch_no field.
        String result2_01 = PrintStringResult.getPrintResult2(context.getString(R.string.third_batch_no), data.batch_no);
        lines2_01.put("content-type", "txt");
        lines2_01.put("content", result2_01);
        lines2_01.put("size", "2");
        lines2_01.put("position", "left");
        lines2_01.put("offset", "0");
        lines.put(lines2_01);


        JSONObject lines2_0 = new JSONObject();
        // String.valueOf lets trade_uid be printed whatever its declared type; a null object
        // becomes the text "null".
        String result2_0 = PrintStringResult.getPrintResult2(context.getString(R.string.business_orders_code), String.valueOf(data.trade_uid));
        lines2_0.put("content-type", "txt");
        lines2_0.put("content", result2_0);
        lines2_0.put("size", "2");
        lines2_0.put("position", "left");
        lines2_0.put("offset", "0");
        lines.put(lines2_0);

        JSONObject lines2 = new JSONObject();
        lines2.put("content-type", "txt");
        lines2.put("content", line);
        lines2.put("size", "2");
        lines2.put("position", "left");
        lines2.put("offset", "0");
        lines.put(lines2);

        // Heading for the coupon section, with the same size "3", centred and bold style as the
        // slip title.
        JSONObject jsoOrderInfo = new JSONObject();
        String orderInfo = context.getString(R.string.ora_mouth) + "\n";
        jsoOrderInfo.put("content-type", "txt");
        jsoOrderInfo.put("content", orderInfo);
        jsoOrderInfo.put("size", "3");
        jsoOrderInfo.put("position", "center");
        jsoOrderInfo.put("offset", "0");
        jsoOrderInfo.put("bold", "1");

        lines.put(jsoOrderInfo);
        JSONObject jsonObjectzfbtrade = new JSONObject();
        // The bill number row is taken from chnl_resp_order_no.
        String result7 = PrintStringResult.getPrintResult2(context.getString(R.string.bill_no), data.chnl_resp_order_no);
        jsonObjectzfbtrade.put("content-type", "txt");
        jsonObjectzfbtrade.put("content", result7);
        jsonObjectzfbtrade.put("size", "2");
        jsonObjectzfbtrade.put("position", "left");
        jsonObjectzfbtrade.put("offset", "0");
        lines.put(jsonObjectzfbtrade);

        JSONObject name = new JSONObject();
        String resultname = PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), data.chnl_goods_name);
        name.put("content-type", "txt");
        name.put("content", resultname);
        name.put("size", "2");
        name.put("position", "left");
        name.put("offset", "0");
        lines.put(name);

        JSONObject lines2kb = new JSONObject();
        lines2kb.put("content-type", "txt");
        lines2kb.put("content", line);
        lines2kb.put("size", "2");
        lines2kb.put("position", "left");
        lines2kb.put("offset", "0");
        lines.put(lines2kb);

        JSONObject paykb = new JSONObject();
        // The buyer's paid amount is printed as received, without getRmbDivide or formatterAmount,
        // and is the only bold body row on this slip.
        String resultkb = PrintStringResult.getPrintResult2(context.getString(R.string.koubei_real_pay), data.buyer_pay_amount);
        paykb.put("content-type", "txt");
        paykb.put("content", resultkb);
        paykb.put("size", "2");
        paykb.put("position", "left");
        paykb.put("offset", "0");
        paykb.put("bold", "1");
        lines.put(paykb);

        // A rule and a closing spacer end the slip.
        JSONObject jsonObjectkb = new JSONObject();
        jsonObjectkb.put("content-type", "txt");
        jsonObjectkb.put("content", line);
        jsonObjectkb.put("size", "2");
        jsonObjectkb.put("position", "left");
        jsonObjectkb.put("offset", "0");
        lines.put(jsonObjectkb);
        JSONObject jsonObjectssspace = new JSONObject();
        jsonObjectssspace.put("content-type", "txt");
        jsonObjectssspace.put("content", " ");
        jsonObjectssspace.put("size", "3");
        jsonObjectssspace.put("position", "center");
        jsonObjectssspace.put("offset", "0");
        jsonObjectssspace.put("bold", "1");
        lines.put(jsonObjectssspace);

        return lines;
    }

    /**
     * Settlement detail sheet. The first list entry supplies the header values; later entries
     * become two rows each (trace/time/amount, then type/card/auth code) chosen by bank_type and
     * local_trade_status. The optional moreLessList adds a surplus or shortage section at the end.
     * The line field is reset only on APOS devices, so elsewhere the separators use whatever width
     * the last builder set.
     */
    public static JSONArray getDetailPrinting(Context context,List<SettleDetailData> list,List<SettleMoreLess> moreLessList,int printVersion) throws JSONException {
        if ( DeviceUtils.isAPOS()) {
            line = "--------------------------------";
        }

        // Header values default to "", so a null or empty list still prints the headers, with the
        // store row showing just "/".
        String batch_no = "";
        String pos_name = "";
        String pos_code = "";
        String mch_name = "";
        String mch_code = "";
        String pos_operator = "";
        String bank_amt = "";
        // Header fields come from entry 0 alone; the other entries are not checked for matching
        // values.
        if (list!=null && list.size() > 0) {
            batch_no = list.get(0).batch_no;
            pos_name = list.get(0).pos_name;
            pos_code = list.get(0).pos_code;
            mch_name = list.get(0).mch_name;
            mch_code = list.get(0).mch_code;
            pos_operator = list.get(0).pos_operator;
            bank_amt = list.get(0).bank_amt;
        }

        JSONArray lines = new JSONArray();
        JSONObject line0 = new JSONObject();
        String result0 = context.getString(R.string.settlement_detail_sheet) + "\n";
        line0.put("content-type", "txt");
        line0.put("content", result0);
        line0.put("size", "3");
        line0.put("position", "center");
        line0.put("offset", "0");
        line0.put("bold", "1");
        lines.put(line0);

        // Version 2 prints the store name from entry 0, any other version the merchant name.
        if (printVersion==2){
                JSONObject lineStor = new JSONObject();
                String resultStor = PrintStringResult.getPrintResult2(context.getString(R.string.store_name), pos_name);
                lineStor.put("content-type", "txt");
                lineStor.put("content", resultStor);
                lineStor.put("size", "2");
                lineStor.put("position", "left");
                lineStor.put("offset", "0");
                lines.put(lineStor);
        }else {

                JSONObject lineMchName = new JSONObject();
                String resultMchName = PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), mch_name);
                lineMchName.put("content-type", "txt");
                lineMchName.put("content", resultMchName);
                lineMchName.put("size", "2");
                lineMchName.put("position", "left");
                lineMchName.put("offset", "0");
                lines.put(lineMchName);
        }
            JSONObject lineMchCode = new JSONObject();
            String resultMchCode = PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), mch_code);
            lineMchCode.put("content-type", "txt");
            lineMchCode.put("content", resultMchCode);
            lineMchCode.put("size", "2");
            lineMchCode.put("position", "left");
            lineMchCode.put("offset", "0");
            lines.put(lineMchCode);

        JSONObject lineStore = new JSONObject();
        lineStore.put("content-type", "txt");
        String resultStore = PrintStringResult.getPrintResult2(context.getString(R.string.store_number), pos_code + "/" + pos_operator);
        lineStore.put("content", resultStore);
        lineStore.put("size", "2");
        lineStore.put("position", "left");
        lineStore.put("offset", "0");
        lines.put(lineStore);

        JSONObject lineWhichTime = new JSONObject();
        String result5 = PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), batch_no);
        lineWhichTime.put("content-type", "txt");
        lineWhichTime.put("content", result5);
        lineWhichTime.put("size", "2");
        lineWhichTime.put("position", "left");
        lineWhichTime.put("offset", "0");
        lines.put(lineWhichTime);

        JSONObject line6 = new JSONObject();
        line6.put("content-type", "txt");
        line6.put("content", line);
        line6.put("size", "2");
        line6.put("position", "left");
        line6.put("offset", "0");
        lines.put(line6);

        // Detail section heading. The two rows after it are column headers that line up with the
        // two rows printed per entry.
        JSONObject line1 = new JSONObject();
        String result1 = context.getString(R.string.consume_detail) + "\n";
        line1.put("content-type", "txt");
        line1.put("content", result1);
        line1.put("size", "3");
        line1.put("position", "center");
        line1.put("offset", "0");
        line1.put("bold", "1");
        lines.put(line1);

        JSONObject line2 = new JSONObject();
        // getPrintResult3 lays out three columns; the first header row names trace, time and
        // amount.
        String resultTitle = PrintStringResult.getPrintResult3(context.getString(R.string.serial_number_trace),context.getString(R.string.settle_detail_time), context.getString(R.string.settle_detail_memory));
        line2.put("content-type", "txt");
        line2.put("content", resultTitle);
        line2.put("size", "2");
        line2.put("position", "left");
        line2.put("offset", "0");
        lines.put(line2);

        JSONObject line3 = new JSONObject();
        // Second header row: payment type, card number and authorization code, matching the second
        // row of each entry.
        String resultDetail= PrintStringResult.getPrintResult3(context.getString(R.string.settle_detail_type), context.getString(R.string.settle_detail_card_no), context.getString(R.string.settle_detail_auth_no));
        line3.put("content-type", "txt");
        line3.put("content", resultDetail);
        line3.put("size", "2");
        line3.put("position", "left");
        line3.put("offset", "0");
        lines.put(line3);

        if (list!=null){
            // the first entry only supplies the header fields above
            for (int i = 1; i < list.size(); i++) {
                // Each entry passes through a series of independent if blocks rather than an else
                // chain; the bank_type and status pairs are disjoint, so at most one block prints.
                // A local_trade_status other than 1 or 2 prints nothing, except for bank_type "0",
                // which ignores status.
                SettleDetailData model = list.get(i);
                String payType = "";
                // Constant-first equals makes a null bank_type fall through these blocks safely.
                // Type "1" with status 1 prints model.amt unchanged with the bank_card label.
                if ("1".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.bank_card);
                    JSONObject jsonplayType = new JSONObject();
                    jsonplayType.put("content-type", "txt");
                    jsonplayType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, model.amt));
                    jsonplayType.put("size", "2");
                    jsonplayType.put("position", "left");
                    jsonplayType.put("offset", "0");
                    lines.put(jsonplayType);

                    JSONObject jsonplayModel = new JSONObject();
                    jsonplayModel.put("content-type", "txt");
                    jsonplayModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    jsonplayModel.put("size", "2");
                    jsonplayModel.put("position", "left");
                    jsonplayModel.put("offset", "0");
                    lines.put(jsonplayModel);
                }

                // Revoked entries switch the first row to getPrintResult4 and wrap the amount with
                // revoke_rmb_symbol_all from App.me; the second row uses the revoked label.
                if ("1".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.card_revoked);
                    JSONObject airpayType = new JSONObject();
                    airpayType.put("content-type", "txt");
                    airpayType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), model.amt)));
                    airpayType.put("size", "2");
                    airpayType.put("position", "left");
                    airpayType.put("offset", "0");
                    lines.put(airpayType);

                    JSONObject airModel = new JSONObject();
                    airModel.put("content-type", "txt");
                    airModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    airModel.put("size", "2");
                    airModel.put("position", "left");
                    airModel.put("offset", "0");
                    lines.put(airModel);
                }

                // Type "2" mirrors type "1" with the we_chat and weixin_revoked labels.
                if ("2".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.we_chat);
                    JSONObject cardType = new JSONObject();
                    cardType.put("content-type", "txt");
                    cardType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, model.amt));
                    cardType.put("size", "2");
                    cardType.put("position", "left");
                    cardType.put("offset", "0");
                    lines.put(cardType);

                    JSONObject jsonCardCount = new JSONObject();
                    jsonCardCount.put("content-type", "txt");
                    jsonCardCount.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    jsonCardCount.put("size", "2");
                    jsonCardCount.put("position", "left");
                    jsonCardCount.put("offset", "0");
                    lines.put(jsonCardCount);
                }

                if ("2".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.weixin_revoked);
                    JSONObject wxType = new JSONObject();
                    wxType.put("content-type", "txt");
                    wxType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), model.amt)));
                    wxType.put("size", "2");
                    wxType.put("position", "left");
                    wxType.put("offset", "0");
                    lines.put(wxType);

                    JSONObject wxModel = new JSONObject();
                    wxModel.put("content-type", "txt");
                    wxModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    wxModel.put("size", "2");
                    wxModel.put("position", "left");
                    wxModel.put("offset", "0");
                    lines.put(wxModel);
                }

                // Type "3" prints alipay_rec_am instead of amt in the amount column.
                if ("3".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.zfb);
                    JSONObject zType = new JSONObject();
                    zType.put("content-type", "txt");
                    zType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, model.alipay_rec_am));
                    zType.put("size", "2");
                    zType.put("position", "left");
                    zType.put("offset", "0");
                    lines.put(zType);

                    JSONObject zModel = new JSONObject();
                    zModel.put("content-type", "txt");
                    zModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    zModel.put("size", "2");
                    zModel.put("position", "left");
                    zModel.put("offset", "0");
                    lines.put(zModel);
                }

                if ("3".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.zfb_revoked);
                    JSONObject zpay = new JSONObject();
                    zpay.put("content-type", "txt");
                    zpay.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), model.alipay_rec_am)));
                    zpay.put("size", "2");
                    zpay.put("position", "left");
                    zpay.put("offset", "0");
                    lines.put(zpay);

                    JSONObject zpayModel = new JSONObject();
                    zpayModel.put("content-type", "txt");
                    zpayModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    zpayModel.put("size", "2");
                    zpayModel.put("position", "left");
                    zpayModel.put("offset", "0");
                    lines.put(zpayModel);
                }

                // Type "4" mirrors type "1" with the other and other_revoked labels.
                if ("4".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.other);
                    JSONObject other = new JSONObject();
                    other.put("content-type", "txt");
                    other.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, model.amt));
                    other.put("size", "2");
                    other.put("position", "left");
                    other.put("offset", "0");
                    lines.put(other);

                    JSONObject otherModel = new JSONObject();
                    otherModel.put("content-type", "txt");
                    otherModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    otherModel.put("size", "2");
                    otherModel.put("position", "left");
                    otherModel.put("offset", "0");
                    lines.put(otherModel);
                }

                if ("4".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.other_revoked);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), model.amt)));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }

                // Parsed here for the range tests below. A null or non-integer bank_type throws
                // NumberFormatException at this point even though the blocks above handled it.
                int bankType = Integer.parseInt(model.bank_type);

                // Type "9" amounts come from pay_cash passed through getRmbDivide with "100" and
                // formatterAmount, not from amt.
                if ("9".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.cash);
                    JSONObject payCash = new JSONObject();
                    payCash.put("content-type", "txt");
                    payCash.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_cash, "100")))));
                    payCash.put("size", "2");
                    payCash.put("position", "left");
                    payCash.put("offset", "0");
                    lines.put(payCash);

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }

                if ("9".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.cash_revoked);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_cash, "100"))))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }

                // Type "22" uses the same pay_cash amount and replaces the card column with a
                // masked member card number.
                if ("22".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.cash_echarge);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_cash, "100")))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    // Masking keeps the first and last four characters: "6222001234567890" becomes
                    // "6222***7890(VIP)". A card number shorter than eight characters, or empty,
                    // leaves only "(VIP)".
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);

                }

                // Revoked type "22" keeps the masked member card and wraps the pay_cash amount
                // with revoke_rmb_symbol_all.
                if ("22".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.cash_recharge_withdrawn);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_cash, "100"))))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);

                }

                // Types 23, 24 and 25 share one block; the nested conditional picks
                // bank_card_echarge, we_chat_echarge or zfb_echarge, and the amount comes from
                // pay_bank.
                if ((bankType == 23 || bankType == 24 || bankType == 25) && model.local_trade_status == 1) {
                    payType = context.getString(bankType == 23 ? R.string.bank_card_echarge : bankType == 24 ? R.string.we_chat_echarge : R.string.zfb_echarge);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_bank, "100")))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);

                }

                // The revoked variants of 23 to 25 use the matching revoked labels and wrap
                // pay_bank with revoke_rmb_symbol_all.
                if ((bankType == 23 || bankType == 24 || bankType == 25) && model.local_trade_status == 2) {
                    payType = context.getString(bankType == 23 ? R.string.bank_recharge_revoked : bankType == 24 ? R.string.weixin_recharge_revoked : R.string.zfb_recharge_revoked);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_bank, "100"))))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }

                // Type "11" takes its amount from pay_deposit.
                if ("11".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.storage_consum);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_deposit, "100")))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);

                }

                if ("11".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.storage_consumption_revoked);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_deposit, "100"))))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }


                // Type "12" takes its amount from pay_point, with the detail_point_pay labels.
                if ("12".equals(model.bank_type) && model.local_trade_status == 1) {
                    payType = context.getString(R.string.detail_point_pay);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_point, "100")))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);

                }

                if ("12".equals(model.bank_type) && model.local_trade_status == 2) {
                    payType = context.getString(R.string.detail_point_pay_revoked);
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    otherType.put("content", PrintStringResult.getPrintResult4(model.trace_no, model.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.pay_point, "100"))))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }

                // Types 14 to 17 add pay_cash, pay_bank and pay_deposit as integers before the
                // amount is formatted: pay_cash "500", pay_bank "1500" and pay_deposit "0" give
                // 2000, which then goes through getRmbDivide with "100". The label depends on the
                // exact type.
                if ((bankType >= 14 && bankType <= 17) && model.local_trade_status == 1) {
                    if (bankType == 14) {
                        payType = context.getString(R.string.stored_and_cash);
                    } else if (bankType == 15) {
                        payType = context.getString(R.string.stored_and_bank);
                    } else if (bankType == 16) {
                        payType = context.getString(R.string.stored_and_weixin);
                    } else if (bankType == 17) {
                        payType = context.getString(R.string.stored_and_zfb);
                    }
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    int pay_cash;
                    // Empty or "0" parts are treated as zero; other values go through
                    // Integer.parseInt, which throws for text such as "5.00".
                    if (!TextUtils.isEmpty(model.pay_cash) && !model.pay_cash.equals("0")) {
                        pay_cash = Integer.parseInt(model.pay_cash);
                    } else {
                        pay_cash = 0;
                    }

                    if (!TextUtils.isEmpty(model.pay_bank) && !model.pay_bank.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_bank);
                    }
                    if (!TextUtils.isEmpty(model.pay_deposit) && !model.pay_deposit.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_deposit);
                    }

                    otherType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(pay_cash), "100")))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);

                }

                // Revoked combinations sum the same three parts but keep getPrintResult3 and
                // prefix the formatted amount with "-" instead of using revoke_rmb_symbol_all.
                if ((bankType >= 14 && bankType <= 17) && model.local_trade_status == 2) {
                    if (bankType == 14) {
                        payType = context.getString(R.string.stored_withdrawn_cash);
                    } else if (bankType == 15) {
                        payType = context.getString(R.string.stored_withdrawn_bank);
                    } else if (bankType == 16) {
                        payType = context.getString(R.string.stored_withdrawn_weixin);
                    } else if (bankType == 17) {
                        payType = context.getString(R.string.stored_withdrawn_zfb);
                    }
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    int pay_cash;
                    if (!TextUtils.isEmpty(model.pay_cash) && !model.pay_cash.equals("0")) {
                        pay_cash = Integer.parseInt(model.pay_cash);
                    } else {
                        pay_cash = 0;
                    }

                    if (!TextUtils.isEmpty(model.pay_bank) && !model.pay_bank.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_bank);
                    }
                    if (!TextUtils.isEmpty(model.pay_deposit) && !model.pay_deposit.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_deposit);
                    }

                    otherType.put("content", String.valueOf(PrintStringResult.getPrintResult3(model.trace_no, model.data, "-" + StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(pay_cash), "100"))))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }


                // Types 18 to 21 sum pay_cash, pay_bank and pay_point, so the points part replaces
                // the stored-value part used for 14 to 17.
                if ((bankType >= 18 && bankType <= 21) && model.local_trade_status == 1) {
                    if (bankType == 18) {
                        payType = context.getString(R.string.detail_point_cash);
                    } else if (bankType == 19) {
                        payType = context.getString(R.string.detail_point_bank);
                    } else if (bankType == 20) {
                        payType = context.getString(R.string.detail_point_wexin);
                    } else if (bankType == 21) {
                        payType = context.getString(R.string.detail_point_alipay);
                    }
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    int pay_cash;
                    if (!TextUtils.isEmpty(model.pay_cash) && !model.pay_cash.equals("0")) {
                        pay_cash = Integer.parseInt(model.pay_cash);
                    } else {
                        pay_cash = 0;
                    }

                    if (!TextUtils.isEmpty(model.pay_bank) && !model.pay_bank.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_bank);
                    }
                    if (!TextUtils.isEmpty(model.pay_point) && !model.pay_point.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_point);
                    }
                    otherType.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(pay_cash), "100")))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }

                // Revoked point combinations use the "-" prefix, like the revoked stored-value
                // combinations.
                if ((bankType >= 18 && bankType <= 21) && model.local_trade_status == 2) {
                    if (bankType == 18) {
                        payType = context.getString(R.string.detail_point_cash_revoked);
                    } else if (bankType == 19) {
                        payType = context.getString(R.string.detail_point_bank_revoked);
                    } else if (bankType == 20) {
                        payType = context.getString(R.string.detail_point_wexin_revoked);
                    } else if (bankType == 21) {
                        payType = context.getString(R.string.detail_point_alipay_revoked);
                    }
                    JSONObject otherType = new JSONObject();
                    otherType.put("content-type", "txt");
                    int pay_cash;
                    if (!TextUtils.isEmpty(model.pay_cash) && !model.pay_cash.equals("0")) {
                        pay_cash = Integer.parseInt(model.pay_cash);
                    } else {
                        pay_cash = 0;
                    }

                    if (!TextUtils.isEmpty(model.pay_bank) && !model.pay_bank.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_bank);
                    }
                    if (!TextUtils.isEmpty(model.pay_point) && !model.pay_point.equals("0")) {
                        pay_cash = pay_cash + Integer.parseInt(model.pay_point);
                    }
                    otherType.put("content", String.valueOf(PrintStringResult.getPrintResult3(model.trace_no, model.data, "-" + StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(pay_cash), "100"))))));
                    otherType.put("size", "2");
                    otherType.put("position", "left");
                    otherType.put("offset", "0");
                    lines.put(otherType);

                    String card_no = "";
                    if (!TextUtils.isEmpty(model.mb_card_no) && model.mb_card_no.length() >= 8) {
                        card_no = model.mb_card_no.substring(0, 4) + "***" + model.mb_card_no.substring(model.mb_card_no.length() - 4, model.mb_card_no.length());
                    }
                    card_no = card_no + "(VIP)";

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }


                // Type "0" prints for any status, with the koubiequan label and amt printed as
                // received.
                if ("0".equals(model.bank_type)) {

                    payType = context.getString(R.string.koubiequan);
                    JSONObject pay = new JSONObject();
                    pay.put("content-type", "txt");
                    pay.put("content", PrintStringResult.getPrintResult3(model.trace_no, model.data, model.amt));
                    pay.put("size", "2");
                    pay.put("position", "left");
                    pay.put("offset", "0");
                    lines.put(pay);

                    JSONObject payModel = new JSONObject();
                    payModel.put("content-type", "txt");
                    payModel.put("content", PrintStringResult.getPrintResult3(payType, model.card_no, model.auth_code));
                    payModel.put("size", "2");
                    payModel.put("position", "left");
                    payModel.put("offset", "0");
                    lines.put(payModel);
                }
            }
        }

        // Rule after the last entry; it is printed even when the list is null.
        JSONObject lineBank = new JSONObject();
        lineBank.put("content-type", "txt");
        lineBank.put("content", line);
        lineBank.put("size", "2");
        lineBank.put("position", "left");
        lineBank.put("offset", "0");
        lines.put(lineBank);

        // The surplus or shortage section prints only for a non-empty moreLessList.
        if (moreLessList!=null && moreLessList.size()>0){
            // After the loop, maxNum and ft hold the last entry's count and direction. Earlier
            // entries only contribute their trace numbers.
            String maxNum = null;
            boolean ft = true;
            // the last entry decides the count and whether it is a surplus or a shortage
            for (int i = 0; i < moreLessList.size(); i++) {
                SettleMoreLess model = moreLessList.get(i);
                maxNum = model.moreLessCount;
                ft = model.more;
            }

            // ft true prints the pos_more_list heading with the count, then one trace row per
            // entry.
            if (ft) {
                JSONObject lineCZ = new JSONObject();
                // The count is appended after the row text that getPrintResult2 built from the
                // label and a blank value, so the count follows that text directly.
                String tipCZ = PrintStringResult.getPrintResult2(context.getString(R.string.pos_more_list)," ")+maxNum;
                lineCZ.put("content-type", "txt");
                lineCZ.put("content", tipCZ);
                lineCZ.put("size", "2");
                lineCZ.put("position", "left");
                lineCZ.put("offset", "0");
                lines.put(lineCZ);

                for (int i = 0; i < moreLessList.size(); i++) {
                    LogUtils.d("flag",moreLessList.size()+"qq");
                    SettleMoreLess model = moreLessList.get(i);

                    JSONObject lineAmount = new JSONObject();
                    // Trace rows are built by plain concatenation, the label, a colon and the
                    // trace number, without the PrintStringResult layout.
                    String amount = context.getString(R.string.serial_number_trace)+ ":" + model.traceNo;
                    lineAmount.put("content-type", "txt");
                    lineAmount.put("content", amount);
                    lineAmount.put("size", "2");
                    lineAmount.put("position", "left");
                    lineAmount.put("offset", "0");
                    lines.put(lineAmount);
                }
            } else {
                // The shortage branch loops again only to reach the last entry; whether that
                // entry's traceNo is null decides whether the heading and all trace rows print.
                SettleMoreLess model = null;
                for (int i = 0; i < moreLessList.size(); i++) {
                    LogUtils.d("flag",moreLessList.size()+"ww");
                    model = moreLessList.get(i);
                }
                if (model.traceNo!=null){
                    JSONObject lineLL = new JSONObject();
                    String tipLL = PrintStringResult.getPrintResult2(context.getString(R.string.pos_less_list)," ")+ maxNum;

                    lineLL.put("content-type", "txt");
                    lineLL.put("content", tipLL);
                    lineLL.put("size", "2");
                    lineLL.put("position", "left");
                    lineLL.put("offset", "0");
                    lines.put(lineLL);

                    for (int i = 0; i < moreLessList.size(); i++) {
                        LogUtils.d("flag",moreLessList.size()+"ww");
                        SettleMoreLess models = moreLessList.get(i);
                        JSONObject lineAmount = new JSONObject();
                        String amount = context.getString(R.string.serial_number_trace) + ":" + models.traceNo;
                        lineAmount.put("content-type", "txt");
                        lineAmount.put("content", amount);
                        lineAmount.put("size", "2");
                        lineAmount.put("position", "left");
                        lineAmount.put("offset", "0");
                        lines.put(lineAmount);
                    }
                }
            }
        }

        // Unlike the other builders, this sheet ends without a closing spacer row.
        return lines;
    }

    /**
     * Table order slip: order heading, remark and name, an optional member block, then a goods
     * section with one row per goodsList entry and a right-aligned total.
     */
    public static JSONArray getTableOrderPrintData(Context context, PrintFlowData data) throws JSONException {

        line = "--------------------------------";
        JSONArray lines = new JSONArray();
        JSONObject orderInfo = new JSONObject();
        String orderInfoResult = context.getString(R.string.order_table) + "\n";
        orderInfo.put("content-type", "txt");
        orderInfo.put("content", orderInfoResult);
        orderInfo.put("size", "3");
        orderInfo.put("position", "center");
        orderInfo.put("offset", "0");
        orderInfo.put("bold", "1");
        lines.put(orderInfo);

        JSONObject orderRemark = new JSONObject();
        // The remark is inserted through the order_remark format string, so a null remark is
        // formatted as the text "null".
        String orderRemartResult = String.format(context.getString(R.string.order_remark), data.order_remark);
        orderRemark.put("content-type", "txt");
        orderRemark.put("content", orderRemartResult);
        orderRemark.put("size", "3");
        orderRemark.put("position", "left");
        orderRemark.put("offset", "0");
        lines.put(orderRemark);


            JSONObject orderName = new JSONObject();
            // The order name row is printed as received, in size "3" like the remark above it.
            String orderNameResult =  data.order_name;
            orderName.put("content-type", "txt");
            orderName.put("content", orderNameResult);
            orderName.put("size", "3");
            orderName.put("position", "left");
            orderName.put("offset", "0");
            lines.put(orderName);


        JSONObject linePin = new JSONObject();
        linePin.put("content-type", "txt");
        linePin.put("content", line);
        linePin.put("size", "2");
        linePin.put("position", "left");
        linePin.put("offset", "0");
        lines.put(linePin);

        // Member block is driven by the boolean is_mb_order; it prints the card number and a
        // closing rule.
        if (data.is_mb_order) {
            JSONObject linePin1 = new JSONObject();
            linePin1.put("content-type", "txt");
            linePin1.put("content",context.getString(R.string.table_member_info));
            linePin1.put("size", "3");
            linePin1.put("position", "center");
            linePin1.put("offset", "0");
            linePin1.put("bold", "1");
            lines.put(linePin1);

            JSONObject memberCard = new JSONObject();
            String memberCardResult = PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), data.mb_card_no);
            memberCard.put("content-type", "txt");
            memberCard.put("content", memberCardResult);
            memberCard.put("size", "2");
            memberCard.put("position", "left");
            memberCard.put("offset", "0");
            lines.put(memberCard);

            JSONObject linePin2_1 = new JSONObject();
            linePin2_1.put("content-type", "txt");
            linePin2_1.put("content", line);
            linePin2_1.put("size", "2");
            linePin2_1.put("position", "left");
            linePin2_1.put("offset", "0");
            lines.put(linePin2_1);
        }

        JSONObject goodsTitle = new JSONObject();
        String goodsTitleResult = context.getString(R.string.goods_info)+"\n";
        goodsTitle.put("content-type", "txt");
        goodsTitle.put("content", goodsTitleResult);
        goodsTitle.put("size", "3");
        goodsTitle.put("position", "center");
        goodsTitle.put("offset", "0");
        goodsTitle.put("bold", "1");
        lines.put(goodsTitle);

        JSONObject orderNo = new JSONObject();
        String orderNoResult = PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), data.order_no);
        orderNo.put("content-type", "txt");
        orderNo.put("content", orderNoResult);
        orderNo.put("size", "2");
        orderNo.put("position", "left");
        orderNo.put("offset", "0");
        lines.put(orderNo);

        JSONObject orderDate = new JSONObject();
        String orderDateResult = PrintStringResult.getPrintResult2(context.getString(R.string.order_date),(String.format(context.getString(R.string.pin_order_date),data.order_date,data.order_time)));
        orderDate.put("content-type", "txt");
        orderDate.put("content", orderDateResult);
        orderDate.put("size", "2");
        orderDate.put("position", "left");
        orderDate.put("offset", "0");
        lines.put(orderDate);

        JSONObject goodsName = new JSONObject();
        String goodsNameResult = PrintStringResult.getPrintResult2(context.getString(R.string.goods_name),context.getString(R.string.goods_total));
        goodsName.put("content-type", "txt");
        goodsName.put("content", goodsNameResult);
        goodsName.put("size", "2");
        goodsName.put("position", "left");
        goodsName.put("offset", "0");
        lines.put(goodsName);

        // Goods rows here use getPrintResult2, the labelled layout, while the order block of the
        // transaction slip uses getPrintNoTitleResult2 for the same data. A null goodsList throws.
        for (int i = 0; i < data.goodsList.size(); i++) {
            JSONObject goodsNameNew = new JSONObject();
            // Price goes through getRmbDivide with "100" and formatterAmount before the
            // goods_format string pairs it with the quantity.
            String goodsNameNewResult = PrintStringResult.getPrintResult2(data.goodsList.get(i).goods_name, String.format(context.getString(R.string.goods_format),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(data.goodsList.get(i).goods_price), "100"))), data.goodsList.get(i).goods_num));
            goodsNameNew.put("content-type", "txt");
            goodsNameNew.put("content", goodsNameNewResult);
            goodsNameNew.put("size", "2");
            goodsNameNew.put("position", "left");
            goodsNameNew.put("offset", "0");
            lines.put(goodsNameNew);
        }

        // A short right-aligned rule separates the goods rows from the total; it is a fixed
        // literal, not the line field.
        JSONObject line4 = new JSONObject();
        line4.put("content-type", "txt");
        line4.put("content", "----------------");
        line4.put("size", "2");
        line4.put("position", "right");
        line4.put("offset", "0");
        lines.put(line4);

        JSONObject total = new JSONObject();

        // order_amt is converted to text, passed through getRmbDivide with "100" and
        // formatterAmount, then placed into the total_order format.
        String totalResult = String.format(context.getString(R.string.total_order),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(data.order_amt), "100"))));

        total.put("content-type", "txt");
        total.put("content", totalResult);
        total.put("size", "2");
        total.put("position", "right");
        total.put("offset", "0");
        lines.put(total);

        JSONObject linePin4 = new JSONObject();
        linePin4.put("content-type", "txt");
        linePin4.put("content", line);
        linePin4.put("size", "2");
        linePin4.put("position", "left");
        linePin4.put("offset", "0");
        lines.put(linePin4);

        return lines;
    }

    /**
     * Booking order check slip: title, stub, order merchant name and code, terminal, customer
     * mobile and check date, then goods rows built from the project fields and, when a technician
     * is required, from data.order_list. The orderInfoList parameter is not read.
     */
    public static JSONArray getBookOrderPrintData(Context context, PrintFlowData data, List<OrderInfoList> orderInfoList) throws JSONException {

        line = "--------------------------------";
        JSONArray lines = new JSONArray();

        JSONObject left = new JSONObject();
        String resultleft = context.getString(R.string.order_check) + "\n";
        left.put("content-type", "txt");
        left.put("content", resultleft);
        left.put("size", "3");
        left.put("position", "center");
        left.put("offset", "0");
        left.put("bold", "1");
        lines.put(left);

        // Stub normalization written back to the caller's object, as in the other slips.
        JSONObject lines3 = new JSONObject();
        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
        lines3.put("content-type", "txt");
        lines3.put("content", data.stub + "\n");
        lines3.put("size", "2");
        lines3.put("position", "right");
        lines3.put("offset", "0");
        lines.put(lines3);

        // The merchant rows use order_mch_name and order_mch_code rather than mch_name and
        // mch_code.
        JSONObject jsonObjectOrderMchName = new JSONObject();
        String orderMchNameResule = PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.order_mch_name);
        jsonObjectOrderMchName.put("content-type", "txt");
        jsonObjectOrderMchName.put("content", orderMchNameResule);
        jsonObjectOrderMchName.put("size", "2");
        jsonObjectOrderMchName.put("position", "left");
        jsonObjectOrderMchName.put("offset", "0");
        lines.put(jsonObjectOrderMchName);

        JSONObject jsonObjectorderMchCode = new JSONObject();
        String jsonObjectorderMchCodeResult = PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), data.order_mch_code);
        jsonObjectorderMchCode.put("content", jsonObjectorderMchCodeResult);
        jsonObjectorderMchCode.put("content-type", "txt");
        jsonObjectorderMchCode.put("size", "2");
        jsonObjectorderMchCode.put("position", "left");
        jsonObjectorderMchCode.put("offset", "0");
        lines.put(jsonObjectorderMchCode);

        JSONObject lines3_1 = new JSONObject();
        String result4 = PrintStringResult.getPrintResult2(context.getString(R.string.store_number), data.pos_code + "/" + data.pos_operator);
        lines3_1.put("content-type", "txt");
        lines3_1.put("content", result4);
        lines3_1.put("size", "2");
        lines3_1.put("position", "left");
        lines3_1.put("offset", "0");
        lines.put(lines3_1);


        JSONObject jsonObjectMobile = new JSONObject();
        String jsonObjectMobileResult = PrintStringResult.getPrintResult2(context.getString(R.string.customer_mobile), data.mobile);
        jsonObjectMobile.put("content-type", "txt");
        jsonObjectMobile.put("content", jsonObjectMobileResult);
        jsonObjectMobile.put("size", "2");
        jsonObjectMobile.put("position", "left");
        jsonObjectMobile.put("offset", "0");
        lines.put(jsonObjectMobile);

        // The check date row shows order_end_time as received.
        JSONObject jsonObjectDate = new JSONObject();
        String jsonObjectDateResult = PrintStringResult.getPrintResult2(context.getString(R.string.check_date), data.order_end_time);
        jsonObjectDate.put("content-type", "txt");
        jsonObjectDate.put("content", jsonObjectDateResult);
        jsonObjectDate.put("size", "2");
        jsonObjectDate.put("position", "left");
        jsonObjectDate.put("offset", "0");
        lines.put(jsonObjectDate);

        JSONObject jsoLine = new JSONObject();
        jsoLine.put("content-type", "txt");
        jsoLine.put("content", line);
        jsoLine.put("size", "2");
        jsoLine.put("position", "left");
        jsoLine.put("offset", "0");
        lines.put(jsoLine);

        JSONObject jsoGoods = new JSONObject();
        String resultGoodsInfo = context.getString(R.string.goods_info) + "\n";
        jsoGoods.put("content-type", "txt");
        jsoGoods.put("content", resultGoodsInfo);
        jsoGoods.put("size", "3");
        jsoGoods.put("position", "center");
        jsoGoods.put("offset", "0");
        jsoGoods.put("bold", "1");
        lines.put(jsoGoods);

        JSONObject orderNo = new JSONObject();
        String orderNoResult = PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), data.order_no);
        orderNo.put("content-type", "txt");
        orderNo.put("content", orderNoResult);
        orderNo.put("size", "2");
        orderNo.put("position", "left");
        orderNo.put("offset", "0");
        lines.put(orderNo);

        JSONObject orderDate = new JSONObject();
        String orderDateResult = PrintStringResult.getPrintResult2(context.getString(R.string.order_date),(String.format(context.getString(R.string.pin_order_date),data.order_date,data.order_time)));
        orderDate.put("content-type", "txt");
        orderDate.put("content", orderDateResult);
        orderDate.put("size", "2");
        orderDate.put("position", "left");
        orderDate.put("offset", "0");
        lines.put(orderDate);

        JSONObject goodsHead = new JSONObject();
        String goodsHeadResult = PrintStringResult.getPrintResult2(context.getString(R.string.goods_name),context.getString(R.string.goods_total));
        goodsHead.put("content-type", "txt");
        goodsHead.put("content", goodsHeadResult);
        goodsHead.put("size", "2");
        goodsHead.put("position", "left");
        goodsHead.put("offset", "0");
        lines.put(goodsHead);

        // need_master "0" prints exactly one project row without checking the project fields; any
        // other value goes to the technician branch. A null need_master throws here.
        if (data.need_master.equals("0")) {
            //不需要技师
            JSONObject goodsData = new JSONObject();
            goodsData.put("content-type", "txt");
            goodsData.put("size", "2");
            goodsData.put("position", "left");
            goodsData.put("offset", "0");
            // The project price goes through getRmbDivide with "100" and formatterAmount and is
            // placed, with total_number, into goods_format_lkl.
            goodsData.put("content", PrintStringResult.getPrintNoTitleResult2(data.project_name, String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(data.project_price), "100"))), data.total_number)));
            lines.put(goodsData);
        } else {
            //需要技师
            if (!TextUtils.isEmpty(data.project_name) && !TextUtils.isEmpty(data.total_number) && !TextUtils.isEmpty(data.project_price)) {
                // Here the project row is printed only when name, quantity and price all have
                // text.
                JSONObject goodsData = new JSONObject();
                goodsData.put("content-type", "txt");
                goodsData.put("size", "2");
                goodsData.put("position", "left");
                goodsData.put("offset", "0");
                goodsData.put("content", PrintStringResult.getPrintNoTitleResult2(data.project_name, String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(data.project_price), "100"))), data.total_number)));
                lines.put(goodsData);
            }

            // One row per order_list entry; artificer_format_lkl combines the entry's project
            // name, master_code and master_name, and the right column shows the entry's price and
            // number.
            for (int i = 0; i < data.order_list.size(); i++) {
                JSONObject goods = new JSONObject();
                goods.put("content-type", "txt");
                goods.put("size", "2");
                goods.put("position", "left");
                goods.put("offset", "0");
                goods.put("content", PrintStringResult.getPrintNoTitleResult2(String.format(context.getString(R.string.artificer_format_lkl), data.order_list.get(i).project_name, data.order_list.get(i).master_code, data.order_list.get(i).master_name), String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(data.order_list.get(i).price), "100"))), data.order_list.get(i).number)));
                lines.put(goods);
            }
        }

        // Closing spacer row.
        JSONObject footer = new JSONObject();
        footer.put("content-type", "txt");
        footer.put("content", " ");
        footer.put("size", "3");
        footer.put("position", "center");
        footer.put("offset", "0");
        footer.put("bold", "1");
        lines.put(footer);

        return lines;
    }

    /**
     * Count-card consumption slip: title, stub, item name, total, used and remaining counts,
     * merchant and terminal, then a signature area, consumption time and confirmation text.
     */
    public static JSONArray getSignCountPrintData(Context context,PrintFlowData data) throws JSONException {
        line = "--------------------------------";
        JSONArray lines = new JSONArray();
        JSONObject orderInfo = new JSONObject();
        String orderInfoResult = context.getString(R.string.sign_count_title) + "\n";
        orderInfo.put("content-type", "txt");
        orderInfo.put("content", orderInfoResult);
        orderInfo.put("size", "3");
        orderInfo.put("position", "center");
        orderInfo.put("offset", "0");
        orderInfo.put("bold", "1");
        lines.put(orderInfo);

        JSONObject orderRemark = new JSONObject();
        String orderRemartResult;
        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
          // On devices where DeviceUtils.isShangMi() is true the stub row carries an extra
          // newline, giving more space before the item row.
          if (DeviceUtils.isShangMi()) {
              orderRemartResult = data.stub + "\n\n";
          }else {
              orderRemartResult = data.stub + "\n";
          }
        orderRemark.put("content-type", "txt");
        orderRemark.put("content", orderRemartResult);
        orderRemark.put("size", "2");
        orderRemark.put("position", "right");
        orderRemark.put("offset", "0");
        lines.put(orderRemark);


        JSONObject linePin = new JSONObject();
        // Item row is bold so the consumed item stands out from the count rows that follow.
        String linePinResult =PrintStringResult.getPrintResult2(context.getString(R.string.count_item),data.goods_name);
        linePin.put("content-type", "txt");
        linePin.put("content", linePinResult);
        linePin.put("size", "2");
        linePin.put("position", "left");
        linePin.put("offset", "0");
        linePin.put("bold", "1");
        lines.put(linePin);

        JSONObject total = new JSONObject();
        // total_counts and left_counts go through String.valueOf, while this_counts is passed to
        // getPrintResult2 directly.
        String totalResult = PrintStringResult.getPrintResult2(context.getString(R.string.print_total),String.valueOf(data.total_counts));
        total.put("content-type", "txt");
        total.put("content", totalResult);
        total.put("size", "2");
        total.put("position", "left");
        total.put("offset", "0");
        lines.put(total);

        JSONObject orderAmount = new JSONObject();
        String orderAmountResult = PrintStringResult.getPrintResult2(context.getString(R.string.this_count),data.this_counts);
        orderAmount.put("content-type", "txt");
        orderAmount.put("content", orderAmountResult);
        orderAmount.put("size", "2");
        orderAmount.put("position", "left");
        orderAmount.put("offset", "0");
        lines.put(orderAmount);

        JSONObject payTime = new JSONObject();
        String payTimeResult = PrintStringResult.getPrintResult2(context.getString(R.string.print_left_count),String.valueOf(data.left_counts));
        payTime.put("content-type", "txt");
        payTime.put("content", payTimeResult);
        payTime.put("size", "2");
        payTime.put("position", "left");
        payTime.put("offset", "0");
        lines.put(payTime);

        // Rule between the counts and the merchant rows.
        JSONObject line1 = new JSONObject();
        line1.put("content-type", "txt");
        line1.put("size", "2");
        line1.put("position", "left");
        line1.put("offset", "0");
        line1.put("content", line);
        lines.put(line1);

        JSONObject line2 = new JSONObject();
        line2.put("content-type", "txt");
        line2.put("size", "2");
        line2.put("position", "left");
        line2.put("offset", "0");
        // This slip always prints the merchant name; there is no printVersion choice here.
        line2.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name),data.mch_name));
        lines.put(line2);

        JSONObject line3 = new JSONObject();
        line3.put("content-type", "txt");
        line3.put("size", "2");
        line3.put("position", "left");
        line3.put("offset", "0");
        line3.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number),data.pos_code+"/"+data.pos_operator));
        lines.put(line3);

        JSONObject line4 = new JSONObject();
        line4.put("content-type", "txt");
        line4.put("size", "2");
        line4.put("position", "left");
        line4.put("offset", "0");
        line4.put("content", line);
        lines.put(line4);

        // Signature label with a blank value; the following row with blanks on both sides adds
        // space for the signature.
        JSONObject signture = new JSONObject();
        signture.put("content-type", "txt");
        signture.put("size", "2");
        signture.put("position", "left");
        signture.put("offset", "0");
        signture.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.cardholder_signature)," "));
        lines.put(signture);


        JSONObject signtureNext = new JSONObject();
        signtureNext.put("content-type", "txt");
        signtureNext.put("size", "2");
        signtureNext.put("position", "left");
        signtureNext.put("offset", "0");
        signtureNext.put("content", PrintStringResult.getPrintNoTitleResult2(" "," "));
        lines.put(signtureNext);

        // Consumption time from use_time, printed as received.
        JSONObject consumeTime = new JSONObject();
        consumeTime.put("content-type", "txt");
        consumeTime.put("size", "2");
        consumeTime.put("position", "left");
        consumeTime.put("offset", "0");
        consumeTime.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.consume_time),data.use_time));
        lines.put(consumeTime);


        // The confirmation text is the title of a no-title row with a blank value, so the text
        // stands without a separator.
        JSONObject confirm = new JSONObject();
        confirm.put("content-type", "txt");
        confirm.put("size", "2");
        confirm.put("position", "left");
        confirm.put("offset", "0");
        confirm.put("content", PrintStringResult.getPrintNoTitleResult2(context.getString(R.string.confirm_credited_account)," "));
        lines.put(confirm);

        return lines;
    }

    /**
     * Timed-card consumption slip: the same layout as the count slip, but it prints the item and
     * its end time instead of counts, and adds the trade time after the terminal row.
     */
    public static JSONArray getSigTimesPrintData(Context context,PrintFlowData data) throws JSONException {
        line = "--------------------------------";
        JSONArray lines = new JSONArray();

        JSONObject orderInfo = new JSONObject();
        String orderInfoResult = context.getString(R.string.sign_count_title) + "\n";
        orderInfo.put("content-type", "txt");
        orderInfo.put("content", orderInfoResult);
        orderInfo.put("size", "3");
        orderInfo.put("position", "center");
        orderInfo.put("offset", "0");
        orderInfo.put("bold", "1");
        lines.put(orderInfo);

        JSONObject orderRemark = new JSONObject();
        String orderRemartResult;
        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
        if (DeviceUtils.isShangMi()) {
            orderRemartResult = data.stub + "\n\n";
        }else {
            orderRemartResult = data.stub + "\n";
        }
        orderRemark.put("content-type", "txt");
        orderRemark.put("content", orderRemartResult);
        orderRemark.put("size", "2");
        orderRemark.put("position", "right");
        orderRemark.put("offset", "0");
        lines.put(orderRemark);


        JSONObject linePin = new JSONObject();
        String linePinResult =PrintStringResult.getPrintResult2(context.getString(R.string.print_item),data.goods_name);
        linePin.put("content-type", "txt");
        linePin.put("content", linePinResult);
        linePin.put("size", "2");
        linePin.put("position", "left");
        linePin.put("offset", "0");
        linePin.put("bold", "1");
        lines.put(linePin);

        JSONObject total = new JSONObject();
        // end_time goes through String.valueOf, so a null becomes the text "null".
        String totalResult = PrintStringResult.getPrintResult2(context.getString(R.string.print_end_time),String.valueOf(data.end_time));
        total.put("content-type", "txt");
        total.put("content", totalResult);
        total.put("size", "2");
        total.put("position", "left");
        total.put("offset", "0");
        lines.put(total);

        JSONObject line1 = new JSONObject();
        line1.put("content-type", "txt");
        line1.put("size", "2");
        line1.put("position", "left");
        line1.put("offset", "0");
        line1.put("content", line);
        lines.put(line1);

        JSONObject line2 = new JSONObject();
        line2.put("content-type", "txt");
        line2.put("size", "2");
        line2.put("position", "left");
        line2.put("offset", "0");
        line2.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name),data.mch_name));
        lines.put(line2);

        JSONObject line3 = new JSONObject();
        line3.put("content-type", "txt");
        line3.put("size", "2");
        line3.put("position", "left");
        line3.put("offset", "0");
        line3.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number),data.pos_code+"/"+data.pos_operator));
        lines.put(line3);

        JSONObject orderAmount = new JSONObject();
        // Trade time row built from trade_time, printed after the merchant and terminal rows.
        String orderAmountResult = PrintStringResult.getPrintResult2(context.getString(R.string.data_time),data.trade_time);
        orderAmount.put("content-type", "txt");
        orderAmount.put("content", orderAmountResult);
        orderAmount.put("size", "2");
        orderAmount.put("position", "left");
        orderAmount.put("offset", "0");
        lines.put(orderAmount);

        JSONObject line4 = new JSONObject();
        line4.put("content-type", "txt");
        line4.put("size", "2");
        line4.put("position", "left");
        line4.put("offset", "0");
        line4.put("content", line);
        lines.put(line4);

        JSONObject signture = new JSONObject();
        signture.put("content-type", "txt");
        signture.put("size", "2");
        signture.put("position", "left");
        signture.put("offset", "0");
        signture.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.cardholder_signature)," "));
        lines.put(signture);


        JSONObject signtureNext = new JSONObject();
        signtureNext.put("content-type", "txt");
        signtureNext.put("size", "2");
        signtureNext.put("position", "left");
        signtureNext.put("offset", "0");
        signtureNext.put("content", PrintStringResult.getPrintNoTitleResult2(" "," "));
        lines.put(signtureNext);

        JSONObject consumeTime = new JSONObject();
        consumeTime.put("content-type", "txt");
        consumeTime.put("size", "2");
        consumeTime.put("position", "left");
        consumeTime.put("offset", "0");
        consumeTime.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.consume_time),data.use_time));
        lines.put(consumeTime);


        JSONObject confirm = new JSONObject();
        confirm.put("content-type", "txt");
        confirm.put("size", "2");
        confirm.put("position", "left");
        confirm.put("offset", "0");
        confirm.put("content", PrintStringResult.getPrintNoTitleResult2(context.getString(R.string.confirm_credited_account)," "));
        lines.put(confirm);

        return lines;
    }

    /**
     * Platform discount helper for the transaction slip. It returns "" when either input is empty
     * or when StringUtil.sub of the two is not positive, and otherwise the difference as text.
     */
    private static String judgeAliPayDis(String chnlMchRec, String chnlUserPay) {
        String platformDis = "";
        if (!TextUtils.isEmpty(chnlMchRec) && !TextUtils.isEmpty(chnlUserPay)) {
            if (StringUtil.sub(chnlMchRec, chnlUserPay) > 0) {
                // Concatenating with the empty string turns the numeric result of StringUtil.sub
                // into its decimal text, which the caller parses again with Double.valueOf.
                platformDis = platformDis + StringUtil.sub(chnlMchRec, chnlUserPay);
            }
        }
        return platformDis;
    }

    /**
     * Merchant discount helper: adds a bank-type "3" difference and a stored-value difference,
     * each starting at "0" and replaced only by a positive StringUtil.sub result, so the return
     * value is never empty.
     */
    private static String judgeMchDis(String bankType, String transAmountFen, String chnlMchRec, String oriDepositAmt, String depositAmt) {
        String mchDis = "0";
        if (bankType.equals("3")) {//支付宝：商家实收金额 - 支付宝实际入账
            // The transaction-side difference counts only when both amounts are present and
            // transAmountFen exceeds chnlMchRec.
            if (!TextUtils.isEmpty(chnlMchRec) && !TextUtils.isEmpty(transAmountFen)) {
                if (StringUtil.sub(transAmountFen, chnlMchRec) > 0) {
                    mchDis = "" + StringUtil.sub(transAmountFen, chnlMchRec);
                }
            }
        }
        // Stored-value part: how far the original deposit consumption exceeds the actual one. It
        // applies to every bank type, not only "3".
        String depositDis = "0";
        if (!TextUtils.isEmpty(oriDepositAmt) && !TextUtils.isEmpty(depositAmt)) {
            if (StringUtil.sub(oriDepositAmt, depositAmt) > 0) {
                depositDis = "" + StringUtil.sub(oriDepositAmt, depositAmt);
            }
        }
        // StringUtil.add combines the two parts and its result is returned as text; the caller
        // then checks that it is positive.
        return String.valueOf(StringUtil.add(mchDis, depositDis));
    }

}
