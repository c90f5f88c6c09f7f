/*
 * Builds the text bodies sent to a receipt printer: settlement summaries, single transaction
 * receipts, coupon verification slips, settlement detail sheets, and table, kitchen and booking
 * order slips. Each public static method takes a Context for string resources and a data object.
 * It appends labelled rows made by PrintStringResult helpers to one StringBuilder and returns the
 * finished string without printing it. Most builders pick the store name or the merchant name from
 * a code argument, and DeviceUtils checks switch between plain resource strings and their _v1 or
 * print_v1 forms. Amounts held in fen are divided by 100 through StringUtil before display, and
 * the two private judge methods compute the discounts shown on the transaction receipt.
 */
package cn.elvavio.printer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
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

public class NetPrintData {
    /**
     * Shared separator row appended between sections. Most builders reassign it to this same
     * literal on entry. getKouBeiNetPrintData reads it without reassigning, and because every
     * assignment in the class stores identical text, the output is the same. Being static, one
     * value is shared by every caller.
     */
    private static String line = "--------------------------------*";

    /**
     * 结算打印数据
     * @param context 上下文
     * @param model 数据实体
     */
    public static String getSettlementPrintData(Context context, SignBackResponseData model, int code) {
        line = "--------------------------------*";
        StringBuilder strBud = new StringBuilder();

        // The "<S121>" marker opens every slip in this class and is followed at once by the
        // centred title, built with the true flag. "<S011>" is appended later before each section
        // header.
        strBud.append("<S121>");
        String title = context.getString(R.string.settlement_title);
        strBud.append(PrintStringResult.getPrintResultCenter(title, true)).append("*");

        // A code of 2 prints pos_name under the store_name label. Any other value, including 0 or
        // a negative number, prints mch_name under the mch_name label. The same rule recurs in
        // every builder that takes a code argument.
        if (code == 2) {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_name), model.pos_name));
        } else {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), model.mch_name));
        }
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), model.mch_code));
        // When pos_operator is empty, the row still shows the terminal code followed by a bare
        // slash. For example, "001/" is printed instead of "001/op1".
        if (!TextUtils.isEmpty(model.pos_operator)) {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_number), model.pos_code + "/" + model.pos_operator));
        } else {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_number), model.pos_code + "/"));
        }
        // A missing batch number becomes an empty string, so getPrintResult2 always receives a
        // non-null value here.
        String batch_no = StringUtil.isNotEmpty(model.batch_no) ? model.batch_no : "";
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), batch_no));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.activate_time), model.startdata));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.settle_time), model.enddata));
        strBud.append(line);

        // Because && binds tighter than ||, each pair tests one field for emptiness and for zero.
        // The condition is true if any single total or count is non-empty and non-zero. Zero is
        // matched by exact text: "0.00" for amounts and "0" for counts. So an amount of "0", or a
        // count of "00", still counts as activity and selects the table header.
        if (!TextUtils.isEmpty(model.bank_amt) && !model.bank_amt.equals("0.00") || !TextUtils.isEmpty(model.wxpay_amt) && !model.wxpay_amt.equals("0.00")
                || !TextUtils.isEmpty(model.alipay_amt) && !model.alipay_amt.equals("0.00")|| !TextUtils.isEmpty(model.coupon_rec_amt) && !model.coupon_rec_amt.equals("0.00")
                || !TextUtils.isEmpty(model.cash_amt) && !model.cash_amt.equals("0.00") || !TextUtils.isEmpty(model.deposit_amt)&& !model.deposit_amt.equals("0.00")
                || !TextUtils.isEmpty(model.point_amt) && !model.point_amt.equals("0.00")|| !TextUtils.isEmpty(model.deposit_add_amt) && !model.deposit_add_amt.equals("0.00")
                || !TextUtils.isEmpty(model.trade_count)&& !model.trade_count.equals("0")|| !TextUtils.isEmpty(model.cancel_count) && !model.cancel_count.equals("0")) {
            strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.settle_all), false));
            // DeviceUtils.isShangMi() selects the settle_amount_count_v1 column header instead of
            // settle_amount_count. Both rows read their strings through App.me rather than through
            // the context argument.
            if (DeviceUtils.isShangMi()) {
                strBud.append(PrintStringResult.getPrintResult2NoMaohao(App.me.getString(R.string.trade_type), App.me.getString(R.string.settle_amount_count_v1)));
            } else {
                strBud.append(PrintStringResult.getPrintResult2NoMaohao(App.me.getString(R.string.trade_type), App.me.getString(R.string.settle_amount_count)));
            }
        } else {
            // With every total empty or zero, the slip carries only the centred no-trade notice,
            // with one '*' before it and two after. All the amount and count checks below then
            // fail, so nothing follows the notice.
            String str = context.getString(R.string.no_settle_trade_unformat);
            strBud.append("*").append(PrintStringResult.getPrintResultCenter(str, false)).append("*").append("*");
        }

        // Each of the eight amount rows uses the same guard. A row is skipped when StringUtil
        // reports the field empty or the field equals "0.00". Otherwise the row shows the resource
        // label and the value inserted into rmb_symbol_lkl. For example, bank_amt "125.50" prints
        // one row, while wxpay_amt "0.00" prints none. These values are printed as received, with
        // no division by 100.
        if (!StringUtil.isEmpty(model.bank_amt) && !model.bank_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.bank_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), model.bank_amt)));
        }
        if (!StringUtil.isEmpty(model.wxpay_amt) && !model.wxpay_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.wx_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), model.wxpay_amt)));
        }
        if (!StringUtil.isEmpty(model.alipay_amt) && !model.alipay_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.zfb_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), model.alipay_amt)));
        }
        if (!StringUtil.isEmpty(model.coupon_rec_amt) && !model.coupon_rec_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.koubei_pay_total), String.format(context.getString(R.string.rmb_symbol_lkl), model.coupon_rec_amt)));
        }
        if (!StringUtil.isEmpty(model.cash_amt) && !model.cash_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.money_pay_amt), String.format(context.getString(R.string.rmb_symbol_lkl), model.cash_amt)));
        }
        if (!StringUtil.isEmpty(model.deposit_amt) && !model.deposit_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.chuzhi_pay_amt), String.format(context.getString(R.string.rmb_symbol_lkl), model.deposit_amt)));
        }
        if (!StringUtil.isEmpty(model.point_amt) && !model.point_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.point_exchange_amt), String.format(context.getString(R.string.rmb_symbol_lkl), model.point_amt)));
        }
        if (!StringUtil.isEmpty(model.deposit_add_amt) && !model.deposit_add_amt.equals("0.00")) {
            strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.chuzhi_add_amt), String.format(context.getString(R.string.rmb_symbol_lkl), model.deposit_add_amt)));
        }

        // The count block opens with a short fifteen-dash rule. The rule appears only when at
        // least one count is present and not "0", using the same test shape as the summary
        // condition.
        if (!TextUtils.isEmpty(model.trade_count) && !model.trade_count.equals("0") || !TextUtils.isEmpty(model.cancel_count) && !model.cancel_count.equals("0")) {
            strBud.append(PrintStringResult.getPrintResult1("---------------"));
            // Besides emptiness and "0", the literal text "null" is rejected here. A count
            // carrying that word is therefore not printed, even though it passed the outer test
            // and the dash rule has already been appended.
            if (!"null".equals(model.trade_count) && !StringUtil.isEmpty(model.trade_count) && !model.trade_count.equals("0")) {
                strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.trade_total_count), model.trade_count));
            }
            if (!"null".equals(model.cancel_count) && !StringUtil.isEmpty(model.cancel_count) && !model.cancel_count.equals("0")) {
                strBud.append(PrintStringResult.getPrintResult2NoMaohao(context.getString(R.string.trade_revoke_total_count), model.cancel_count));
            }
        }
        return strBud.toString();
    }

    /**
     * 流水的打印
     *
     * @param context
     *            上下文
     * @param model
     *            数据实体
     */
    public static String getFlowsPrintData(Context context, PrintFlowData model, List<GoodsSingle> goods, List<GoodsSingle> goodsEndPay, TimesOrder order, int code) {
        // Builds a single transaction receipt. A long else-if chain sets four strings from
        // bankType and the member amounts: carditem for the payment-type row, orderList for the
        // acquirer section title, addMoney for an extra line under the payment type, and cash for
        // the headline amount. The later sections (acquirer, member, goods, signature) are each
        // printed only when their own fields call for them.
        line = "--------------------------------*";
        StringBuilder strBud = new StringBuilder();
        String cash = "";
        String carditem = "";
        String orderList = "";
        String addMoney = "";
        strBud.append("<S121>");
        String title = context.getString(R.string.intelligent_title);
        strBud.append(PrintStringResult.getPrintResultCenter(title, true)).append("*");
        if (StringUtil.isEmpty(model.stub)) { // 商家存根
            model.stub = "";
        }
        // The stub text is printed on its own row right under the title, as an empty row when it
        // was blank.
        strBud.append(PrintStringResult.getPrintResult1(model.stub));

        // The chain stops at the first match, so the order of the branches matters. The first four
        // branches cover a single channel where both mb_deposit_csm_amt and mb_point_csm_value are
        // zero. Later branches handle cash, stored value only, points only, then channel plus
        // stored value, channel plus points, and finally bankType "12". Every parsed field must
        // hold numeric text, because Double.valueOf throws on null or non-numeric input. Example:
        // bankType "1", transAmount "20.00" and both member amounts "0" give the bank_card label
        // and cash "20.00".
        if (model.bankType.equals("1") && Double.valueOf(model.transAmount) > 0
                && Double.valueOf(model.mb_deposit_csm_amt) == 0
                && Double.valueOf(model.mb_point_csm_value) == 0) {
            carditem = context.getString(R.string.bank_card);
            orderList = context.getString(R.string.acquirer_lkl);
            // The acquirer label defaults to acquirer_lkl. DeviceUtils.isNewland() and then
            // isLandi() override it, so on those devices the first assignment is replaced.
            if (DeviceUtils.isNewland()) {
                orderList = context.getString(R.string.acquirer_newland);
            } else if (DeviceUtils.isLandi()) {
                orderList = context.getString(R.string.acquirer_landi);
            }
            cash = model.transAmount;

        } else if (model.bankType.equals("2") && Double.valueOf(model.transAmount) > 0
                && Double.valueOf(model.mb_deposit_csm_amt) == 0
                && Double.valueOf(model.mb_point_csm_value) == 0) {
            carditem = context.getString(R.string.we_chat);
            orderList =  context.getString(R.string.acquirer_we_chat);
            cash = model.transAmount;
        } else if (model.bankType.equals("3") && Double.valueOf(model.transAmount) > 0
                && Double.valueOf(model.mb_deposit_csm_amt) == 0
                && Double.valueOf(model.mb_point_csm_value) == 0) {
            carditem =  context.getString(R.string.zfb);
            orderList = context.getString(R.string.acquirer_zfb);
            cash = model.transAmount;
        } else if ((model.bankType.equals("4") || model.bankType.equals("5")
                || model.bankType.equals("6") || model.bankType.equals("7")
                || model.bankType.equals("8") || model.bankType.equals("9"))
                && Double.valueOf(model.mb_deposit_csm_amt) == 0
                && Double.valueOf(model.mb_point_csm_value) == 0) {
            // bankTypes "4" to "9" share one label and do not test transAmount. A zero amount
            // therefore still lands here and is printed as the receipt total.
            carditem = context.getString(R.string.other_way_pay);
            orderList = context.getString(R.string.acquirer_other);
            cash = model.transAmount;
        } else if (model.bankType.equals("0") && Double.valueOf(model.cashAmount) > 0
                && Double.valueOf(model.mb_deposit_csm_amt) == 0
                && Double.valueOf(model.mb_point_csm_value) == 0) {
            // Cash-only sale: bankType "0", a positive cashAmount, and no stored value or points.
            // cash is taken from cashAmount, and orderList stays empty, so no acquirer section is
            // printed.
            carditem = context.getString(R.string.cash);
            cash = model.cashAmount;
        } else if (model.bankType.equals("0")  && Double.valueOf(model.cashAmount) > 0 && Double.valueOf(model.mb_deposit_csm_amt) > 0
                && Double.valueOf(model.mb_point_csm_value) == 0) {
            // Cash combined with stored value. The stored-value amount is in fen, so it is divided
            // by 100 both for the addMoney line and for the total. The total starts from
            // transAmount, not cashAmount. Example: transAmount "15.00" and mb_deposit_csm_amt
            // "500" give 5 on the extra line and 15 + 5 = 20 for cash.
            carditem = String.format(context.getString(R.string.zh_cash_lkl), model.cashAmount);
            addMoney = String.format(context.getString(R.string.revocation_lkl), String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100")));
            cash = String.valueOf(StringUtil.add(model.transAmount,String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100"))));
        } else if (model.bankType.equals("0")  && Double.valueOf(model.cashAmount) > 0 && Double.valueOf(model.mb_deposit_csm_amt) == 0
                && Double.valueOf(model.mb_point_csm_value) > 0) {
            // Cash combined with points. addMoney shows the point count from mb_point_csm_value,
            // while the total adds mb_point_csm_amt divided by 100. The printed points and the
            // money value therefore come from two different fields.
            carditem =String.format(context.getString(R.string.zh_cash_lkl), model.cashAmount);
            addMoney =String.format( context.getString(R.string.zh_jf), model.mb_point_csm_value);
            cash = String.valueOf(StringUtil.add(model.transAmount,String.valueOf(StringUtil.getRmbDivide(model.mb_point_csm_amt, "100"))));
        } else if (Double.valueOf(model.mb_deposit_csm_amt) > 0 && Double.valueOf(model.transAmount) == 0) {
            // Paid entirely from stored value (here) or entirely with points (next branch) when
            // transAmount is zero. The headline amount is the member amount divided by 100; for
            // example, mb_point_csm_amt "300" prints 3. No acquirer label is set.
            carditem = context.getString(R.string.trans_revocation_card);
            cash = "" + StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100");
        }  else if (Double.valueOf(model.mb_point_csm_value) > 0 && Double.valueOf(model.transAmount) == 0) {
            carditem = String.format(context.getString(R.string.zh_jf), model.mb_point_csm_value);
            cash = "" + StringUtil.getRmbDivide(model.mb_point_csm_amt, "100");
        }  else if (model.bankType.equals("1") && Double.valueOf(model.transAmount) > 0 && Double.valueOf(model.mb_deposit_csm_amt) > 0) {
            // Channel plus stored value, repeated below for bankTypes "2", "3" and "4" to "9".
            // carditem embeds the channel part (transAmount), addMoney holds the stored-value
            // part, and cash is their sum. These branches test only the stored-value amount, so
            // they are reached before the point branches that follow.
            carditem = String.format(context.getString(R.string.zh_bank_card_lkl),model.transAmount);
            orderList = context.getString(R.string.acquirer_lkl);
            if (DeviceUtils.isNewland()) {
                orderList = context.getString(R.string.acquirer_newland);
            } else if (DeviceUtils.isLandi()) {
                orderList = context.getString(R.string.acquirer_landi);
            }
            addMoney = String.format(context.getString(R.string.revocation_lkl),String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100")));
            cash = String.valueOf(StringUtil.add(model.transAmount,String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100"))));
        } else if (model.bankType.equals("2") && Double.valueOf(model.transAmount) > 0 && Double.valueOf(model.mb_deposit_csm_amt) > 0) {
            carditem = String.format(context.getString(R.string.zh_we_chat_lkl), model.transAmount);
            orderList = context.getString(R.string.acquirer_we_chat);
            addMoney = String.format(context.getString(R.string.revocation_lkl), String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100")));
            cash = String.valueOf(StringUtil.add(model.transAmount,String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100"))));
        } else if (model.bankType.equals("3") && Double.valueOf(model.transAmount) > 0 && Double.valueOf(model.mb_deposit_csm_amt) > 0) {
            carditem = String.format(context.getString(R.string.zh_zfb_lkl), model.transAmount);
            orderList =context.getString(R.string.acquirer_zfb);
            addMoney = String.format(context.getString(R.string.revocation_lkl), String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100")));
            cash = String.valueOf(StringUtil.add(model.transAmount,String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100"))));
        } else if ((model.bankType.equals("4") || model.bankType.equals("5")
                || model.bankType.equals("6") || model.bankType.equals("7")
                || model.bankType.equals("8") || model.bankType.equals("9")) && Double.valueOf(model.mb_deposit_csm_amt) > 0) {
            carditem = String.format(context.getString(R.string.zh_other_way_pay_lkl), model.transAmount);
            orderList = context.getString(R.string.acquirer_other);
            addMoney = String.format(context.getString(R.string.revocation_lkl), String.valueOf(StringUtil.getRmbDivide(model.mb_deposit_csm_amt, "100")));
            cash = String.valueOf(StringUtil.add( model.transAmount,String.valueOf(StringUtil.getRmbDivide( model.mb_deposit_csm_amt, "100"))));
        } else if (model.bankType.equals("1") && Double.valueOf(model.transAmount) > 0 && Double.valueOf(model.mb_point_csm_value) > 0) {
            // Same layout as the stored-value combinations, except that addMoney uses the zh_jf
            // text with the point count, and cash adds mb_point_csm_amt divided by 100. Here the
            // device check sets the acquirer label with a final else, rather than overwriting a
            // default.
            carditem = String.format(context.getString(R.string.zh_bank_card_lkl), model.transAmount);
            if (DeviceUtils.isNewland()) {
                orderList = context.getString(R.string.acquirer_newland);
            } else if (DeviceUtils.isLandi()) {
                orderList = context.getString(R.string.acquirer_landi);
            } else {
                orderList = context.getString(R.string.acquirer_lkl);
            }
            addMoney =String.format( context.getString(R.string.zh_jf), model.mb_point_csm_value);
            cash = String.valueOf(StringUtil.add(model.transAmount, String.valueOf(StringUtil.getRmbDivide(model.mb_point_csm_amt, "100"))));
        } else if (model.bankType.equals("2") && Double.valueOf(model.transAmount) > 0 && Double.valueOf(model.mb_point_csm_value) > 0) {
            carditem = String.format(context.getString(R.string.zh_we_chat_lkl), model.transAmount);
            orderList =context.getString(R.string.acquirer_we_chat);
            addMoney = String.format(context.getString(R.string.zh_jf), model.mb_point_csm_value);
            cash = String.valueOf(StringUtil.add(model.transAmount, String.valueOf(StringUtil.getRmbDivide(model.mb_point_csm_amt, "100"))));
        } else if (model.bankType.equals("3") && Double.valueOf(model.transAmount) > 0 && Double.valueOf(model.mb_point_csm_value) > 0) {
            carditem = String.format(context.getString(R.string.zh_zfb_lkl), model.transAmount);
            orderList = context.getString(R.string.acquirer_zfb);
            addMoney = String.format(context.getString(R.string.zh_jf), model.mb_point_csm_value);
            cash = String.valueOf(StringUtil.add(model.transAmount, String.valueOf(StringUtil.getRmbDivide(model.mb_point_csm_amt, "100"))));
        } else if ((model.bankType.equals("4") || model.bankType.equals("5")
                    || model.bankType.equals("6") || model.bankType.equals("7")
                    || model.bankType.equals("8") || model.bankType.equals("9")) && Double.valueOf(model.mb_point_csm_value) > 0) {
            carditem = String.format(context.getString(R.string.zh_other_way_pay_lkl), model.transAmount);
            orderList = context.getString(R.string.acquirer_other);
            addMoney =String.format( context.getString(R.string.zh_jf), model.mb_point_csm_value);
            cash = String.valueOf(StringUtil.add(model.transAmount,String.valueOf(StringUtil.getRmbDivide(model.mb_point_csm_amt, "100"))));
        } else if (model.bankType.equals("12")) {
            // bankType "12" sets only carditem, choosing the revoke wording when transType is
            // "-1". cash and orderList stay empty, so the amount row below prints "0.00" for a
            // sale, and no acquirer section appears.
            if(!TextUtils.isEmpty(model.transType) && model.transType.equals("-1")){
                carditem = String.format(context.getString(R.string.zh_jf_revoke), model.mb_point_csm_value);
            } else {
                carditem = String.format(context.getString(R.string.zh_jf), model.mb_point_csm_value);
            }
        }

        // transType is compared with equals, so it must not be null here. A value of "-1" turns
        // the amount row into a cancel row formatted with revoke_rmb_symbol_lkl. Any other value
        // prints the merchant receipt row, showing "0.00" when no branch set cash.
        String format = context.getString(R.string.revoke_rmb_symbol_lkl);
        if (!model.transType.equals("-1")) {
            if (StringUtil.isNotEmpty(cash)) {
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.merchant_receipt_info), String.format(context.getString(R.string.rmb_symbol_lkl), cash)));
            } else {
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.merchant_receipt_info), "0.00"));
            }
        } else {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.cancel_amt), String.format(format, cash)));
        }
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.pay_type), carditem));

        // addMoney is appended as raw text, not through a PrintStringResult helper, so the
        // resource string must already carry its own layout. On isShangMi devices it is wrapped in
        // the print_v1 format first.
        if (!TextUtils.isEmpty(addMoney)) {
            if (DeviceUtils.isShangMi()) {
                strBud.append(String.format(context.getString(R.string.print_v1), addMoney));
            } else {
                strBud.append(addMoney);
            }
        }

        // judgeAliPayDis returns how much chnl_mch_rec exceeds chnlUserPay, or "" when it does
        // not. The platform discount row therefore appears only for a positive gap, which is in
        // fen and is divided by 100 for printing.
        String aliPayDiscount = judgeAliPayDis(model.chnl_mch_rec, model.chnlUserPay);
        if (!TextUtils.isEmpty(aliPayDiscount) && Double.valueOf(aliPayDiscount) > 0) {
            if (DeviceUtils.isShangMi()) {
                strBud.append(PrintStringResult.getPrintResult1(String.format(context.getString(R.string.platform_preference_lkl_v1), String.valueOf(StringUtil.getRmbDivide(aliPayDiscount, "100")))));
            } else {
                strBud.append(PrintStringResult.getPrintResult1(String.format(context.getString(R.string.platform_preference_lkl), String.valueOf(StringUtil.getRmbDivide(aliPayDiscount, "100")))));
            }
        }
        // transAmount is multiplied by 100 into fen so that judgeMchDis can compare it with
        // chnl_mch_rec and the member amounts. The result is divided back by 100 for the business
        // discount row.
        String mchDiscount = judgeMchDis(model.bankType, String.valueOf(StringUtil.getRmbMultiply(model.transAmount, "100")), model.chnl_mch_rec, model.mb_ori_dpt_csm_amt, model.mb_deposit_csm_amt);
        if (!TextUtils.isEmpty(mchDiscount) && Double.valueOf(mchDiscount) > 0) {
            if (DeviceUtils.isShangMi()) {
                strBud.append(PrintStringResult.getPrintResult1(String.format(context.getString(R.string.business_preferences_lkl_v1), String.valueOf(StringUtil.getRmbDivide(mchDiscount, "100")))));
            } else {
                strBud.append(PrintStringResult.getPrintResult1(String.format(context.getString(R.string.business_preferences_lkl), String.valueOf(StringUtil.getRmbDivide(mchDiscount, "100")))));
            }
        }
        // A revoked transaction gets a status row after the discount rows, using the _v1 text on
        // isShangMi devices.
        if (model.transType.equals("-1")) {
            if (DeviceUtils.isShangMi()) {
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.trade_Status), context.getString(R.string.withdrawn_print_v1)));
            } else {
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.trade_Status), context.getString(R.string.withdrawn_print)));
            }
        }
        // The transaction date closes the amount block before the first separator. The merchant
        // and terminal identity rows follow it.
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.data_time), model.transDate));
        strBud.append(line);
        if (code == 2) {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_name), model.pos_name));
        } else {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), model.mch_name));
        }
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), model.mch_code));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_number), model.pos_code + "/" + model.pos_operator));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace), model.trace_no));
        String batch_no = StringUtil.isNotEmpty(model.batch_no) ? model.batch_no : "";
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.batch_num), batch_no));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.business_orders_code), model.trade_uid));
        // The original trace number row is printed only for revoked transactions.
        if(model.transType.equals("-1")) {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.ori_trace_no), model.ori_trace_no));
        }
        strBud.append(line);

        // The acquirer section needs a positive numeric bankType and a non-empty orderList. Cash
        // sales ("0"), point payments ("12"), and the stored-value-only or point-only branches
        // leave orderList empty, so they skip this section. Integer.parseInt throws on a
        // non-numeric bankType.
        if (Integer.parseInt(model.bankType) > 0 && !TextUtils.isEmpty(orderList)) {
            strBud.append("<S011>");
            strBud.append(PrintStringResult.getPrintResultCenter(orderList, false)).append("*");
            // For bankType "1", each third-party field is printed only when present. The
            // third_ori_trace_no row is added on revoke without an emptiness check.
            if (model.bankType.equals("1")) {
                if (StringUtil.isNotEmpty(model.third_bank_card)) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.third_bank_card), model.third_bank_card));
                }
                if (StringUtil.isNotEmpty(model.third_mch_code)) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.chnl_mch_code), model.third_mch_code));
                }
                if (StringUtil.isNotEmpty(model.third_pos_code)  && !model.bankType.equals("2") && !model.bankType.equals("3")) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.third_pos_code), model.third_pos_code));
                }
                if (StringUtil.isNotEmpty(model.third_batch_no)&& !model.bankType.equals("2")&& !model.bankType.equals("3")) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.third_batch_no), model.third_batch_no));
                }
                if (!StringUtil.isEmpty(model.third_trace_no)) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.third_voucher), model.third_trace_no));
                }
                if(!StringUtil.isEmpty(model.third_ref_id) &&  !model.bankType.equals("2") && !model.bankType.equals("3")){
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.third_reference_no), model.third_ref_id));
                }
                if(model.transType.equals("-1")) {
                    if(model.transType.equals("-1")) {
                        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.third_ori_trace_no), model.third_ori_trace_no));
                    }
                }

            } else {
                // Any other channel that has an acquirer label prints only the channel merchant
                // code and the channel response order number, each when non-empty.
                if (StringUtil.isNotEmpty(model.third_mch_code)) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.chnl_mch_code), model.third_mch_code));
                }
                if (StringUtil.isNotEmpty(model.third_resp_order_no)) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.chnl_resp_order_num), model.third_resp_order_no));
                }
            }
            strBud.append(line);
        }

        // The member section is printed when isMember is "0". It shows mb_card_no, falling back to
        // mb_wx_card_no when the card number is empty.
        if (model.isMember.equals("0")) {
            strBud.append("<S011>");
            strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.member_lnfo), false)).append("*");
            if (!TextUtils.isEmpty(model.mb_card_no))
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), model.mb_card_no));
            else
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), model.mb_wx_card_no));
            // The principal added is mb_deposit_add_amt minus mb_largess_add_amt. It is shown only
            // when positive and the transaction is not revoked. Example: 10000 added with 2000
            // gifted gives 8000 fen, printed as 80.
            if(StringUtil.sub(model.mb_deposit_add_amt,model.mb_largess_add_amt) > 0 && !model.transType.equals("-1")){
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.capital_increase),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(StringUtil.sub(model.mb_deposit_add_amt,model.mb_largess_add_amt)), "100")))));//本金
            }
            // The gift row appears only when mb_largess_add_amt is not "0" and transType is either
            // "1" (plain amount) or "-1" (revoke format). Any other transType prints no gift row.
            if(!model.mb_largess_add_amt.equals("0") && model.transType.equals("1")){
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.gift_storage_value), String.format(context.getString(R.string.rmb_symbol_lkl),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.mb_largess_add_amt, "100"))))));//赠送储值
            } else if(!model.mb_largess_add_amt.equals("0") && model.transType.equals("-1")){
                strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.gift_storage_value), String.format(context.getString(R.string.revoke_rmb_symbol_lkl),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.mb_largess_add_amt, "100"))))));//赠送储值
            }
            // The stored-value balance row is printed in every member section, converted from fen.
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.storage_balance), String.format(context.getString(R.string.rmb_symbol_lkl),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(model.mb_deposit_balance, "100")))))); //储值余额
            // Points added are printed as the raw count for transType "1". For every other
            // transType they are wrapped in the revoked-points text, whose format string is read
            // through App.me.
            if(!model.mb_point_add_value.equals("0")){
                if(model.transType.equals("1")){
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mb_point_add_value),model.mb_point_add_value));
                } else {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mb_point_add_value),String.format(App.me.getString(R.string.tradestatus_revoked_point_lkl),model.mb_point_add_value)));
                }
            }
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.integral_balance), model.mb_point_balance));
            strBud.append(line);
        }

        // The goods section needs mb_order_no. A non-empty order_remark is appended to the title
        // in parentheses, so "A2" makes the header goods_info followed by "(A2)". Each entry of
        // model.goods becomes one row of name and price times quantity, with the price converted
        // from fen and an extra '*' after the row.
        if (!TextUtils.isEmpty(model.mb_order_no)){
            String payType = "";
            if (!TextUtils.isEmpty(model.order_remark)) {
                payType = "("+model.order_remark+")";
            }
            strBud.append("<S011>");
            strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.goods_info)+payType, false)).append("*");
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), model.mb_order_no));
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.order_date), String.format(context.getString(R.string.pin_order_date), model.mb_order_date, model.mb_order_time)));
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), context.getString(R.string.goods_total)));
            for (int i = 0; i < model.goods.size(); i++) {
                String result = PrintStringResult.getPrintNoTitleResult2(model.goods.get(i).goods_name,
                        String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(model.goods.get(i).goods_price), "100"))), model.goods.get(i).goods_num));
                strBud.append(result).append("*");
            }
            strBud.append(line);
        }
        // The signature block is added when the stub is not the cardholder stub and carditem
        // contains the bank_card text. That covers the plain bank card label and any combined
        // label that includes it.
        if (!model.stub.equals(context.getString(R.string.card_holder_stub)) && carditem.contains(context.getString(R.string.bank_card))) {
            // Each optional section above (acquirer, member, goods) already ends with the
            // separator. An extra separator is therefore added only when none of them ran.
            if (model.isMember.equals("0") || !TextUtils.isEmpty(model.mb_order_no) || (Integer.parseInt(model.bankType) > 0 && !TextUtils.isEmpty(orderList))) {
            } else {
                strBud.append(line);
            }
            // The signature label is followed by a blank '*' row, and the confirmation sentence
            // ends with a newline, the only explicit "\n" in any output of this class.
            strBud.append(PrintStringResult.getPrintResult(context.getString(R.string.cardholder_signature), "*"));
            strBud.append("*");
            strBud.append(context.getString(R.string.confirm_credited_account) + "\n");
        }

        return strBud.toString();
    }

    /**
     * 口碑券验证打印数据
     *
     * @param context 上下文
     * @param model   数据实体
     */
    public static String getKouBeiNetPrintData(Context context, CouponConsumeResponseData model, int code) {
        // Builds the coupon verification slip. The header repeats the receipt identity rows, the
        // coupon section shows the channel order number and goods name, and a final row prints
        // buyer_pay_amount as received. The stub is replaced with "" when empty, as in the receipt
        // builder.
        StringBuilder strBud = new StringBuilder();
        strBud.append("<S121>");
        String title = context.getString(R.string.koubiequan);
        strBud.append(PrintStringResult.getPrintResultCenter(title, true)).append("*");
        if (StringUtil.isEmpty(model.stub)) { // 商家存根
            model.stub = "";
        }
        strBud.append(PrintStringResult.getPrintResult1(model.stub));
        if (code == 2) {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_name), model.pos_name));
        } else {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), model.mch_name));
        }
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), model.mch_code));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_number), model.pos_code + "/" + model.pos_operator));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace), model.trace_no));
        // batch_no is printed under the third_batch_no label here. trade_uid is joined to "", so a
        // null value prints as the text "null" instead of throwing.
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.third_batch_no), model.batch_no));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.business_orders_code), "" + model.trade_uid));
        // Date and time are joined with a single space into one row.
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.data_time), (model.trade_date + " " + model.trade_time)));
        strBud.append(line);
        strBud.append("<S011>");
        strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.ora_mouth), false)).append("*");
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.bill_no), model.chnl_resp_order_no));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), model.chnl_goods_name));
        strBud.append(line);
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.koubei_real_pay), model.buyer_pay_amount));
        strBud.append(line);
        return strBud.toString();
    }
    /**
     * 结算详情
     *
     *
     * @param context
     *            上下文
     * @param model
     *            数据实体
     */
    public static String getDetailPrinting(Context context, List<SettleDetailData> model,List<SettleMoreLess> settleList,int code) {
        // Builds the settlement detail sheet. The first element of model is used only for the
        // header fields (batch, store, merchant and operator), and transaction rows are taken from
        // index 1 onward. Each transaction produces two rows: trace number, time and amount, then
        // type label, card number and auth code.
        line = "--------------------------------*";
        // 详情明细
        String tradeType = "";//交易类型
        String memberCardNo = "";//会员卡号
        String batchNo = "";//批次号
        String posName = "";
        String payName = "";
        String posCode = "";
        String mch_name = "";
        String mch_code = "";
        String pos_operator = "";
        // With a null or empty list, the header fields stay empty strings. With a null list, the
        // body and the over/short section are skipped entirely.
        if (model != null&&model.size()>0) {
            batchNo = model.get(0).batch_no;
            posName = model.get(0).pos_name;
            posCode = model.get(0).pos_code;
            mch_name = model.get(0).mch_name;
            mch_code = model.get(0).mch_code;
            pos_operator = model.get(0).pos_operator;
            payName = model.get(0).bank_amt;
        }
        StringBuilder strBud = new StringBuilder();
        strBud.append("<S121>");
        String title = context.getString(R.string.settlement_detail_sheet);//结算详情单
        strBud.append(PrintStringResult.getPrintResultCenter(title, true)).append("*");
        if (code == 2) {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_name), posName));
        } else {
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), mch_name));
        }
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), mch_code));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_number), posCode + "/" +   pos_operator));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.batch_num),batchNo));
        strBud.append(line).append("<S011>");
        String title1 = context.getString(R.string.consume_detail);//消费明细
        strBud.append(PrintStringResult.getPrintResultCenter(title1, false)).append("*");
        // The two column-header rows mirror, in the same order, the two rows each transaction
        // produces below.
        strBud.append(PrintStringResult.getPrintResult3(context.getString(R.string.serial_number_trace),context.getString(R.string.settle_detail_time),context.getString(R.string.settle_detail_memory)));//流水号 交易时间 金额
        strBud.append(PrintStringResult.getPrintResult3(context.getString(R.string.settle_detail_type),context.getString(R.string.settle_detail_card_no),context.getString(R.string.settle_detail_auth_no)));//交易类型 卡号 授权码
        if(model!=null){
            SettleDetailData data;
            // The loop starts at 1, so element 0 never becomes a row, even if it carries a
            // transaction.
            for (int i = 1; i < model.size(); i++) {
                data = model.get(i);
                // The blocks below form several if and if-else chains, but their bank_type and
                // local_trade_status tests never overlap, so each element matches at most one
                // block. Status 1 prints the amount as is; status 2 uses getPrintResult4 with the
                // revoke_rmb_symbol_all format. bank_types "1", "2" and "4" print amt unchanged,
                // while "3" uses alipay_rec_am.
                if ("1".equals(data.bank_type) && data.local_trade_status == 1) {
                    tradeType = context.getString(R.string.bank_card);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data,data.amt));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                if ("1".equals(data.bank_type) && data.local_trade_status == 2) {
                    tradeType = context.getString(R.string.card_revoked);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all),data.amt)));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                } else if ("2".equals(data.bank_type) && data.local_trade_status == 1) {
                    tradeType = context.getString(R.string.we_chat);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data, data.amt));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                if ("2".equals(data.bank_type) && data.local_trade_status == 2) {
                    tradeType = context.getString(R.string.weixin_revoked);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all),data.amt)));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no, data.auth_code)); //交易类型 卡号 授权码
                }
               else if ("3".equals(data.bank_type) && data.local_trade_status == 1) {
                    tradeType = context.getString(R.string.zfb);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no,data.data,data.alipay_rec_am));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                if ("3".equals(data.bank_type) && data.local_trade_status == 2) {
                    tradeType = context.getString(R.string.zfb_revoked);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all),data.alipay_rec_am)));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                // bank_type "0" is printed under the koubiequan label whatever its
                // local_trade_status is.
                if ("0".equals(data.bank_type)) {
                    tradeType = context.getString(R.string.koubiequan);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data,data.amt));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                if ("4".equals(data.bank_type) && data.local_trade_status == 1) {
                    tradeType = context.getString(R.string.other_way_pay);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data,data.amt));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                if ("4".equals(data.bank_type) && data.local_trade_status == 2) {
                    tradeType = context.getString(R.string.other_pay_revoked);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all),data.amt)));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no, data.auth_code)); //交易类型 卡号 授权码
                }
                // Every element's bank_type must parse as an integer. Integer.parseInt throws
                // NumberFormatException on empty or non-numeric text, which ends the whole build.
                // The parsed j drives the range checks below.
                int j = Integer.parseInt(data.bank_type);
                // Cash rows use pay_cash in fen, divided by 100 and formatted by
                // StringUtil.formatterAmount. For example, "1250" prints as the formatted value of
                // 12.5.
                if("9".equals(data.bank_type) && data.local_trade_status == 1){
                    tradeType = context.getString(R.string.cash);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_cash,"100")))));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                if("9".equals(data.bank_type) && data.local_trade_status == 2){
                    tradeType = context.getString(R.string.cash_revoked);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_cash,"100"))))));//流水号 交易时间 金额
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, data.card_no,data.auth_code)); //交易类型 卡号 授权码
                }
                // Member rows mask the card number. A number of at least eight characters keeps
                // its first four and last four around "***", so "6222020012345678" becomes
                // "6222***5678(VIP)". Shorter or empty numbers leave only "(VIP)". The same
                // masking repeats in every member-related block below.
                if("22".equals(data.bank_type) && data.local_trade_status == 1){
                    tradeType = context.getString(R.string.cash_echarge);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_cash,"100")))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)" ;
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, memberCardNo, data.auth_code)); //交易类型 卡号 授权码
                }
                if("22".equals(data.bank_type)  && data.local_trade_status == 2){
                    tradeType = context.getString(R.string.cash_recharge_withdrawn);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data,String.format(App.me.getString(R.string.revoke_rmb_symbol_all),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_cash,"100"))))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4) + "***" + data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo,data.auth_code)); //交易类型 卡号 授权码
                }

                // bank_types 23, 24 and 25 share one block and choose their label from j. Their
                // amount comes from pay_bank rather than amt.
                if((j == 23 || j == 24 || j == 25)  && data.local_trade_status == 1){
                    if(j == 23){
                        tradeType = context.getString(R.string.bank_card_echarge);
                    } else if(j == 24){
                        tradeType = context.getString(R.string.we_chat_echarge);
                    } else {
                        tradeType = context.getString(R.string.zfb_echarge);
                    }
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data,StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_bank,"100"))))); //流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo, data.auth_code)); //交易类型 卡号 授权码
                }

                if((j == 23 || j == 24 || j == 25)  && data.local_trade_status == 2){
                    if(j == 23){
                        tradeType = context.getString(R.string.bank_recharge_revoked);
                    } else if(j == 24){
                        tradeType = context.getString(R.string.weixin_recharge_revoked);
                    } else {
                        tradeType = context.getString(R.string.zfb_recharge_revoked);
                    }
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data,String.format(App.me.getString(R.string.revoke_rmb_symbol_all),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_bank,"100"))))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4) + "***" + data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo,data.auth_code)); //交易类型 卡号 授权码
                }

                // bank_type "11" takes its amount from pay_deposit, and "12" further down takes it
                // from pay_point, both in fen.
                if("11".equals(data.bank_type) && data.local_trade_status == 1){
                    tradeType = context.getString(R.string.storage_consum);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data,StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_deposit,"100"))))); //流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4) + "***" +data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo,data.auth_code)); //交易类型 卡号 授权码
                }
                if("11".equals(data.bank_type) && data.local_trade_status == 2){
                    tradeType = context.getString(R.string.storage_consumption_revoked);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_deposit,"100"))))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, memberCardNo,data.auth_code)); //交易类型 卡号 授权码
                }
                //积分支付
                if("12".equals(data.bank_type)  && data.local_trade_status == 1){
                    tradeType = context.getString(R.string.detail_point_pay);
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_point,"100")))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo,data.auth_code)); //交易类型 卡号 授权码
                }
                if("12".equals(data.bank_type) && data.local_trade_status == 2){
                    tradeType = context.getString(R.string.detail_point_pay_revoked);
                    strBud.append(PrintStringResult.getPrintResult4(data.trace_no, data.data, String.format(App.me.getString(R.string.revoke_rmb_symbol_all),StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(data.pay_point,"100"))))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo + "(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType, memberCardNo,data.auth_code)); //交易类型 卡号 授权码
                }
                //储值+现金/银行/微信/支付宝
                if(j >= 14 && j <= 17 && data.local_trade_status == 1){
                    // Combined stored-value payments (14 to 17) add the non-empty, non-"0" fields
                    // pay_cash, pay_bank and pay_deposit as integers in fen, then divide by 100.
                    // Example: pay_cash "300", pay_bank "0" and pay_deposit "700" give 1000,
                    // printed as 10. Each field must fit in an int and parse with
                    // Integer.parseInt.
                    int amount = 0;
                    if(j == 14){
                        tradeType = context.getString(R.string.stored_and_cash);
                    }else if(j == 15) {
                        tradeType = context.getString(R.string.stored_and_bank);
                    }else if(j == 16) {
                        tradeType = context.getString(R.string.stored_and_weixin);
                    }else if(j == 17) {
                        tradeType = context.getString(R.string.stored_and_zfb);
                    }
                    if(!TextUtils.isEmpty(data.pay_cash) && !data.pay_cash.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_cash);
                    }
                    if(!TextUtils.isEmpty(data.pay_bank) && !data.pay_bank.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_bank);
                    }
                    if(!TextUtils.isEmpty(data.pay_deposit) && !data.pay_deposit.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_deposit);
                    }
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(amount + "","100")))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo +"(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo, data.auth_code)); //交易类型 卡号 授权码
                }
                // The revoked form of the same sum is printed through getPrintResult3 with a
                // leading "-". The single-channel types use getPrintResult4 and the revoke format
                // instead.
                if(j >= 14 && j <= 17 && data.local_trade_status == 2){
                    int amount = 0;
                    if(j == 14){
                        tradeType = context.getString(R.string.stored_withdrawn_cash);
                    }else if(j == 15) {
                        tradeType = context.getString(R.string.stored_withdrawn_bank);
                    }else if(j == 16) {
                        tradeType = context.getString(R.string.stored_withdrawn_weixin);
                    }else if(j == 17) {
                        tradeType = context.getString(R.string.stored_withdrawn_zfb);
                    }
                    if(!TextUtils.isEmpty(data.pay_cash) && !data.pay_cash.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_cash);
                    }
                    if(!TextUtils.isEmpty(data.pay_bank) && !data.pay_bank.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_bank);
                    }
                    if(!TextUtils.isEmpty(data.pay_deposit) && !data.pay_deposit.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_deposit);
                    }
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data,"-"+StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(amount + "","100")))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo +"(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo, data.auth_code)); //交易类型 卡号 授权码
                }

                // Point combinations (18 to 21) add pay_cash, pay_bank and pay_point the same way,
                // so 500 + 0 + 200 prints 7.
                if(j >= 18 && j <= 21 && data.local_trade_status == 1){
                    int amount = 0;
                    if(j == 18){
                        tradeType = context.getString(R.string.detail_point_cash);
                    }else if(j == 19) {
                        tradeType = context.getString(R.string.detail_point_bank);
                    }else if(j == 20) {
                        tradeType = context.getString(R.string.detail_point_wexin);
                    }else if(j == 21) {
                        tradeType = context.getString(R.string.detail_point_alipay);
                    }
                    if(!TextUtils.isEmpty(data.pay_cash) && !data.pay_cash.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_cash);
                    }
                    if(!TextUtils.isEmpty(data.pay_bank) && !data.pay_bank.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_bank);
                    }
                    if(!TextUtils.isEmpty(data.pay_point) && !data.pay_point.equals("0")){
                        amount = amount +  Integer.parseInt(data.pay_point);
                    }
                    strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data, StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(amount + "","100")))));//流水号 交易时间 金额
                    memberCardNo = "";
                    if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                        memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                    }
                    memberCardNo = memberCardNo +"(VIP)";
                    strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo, data.auth_code)); //交易类型 卡号 授权码
                }

                // The revoked point combinations test the range first and local_trade_status
                // inside it, which selects the same cases as the combined condition in the block
                // above.
                if(j >= 18 && j <= 21){
                    if(data.local_trade_status == 2){
                        int amount = 0;
                        if(j == 18){
                            tradeType = context.getString(R.string.detail_point_cash_revoked);
                        }else if(j == 19) {
                            tradeType = context.getString(R.string.detail_point_bank_revoked);
                        }else if(j == 20) {
                            tradeType = context.getString(R.string.detail_point_wexin_revoked);
                        }else if(j == 21) {
                            tradeType = context.getString(R.string.detail_point_alipay_revoked);
                        }
                        if(!TextUtils.isEmpty(data.pay_cash) && !data.pay_cash.equals("0")){
                            amount = amount +  Integer.parseInt(data.pay_cash);
                        }
                        if(!TextUtils.isEmpty(data.pay_bank) && !data.pay_bank.equals("0")){
                            amount = amount +  Integer.parseInt(data.pay_bank);
                        }
                        if(!TextUtils.isEmpty(data.pay_point) && !data.pay_point.equals("0")){
                            amount = amount +  Integer.parseInt(data.pay_point);
                        }
                        strBud.append(PrintStringResult.getPrintResult3(data.trace_no, data.data,"-" + StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(amount + "","100")))));//流水号 交易时间 金额
                        memberCardNo = "";
                        if(!TextUtils.isEmpty(data.mb_card_no) && data.mb_card_no.length() >= 8){
                            memberCardNo = data.mb_card_no.substring(0,4)+"***"+data.mb_card_no.substring(data.mb_card_no.length()-4,data.mb_card_no.length());
                        }
                        memberCardNo = memberCardNo +"(VIP)";
                        strBud.append(PrintStringResult.getPrintResult3(tradeType,memberCardNo, data.auth_code)); //交易类型 卡号 授权码
                    }
                }

            }

            // After the row loop, the over/short list follows the separator only when settleList
            // is non-empty.
            strBud.append(line);
            if(settleList!=null && settleList.size()>0){
                SettleMoreLess sSettleMoreLess = null;
                String settleSize = null;
                boolean more = true;
                // This loop overwrites settleSize and more on every pass, so both come from the
                // last entry. That entry alone decides the printed count and the choice between
                // the over list and the short list.
                for (int i = 0; i < settleList.size(); i++) {
                    SettleMoreLess l = settleList.get(i);
                    settleSize = l.moreLessCount+"";
                    more = l.more;
                }
                // When more is true, the pos_more_list row carries the count and is followed by
                // one trace-number row per entry.
                if (more) {
                    strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.pos_more_list),settleSize+ ""));
                    for (int k = 0; k < settleList.size(); k++) {
                        SettleMoreLess sSettleMoreLess1 = settleList.get(k);
                        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace),sSettleMoreLess1.traceNo));//流水号
                    }
                } else {
                    // In the short case the last entry is looked up again. The pos_less_list block
                    // is printed only when that entry's traceNo is not null, and it then lists
                    // every entry's traceNo.
                    for (int i = 0; i < settleList.size(); i++) {
                        sSettleMoreLess = settleList.get(i);
                    }
                    if (sSettleMoreLess.traceNo != null) {
                        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.pos_less_list),settleSize+ ""));
                        for (int j = 0; j < settleList.size(); j++) {
                            SettleMoreLess lSettleMoreLess = settleList.get(j);
                            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.serial_number_trace),lSettleMoreLess.traceNo));//流水号
                        }
                    }
                }

            }
        }
        return strBud.toString();
    }

    /**
     * 点单台单中打印
     *
     * @param context 上下文
     * @param model   数据实体
     */
    public static String getTableOrderPrintDataByNet(Context context, PrintFlowData model) {
        // Builds the table order slip. It contains the order remark and order name, an optional
        // member section, the goods rows, a short rule, and the order total converted from fen. On
        // isShangMi devices the remark, name, rule and total use their _v1 or print_v1 formats.
        line = "--------------------------------*";
        StringBuilder strBud = new StringBuilder();
        strBud.append("<S121>");
        strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.order_table), true)).append("*");
        if (DeviceUtils.isShangMi()) {
            strBud.append(String.format(context.getString(R.string.order_remark_v1), model.order_remark)).append("*");
        } else
            strBud.append(String.format(context.getString(R.string.order_remark), model.order_remark)).append("*");
        if (DeviceUtils.isShangMi()) {
            strBud.append(String.format(context.getString(R.string.print_v1), model.order_name)).append("*");
        } else
            strBud.append(model.order_name).append("*");
        strBud.append(line);
        // The member section appears only when is_mb_order is true, and it prints mb_card_no in
        // full.
        if (model.is_mb_order) {
            strBud.append("<S011>");
            strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.table_member_info), false)).append("*");
            strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mb_card_number_printer), model.mb_card_no));
            strBud.append(line);
        }
        strBud.append("<S011>");
        strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.goods_info), false)).append("*");
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), model.order_no));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.order_date), String.format(context.getString(R.string.pin_order_date),model.order_date, model.order_time)));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), context.getString(R.string.goods_total)));
        // Each goods row is the helper's output alone, with the price divided by 100 and combined
        // with goods_num through goods_format_lkl.
        for (int i = 0; i < model.goodsList.size(); i++) {
            String result = PrintStringResult.getPrintNoTitleResult2(model.goodsList.get(i).goods_name,
                    String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(model.goodsList.get(i).goods_price), "100"))), model.goodsList.get(i).goods_num));
            strBud.append(result);
        }
        if (DeviceUtils.isShangMi()) {
            strBud.append(PrintStringResult.getPrintResult1(String.format(context.getString(R.string.print_v1), "----------------")));
        } else
            strBud.append(PrintStringResult.getPrintResult1("----------------"));
        if (DeviceUtils.isShangMi()) {
            // order_amt is turned into text, divided by 100 and formatted, so 3580 prints as the
            // formatted value of 35.8.
            strBud.append(PrintStringResult.getPrintResult1(String.format(context.getString(R.string.total_order_lkl_v1), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(model.order_amt), "100"))))));
        } else
            strBud.append(PrintStringResult.getPrintResult1(String.format(context.getString(R.string.total_order_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(model.order_amt), "100"))))));
        // A blank '*' row and the separator close the slip.
        strBud.append("*");
        strBud.append(line);
        return strBud.toString();
    }

    /**
     * 厨房打印联
     * @param context 上下文
     * @param model   数据实体
     */

    public static String getKitchenOrderPrintDataByNet(Context context, PrintFlowData model) {
        // Builds the kitchen copy. It has the title through getPrintResultCenter2 with its extra
        // false flag, the remark, the order date, and one row per goods item. Each row carries
        // only the name and the quantity followed by a fixed unit suffix, with no prices or
        // totals.
        line = "--------------------------------*";
        StringBuilder strBud = new StringBuilder();
        strBud.append("<S121>");
        strBud.append(PrintStringResult.getPrintResultCenter2(context.getString(R.string.order_kitchen), true, false)).append("*");
        if (DeviceUtils.isShangMi()) {
            strBud.append(String.format(context.getString(R.string.order_remark_v1), model.order_remark)).append("*");
        } else
            strBud.append(String.format(context.getString(R.string.order_remark), model.order_remark)).append("*");

        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.order_date), String.format(context.getString(R.string.pin_order_date),model.order_date, model.order_time)));
        strBud.append(line);
        for (int i = 0; i < model.goodsList.size(); i++) {
            String result = PrintStringResult.getPrintNoTitleResult2(model.goodsList.get(i).goods_name,
                    model.goodsList.get(i).goods_num + "份");
            strBud.append(result);
        }
        strBud.append(line);
        return strBud.toString();
    }

    /**
     * 点钟打印
     *
     * @param context 上下文
     * @param model   数据实体
     */
    public static String getBookOrderPrintDataByNet(Context context, PrintFlowData model, List<OrderInfoList> orderList) {
        // Builds the booking confirmation slip. It uses order_mch_name and order_mch_code rather
        // than mch_name and mch_code, and prints the customer mobile and the check date. The goods
        // section title also uses the "<S121>" marker with the bold centring flag, and the slip
        // ends after the item rows with no closing separator.
        line = "--------------------------------*";
        StringBuilder strBud = new StringBuilder();
        strBud.append("<S121>");
        strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.order_check), true)).append("*");
        if (StringUtil.isEmpty(model.stub)) { // 商家存根
            model.stub = "";
        }
        strBud.append(PrintStringResult.getPrintResult1(model.stub));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_name), model.order_mch_name));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.mch_code), model.order_mch_code));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.store_number), model.pos_code + "/" + model.pos_operator));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.customer_mobile), model.mobile));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.check_date), String.format(context.getString(R.string.pin_order_date),model.order_date, model.order_time)));
        strBud.append(line);

        strBud.append("<S121>");
        strBud.append(PrintStringResult.getPrintResultCenter(context.getString(R.string.goods_info), true)).append("*");
        Log.e("-=-=","soods");
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.table_order_no), model.order_no));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.order_date), String.format(context.getString(R.string.pin_order_date),model.order_date, model.order_time)));
        strBud.append(PrintStringResult.getPrintResult2(context.getString(R.string.goods_name), context.getString(R.string.goods_total)));
        // A need_master of "0" prints only the project row, built from project_price in fen and
        // total_number. Any other value prints the project row when name, number and price are all
        // non-empty. Then it prints one row per order_list entry, naming the project, master_code
        // and master_name with that entry's price and number.
        if (model.need_master.equals("0")) {
            String result = PrintStringResult.getPrintNoTitleResult2(model.project_name,
                    String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(model.project_price), "100"))), model.total_number));
            strBud.append(result);
        } else {
            if (!TextUtils.isEmpty(model.project_name) && !TextUtils.isEmpty(model.total_number) && !TextUtils.isEmpty(model.project_price)) {
                String result = PrintStringResult.getPrintNoTitleResult2(model.project_name,
                        String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(model.project_price), "100"))), model.total_number));
                strBud.append(result);
            }
            // In this branch model.order_list must be non-null, because its size is read without a
            // check.
            for (int i = 0; i < model.order_list.size(); i++) {
                String result = PrintStringResult.getPrintNoTitleResult2(String.format(context.getString(R.string.artificer_format_lkl),model.order_list.get(i).project_name, model.order_list.get(i).master_code, model.order_list.get(i).master_name),
                        String.format(context.getString(R.string.goods_format_lkl), StringUtil.formatterAmount(Double.valueOf(StringUtil.getRmbDivide(String.valueOf(model.order_list.get(i).price), "100"))), model.order_list.get(i).number));
                strBud.append(result);
            }
        }
        return strBud.toString();
    }

    /**
     * 获取是否修改过支付宝价格
     *
     * @param mchRec  item.chnl_mch_rec
     * @param payType item.chnlUserPay
     */
    private static String judgeAliPayDis(String mchRec, String payType) {
        // Returns mchRec minus payType as text when both are present, payType passes
        // StringUtil.isDigit, and the difference is positive; otherwise it returns "". Example:
        // mchRec "1000" and payType "900" give the text of 100. The subtraction runs twice, once
        // for the test and once for the result.
        return !TextUtils.isEmpty(mchRec) && !TextUtils.isEmpty(payType) && StringUtil.isDigit(payType) && StringUtil.sub(mchRec, payType) > 0 ?
                StringUtil.sub(mchRec, payType) + "" : "";
    }

    /**
     * 获取商户优惠
     *
     * @param type            item.bankTpye
     * @param transAmountFen: 单位为分
     * @param chnlMchRec      item.chnl_mch_rec
     * @param oriDptCsmAmt    item.mb_ori_dpt_csm_amt
     * @param deposit         item.mb_deposit_csm_amt
     */
    private static String judgeMchDis(String type, String transAmountFen, String chnlMchRec, String oriDptCsmAmt, String deposit) {
        // Adds two discount parts, each "0" unless positive. For bankType "3", the first part is
        // transAmountFen minus chnlMchRec. For any type, the second part is oriDptCsmAmt minus
        // deposit. Example: transAmountFen "2000", chnlMchRec "1800", oriDptCsmAmt "500" and
        // deposit "400" give 200 + 100 = 300, which the caller prints as 3. type must be non-null,
        // because equals is called on it.
        String aliPayDis = "0";
        if (type.equals("3") && !TextUtils.isEmpty(chnlMchRec) && !TextUtils.isEmpty(transAmountFen) && StringUtil.sub(transAmountFen, chnlMchRec) > 0) {
            aliPayDis = "" + StringUtil.sub(transAmountFen, chnlMchRec);
        }
        String cardDis = "0";
        if (!TextUtils.isEmpty(oriDptCsmAmt) && !TextUtils.isEmpty(deposit) && StringUtil.sub(oriDptCsmAmt, deposit) > 0) {
            cardDis = "" + StringUtil.sub(oriDptCsmAmt, deposit);
        }
        return String.valueOf(StringUtil.add(aliPayDis, cardDis));
    }
}
