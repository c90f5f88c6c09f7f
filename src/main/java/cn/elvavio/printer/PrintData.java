/*
 * Turns one kind of business record at a time into the line list a receipt printer consumes: a
 * settlement summary, a per-transaction slip, a coupon redemption slip, a settlement detail sheet,
 * a table order ticket, count-card and timed-card signing slips, and a booking check slip. Each
 * public method appends JSONObjects to a fresh JSONArray in print order. Every object carries
 * "content-type" and "content", sometimes "alignment" or "isBoldMore". Labels come from string
 * resources and are laid out with values by the PrintStringResult helpers. The only shared state
 * is the static separator string, which every public method reassigns on entry.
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
 * All members are static and every builder returns a new array, so the results of separate calls
 * share no objects; only the separator field carries over between calls.
 */
public class PrintData {


    /**
     * Separator text emitted as a line object of its own. Every public builder assigns this field
     * before first reading it, so the initializer never reaches a printed array. getKouBeiPrint
     * assigns a different dash run from the other builders, and whichever builder ran last leaves
     * its value behind.
     */
    private static String line = "-----------------------------";

    /**
     * Builds the end-of-batch settlement summary from responseData. It prints title, name,
     * merchant code, terminal/operator, batch, activation and settlement times and a separator.
     * Then comes either a no-trades notice or a heading, the per-channel amount rows and the trade
     * and cancel count rows. Settlement amounts are printed as stored inside the rmb_symbol_lkl
     * format, with no division by 100.
     */
    public static JSONArray getSettlementPrintData(Context context, SignBackResponseData responseData, int type) throws JSONException {
        line = "--------------------------------";
        JSONArray array = new JSONArray();
        //结算单
        JSONObject settle_single = new JSONObject();
        // The appended newline leaves a blank line under the title text in the printed output.
        String single = context.getString(R.string.settlement_title) + "\n";
        settle_single.put("content-type", 4);
        settle_single.put("content", single);
        settle_single.put("alignment", 1);
        array.put(settle_single);


        // type 2 prints the store_name label with pos_name. Every other type value prints the
        // mch_name label with mch_name, so the header always carries exactly one of the two names.
        // The same switch appears in the flow, coupon and detail builders.
        if (type == 2) {
            JSONObject store_name = new JSONObject();
            store_name.put("content-type", 4);
            store_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_name), responseData.pos_name));
            array.put(store_name);
        } else {
            JSONObject mch_name = new JSONObject();
            mch_name.put("content-type", 4);
            mch_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), responseData.mch_name));
            array.put(mch_name);
        }

        JSONObject mch_code = new JSONObject();
        mch_code.put("content-type", 4);
        mch_code.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), responseData.mch_code));
        array.put(mch_code);

        JSONObject store_number = new JSONObject();
        String store_number_ = "";
        //终端号/操作员编号
        store_number.put("content-type", 4);
        // The operator is optional. With pos_code "T1" and pos_operator "OP7" the value reads
        // T1/OP7. With a null or empty operator it reads T1/, and the slash is still printed.
        if (!TextUtils.isEmpty(responseData.pos_operator)) {
            store_number_ = responseData.pos_code + "/" + responseData.pos_operator;
            store_number.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_number_));
        } else {
            store_number_ = responseData.pos_code + "/";
            store_number.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_number_));
        }
        array.put(store_number);

        JSONObject batch_num = new JSONObject();
        String batch_num_ = "";
        // batch_num_ starts empty and is replaced only when StringUtil.isNotEmpty accepts
        // batch_no, so a missing batch number prints a blank value under the label.
        if (StringUtil.isNotEmpty(responseData.batch_no)) {
            batch_num_ = responseData.batch_no;
        }
        batch_num.put("content-type", 4);
        //批次号
        batch_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), batch_num_));
        array.put(batch_num);

        JSONObject activate_time = new JSONObject();
        //激活时间
        activate_time.put("content-type", 4);
        // startdata and enddata are printed exactly as received, with no date parsing or
        // reformatting here.
        activate_time.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.activate_time), responseData.startdata));
        array.put(activate_time);

        JSONObject settle_time = new JSONObject();
        //结算时间
        settle_time.put("content-type", 4);
        settle_time.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.settle_time), responseData.enddata));
        array.put(settle_time);

        JSONObject line_ = new JSONObject();
        line_.put("content-type", 4);
        line_.put("content", line);
        array.put(line_);


        //全部结算
        if ((TextUtils.isEmpty(responseData.bank_amt) || responseData.bank_amt.equals("0.00")) &&
                (TextUtils.isEmpty(responseData.wxpay_amt) || responseData.wxpay_amt.equals("0.00")) &&
                (TextUtils.isEmpty(responseData.alipay_amt) || responseData.alipay_amt.equals("0.00")) &&
                (TextUtils.isEmpty(responseData.coupon_rec_amt) || responseData.coupon_rec_amt.equals("0.00")) &&
                (TextUtils.isEmpty(responseData.cash_amt) || responseData.cash_amt.equals("0.00")) &&
                (TextUtils.isEmpty(responseData.deposit_amt) || responseData.deposit_amt.equals("0.00")) &&
                (TextUtils.isEmpty(responseData.point_amt) || responseData.point_amt.equals("0.00")) &&
                (TextUtils.isEmpty(responseData.deposit_add_amt) || responseData.deposit_add_amt.equals("0.00")) &&
                        (TextUtils.isEmpty(responseData.trade_count) || responseData.trade_count.equals("0")) &&
                        (TextUtils.isEmpty(responseData.cancel_count) || responseData.cancel_count.equals("0"))
        ) {

            // Reached only when all eight amount fields are empty or exactly the text "0.00" and
            // both counts are empty or exactly "0". An amount written as "0" or "0.0", or a count
            // written as "00", is not treated as zero and sends control to the heading branch
            // instead. The notice is framed by a blank line on each side.
            JSONObject line9 = new JSONObject();
            line9.put("content-type", 4);
            line9.put("content", "\n");
            array.put(line9);

            JSONObject settle_single2 = new JSONObject();
            settle_single2.put("content-type", 4);
            // no_settle_trade is a format string, and the newline is substituted into its
            // placeholder.
            settle_single2.put("content", String.format(context.getString(R.string.no_settle_trade), "\n"));
            settle_single2.put("alignment", 1);
            array.put(settle_single2);

            JSONObject line8 = new JSONObject();
            line8.put("content-type", 4);
            line8.put("content", "\n");
            array.put(line8);
        } else {
            // At least one amount or count here is non-empty and not the zero text. The section
            // heading and a column header row therefore precede the per-channel rows.
            JSONObject line10 = new JSONObject();
            line10.put("content-type", 4);
            line10.put("content", context.getString(R.string.settle_all) + "\n");
            line10.put("alignment", 1);
            array.put(line10);

            // Only the column header wording depends on the device: settle_amount_count_v1 when
            // DeviceUtils.isShangMi() is true, settle_amount_count otherwise. Both labels are read
            // through App.me rather than the passed context.
            if (DeviceUtils.isShangMi()) {
                JSONObject deal_details = new JSONObject();
                deal_details.put("content-type", 4);
                deal_details.put("content", PrintStringResult.getPrintResult2NoMaohao(App.me.getString(R.string.trade_type), App.me.getString(R.string.settle_amount_count_v1)));
                deal_details.put("alignment", 2);
                array.put(deal_details);
            } else {
                JSONObject deal_details = new JSONObject();
                deal_details.put("content-type", 4);
                deal_details.put("content", PrintStringResult.getPrintResult2NoMaohao(App.me.getString(R.string.trade_type), App.me.getString(R.string.settle_amount_count)));
                deal_details.put("alignment", 2);
                array.put(deal_details);
            }
        }

        // Each channel row below applies its own empty-or-"0.00" test, independent of which
        // heading branch ran, and their order here is the print order. Example: bank_amt "12.50"
        // with wxpay_amt "0.00" yields a bank_pay_total row holding 12.50 in the rmb_symbol_lkl
        // format and no wx_pay_total row.
        if (!StringUtil.isEmpty(responseData.bank_amt) && !responseData.bank_amt.equals("0.00")) {
            JSONObject pay_bank = new JSONObject();
            pay_bank.put("content-type", 4);
            pay_bank.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.bank_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.bank_amt)));
            array.put(pay_bank);
        }
        if (!StringUtil.isEmpty(responseData.wxpay_amt) && !responseData.wxpay_amt.equals("0.00")) {
            JSONObject pay_wx = new JSONObject();
            pay_wx.put("content-type", 4);
            pay_wx.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.wx_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.wxpay_amt)));
            array.put(pay_wx);
        }
        if (!StringUtil.isEmpty(responseData.alipay_amt) && !responseData.alipay_amt.equals("0.00")) {
            JSONObject pay_zfb = new JSONObject();
            pay_zfb.put("content-type", 4);
            pay_zfb.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.zfb_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.alipay_amt)));
            array.put(pay_zfb);
        }
        if (!StringUtil.isEmpty(responseData.coupon_rec_amt) && !responseData.coupon_rec_amt.equals("0.00")) {
            JSONObject pay_kouble = new JSONObject();
            pay_kouble.put("content-type", 4);
            pay_kouble.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.koubei_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.coupon_rec_amt)));
            array.put(pay_kouble);
        }
        if (!StringUtil.isEmpty(responseData.cash_amt) && !responseData.cash_amt.equals("0.00")) {
            JSONObject pay_cash = new JSONObject();
            pay_cash.put("content-type", 4);
            pay_cash.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.money_pay_amt), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.cash_amt)));
            array.put(pay_cash);
        }
        if (!StringUtil.isEmpty(responseData.deposit_amt) && !responseData.deposit_amt.equals("0.00")) {
            JSONObject pay_chuzhi = new JSONObject();
            pay_chuzhi.put("content-type", 4);
            pay_chuzhi.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.chuzhi_pay_amt), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.deposit_amt)));
            array.put(pay_chuzhi);
        }
        if (!StringUtil.isEmpty(responseData.point_amt) && !responseData.point_amt.equals("0.00")) {
            JSONObject pay_jifen = new JSONObject();
            pay_jifen.put("content-type", 4);
            pay_jifen.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.point_exchange_amt), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.point_amt)));
            array.put(pay_jifen);
        }
        if (!StringUtil.isEmpty(responseData.deposit_add_amt) && !responseData.deposit_add_amt.equals("0.00")) {
            JSONObject pay_jifen = new JSONObject();
            pay_jifen.put("content-type", 4);
            pay_jifen.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.chuzhi_add_amt), String.format(context.getString(R.string.rmb_symbol_lkl), responseData.deposit_add_amt)));
            array.put(pay_jifen);
        }
        // Because && binds tighter than ||, the test reads (trade_count set and not "0") or
        // (cancel_count set and not "0"). A short dash run with alignment 2 separates the count
        // rows from the amounts. Each count then prints only if it passes its own stricter check.
        if (!TextUtils.isEmpty(responseData.trade_count) && !responseData.trade_count.equals("0") ||
                !TextUtils.isEmpty(responseData.cancel_count) && !responseData.cancel_count.equals("0")) {
            JSONObject line3 = new JSONObject();
            line3.put("content-type", 4);
            line3.put("content", "---------------");
            line3.put("alignment", 2);
            array.put(line3);
            // These two checks only write to the log under tag xcx and change nothing in the
            // returned array.
            if (TextUtils.isEmpty(responseData.trade_count)) {
                LogUtils.d("xcx", "isEmpty");
            }
            if ("null".equals(responseData.trade_count)) {
                LogUtils.d("xcx", "null");
            }
            // A trade_count holding the text "null" passes the outer test, so the separator
            // prints, but no trade count row follows.
            if (!"null".equals(responseData.trade_count) && !TextUtils.isEmpty(responseData.trade_count) && !responseData.trade_count.equals("0")) {
                JSONObject total_count = new JSONObject();
                total_count.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.trade_total_count), responseData.trade_count));
                total_count.put("content-type", 4);
                array.put(total_count);
            }
            // cancel_count gets the same exclusion of the text "null" as trade_count. A valid
            // trade_count with a "null" cancel_count therefore prints just the trade row.
            if (!"null".equals(responseData.cancel_count) && !StringUtil.isEmpty(responseData.cancel_count) && !responseData.cancel_count.equals("0")) {
                JSONObject revoke_count = new JSONObject();
                revoke_count.put("content", PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.trade_revoke_total_count), responseData.cancel_count));
                revoke_count.put("content-type", 4);
                array.put(revoke_count);
            }
        }

        return array;
    }

    /**
     * Builds the per-transaction slip. First it classifies the payment from bankType, transAmount,
     * cashAmount and the member deposit and point fields into four derived strings: payType,
     * acquirer, attachText and amount. Then it prints amount, pay type, discounts, status and
     * time, the merchant and trace identifiers, an optional acquirer block, member block and goods
     * block, and for bank-card slips a signature area. transType "-1" switches the amount, status,
     * original-trace, gift and point rows to their revoked forms.
     */
    public static JSONArray getFlowsPrintData(Context context, PrintFlowData data, List<GoodsSingle> goodsSingles, List<GoodsSingle> goods, TimesOrder timesOrder, int type) throws JSONException {
        line = "--------------------------------";
        JSONArray array = new JSONArray();
        JSONObject title = new JSONObject();
        title.put("content-type", 4);
        title.put("content", context.getString(R.string.intelligent_title) + "\n");
        title.put("alignment", 1);
        array.put(title);

        // Writes the empty string back into the caller's PrintFlowData, so the passed object
        // itself is changed. The later data.stub.equals call relies on stub being non-null, which
        // this assignment ensures.
        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }

        JSONObject header_ = new JSONObject();
        header_.put("content-type", 4);
        // On DeviceUtils.isShangMi() devices the stub is followed by one extra blank line; the
        // text is otherwise the same.
        if (DeviceUtils.isShangMi()) {
            header_.put("content", data.stub + "\n\n");
        } else {
            header_.put("content", data.stub + "\n");
        }
        header_.put("alignment", 2);
        array.put(header_);


        // All four values start empty and are filled by at most one branch of the chain below. If
        // no branch matches, a non-revoked slip prints a bare 0.00 amount and an empty pay type.
        String attachText = "";
        String acquirer = "";
        String payType = "";
        String amount = "";
        // Branches are tested top to bottom and the first match wins. Each Double.valueOf throws
        // NumberFormatException on empty or non-numeric text and NullPointerException on null, so
        // every field a record's path reaches must hold a number. A bankType 1, 2 or 3 record with
        // both deposit and point above zero takes the deposit combination, because those branches
        // are tested before the point ones.
        if (data.bankType.equals("1") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            //银行卡
            if (data.bankType.equals("1")) {
                payType = context.getString(R.string.bank_card);
                acquirer = context.getString(R.string.acquirer_lkl);
                // The acquirer label defaults to acquirer_lkl and is replaced when DeviceUtils
                // reports one of the two checked device kinds. The combined bank-card branches
                // repeat the same three-way choice.
                if (DeviceUtils.isNewland()) {
                    acquirer = context.getString(R.string.acquirer_newland);
                } else if (DeviceUtils.isLandi()) {
                    acquirer = context.getString(R.string.acquirer_landi);
                }
                amount = data.transAmount;
            }
        } else if (data.bankType.equals("2") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            //微信
            if (data.bankType.equals("2")) {
                payType = context.getString(R.string.we_chat);
                acquirer = context.getString(R.string.acquirer_we_chat);
            }
            amount = data.transAmount;
        } else if (data.bankType.equals("3") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            //支付宝
            if (data.bankType.equals("3")) {
                payType = context.getString(R.string.zfb);
                acquirer = context.getString(R.string.acquirer_zfb);
            }
            amount = data.transAmount;
        } else if ((data.bankType.equals("4") || data.bankType.equals("5") || data.bankType.equals("6") || data.bankType.equals("7")
                || data.bankType.equals("8") || data.bankType.equals("9")) && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            //其他方式交易
            acquirer = context.getString(R.string.acquirer_other);
            // Types 4 to 9 share one label and, unlike types 1 to 3, do not require a positive
            // transAmount. A zero transAmount still lands here as long as deposit and point are
            // both exactly 0, and amount is then copied from transAmount unchanged.
            payType = context.getString(R.string.other_way_pay);
            amount = data.transAmount;
        } else if (data.bankType.equals("0") && Double.valueOf(data.cashAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            // bankType "0" takes its amount from cashAmount instead of transAmount and sets no
            // acquirer, so no acquirer block is printed for it later.
            payType = context.getString(R.string.cash);
            amount = data.cashAmount;
        } else if (data.bankType.equals("0") && Double.valueOf(data.cashAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0 && Double.valueOf(data.mb_point_csm_value) == 0) {
            // Cash plus stored value: payType embeds cashAmount, and attachText embeds the deposit
            // divided by 100. amount is StringUtil.add of transAmount and that quotient. Example:
            // transAmount "30.00" and mb_deposit_csm_amt "2000" give an attachText built from 20
            // and an amount of 50.
            payType = String.format(context.getString(R.string.zh_cash_lkl), data.cashAmount);
            attachText = String.format(context.getString(R.string.revocation_lkl), StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "");
            amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "") + "";
        } else if (data.bankType.equals("0") && Double.valueOf(data.cashAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) == 0 && Double.valueOf(data.mb_point_csm_value) > 0) {
            // Cash plus points: attachText shows the point count mb_point_csm_value, while amount
            // adds the point money value mb_point_csm_amt divided by 100. For example,
            // mb_point_csm_amt "1000" adds 10 to transAmount.
            payType = String.format(context.getString(R.string.zh_cash_lkl), data.cashAmount);
            attachText = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_point_csm_amt, "100") + "") + "";
        } else if (Double.valueOf(data.mb_deposit_csm_amt) > 0 && Double.valueOf(data.transAmount) == 0) {
            // Pure stored value: deposit above 0 with transAmount exactly 0, for any bankType not
            // caught earlier, including types 4 to 9. amount is the deposit divided by 100, and
            // acquirer stays empty, so no acquirer block follows.
            amount = "" + StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100");
            payType = context.getString(R.string.trans_revocation_card);
        } else if (Double.valueOf(data.mb_point_csm_value) > 0 && Double.valueOf(data.transAmount) == 0) {
            //会员账户消费
            amount = "" + StringUtil.getRmbDivide(data.mb_point_csm_amt, "100");
            // Pure points: reached when the point count is above 0, transAmount is exactly 0 and
            // the deposit test above failed. amount is mb_point_csm_amt divided by 100, while
            // payType shows the point count through zh_jf. No bankType is checked, so a type-12
            // record with these values is taken here rather than by the type-12 branch.
            payType = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
        } else if (data.bankType.equals("1") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            //银行卡
            if (data.bankType.equals("1")) {
                // Bank card plus stored value: payType embeds the card part, attachText the
                // deposit part, and amount adds the two. Example: transAmount "20.00" with
                // mb_deposit_csm_amt "5000" prints a card part of 20.00 and a deposit part of 50,
                // with amount 70.
                payType = String.format(context.getString(R.string.zh_bank_card_lkl), data.transAmount);
                attachText = String.format(context.getString(R.string.revocation_lkl), StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "");
                amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "") + "";
                acquirer = context.getString(R.string.acquirer_lkl);
                if (DeviceUtils.isNewland()) {
                    acquirer = context.getString(R.string.acquirer_newland);
                } else if (DeviceUtils.isLandi()) {
                    acquirer = context.getString(R.string.acquirer_landi);
                }
            }
        } else if (data.bankType.equals("2") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            //微信
            if (data.bankType.equals("2")) {
                // Same composition as the bank-card case, with the we_chat label format and the
                // acquirer_we_chat acquirer.
                payType = String.format(context.getString(R.string.zh_we_chat_lkl), data.transAmount);
                attachText = String.format(context.getString(R.string.revocation_lkl), StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "");
                amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "") + "";
                acquirer = context.getString(R.string.acquirer_we_chat);
            }
        } else if (data.bankType.equals("3") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            //支付宝
            if (data.bankType.equals("3")) {
                payType = String.format(context.getString(R.string.zh_zfb_lkl), data.transAmount);
                attachText = String.format(context.getString(R.string.revocation_lkl), StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "");
                amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "") + "";
                acquirer = context.getString(R.string.acquirer_zfb);
            }
        } else if ((data.bankType.equals("4") || data.bankType.equals("5") || data.bankType.equals("6") || data.bankType.equals("7") ||
                data.bankType.equals("8") || data.bankType.equals("9")) && Double.valueOf(data.mb_deposit_csm_amt) > 0) {
            //其他方式交易
            payType = String.format(context.getString(R.string.zh_other_way_pay_lkl), data.transAmount);
            // Types 4 to 9 with a deposit above 0 only reach this branch when transAmount is not
            // exactly 0. A zero transAmount was already taken by the pure stored-value branch,
            // which does not check bankType.
            attachText = String.format(context.getString(R.string.revocation_lkl), StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "");
            amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_deposit_csm_amt, "100") + "") + "";
            acquirer = context.getString(R.string.acquirer_other);
        } else if (data.bankType.equals("1") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_point_csm_value) > 0) {
            //银行卡
            if (data.bankType.equals("1")) {
                // The point combinations mirror the deposit ones, but attachText shows the point
                // count and amount adds mb_point_csm_amt divided by 100. They are reached only
                // when the deposit is not above 0, since the deposit combination for the same
                // bankType is tested first.
                payType = String.format(context.getString(R.string.zh_bank_card_lkl), data.transAmount);
                attachText = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
                amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_point_csm_amt, "100") + "") + "";
                acquirer = context.getString(R.string.acquirer_lkl);
                if (DeviceUtils.isNewland()) {
                    acquirer = context.getString(R.string.acquirer_newland);
                } else if (DeviceUtils.isLandi()) {
                    acquirer = context.getString(R.string.acquirer_landi);
                }
            }
        } else if (data.bankType.equals("2") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_point_csm_value) > 0) {
            //微信
            if (data.bankType.equals("2")) {
                payType = String.format(context.getString(R.string.zh_we_chat_lkl), data.transAmount);
                attachText = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
                amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_point_csm_amt, "100") + "") + "";
                acquirer = context.getString(R.string.acquirer_we_chat);
            }
        } else if (data.bankType.equals("3") && Double.valueOf(data.transAmount) > 0 && Double.valueOf(data.mb_point_csm_value) > 0) {
            //支付宝
            if (data.bankType.equals("3")) {
                payType = String.format(context.getString(R.string.zh_zfb_lkl), data.transAmount);
                attachText = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
                amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_point_csm_amt, "100") + "") + "";
                acquirer = context.getString(R.string.acquirer_zfb);
            }
        } else if ((data.bankType.equals("4") || data.bankType.equals("5") || data.bankType.equals("6") || data.bankType.equals("7") ||
                data.bankType.equals("8") || data.bankType.equals("9")) && Double.valueOf(data.mb_point_csm_value) > 0) {
            //其他方式交易
            payType = String.format(context.getString(R.string.zh_other_way_pay_lkl), data.transAmount);
            // Reached by types 4 to 9 when points are above 0, the deposit is not above 0 and
            // transAmount is not exactly 0. With a zero transAmount the pure-points branch above
            // wins.
            attachText = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            amount = StringUtil.add(data.transAmount, StringUtil.getRmbDivide(data.mb_point_csm_amt, "100") + "") + "";
            acquirer = context.getString(R.string.acquirer_other);
        } else if (data.bankType.equals("12")) {
            //积分消费
            amount = "";
            // Type 12 leaves amount, acquirer and attachText empty. A non-revoked slip therefore
            // prints 0.00, and the acquirer block is skipped. transType "-1" selects the
            // zh_jf_revoke label, and every other value selects zh_jf, both showing the point
            // count.
            acquirer = "";
            attachText = "";
            if (!TextUtils.isEmpty(data.transType) && data.transType.equals("-1")) {
                payType = String.format(context.getString(R.string.zh_jf_revoke), data.mb_point_csm_value);
            } else {
                payType = String.format(context.getString(R.string.zh_jf), data.mb_point_csm_value);
            }
        }


        // For any transType other than "-1", the amount row shows amount in rmb_symbol_lkl, or a
        // bare 0.00 when no branch set one. For "-1" it always formats amount with
        // revoke_rmb_symbol_lkl under the cancel_amt label. All three variants set isBoldMore.
        // transType must be non-null, since equals is called on it.
        if (!data.transType.equals("-1")) {
            if (StringUtil.isNotEmpty(amount)) {
                JSONObject trans_amount = new JSONObject();
                trans_amount.put("content-type", 4);
                trans_amount.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.merchant_receipt_info), String.format(context.getString(R.string.rmb_symbol_lkl), StringUtil.formatterAmount(amount))));
                trans_amount.put("isBoldMore", true);
                array.put(trans_amount);
            } else {
                JSONObject trans_amount = new JSONObject();
                trans_amount.put("content-type", 4);
                trans_amount.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.merchant_receipt_info), "0.00"));
                trans_amount.put("isBoldMore", true);
                array.put(trans_amount);
            }
        } else {
            JSONObject trans_amount = new JSONObject();
            trans_amount.put("content-type", 4);
            trans_amount.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.cancel_amt), String.format(context.getString(R.string.revoke_rmb_symbol_lkl), StringUtil.formatterAmount(amount))));
            trans_amount.put("isBoldMore", true);
            array.put(trans_amount);
        }

        // The pay type row is printed even when payType is empty, so an unclassified record still
        // gets a labelled row with no value.
        JSONObject trans_pay_type = new JSONObject();
        trans_pay_type.put("content-type", 4);
        trans_pay_type.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.pay_type), payType));
        array.put(trans_pay_type);

        JSONObject pay_attach_text = new JSONObject();
        // The attachText row appears only when a combined-payment branch filled it. ShangMi
        // devices pass the text through the print_v1 format, and both variants use alignment 2.
        if (!TextUtils.isEmpty(attachText)) {
            pay_attach_text.put("content-type", 4);
            if (DeviceUtils.isShangMi()) {
                pay_attach_text.put("content", String.format(context.getString(R.string.print_v1), attachText));
            } else {
                pay_attach_text.put("content", attachText);
            }
            pay_attach_text.put("alignment", 2);
            array.put(pay_attach_text);
        }

        JSONObject alipay_dis = new JSONObject();
        // judgeAliPayDis returns a positive difference as text, or an empty string. The row is
        // printed only when that text parses above 0, and the value is divided by 100 before
        // formatting. For example, chnl_mch_rec "1000" and chnlUserPay "900" give 100, printed
        // through formatterAmount of 1.
        String aliPayDis = judgeAliPayDis(data.chnl_mch_rec, data.chnlUserPay);
        if (!TextUtils.isEmpty(aliPayDis) && Double.valueOf(aliPayDis) > 0) {
            alipay_dis.put("content-type", 4);
            if (DeviceUtils.isShangMi()) {
                alipay_dis.put("content", String.format(context.getString(R.string.platform_preference_lkl_v1), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(aliPayDis, "100")))));
            } else {
                alipay_dis.put("content", String.format(context.getString(R.string.platform_preference_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(aliPayDis, "100")))));
            }
            alipay_dis.put("alignment", 2);
            array.put(alipay_dis);
        }

        JSONObject business_dis = new JSONObject();
        // transAmount is multiplied by 100 before being handed to judgeMchDis, matching the scale
        // of the other arguments, which the display code divides by 100. The returned sum is
        // divided by 100 again for printing, and the row appears only when it parses above 0.
        String mchDis = judgeMchDis(data.bankType, StringUtil.getRmbMultiply(data.transAmount, "100") + "", data.chnl_mch_rec, data.mb_ori_dpt_csm_amt, data.mb_deposit_csm_amt);
        if (!TextUtils.isEmpty(mchDis) && Double.valueOf(mchDis) > 0) {
            business_dis.put("content-type", 4);
            if (DeviceUtils.isShangMi()) {
                business_dis.put("content", String.format(context.getString(R.string.business_preferences_lkl_v1), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(mchDis, "100")))));
            } else {
                business_dis.put("content", String.format(context.getString(R.string.business_preferences_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(mchDis, "100")))));
            }
            business_dis.put("alignment", 2);
            array.put(business_dis);
        }

        // Revoked slips get a trade_Status row, with the _v1 wording on ShangMi devices.
        if (data.transType.equals("-1")) {
            JSONObject ReturnStatus = new JSONObject();
            ReturnStatus.put("content-type", 4);
            if (DeviceUtils.isShangMi()) {
                ReturnStatus.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.trade_Status), context.getString(R.string.withdrawn_print_v1)));
            } else {
                ReturnStatus.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.trade_Status), context.getString(R.string.withdrawn_print)));
            }
            array.put(ReturnStatus);
        }

        // This row alone adds size, position and offset keys alongside the usual content.
        JSONObject trans_time = new JSONObject();
        trans_time.put("content-type", "4");
        trans_time.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.data_time), data.transDate));
        trans_time.put("size", "2");
        trans_time.put("position", "left");
        trans_time.put("offset", "0");
        array.put(trans_time);

        JSONObject line3 = new JSONObject();
        line3.put("content-type", 4);
        line3.put("content", line);
        array.put(line3);

        if (type == 2) {
            JSONObject store_name = new JSONObject();
            store_name.put("content-type", 4);
            store_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_name), data.pos_name));
            array.put(store_name);
        } else {
            JSONObject mch_name = new JSONObject();
            mch_name.put("content-type", 4);
            mch_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.mch_name));
            array.put(mch_name);
        }

        JSONObject mch_code = new JSONObject();
        mch_code.put("content-type", 4);
        mch_code.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), data.mch_code));
        array.put(mch_code);


        JSONObject store_number = new JSONObject();
        // Here the terminal/operator value is concatenated directly, so a null pos_operator
        // becomes the text "null" after the slash.
        String store_number_ = data.pos_code + "/" + data.pos_operator;
        store_number.put("content-type", 4);
        store_number.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_number_));
        array.put(store_number);

        JSONObject order_number = new JSONObject();
        order_number.put("content-type", 4);
        order_number.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace), data.trace_no));
        array.put(order_number);

        JSONObject batch_num = new JSONObject();
        String batch_num_ = "";
        if (StringUtil.isNotEmpty(data.batch_no)) {
            batch_num_ = data.batch_no;
        }
        batch_num.put("content-type", 4);
        batch_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), batch_num_));
        array.put(batch_num);

        JSONObject trade_uid = new JSONObject();
        trade_uid.put("content-type", 4);
        trade_uid.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.business_orders_code), data.trade_uid));
        array.put(trade_uid);

        // Only revoked slips print the original trace number, placed after the order code.
        if (data.transType.equals("-1")) {
            JSONObject ori_trace_no = new JSONObject();
            ori_trace_no.put("content-type", 4);
            ori_trace_no.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.ori_trace_no), data.ori_trace_no));
            array.put(ori_trace_no);
        }


        JSONObject line4 = new JSONObject();
        line4.put("content-type", 4);
        line4.put("content", line);
        array.put(line4);

        // The acquirer block prints only when bankType parses to an integer above 0 and a branch
        // above set an acquirer label. Cash, pure stored-value, pure points and type-12 records
        // therefore skip it. Integer.parseInt throws NumberFormatException on a non-integer
        // bankType, which abandons the whole slip.
        if (Integer.parseInt(data.bankType) > 0 && !TextUtils.isEmpty(acquirer)) {
            JSONObject acquirer_ = new JSONObject();
            acquirer_.put("content-type", 4);
            acquirer_.put("content", acquirer + "\n");
            acquirer_.put("alignment", 1);
            array.put(acquirer_);

            // Bank-card records list the third-party card number, merchant code, terminal code,
            // batch, voucher and reference numbers, each only when present.
            if (data.bankType.equals("1")) {
                JSONObject third_bank_card = new JSONObject();
                if (StringUtil.isNotEmpty(data.third_bank_card)) {
                    third_bank_card.put("content-type", 4);
                    third_bank_card.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.third_bank_card), data.third_bank_card));
                    array.put(third_bank_card);
                }

                JSONObject chnl_mch_code = new JSONObject();
                if (StringUtil.isNotEmpty(data.third_mch_code)) {
                    chnl_mch_code.put("content-type", 4);
                    chnl_mch_code.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.chnl_mch_code), data.third_mch_code));
                    array.put(chnl_mch_code);
                }

                JSONObject third_pos_code = new JSONObject();
                if (StringUtil.isNotEmpty(data.third_pos_code) && !data.bankType.equals("2") && !data.bankType.equals("3")) {
                    third_pos_code.put("content-type", 4);
                    third_pos_code.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.third_pos_code), data.third_pos_code));
                    array.put(third_pos_code);
                }

                JSONObject third_batch_no = new JSONObject();
                if (StringUtil.isNotEmpty(data.third_batch_no) && !data.bankType.equals("2") && !data.bankType.equals("3")) {
                    third_batch_no.put("content-type", 4);
                    third_batch_no.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.third_batch_no), data.third_batch_no));
                    array.put(third_batch_no);
                }

                if (!StringUtil.isEmpty(data.third_trace_no)) {
                    JSONObject third_trace = new JSONObject();
                    third_trace.put("content-type", 4);
                    third_trace.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.third_voucher), data.third_trace_no));
                    array.put(third_trace);
                }

                if (!StringUtil.isEmpty(data.third_ref_id) && !data.bankType.equals("2") && !data.bankType.equals("3")) {
                    JSONObject third_ref_id = new JSONObject();
                    third_ref_id.put("content-type", 4);
                    third_ref_id.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.third_reference_no), data.third_ref_id));
                    array.put(third_ref_id);
                }

                if (data.transType.equals("-1") && data.transType.equals("-1")) {
                    JSONObject third_ori_trace_no = new JSONObject();
                    third_ori_trace_no.put("content-type", 4);
                    third_ori_trace_no.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.third_ori_trace_no), data.third_ori_trace_no));
                    array.put(third_ori_trace_no);
                }
            } else {
                // Other channels print only the channel merchant code and the channel response
                // order number, each when present.
                JSONObject chnl_mch_code = new JSONObject();
                if (StringUtil.isNotEmpty(data.third_mch_code)) {
                    chnl_mch_code.put("content-type", 4);
                    chnl_mch_code.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.chnl_mch_code), data.third_mch_code));
                    array.put(chnl_mch_code);
                }

                JSONObject chnl_resp_order_num = new JSONObject();
                if (StringUtil.isNotEmpty(data.third_resp_order_no)) {
                    chnl_resp_order_num.put("content-type", 4);
                    chnl_resp_order_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.chnl_resp_order_num), data.third_resp_order_no));
                    array.put(chnl_resp_order_num);
                }
            }


            // The closing separator belongs to the acquirer block and is printed only with it.
            JSONObject line8 = new JSONObject();
            line8.put("content-type", 4);
            line8.put("content", line);
            array.put(line8);
        }

        // The member block is printed when isMember is exactly "0". The card row falls back to
        // mb_wx_card_no when mb_card_no is empty. The rows that follow are capital increase, gift
        // value, stored balance, point change and point balance, and a separator closes the block.
        if (data.isMember.equals("0")) {
            JSONObject mb_info = new JSONObject();
            String MemberInfo = context.getString(R.string.member_lnfo) + "\n";
            mb_info.put("content-type", 4);
            mb_info.put("content", MemberInfo);
            mb_info.put("alignment", 1);
            array.put(mb_info);

            JSONObject mb_card = new JSONObject();
            mb_card.put("content-type", 4);
            if (!TextUtils.isEmpty(data.mb_card_no)) {
                mb_card.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), data.mb_card_no));
            } else {
                mb_card.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), data.mb_wx_card_no));
            }
            array.put(mb_card);

            // Capital increase is mb_deposit_add_amt minus mb_largess_add_amt, printed only when
            // positive and transType is not "-1". For example, 10000 and 2000 give 8000, which
            // prints through formatterAmount as 80.
            if (StringUtil.sub(data.mb_deposit_add_amt, data.mb_largess_add_amt) > 0 && !data.transType.equals("-1")) {
                JSONObject mb_deposit_add_value = new JSONObject();
                mb_deposit_add_value.put("content-type", 4);
                mb_deposit_add_value.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.capital_increase), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(StringUtil.sub(data.mb_deposit_add_amt, data.mb_largess_add_amt) + "", "100")) ) ));
                array.put(mb_deposit_add_value);
            }

            // The gift row uses rmb_symbol_lkl for transType "1" and revoke_rmb_symbol_lkl for
            // "-1". Any other transType, or a gift value of exactly "0", prints no gift row.
            // mb_largess_add_amt must be non-null because equals is called on it.
            if (!data.mb_largess_add_amt.equals("0") && data.transType.equals("1")) {
                JSONObject mb_largess_add_value = new JSONObject();
                mb_largess_add_value.put("content-type", 4);
                mb_largess_add_value.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.gift_storage_value), String.format(context.getString(R.string.rmb_symbol_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.mb_largess_add_amt, "100"))))));
                array.put(mb_largess_add_value);
            } else if (!data.mb_largess_add_amt.equals("0") && data.transType.equals("-1")) {
                JSONObject mb_largess_add_value = new JSONObject();
                mb_largess_add_value.put("content-type", 4);
                mb_largess_add_value.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.gift_storage_value), String.format(context.getString(R.string.revoke_rmb_symbol_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.mb_largess_add_amt, "100")))) ));
                array.put(mb_largess_add_value);
            }

            // The stored balance row is always present in the member block, divided by 100;
            // Double.valueOf requires the quotient to be numeric text.
            JSONObject mb_deposit_balance = new JSONObject();
            mb_deposit_balance.put("content-type", 4);
            mb_deposit_balance.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.storage_balance), String.format(context.getString(R.string.rmb_symbol_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.mb_deposit_balance, "100")))) ));
            array.put(mb_deposit_balance);

            // The point change row is skipped when the value is exactly "0". transType "1" prints
            // the raw value, and every other transType wraps it in tradestatus_revoked_point_lkl.
            if (!data.mb_point_add_value.equals("0")) {
                JSONObject mb_point_add_value = new JSONObject();
                mb_point_add_value.put("content-type", 4);
                if (data.transType.equals("1")) {
                    mb_point_add_value.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mb_point_add_value), data.mb_point_add_value + ""));
                } else {
                    mb_point_add_value.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mb_point_add_value), String.format(App.me.getString(R.string.tradestatus_revoked_point_lkl), data.mb_point_add_value + "")));
                }
                array.put(mb_point_add_value);
            }

            // The point balance is printed as stored, without division or currency format.
            JSONObject mb_point_balance = new JSONObject();
            String point_balance = context.getString(R.string.integral_balance);
            mb_point_balance.put("content-type", 4);
            mb_point_balance.put("content", PrintStringResult.getPrintResult2(point_balance, data.mb_point_balance));
            array.put(mb_point_balance);

            JSONObject line5 = new JSONObject();
            line5.put("content-type", 4);
            line5.put("content", line);
            array.put(line5);
        }

        // The goods block prints when mb_order_no is non-empty. A non-empty remark is appended to
        // the heading in parentheses; for example, remark "R1" gives the goods_info label followed
        // by (R1).
        if (!TextUtils.isEmpty(data.mb_order_no)) {
            String orderRemark = "";
            if (!TextUtils.isEmpty(data.order_remark)) {
                orderRemark = "(" + data.order_remark + ")";
            }

            JSONObject goods_info = new JSONObject();
            goods_info.put("content-type", 4);
            goods_info.put("content", context.getString(R.string.goods_info) + orderRemark + "\n");
            goods_info.put("alignment", 1);
            array.put(goods_info);

            JSONObject order_no = new JSONObject();
            order_no.put("content-type", 4);
            order_no.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), data.mb_order_no));
            array.put(order_no);

            JSONObject order_date = new JSONObject();
            order_date.put("content-type", 4);
            order_date.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.order_date), String.format(context.getString(R.string.pin_order_date), data.mb_order_date, data.mb_order_time)));
            array.put(order_date);

            JSONObject goods_total = new JSONObject();
            goods_total.put("content-type", 4);
            goods_total.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), context.getString(R.string.goods_total)));
            array.put(goods_total);

            // One row per entry of data.goods: the name on the left, and goods_format_lkl filled
            // with the price divided by 100 and the quantity. For example, goods_price 1250 and
            // goods_num 2 fill it with formatterAmount of 12.5 and 2.
            for (int i = 0; i < data.goods.size(); i++) {
                JSONObject goods_content = new JSONObject();
                goods_content.put("content-type", 4);
                goods_content.put("content", PrintStringResult.getPrintNoTitleResult2(data.goods.get(i).goods_name, String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.goods.get(i).goods_price + "", "100"))), data.goods.get(i).goods_num)));
                array.put(goods_content);
            }

            JSONObject line10 = new JSONObject();
            line10.put("content-type", 4);
            line10.put("content", line);
            array.put(line10);
        }

        // The signature area appears only when the stub differs from the card_holder_stub label
        // and payType contains the bank_card label text. Cash, stored-value and point-only slips
        // never get it, and a card_holder_stub slip does not either. A combined label counts only
        // if its formatted text includes that label.
        if (!data.stub.equals(context.getString(R.string.card_holder_stub)) && payType.contains(context.getString(R.string.bank_card))) {

            // The inner test repeats the acquirer-block condition, negated. When the member block,
            // goods block and acquirer block were all skipped, one more separator is added before
            // the signature lines.
            if (!data.isMember.equals("0") && TextUtils.isEmpty(data.mb_order_no)) {
                if (Integer.parseInt(data.bankType) <= 0 || TextUtils.isEmpty(acquirer)) {
                    JSONObject line7 = new JSONObject();
                    line7.put("content-type", 4);
                    line7.put("content", line);
                    array.put(line7);
                }
            }

            JSONObject card_holder = new JSONObject();
            card_holder.put("content-type", 4);
            // The signature label is laid out with a newline as its value, leaving a line to sign
            // on; the confirmation text follows as its own row.
            card_holder.put("content", PrintStringResult.getPrintResult(context.getString(R.string.cardholder_signature), "\n"));
            array.put(card_holder);

            JSONObject signature_anth = new JSONObject();
            signature_anth.put("content-type", 4);
            signature_anth.put("content", context.getString(R.string.confirm_credited_account) + "\n");
            array.put(signature_anth);
        }


        return array;
    }

    /**
     * Builds the coupon redemption slip from CouponConsumeResponseData: title, stub, name,
     * merchant code, terminal/operator, trace, batch, order code and time. Then come a coupon
     * section with the bill number and goods name, and finally the buyer's paid amount in bold,
     * with a separator closing each part. Values are printed as received, with no division by 100.
     */
    public static JSONArray getKouBeiPrint(Context context, CouponConsumeResponseData data, int type) throws JSONException {
        // This builder is the one that sets a different dash run; the next builder call on this
        // class resets the shared field again.
        line = "-------------------------------";
        JSONArray array = new JSONArray();

        JSONObject title = new JSONObject();
        title.put("content-type", 4);
        title.put("content", context.getString(R.string.koubiequan) + "\n");
        title.put("alignment", 1);
        array.put(title);

        // As in the flow slip, an empty stub is written back into the caller's object before use.
        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }

        JSONObject header_ = new JSONObject();
        header_.put("content-type", 4);
        if (DeviceUtils.isShangMi()) {
            header_.put("content", data.stub + "\n\n");
        } else {
            header_.put("content", data.stub + "\n");
        }
        header_.put("alignment", 2);
        array.put(header_);


        if (type == 2) {
            JSONObject store_name = new JSONObject();
            store_name.put("content-type", 4);
            store_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_name), data.pos_name));
            array.put(store_name);
        } else {
            JSONObject mch_name = new JSONObject();
            mch_name.put("content-type", 4);
            mch_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.mch_name));
            array.put(mch_name);
        }

        JSONObject mch_code = new JSONObject();
        mch_code.put("content-type", 4);
        mch_code.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), data.mch_code));
        array.put(mch_code);

        JSONObject store_number = new JSONObject();
        String store_num = data.pos_code + "/" + data.pos_operator;
        store_number.put("content-type", 4);
        store_number.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_num));
        array.put(store_number);

        JSONObject order_number = new JSONObject();
        order_number.put("content-type", 4);
        order_number.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace), data.trace_no));
        array.put(order_number);

        JSONObject batch_num = new JSONObject();
        batch_num.put("content-type", 4);
        // The batch number appears under the third_batch_no label rather than batch_num.
        batch_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.third_batch_no), data.batch_no));
        array.put(batch_num);

        JSONObject trade_uid = new JSONObject();
        String trade_uid_ = data.trade_uid + "";
        trade_uid.put("content-type", 4);
        trade_uid.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.business_orders_code), trade_uid_));
        array.put(trade_uid);

        JSONObject times = new JSONObject();
        // The date and time fields are joined with one space into a single value.
        String transDate = data.trade_date + " " + data.trade_time;
        times.put("content-type", 4);
        times.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.data_time), transDate));
        array.put(times);

        JSONObject line3 = new JSONObject();
        line3.put("content-type", 4);
        line3.put("content", line);
        array.put(line3);

        JSONObject koubei = new JSONObject();
        koubei.put("content-type", 4);
        koubei.put("content", context.getString(R.string.ora_mouth) + "\n");
        koubei.put("alignment", 1);
        array.put(koubei);

        JSONObject chnl_resp_order_no = new JSONObject();
        chnl_resp_order_no.put("content-type", 4);
        chnl_resp_order_no.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.bill_no), data.chnl_resp_order_no));
        array.put(chnl_resp_order_no);

        JSONObject goods_name = new JSONObject();
        goods_name.put("content-type", 4);
        goods_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), data.chnl_goods_name));
        array.put(goods_name);

        JSONObject line2 = new JSONObject();
        line2.put("content-type", 4);
        line2.put("content", line);
        array.put(line2);

        JSONObject koubei_amount = new JSONObject();
        // buyer_pay_amount is printed as received, without the rmb format or scaling, and it is
        // the only bold row on this slip.
        String koubeiAmount = data.buyer_pay_amount;
        koubei_amount.put("content-type", 4);
        koubei_amount.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.koubei_real_pay), koubeiAmount));
        koubei_amount.put("isBoldMore", true);
        array.put(koubei_amount);

        JSONObject line8 = new JSONObject();
        line8.put("content-type", 4);
        line8.put("content", line);
        array.put(line8);

        return array;
    }

    /**
     * Builds the settlement detail sheet. Element 0 of settleDetailData supplies only the header
     * fields, and each later element prints two rows chosen by bank_type and local_trade_status.
     * After the rows, settleMoreLesses may add an over-list or short-list section. A null or empty
     * detail list leaves the header values blank, and a null list also omits the closing separator
     * and that section.
     */
    public static JSONArray getDetailPrinting(Context context, List<SettleDetailData> settleDetailData, List<SettleMoreLess> settleMoreLesses, int type) throws JSONException {

        line = "--------------------------------";
        String pos_name = "";
        String pos_code = "";
        String mch_name = "";
        String mch_code = "";
        String pos_operator = "";
        String batch_no = "";
        String bank_amt = "";
        // The header values default to empty strings, so a missing first element still prints the
        // labelled rows with blank values.
        if (settleDetailData != null && settleDetailData.size() > 0) {
            batch_no = settleDetailData.get(0).batch_no;
            pos_name = settleDetailData.get(0).pos_name;
            pos_code = settleDetailData.get(0).pos_code;
            mch_name = settleDetailData.get(0).mch_name;
            mch_code = settleDetailData.get(0).mch_code;
            pos_operator = settleDetailData.get(0).pos_operator;
            bank_amt = settleDetailData.get(0).bank_amt;
        }

        JSONArray array = new JSONArray();
        JSONObject detailtitle = new JSONObject();
        String detailTitle = context.getString(R.string.settlement_detail_sheet) + "\n";
        detailtitle.put("content-type", 4);
        detailtitle.put("content", detailTitle);
        detailtitle.put("alignment", 1);
        array.put(detailtitle);

        if (type == 2) {
            JSONObject store_name = new JSONObject();
            store_name.put("content-type", 4);
            store_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_name), pos_name));
            array.put(store_name);
        } else {
            JSONObject mch_name_ = new JSONObject();
            mch_name_.put("content-type", 4);
            mch_name_.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), mch_name));
            array.put(mch_name_);
        }

        JSONObject mch_code_ = new JSONObject();
        mch_code_.put("content-type", 4);
        mch_code_.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), mch_code));
        array.put(mch_code_);

        JSONObject store_number = new JSONObject();
        String store_number_ = pos_code + "/" + pos_operator;
        store_number.put("content-type", 4);
        store_number.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_number_));
        array.put(store_number);

        JSONObject batch_num = new JSONObject();
        batch_num.put("content-type", 4);
        batch_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), batch_no));
        array.put(batch_num);

        JSONObject line3 = new JSONObject();
        line3.put("content-type", 4);
        line3.put("content", line);
        array.put(line3);


        JSONObject settle_detail = new JSONObject();
        String consume_detail = context.getString(R.string.consume_detail) + "\n";
        settle_detail.put("content-type", 4);
        settle_detail.put("content", consume_detail);
        settle_detail.put("alignment", 1);
        array.put(settle_detail);


        JSONObject settle_time_order = new JSONObject();
        settle_time_order.put("content-type", 4);
        // The two column header rows match the two rows each record prints. The first row holds
        // trace_no, data and an amount; the second holds the pay type label, card_no and
        // auth_code.
        settle_time_order.put("content", PrintStringResult.getPrintResult3(context.getString(R.string.serial_number_trace), context.getString(R.string.settle_detail_time), context.getString(R.string.settle_detail_memory)));
        array.put(settle_time_order);

        JSONObject settle_num_auth = new JSONObject();
        settle_num_auth.put("content-type", 4);
        settle_num_auth.put("content", PrintStringResult.getPrintResult3(context.getString(R.string.settle_detail_type), context.getString(R.string.settle_detail_card_no), context.getString(R.string.settle_detail_auth_no)));
        array.put(settle_num_auth);

        if (settleDetailData != null) {
            // Index 0 is skipped here; that element was read only for the header above.
            for (int i = 1; i < settleDetailData.size(); i++) {
                SettleDetailData detailData = settleDetailData.get(i);
                String payType = "";
                // Each matching block prints two rows with alignment 5: trace, time and amount via
                // getPrintResult3, then pay type, card number and auth code. Single-channel
                // revocations (status 2) switch the first row to getPrintResult4, with the amount
                // wrapped in revoke_rmb_symbol_all, and use a revoked label. A record whose
                // bank_type and status match no block prints nothing.
                if ("1".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    //银行卡支付成功
                    payType = context.getString(R.string.bank_card);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, detailData.amt));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                if ("1".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    //银行卡支付撤销
                    payType = context.getString(R.string.card_revoked);

                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), detailData.amt)));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                } else if ("2".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    //微信支付成功
                    payType = context.getString(R.string.we_chat);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, detailData.amt));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }
                if ("2".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    //微信支付撤销
                    payType = context.getString(R.string.weixin_revoked);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), detailData.amt)));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                } else if ("3".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    //支付宝支付成功
                    payType = context.getString(R.string.zfb);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    // bank_type "3" records take their amount from alipay_rec_am instead of amt,
                    // in both the success and the revoked form.
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, detailData.alipay_rec_am));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }
                if ("3".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    //支付宝支付撤销
                    payType = context.getString(R.string.zfb_revoked);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), detailData.alipay_rec_am)));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }
                // bank_type "0" has no status test. It prints with the koubiequan label for any
                // local_trade_status, including revoked ones, and never uses the revoke format.
                if ("0".equals(detailData.bank_type)) {
                    payType = context.getString(R.string.koubiequan);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, detailData.amt));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                if ("4".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    //其他方式支付成功
                    payType = context.getString(R.string.other_way_pay);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, detailData.amt));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                } else if ("4".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    //其他方式支付撤销
                    payType = context.getString(R.string.other_pay_revoked);
                    JSONObject number = new JSONObject();
                    number.put("content-type", 4);
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), detailData.amt)));
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }
                // bank_type is parsed for the numeric range tests below. Text that is not an
                // integer throws NumberFormatException here, ending the whole sheet, even for
                // records the string-compared blocks above have already printed.
                int detailBandType = Integer.parseInt(detailData.bank_type);
                // bank_type "9" prints pay_cash divided by 100 instead of amt; for example, "1500"
                // prints through formatterAmount as 15.
                if ("9".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    payType = context.getString(R.string.cash);
                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(detailData.pay_cash, "100")))));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    array.put(card_num);
                }
                if ("9".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    //现金支付撤销
                    payType = context.getString(R.string.cash_revoked);
                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(detailData.pay_cash, "100"))))));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, detailData.card_no, detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                // bank_type "22" prints pay_cash divided by 100, and its second row shows a masked
                // member card number followed by "(VIP)" in place of card_no.
                if ("22".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    payType = context.getString(R.string.cash_echarge);
                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(detailData.pay_cash, "100"))) ));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    // The member card is masked as its first four characters, "***", and its last
                    // four; for example, "ABCD1234WXYZ" becomes "ABCD***WXYZ". An empty number or
                    // one shorter than 8 characters leaves the value empty, so the column shows
                    // just "(VIP)". Each member-card block below repeats the same masking.
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                } else if ("22".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    payType = context.getString(R.string.cash_recharge_withdrawn);
                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount( Double.valueOf(StringUtil.getRmbDivide(detailData.pay_cash, "100"))) )));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                //银行卡、微信、支付宝充值
                if ((detailBandType == 23 || detailBandType == 24 || detailBandType == 25) && detailData.local_trade_status == 1) {
                    // Types 23, 24 and 25 share one block and differ only in label. Their amount
                    // comes from pay_bank divided by 100.
                    if (detailBandType == 23) {
                        payType = context.getString(R.string.bank_card_echarge);
                    } else if (detailBandType == 24) {
                        payType = context.getString(R.string.we_chat_echarge);
                    } else if (detailBandType == 25) {
                        payType = context.getString(R.string.zfb_echarge);
                    }
                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(detailData.pay_bank, "100"))) ));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);


                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                } else if ((detailBandType == 23 || detailBandType == 24 || detailBandType == 25) && detailData.local_trade_status == 2) {
                    if (detailBandType == 23) {
                        payType = context.getString(R.string.bank_recharge_revoked);
                    } else if (detailBandType == 24) {
                        payType = context.getString(R.string.weixin_recharge_revoked);
                    } else if (detailBandType == 25) {
                        payType = context.getString(R.string.zfb_recharge_revoked);
                    }

                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount( Double.valueOf(StringUtil.getRmbDivide(detailData.pay_bank, "100"))) )));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                // bank_type "11" prints pay_deposit divided by 100 as its amount, with the masked
                // member card on the second row.
                if ("11".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    payType = context.getString(R.string.storage_consum);
                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, StringUtil.formatterAmount( Double.valueOf(StringUtil.getRmbDivide(detailData.pay_deposit, "100"))) ));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }
                if ("11".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    payType = context.getString(R.string.storage_consumption_revoked);

                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount( Double.valueOf(StringUtil.getRmbDivide(detailData.pay_deposit, "100"))) )));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }


                //积分交易
                if ("12".equals(detailData.bank_type) && detailData.local_trade_status == 1) {
                    // bank_type "12" prints pay_point divided by 100 as its amount.
                    payType = context.getString(R.string.detail_point_pay);

                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(detailData.pay_point, "100")))));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }
                if ("12".equals(detailData.bank_type) && detailData.local_trade_status == 2) {
                    payType = context.getString(R.string.detail_point_pay_revoked);

                    JSONObject number = new JSONObject();
                    number.put("content", PrintStringResult.getPrintResult4(detailData.trace_no, detailData.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(detailData.pay_point, "100"))) )));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                //储值与其他方式组合支付
                if (detailBandType >= 14 && detailBandType <= 17 && detailData.local_trade_status == 1) {
                    // Types 14 to 17 choose one of four labels and print the sum of pay_cash,
                    // pay_bank and pay_deposit rather than any single field.
                    if (detailBandType == 14) {
                        payType = context.getString(R.string.stored_and_cash);
                    } else if (detailBandType == 15) {
                        payType = context.getString(R.string.stored_and_bank);
                    } else if (detailBandType == 16) {
                        payType = context.getString(R.string.stored_and_weixin);
                    } else if (detailBandType == 17) {
                        payType = context.getString(R.string.stored_and_zfb);
                    }

                    JSONObject number = new JSONObject();
                    // Each part is skipped when empty or exactly "0" and otherwise read with
                    // Integer.parseInt, so it must be integer text. For example, pay_cash "500",
                    // pay_bank "0" and pay_deposit "1500" sum to 2000, which is passed as decimal
                    // text to getRmbDivide and printed as 20.
                    int rechargeAmount = 0;
                    if (!TextUtils.isEmpty(detailData.pay_cash) && !detailData.pay_cash.equals("0")) {
                        rechargeAmount += Integer.parseInt(detailData.pay_cash);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_bank) && !detailData.pay_bank.equals("0")) {
                        rechargeAmount += Integer.parseInt(detailData.pay_bank);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_deposit) && !detailData.pay_deposit.equals("0")) {
                        rechargeAmount += Integer.parseInt(detailData.pay_deposit);
                    }

                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(rechargeAmount + "", "100"))) ));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);


                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                if (detailBandType >= 14 && detailBandType <= 17 && detailData.local_trade_status == 2) {
                    if (detailBandType == 14) {
                        payType = context.getString(R.string.stored_withdrawn_cash);
                    } else if (detailBandType == 15) {
                        payType = context.getString(R.string.stored_withdrawn_bank);
                    } else if (detailBandType == 16) {
                        payType = context.getString(R.string.stored_withdrawn_weixin);
                    } else if (detailBandType == 17) {
                        payType = context.getString(R.string.stored_withdrawn_zfb);
                    }

                    JSONObject number = new JSONObject();
                    int rechargeAmount = 0;
                    if (!TextUtils.isEmpty(detailData.pay_cash) && !detailData.pay_cash.equals("0")) {
                        rechargeAmount += Integer.parseInt(detailData.pay_cash);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_bank) && !detailData.pay_bank.equals("0")) {
                        rechargeAmount += Integer.parseInt(detailData.pay_bank);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_deposit) && !detailData.pay_deposit.equals("0")) {
                        rechargeAmount += Integer.parseInt(detailData.pay_deposit);
                    }

                    // Revoked combinations keep getPrintResult3 and mark the amount with a leading
                    // minus sign. A sum of 2000 therefore prints as a minus followed by the
                    // formatted 20, without the revoke_rmb_symbol_all format.
                    number.put("content", "" + PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, "-" + StringUtil.formatterAmount( Double.valueOf(StringUtil.getRmbDivide(rechargeAmount + "", "100")) )));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                //积分与其他方式组合支付
                if (detailBandType >= 18 && detailBandType <= 21 && detailData.local_trade_status == 1) {
                    // Types 18 to 21 add pay_point to pay_cash and pay_bank, where types 14 to 17
                    // add pay_deposit.
                    if (detailBandType == 18) {
                        payType = context.getString(R.string.detail_point_cash);
                    } else if (detailBandType == 19) {
                        payType = context.getString(R.string.detail_point_bank);
                    } else if (detailBandType == 20) {
                        payType = context.getString(R.string.detail_point_wexin);
                    } else if (detailBandType == 21) {
                        payType = context.getString(R.string.detail_point_alipay);
                    }

                    JSONObject number = new JSONObject();
                    int pointAmount = 0;
                    if (!TextUtils.isEmpty(detailData.pay_cash) && !detailData.pay_cash.equals("0")) {
                        pointAmount += Integer.parseInt(detailData.pay_cash);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_bank) && !detailData.pay_bank.equals("0")) {
                        pointAmount += Integer.parseInt(detailData.pay_bank);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_point) && !detailData.pay_point.equals("0")) {
                        pointAmount += Integer.parseInt(detailData.pay_point);
                    }

                    number.put("content", PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, StringUtil.formatterAmount( Double.valueOf(StringUtil.getRmbDivide(pointAmount + "", "100")) ) ));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }

                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }

                if (detailBandType >= 18 && detailBandType <= 21 && detailData.local_trade_status == 2) {
                    if (detailBandType == 18) {
                        payType = context.getString(R.string.detail_point_cash_revoked);
                    } else if (detailBandType == 19) {
                        payType = context.getString(R.string.detail_point_bank_revoked);
                    } else if (detailBandType == 20) {
                        payType = context.getString(R.string.detail_point_wexin_revoked);
                    } else if (detailBandType == 21) {
                        payType = context.getString(R.string.detail_point_alipay_revoked);
                    }

                    JSONObject number = new JSONObject();
                    int pointAmount = 0;
                    if (!TextUtils.isEmpty(detailData.pay_cash) && !detailData.pay_cash.equals("0")) {
                        pointAmount += Integer.parseInt(detailData.pay_cash);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_bank) && !detailData.pay_bank.equals("0")) {
                        pointAmount += Integer.parseInt(detailData.pay_bank);
                    }

                    if (!TextUtils.isEmpty(detailData.pay_point) && !detailData.pay_point.equals("0")) {
                        pointAmount += Integer.parseInt(detailData.pay_point);
                    }

                    number.put("content", "" + PrintStringResult.getPrintResult3(detailData.trace_no, detailData.data, "-" + StringUtil.formatterAmount( Double.valueOf(StringUtil.getRmbDivide(pointAmount + "", "100")) ) ));
                    number.put("content-type", 4);
                    number.put("alignment", 5);
                    array.put(number);

                    String memberCardNumber = "";
                    if (!TextUtils.isEmpty(detailData.mb_card_no) && detailData.mb_card_no.length() >= 8) {
                        memberCardNumber = detailData.mb_card_no.substring(0, 4) + "***" + detailData.mb_card_no.substring(detailData.mb_card_no.length() - 4, detailData.mb_card_no.length());
                    }
                    JSONObject card_num = new JSONObject();
                    card_num.put("content", PrintStringResult.getPrintResult3(payType, memberCardNumber + "(VIP)", detailData.auth_code));
                    card_num.put("content-type", 4);
                    card_num.put("alignment", 5);
                    array.put(card_num);
                }


            }

            // This separator closes the transaction rows. It is printed even when the list held
            // only the header element.
            JSONObject line_end = new JSONObject();
            line_end.put("content-type", 4);
            line_end.put("content", line);
            array.put(line_end);

            // Only the last element decides the section, because the loop overwrites
            // settleMoreLess and moreOrLess on every pass. With elements [more=true, count "2"]
            // and [more=false, count "1"], the short-list branch runs with count "1". Every
            // element still contributes a trace row.
            String settleMoreLess = "";
            boolean moreOrLess = true;
            if (settleMoreLesses != null && settleMoreLesses.size() > 0) {
                for (int i = 0; i < settleMoreLesses.size(); i++) {
                    SettleMoreLess settleMore_Less = settleMoreLesses.get(i);
                    settleMoreLess = settleMore_Less.moreLessCount;
                    moreOrLess = settleMore_Less.more;
                }
                // The over-list header lays out the pos_more_list label with a blank value and
                // appends the count text directly, using alignment 4; one trace row follows per
                // element.
                if (moreOrLess) {
                    JSONObject moreLess = new JSONObject();
                    moreLess.put("content-type", 4);
                    settleMoreLess = PrintStringResult.getPrintResult2(context.getString(R.string.pos_more_list), " ") + settleMoreLess;
                    moreLess.put("content", settleMoreLess);
                    moreLess.put("alignment", 4);
                    array.put(moreLess);
                    for (int i = 0; i < settleMoreLesses.size(); i++) {
                        SettleMoreLess settleMore_Less = settleMoreLesses.get(i);
                        JSONObject moreLessItem = new JSONObject();
                        moreLessItem.put("content-type", 4);
                        // Trace rows join the serial_number_trace label and traceNo with a colon
                        // directly instead of using a layout helper.
                        String more = context.getString(R.string.serial_number_trace) + ":" + settleMore_Less.traceNo;
                        moreLessItem.put("content", more);
                        array.put(moreLessItem);
                    }
                } else {
                    // settleMoreLess1 ends as the last element of the non-empty list. If that
                    // element's traceNo is null, the whole short-list section, header included, is
                    // omitted, even when earlier elements carry trace numbers.
                    SettleMoreLess settleMoreLess1 = null;
                    for (int i = 0; i < settleMoreLesses.size(); i++) {
                        settleMoreLess1 = settleMoreLesses.get(i);
                    }
                    if (settleMoreLess1.traceNo != null) {
                        JSONObject moreLess = new JSONObject();
                        moreLess.put("content-type", 4);
                        settleMoreLess = PrintStringResult.getPrintResult2(context.getString(R.string.pos_less_list), " ") + settleMoreLess;
                        moreLess.put("content", settleMoreLess);
                        moreLess.put("alignment", 4);
                        array.put(moreLess);
                        for (int i = 0; i < settleMoreLesses.size(); i++) {
                            SettleMoreLess settleMore_Less = settleMoreLesses.get(i);
                            JSONObject moreLessTraceNo = new JSONObject();
                            moreLessTraceNo.put("content-type", 4);
                            String lessTraceNo = context.getString(R.string.serial_number_trace) + ":" + settleMore_Less.traceNo;
                            moreLessTraceNo.put("content", lessTraceNo);
                            array.put(moreLessTraceNo);
                        }
                    }
                }
            }


        }
        return array;
    }

    /**
     * Builds a table-order ticket from PrintFlowData: title, remark, order name and a separator. A
     * member block follows when is_mb_order is true. Then come the goods section with order
     * number, date, one row per goodsList entry and the order total divided by 100. A final
     * separator closes the ticket. No merchant, terminal or trace identifiers are printed.
     */
    public static JSONArray getTableOrderPrintData(Context context, PrintFlowData data) throws JSONException {
        line = "--------------------------------";
        JSONArray array = new JSONArray();
        JSONObject title = new JSONObject();
        String header_title = context.getString(R.string.order_table) + "\n";
        title.put("content-type", 4);
        title.put("content", header_title);
        title.put("alignment", 1);
        array.put(title);

        JSONObject stub_title = new JSONObject();
        stub_title.put("content-type", "4");
        if (DeviceUtils.isShangMi()) {
            // Both device variants format order_remark into a resource string; this row and the
            // order name row use alignment 4.
            stub_title.put("content", String.format(context.getString(R.string.order_remark_v1), data.order_remark));
        } else {
            stub_title.put("content", String.format(context.getString(R.string.order_remark), data.order_remark));
        }
        stub_title.put("alignment", 4);
        array.put(stub_title);

        JSONObject stub_store = new JSONObject();
        stub_store.put("content-type", 4);
        if (DeviceUtils.isShangMi()) {
            stub_store.put("content", String.format(context.getString(R.string.print_v1), data.order_name));
        } else {
            stub_store.put("content", data.order_name);
        }
        stub_store.put("alignment", 4);
        array.put(stub_store);

        JSONObject line_1 = new JSONObject();
        line_1.put("content-type", 4);
        line_1.put("content", line);
        array.put(line_1);

        // The member block is printed only when is_mb_order is set. Its title has no trailing
        // newline, unlike the other section titles.
        if (data.is_mb_order) {
            JSONObject mb_store_title = new JSONObject();
            mb_store_title.put("content-type", 4);
            mb_store_title.put("content", context.getString(R.string.table_member_info));
            mb_store_title.put("alignment", 1);
            array.put(mb_store_title);

            JSONObject mb_store_num = new JSONObject();
            mb_store_num.put("content-type", 4);
            mb_store_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), data.mb_card_no));
            array.put(mb_store_num);

            JSONObject line2 = new JSONObject();
            line2.put("content-type", 4);
            line2.put("content", line);
            array.put(line2);
        }

        JSONObject table_title = new JSONObject();
        table_title.put("content-type", 4);
        table_title.put("content", context.getString(R.string.goods_info) + "\n");
        table_title.put("alignment", 1);
        array.put(table_title);

        JSONObject table_num = new JSONObject();
        table_num.put("content-type", 4);
        table_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), data.order_no));
        array.put(table_num);

        JSONObject table_date = new JSONObject();
        table_date.put("content-type", 4);
        // pin_order_date merges order_date and order_time into one value.
        table_date.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.order_date), String.format(context.getString(R.string.pin_order_date), data.order_date, data.order_time)));
        array.put(table_date);

        JSONObject goods_total = new JSONObject();
        goods_total.put("content-type", 4);
        goods_total.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), context.getString(R.string.goods_total)));
        array.put(goods_total);

        // The item rows have the same layout as the flow slip's goods block but read goodsList,
        // with prices divided by 100.
        for (int i = 0; i < data.goodsList.size(); i++) {
            JSONObject goods_content = new JSONObject();
            goods_content.put("content-type", 4);
            goods_content.put("content", PrintStringResult.getPrintNoTitleResult2(data.goodsList.get(i).goods_name, String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.goodsList.get(i).goods_price + "", "100"))), data.goodsList.get(i).goods_num)));
            array.put(goods_content);
        }

        // A short dash run with alignment 2 sets the total apart from the items, separate from the
        // full separator; ShangMi devices pass it through print_v1.
        JSONObject lines = new JSONObject();
        lines.put("content-type", 4);
        if (DeviceUtils.isShangMi()) {
            lines.put("content", String.format(context.getString(R.string.print_v1), "----------------"));
        } else {
            lines.put("content", "----------------");
        }
        lines.put("alignment", 2);
        array.put(lines);

        JSONObject single_title = new JSONObject();
        single_title.put("content-type", 4);
        if (DeviceUtils.isShangMi()) {
            // The total is order_amt divided by 100; for example, 4580 goes through
            // formatterAmount as 45.8 into total_order_lkl or its _v1 variant.
            single_title.put("content", String.format(context.getString(R.string.total_order_lkl_v1), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.order_amt + "", "100")))));
        } else {
            single_title.put("content", String.format(context.getString(R.string.total_order_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.order_amt + "", "100")))));
        }
        single_title.put("alignment", 2);
        array.put(single_title);

        JSONObject order_store_num = new JSONObject();
        order_store_num.put("content-type", 4);
        order_store_num.put("content", line);
        array.put(order_store_num);

        return array;
    }

    /**
     * Builds the count-card usage slip. It prints the item in bold, the total, current and
     * remaining counts, the merchant name, terminal/operator and trade time. A signature area
     * follows, made of a signature label, three blank rows, the consume time and the confirmation
     * label. An empty stub is written back into data before use.
     */
    public static JSONArray getSignCountPrintData(Context context, PrintFlowData data) throws JSONException {
        line = "--------------------------------";
        JSONArray array = new JSONArray();
        JSONObject title = new JSONObject();
        String header_title = context.getString(R.string.sign_count_title) + "\n";
        title.put("content-type", 4);
        title.put("content", header_title);
        title.put("alignment", 1);
        array.put(title);

        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
        JSONObject header_ = new JSONObject();
        header_.put("content-type", 4);
        if (DeviceUtils.isShangMi()) {
            header_.put("content", data.stub + "\n\n");
        } else {
            header_.put("content", data.stub + "\n");
        }
        header_.put("alignment", 2);
        array.put(header_);

        JSONObject goods_name = new JSONObject();
        String goods_name_ = PrintStringResult.getPrintResult2(context.getString(R.string.count_item), data.goods_name);
        goods_name.put("content-type", 4);
        goods_name.put("content", goods_name_);
        goods_name.put("isBoldMore", true);
        array.put(goods_name);

        JSONObject total_num = new JSONObject();
        total_num.put("content-type", 4);
        total_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.print_total), String.valueOf(data.total_counts)));
        array.put(total_num);

        JSONObject use_times = new JSONObject();
        String this_count = data.this_counts;
        use_times.put("content-type", 4);
        use_times.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.this_count), this_count));
        array.put(use_times);

        JSONObject left_num = new JSONObject();
        left_num.put("content-type", 4);
        left_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.print_left_count), String.valueOf(data.left_counts)));
        array.put(left_num);

        JSONObject line_4 = new JSONObject();
        line_4.put("content-type", 4);
        line_4.put("content", line);
        array.put(line_4);

        JSONObject mch_name = new JSONObject();
        mch_name.put("content-type", 4);
        mch_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.mch_name));
        array.put(mch_name);

        JSONObject store_num = new JSONObject();
        String store_number = data.pos_code + "/" + data.pos_operator;
        store_num.put("content-type", 4);
        store_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_number));
        array.put(store_num);

        JSONObject time = new JSONObject();
        String data_time = data.trade_time;
        time.put("content-type", 4);
        time.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.data_time), data_time));
        array.put(time);

        JSONObject line_5 = new JSONObject();
        line_5.put("content-type", 4);
        line_5.put("content", line);
        array.put(line_5);

        JSONObject card_holder = new JSONObject();
        card_holder.put("content-type", 4);
        // The signature label gets a single-space value, and the three getPrintNoTitleResult2(" ",
        // " ") rows below print only whitespace, leaving room to sign.
        card_holder.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.cardholder_signature), " "));
        array.put(card_holder);

        JSONObject signature_anth = new JSONObject();
        signature_anth.put("content-type", 4);
        signature_anth.put("content", PrintStringResult.getPrintNoTitleResult2(" ", " "));
        array.put(signature_anth);

        JSONObject blank2 = new JSONObject();
        blank2.put("content-type", 4);
        blank2.put("content", PrintStringResult.getPrintNoTitleResult2(" ", " "));
        array.put(blank2);

        JSONObject blank3 = new JSONObject();
        blank3.put("content-type", 4);
        blank3.put("content", PrintStringResult.getPrintNoTitleResult2(" ", " "));
        array.put(blank3);

        JSONObject use_time_ = new JSONObject();
        use_time_.put("content-type", 4);
        // The consume time comes from use_time, a separate field from the trade_time printed above
        // the signature area.
        use_time_.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.consume_time), data.use_time));
        array.put(use_time_);

        JSONObject signature_store_ = new JSONObject();
        signature_store_.put("content-type", 4);
        signature_store_.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.confirm_credited_account), " "));
        array.put(signature_store_);

        return array;
    }

    /**
     * Builds the timed-card usage slip. It shares the title resource, stub handling, signature
     * area and confirmation row with the count slip. In place of the three count rows it prints an
     * end-time row, it uses the print_item label for goods_name, and it has no trade time row.
     */
    public static JSONArray getSignTimesPrintData(Context context, PrintFlowData data) throws JSONException {
        line = "--------------------------------";
        JSONArray array = new JSONArray();
        JSONObject title = new JSONObject();
        String header_title = context.getString(R.string.sign_count_title) + "\n";
        title.put("content-type", 4);
        title.put("content", header_title);
        title.put("alignment", 1);
        array.put(title);

        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
        JSONObject header_ = new JSONObject();
        header_.put("content-type", 4);
        if (DeviceUtils.isShangMi()) {
            header_.put("content", data.stub + "\n\n");
        } else {
            header_.put("content", data.stub + "\n");
        }
        header_.put("alignment", 2);
        array.put(header_);

        JSONObject goods_name = new JSONObject();
        String goods_name_ = PrintStringResult.getPrintResult2(context.getString(R.string.print_item), data.goods_name);
        goods_name.put("content-type", 4);
        goods_name.put("content", goods_name_);
        goods_name.put("isBoldMore", true);
        array.put(goods_name);

        // Despite its variable name, this row carries the print_end_time label and the end_time
        // value.
        JSONObject start_time = new JSONObject();
        start_time.put("content-type", 4);
        start_time.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.print_end_time), String.valueOf(data.end_time)));
        array.put(start_time);

        JSONObject line_3 = new JSONObject();
        line_3.put("content-type", 4);
        line_3.put("content", line);
        array.put(line_3);

        JSONObject mch_name = new JSONObject();
        mch_name.put("content-type", 4);
        mch_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.mch_name));
        array.put(mch_name);

        JSONObject store_num = new JSONObject();
        String store_number = data.pos_code + "/" + data.pos_operator;
        store_num.put("content-type", 4);
        store_num.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_number));
        array.put(store_num);

        JSONObject line_4 = new JSONObject();
        line_4.put("content-type", 4);
        line_4.put("content", line);
        array.put(line_4);

        JSONObject card_holder = new JSONObject();
        card_holder.put("content-type", 4);
        card_holder.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.cardholder_signature), " "));
        array.put(card_holder);

        JSONObject signature_anth = new JSONObject();
        signature_anth.put("content-type", 4);
        signature_anth.put("content", PrintStringResult.getPrintNoTitleResult2(" ", " "));
        array.put(signature_anth);

        JSONObject blank2 = new JSONObject();
        blank2.put("content-type", 4);
        blank2.put("content", PrintStringResult.getPrintNoTitleResult2(" ", " "));
        array.put(blank2);

        JSONObject blank3 = new JSONObject();
        blank3.put("content-type", 4);
        blank3.put("content", PrintStringResult.getPrintNoTitleResult2(" ", " "));
        array.put(blank3);

        JSONObject use_time_ = new JSONObject();
        use_time_.put("content-type", 4);
        use_time_.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.consume_time), data.use_time));
        array.put(use_time_);

        JSONObject signature_store_ = new JSONObject();
        signature_store_.put("content-type", 4);
        signature_store_.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.confirm_credited_account), " "));
        array.put(signature_store_);

        return array;
    }

    /**
     * Builds the booking check slip. It prints the merchant name and code from the order_ fields,
     * terminal/operator, customer mobile and the check date taken from order_end_time. The goods
     * section follows, with no closing separator.
     */
    public static JSONArray getBookOrderPrintData(Context context, PrintFlowData data, List<OrderInfoList> list) throws JSONException {
        line = "--------------------------------";
        JSONArray array = new JSONArray();
        JSONObject title = new JSONObject();
        String header_title = context.getString(R.string.order_check) + "\n";
        title.put("content-type", 4);
        title.put("content", header_title);
        title.put("alignment", 1);
        array.put(title);

        if (StringUtil.isEmpty(data.stub)) {
            data.stub = "";
        }
        JSONObject header_ = new JSONObject();
        header_.put("content-type", 4);
        if (DeviceUtils.isShangMi()) {
            header_.put("content", data.stub + "\n\n");
        } else {
            header_.put("content", data.stub + "\n");
        }
        header_.put("alignment", 2);
        array.put(header_);

        JSONObject mch_name = new JSONObject();
        mch_name.put("content-type", 4);
        // The merchant name and code here come from order_mch_name and order_mch_code, not from
        // mch_name and mch_code.
        mch_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), data.order_mch_name));
        array.put(mch_name);

        JSONObject mch_code = new JSONObject();
        mch_code.put("content-type", 4);
        mch_code.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), data.order_mch_code));
        array.put(mch_code);

        JSONObject store_name = new JSONObject();
        String store_num = data.pos_code + "/" + data.pos_operator;
        store_name.put("content-type", 4);
        store_name.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.store_number), store_num));
        array.put(store_name);

        JSONObject customer_mobile = new JSONObject();
        customer_mobile.put("content-type", 4);
        customer_mobile.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.customer_mobile), data.mobile));
        array.put(customer_mobile);

        JSONObject check_date = new JSONObject();
        check_date.put("content-type", 4);
        check_date.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.check_date), data.order_end_time));
        array.put(check_date);

        JSONObject line_1 = new JSONObject();
        line_1.put("content-type", 4);
        line_1.put("content", line);
        array.put(line_1);

        JSONObject goods_info = new JSONObject();
        goods_info.put("content-type", 4);
        goods_info.put("content", context.getString(R.string.goods_info) + "\n");
        goods_info.put("alignment", 1);
        array.put(goods_info);

        JSONObject order_no = new JSONObject();
        order_no.put("content-type", 4);
        order_no.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), data.order_no));
        array.put(order_no);

        JSONObject order_date = new JSONObject();
        order_date.put("content-type", 4);
        order_date.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.order_date), String.format(context.getString(R.string.pin_order_date), data.order_date, data.order_time)));
        array.put(order_date);

        JSONObject goods_total = new JSONObject();
        goods_total.put("content-type", 4);
        goods_total.put("content", PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), context.getString(R.string.goods_total)));
        array.put(goods_total);

        // need_master must be non-null. When it is exactly "0", one project row is printed without
        // checking that project_name, project_price or total_number are present.
        if (data.need_master.equals("0")) {
            JSONObject goods_content = new JSONObject();
            goods_content.put("content-type", 4);
            goods_content.put("content", PrintStringResult.getPrintNoTitleResult2(data.project_name, String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.project_price + "", "100"))), data.total_number)));
            array.put(goods_content);
        } else {
            // For any other need_master value, the project row appears only when name, count and
            // price are all non-empty; the per-master rows follow it.
            if (!TextUtils.isEmpty(data.project_name) && !TextUtils.isEmpty(data.total_number) && !TextUtils.isEmpty(data.project_price)) {
                JSONObject goods_content = new JSONObject();
                goods_content.put("content-type", 4);
                goods_content.put("content", PrintStringResult.getPrintNoTitleResult2(data.project_name, String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.project_price + "", "100"))), data.total_number)));
                array.put(goods_content);
            }
            for (int i = 0; i < data.order_list.size(); i++) {
                JSONObject goods_content = new JSONObject();
                goods_content.put("content-type", 4);
                // Each order_list entry fills artificer_format_lkl with its project_name,
                // master_code and master_name on the left. Its price divided by 100 and its number
                // fill goods_format_lkl on the right.
                goods_content.put("content", PrintStringResult.getPrintNoTitleResult2(String.format(context.getString(R.string.artificer_format_lkl), data.order_list.get(i).project_name, data.order_list.get(i).master_code, data.order_list.get(i).master_name), String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.order_list.get(i).price + "", "100"))), data.order_list.get(i).number)));
                array.put(goods_content);
            }
        }

        return array;
    }

    /**
     * Returns chnl_mch_rec minus chnlUserPay as text when both are non-empty, chnlUserPay passes
     * StringUtil.isDigit and the difference is above 0. Otherwise it returns the empty string,
     * which the caller treats as no discount. For example, "1000" and "900" give 100, while "900"
     * and "1000" give an empty result.
     */
    private static String judgeAliPayDis(String chnl_mch_rec, String chnlUserPay) {
        String aliPayDis = "";
        if (!TextUtils.isEmpty(chnl_mch_rec) && !TextUtils.isEmpty(chnlUserPay) && StringUtil.isDigit(chnlUserPay)) {
            if (StringUtil.sub(chnl_mch_rec, chnlUserPay) > 0) {
                aliPayDis = "" + StringUtil.sub(chnl_mch_rec, chnlUserPay);
            }
        }
        return aliPayDis;
    }

    /**
     * Adds two parts and returns the sum as text. The first part is amt minus chnl_mch_rec when
     * positive, for bank_type "3" only. The second is mb_ori_dpt_csm_amt minus mb_deposit_csm_amt
     * when positive, for any type. Each part stays "0" when an input is empty or the difference is
     * not above 0. Example: bank_type "3", amt "1000", chnl_mch_rec "950", ori "500", deposit
     * "450" give 50 plus 50, so 100, which the caller prints as 1. bank_type must be non-null.
     */
    private static String judgeMchDis(String bank_type, String amt, String chnl_mch_rec, String mb_ori_dpt_csm_amt, String mb_deposit_csm_amt) {
        String aliDis = "0";
        if (bank_type.equals("3")) {
            if (!TextUtils.isEmpty(chnl_mch_rec) && !TextUtils.isEmpty(amt)) {
                if (StringUtil.sub(amt, chnl_mch_rec) > 0) {
                    aliDis = "" + StringUtil.sub(amt, chnl_mch_rec);
                }
            }
        }
        String depositDis = "0";
        if (!TextUtils.isEmpty(mb_ori_dpt_csm_amt) && !TextUtils.isEmpty(mb_deposit_csm_amt)) {
            if (StringUtil.sub(mb_ori_dpt_csm_amt, mb_deposit_csm_amt) > 0) {
                depositDis = "" + StringUtil.sub(mb_ori_dpt_csm_amt, mb_deposit_csm_amt);
            }
        }
        return String.valueOf(StringUtil.add(aliDis, depositDis));
    }

}
