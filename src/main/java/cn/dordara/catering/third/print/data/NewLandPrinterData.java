/*
 * Builds the JSON line lists that a receipt printer consumes for collection, recharge, dish order
 * and pre-settlement slips. Each public builder walks one response bean, appends one JSONObject
 * per printed row to a JSONArray, and returns an empty array when the bean or its values are null.
 * Every row object carries content-type "4", a content string and an alignment code, all made by
 * the private get helpers. Two-column rows go through setSymmetry, which pads label and value with
 * spaces to a 32-column line, counting Chinese and certain full-width symbols as two columns. The
 * footer text comes from DevicePrefManager and is read again on each call.
 */
package cn.dordara.catering.third.print.data;

import android.text.TextUtils;
import android.util.Log;

import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

import com.github.promeg.pinyinhelper.Pinyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * desc   : 新大陆打印机小票打印数据
 * </pre>
 */
public class NewLandPrinterData {
    /**
     * Appended only by getTitle, so only title rows end with a line break; no other row carries
     * one.
     */
    private static String N = "\n";

    /**
     * Every helper starts from a new object, so no row object is shared between two rows of an
     * array.
     */
    private static JSONObject getJson() {
        return new JSONObject();
    }

    /**
     * Separator row of 24 dashes, placed before totals, before the member block and before the
     * footer. Its text is fixed and skips setSymmetry, so it does not fill the 32-column width.
     */
    private static JSONObject getLine() throws JSONException {
        JSONObject j = new JSONObject();
        j.put("content-type", "4");
        j.put("content", "------------------------");
        j.put("alignment", 1);
        return j;
    }

    /**
     * Row of three spaces; each builder appends two of these last, leaving blank rows at the end
     * of the slip.
     */
    private static JSONObject getSpaceLine() throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", "   ");
        j.put("alignment", 1);
        return j;
    }

    /**
     * Title row whose content ends with N; it shares alignment code 1 with getLine and
     * getContentCenter.
     */
    private static JSONObject getTitle(String title) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", title + N);
        j.put("alignment", 1);
        return j;
    }

    /**
     * Like getTitle but without the trailing N, and with alignment code 6, which no other helper
     * sets.
     */
    private static JSONObject getTitle2(String lfood_parent_catgory_name) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", lfood_parent_catgory_name);
        j.put("alignment", 6);
        return j;
    }

    /**
     * Two-column row: label and value are joined by setSymmetry into one 32-column string, with
     * alignment code 0.
     */
    private static JSONObject getContent(String first, String last) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", setSymmetry(first, last));
        j.put("alignment", 0);
        return j;
    }

    /**
     * Same padded two-column text as getContent but with alignment code 2; every labelled row in
     * the public builders is made by this helper.
     */
    private static JSONObject getContentBold(String first, String last) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", setSymmetry(first, last));
        j.put("alignment", 2);
        return j;
    }

    /**
     * Single-text row with alignment code 0; the text is neither padded nor cut.
     */
    private static JSONObject getContentLeft(String first) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", first);
        j.put("alignment", 0);
        return j;
    }

    /**
     * Single-text row with alignment code 1 and no padding, used for the footer text read from
     * DevicePrefManager.
     */
    private static JSONObject getContentCenter(String first) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", first);
        j.put("alignment", 1);
        return j;
    }

    /**
     * Unpadded single-text row with alignment code 2, the same code getContentBold sets.
     */
    private static JSONObject getContentLeftBold(String first) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", first);
        j.put("alignment", 2);
        return j;
    }

    /**
     * Builds an object identical to getContent's: same padding and alignment code 0.
     */
    private static JSONObject getContent1(String first, String last) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", setSymmetry(first, last));
        j.put("alignment", 0);
        return j;
    }

    /**
     * Builds an object identical to getContentBold's, with alignment code 2.
     */
    private static JSONObject getContentBold2(String first, String last) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", setSymmetry(first, last));
        j.put("alignment", 2);
        return j;
    }

    /**
     * Output matches getContent's exactly: padded text and alignment code 0.
     */
    private static JSONObject getContent2(String first, String last) throws JSONException {
        JSONObject j = getJson();
        j.put("content-type", "4");
        j.put("content", setSymmetry(first, last));
        j.put("alignment", 0);
        return j;
    }

    /**
     * Pads between name and count to a caller-chosen WIDTH, counting each character in the basic
     * CJK range as two columns and every other character as one. For WIDTH 32, name "米饭" and count
     * "x2": two CJK characters give 4 columns and the two others give 2, so 26 spaces go between.
     * If the text already takes WIDTH or more columns, space is zero or negative, the loop never
     * runs and the parts are simply joined.
     */
    private static String setSymmetry(int WIDTH, String name, String count) {
        // 1.计算中文字符的个数
        String fruitName = name + count;
        // Deleting every character outside U+4E00..U+9FA5 leaves only the CJK characters, so the
        // remaining length is their count.
        String regex = "[^\u4e00-\u9fa5]";
        fruitName = fruitName.replaceAll(regex, "");
        int chineseLength = fruitName.length();
        // Characters outside that range, each later counted as one column.
        int len = (name + count).length() - chineseLength;
        int space = WIDTH - fruitName.length() * 2 - len;
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < space; i++) {
            s.append(" ");
        }
        return name + s + count;
    }

    /**
     * Default layout behind every padded helper. Characters that Pinyin.isChinese accepts, plus
     * the full-width yuan sign, the em dash and full-width parentheses, count as two columns;
     * every other character, including the ASCII colon in labels and the half-width ¥, counts as
     * one.
     */
    private static String setSymmetry(String first, String last) {
        // pos打印机一行
        int WIDTH = 32;
        // 1.计算中文字符的个数
        String text = first + last;
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Worked example: "小计:" plus "￥12.50" gives 4 + 1 columns for the label and 2 + 5 for
            // the value, 12 in all, so 20 spaces are inserted and the row fills exactly 32
            // columns.
            if (Pinyin.isChinese(c) || c == '￥' || c == '—' || c == '（' || c == '）') {
                len += 2;
            } else {
                len += 1;
            }
        }
        // When the text reaches 32 columns or more, space is zero or negative, no padding is added
        // and the label runs straight into the value.
        int space = WIDTH - len;
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < space; i++) {
            s.append(" ");
        }
        return first + s + last;
    }

    /**
     * @return 收款打印数据
     * @throws JSONException
     */
    public static JSONArray getFreeCollectPrintData(CollectPrinterResp resp) throws JSONException {
        Log.d("devuser", "getFreeCollectPrintData");
        JSONArray jsonArray = new JSONArray();
        // A null response or null values yields an empty array, so the caller gets nothing to
        // print rather than an exception.
        if (resp != null && resp.getValues() != null) {
            // Append order is print order: title, payment rows, separator, member rows, the serial
            // row, store rows, optional footer, then two blank rows.
            jsonArray.put(getTitle("签购单"));
            CollectPrinterResp.ValuesBean bean = resp.getValues();
            if (!TextUtils.isEmpty(bean.getOrder_type_name())) {
                jsonArray.put(getContentBold("订单类型:", bean.getOrder_type_name()));
            }
            // Amount rows appear only when the amount is above zero; zero or negative leaves the
            // row out. Values are formatted by StringUtil.changeF2Y and prefixed with the
            // full-width yuan sign, which setSymmetry counts as two columns.
            if (bean.getCard_rank_discount_amt() > 0) {
                jsonArray.put(getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(bean.getCard_rank_discount_amt())));
            }
            if (bean.getCoupon_discount_amt() > 0) {
                jsonArray.put(getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(bean.getCoupon_discount_amt())));
            }
            if (bean.getDeposit_amt() > 0) {
                jsonArray.put(getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(bean.getDeposit_amt())));
            }
            // The payment row needs both a non-empty method name and a positive amount; the name
            // itself becomes the label, with a colon added.
            if (!TextUtils.isEmpty(bean.getPay_type_name()) && bean.getPay_amt() > 0) {
                jsonArray.put(getContentBold(bean.getPay_type_name() + ":", "￥" + StringUtil.changeF2Y(bean.getPay_amt())));
            }
            if (!TextUtils.isEmpty(bean.getOrder_status_name())) {
                jsonArray.put(getContentBold("状态:", bean.getOrder_status_name()));
            }
            jsonArray.put(getLine());
            if (!TextUtils.isEmpty(bean.getMb_name())) {
                jsonArray.put(getContentBold("会员姓名:", "" + bean.getMb_name()));
            }
            if (!TextUtils.isEmpty(bean.getCard_no())) {
                jsonArray.put(getContentBold("会员卡号:", "" + bean.getCard_no()));
            }

            if (bean.getMb_deposit() > 0) {
                jsonArray.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(bean.getMb_deposit())));
            }
            if (bean.getAdd_point() > 0) {
                jsonArray.put(getContentBold("赠送积分:", "" + bean.getAdd_point()));
            }
            if (bean.getMb_point() > 0) {
                jsonArray.put(getContentBold("积分余额:", "" + bean.getMb_point()));
            }
            // The serial number row has no guard and always prints; the value becomes text through
            // string concatenation.
            jsonArray.put(getContentBold("流水号:", "" + bean.getSerial_number()));
            if (!TextUtils.isEmpty(bean.getOperator())) {
                jsonArray.put(getContentBold("店员:", bean.getOperator()));
            }
            if (!TextUtils.isEmpty(bean.getTime())) {
                jsonArray.put(getContentBold("时间:", bean.getTime()));
            }
            if (!TextUtils.isEmpty(bean.getStore_name())) {
                jsonArray.put(getContentBold("交易门店:", bean.getStore_name()));
            }
            if (!TextUtils.isEmpty(bean.getPos_code())) {
                jsonArray.put(getContentBold("终端号:", bean.getPos_code()));
            }
            // The separator is added if either the extra text or the URL is set, but only the
            // extra text is printed here, so a set URL with empty extra text leaves a separator
            // with nothing under it.
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                jsonArray.put(getLine());
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                    jsonArray.put(getContentCenter(DevicePrefManager.getPrintExt()));
                }
            }
            // Two blank rows close the slip, as in every other builder.
            jsonArray.put(getSpaceLine());
            jsonArray.put(getSpaceLine());
        }
        return jsonArray;
    }

    /**
     * Recharge slip built in the same way as getFreeCollectPrintData, with recharge rows instead
     * of discount rows. Returns an empty array when resp or its values are null.
     */
    public static JSONArray getRechargePrintData(RechargePrinterResp resp) throws JSONException {
        Log.d("devuser", "getFreeCollectPrintData");
        JSONArray jsonArray = new JSONArray();
        if (resp != null && resp.getValues() != null) {
            jsonArray.put(getTitle("签购单"));
            RechargePrinterResp.ValuesBean bean = resp.getValues();
            if (!TextUtils.isEmpty(bean.getOrder_type_name())) {
                jsonArray.put(getContentBold("订单类型:", bean.getOrder_type_name()));
            }

            if (!TextUtils.isEmpty(bean.getOrder_status_name())) {
                jsonArray.put(getContentBold("状态:", bean.getOrder_status_name()));
            }
            // Unlike the collect slip, the payment method name is used as the label without an
            // added colon.
            if (!TextUtils.isEmpty(bean.getPay_type_name()) && bean.getPay_amt() > 0) {
                jsonArray.put(getContentBold(bean.getPay_type_name(), "￥" + StringUtil.changeF2Y(bean.getPay_amt())));
            }
            if (bean.getPay_point() > 0) {
                jsonArray.put(getContentBold("支付积分:", bean.getPay_point() + ""));
            }
            // Gift amount and added deposit are summed before the positive check, so one row shows
            // their total; for example 500 and 10000 give a single row formatted from 10500.
            if (bean.getGift_amt() + bean.getAdd_deposit() > 0) {
                jsonArray.put(getContentBold("得储值:", "￥" + StringUtil.changeF2Y(bean.getGift_amt() + bean.getAdd_deposit())));
            }
            // This row uses the half-width ¥ sign, which setSymmetry counts as one column, where
            // the full-width sign on the other amount rows counts as two.
            if (bean.getCoupon_amt() > 0) {
                jsonArray.put(getContentBold("得券:", "¥" + StringUtil.changeF2Y(resp.getValues().getCoupon_amt())));
            }
            if (!TextUtils.isEmpty(bean.getCard_rank_name())) {
                jsonArray.put(getContentBold("获得等级:", bean.getCard_rank_name()));
            }
            // A blank row, not a dashed line, separates the recharge details from the member
            // block.
            jsonArray.put(getSpaceLine());
            if (!TextUtils.isEmpty(bean.getMb_name())) {
                jsonArray.put(getContentBold("会员姓名:", bean.getMb_name() + ""));
            }
            if (!TextUtils.isEmpty(bean.getCard_no())) {
                jsonArray.put(getContentBold("会员卡号:", bean.getCard_no() + ""));
            }
            if (bean.getMb_deposit() > 0) {
                jsonArray.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(bean.getMb_deposit())));
            }
            if (bean.getAdd_point() > 0) {
                jsonArray.put(getContentBold("赠送积分:", bean.getAdd_point() + ""));
            }
            if (bean.getMb_point() > 0) {
                jsonArray.put(getContentBold("积分余额:", bean.getMb_point() + ""));
            }
            jsonArray.put(getContentBold("流水号:", bean.getSerial_number() + ""));
            if (!TextUtils.isEmpty(bean.getOperator())) {
                jsonArray.put(getContentBold("店员:", bean.getOperator()));
            }
            if (!TextUtils.isEmpty(bean.getTime())) {
                jsonArray.put(getContentBold("时间:", bean.getTime()));
            }
            if (!TextUtils.isEmpty(bean.getStore_name())) {
                jsonArray.put(getContentBold("交易门店:", bean.getStore_name()));
            }
            if (!TextUtils.isEmpty(bean.getPos_code())) {
                jsonArray.put(getContentBold("终端号:", bean.getPos_code()));
            }
            // Same footer rule as the collect slip: separator if extra text or URL is set, printed
            // text only from the extra setting.
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                jsonArray.put(getLine());
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                    jsonArray.put(getContentCenter(DevicePrefManager.getPrintExt()));
                }
            }
            jsonArray.put(getSpaceLine());
            jsonArray.put(getSpaceLine());
        }
        return jsonArray;
    }

    /**
     * @return 获取点餐数据
     * @throws JSONException
     */
    public static JSONArray getDishCartResultData(DishCartResultBean bean) throws JSONException {
        // Order slip whose layout depends on delivery type: 0 gives the in-store layout, 1 or 2
        // the delivery layout, and any other value prints no body, only the shared footer and
        // blank rows.
        JSONArray jsonArray = new JSONArray();
        Log.d("devuser", "getTablePrintData");
        if (bean != null && bean.getValues() != null) {
            DishCartResultBean.ValuesBean valuesBean = bean.getValues();
            // In-store order: order status 0 selects the pre-settlement title, any other status
            // the receipt title; a non-empty cart name is appended in parentheses, so cart "A3"
            // gives "预结单(A3)".
            if (valuesBean.getDelivery_type() == 0) {//店内点餐
                if (valuesBean.getOrder_status() == 0) {
                    if (!TextUtils.isEmpty(valuesBean.getCart_name())) {
                        jsonArray.put(getTitle("预结单(" + valuesBean.getCart_name() + ")"));
                    } else {
                        jsonArray.put(getTitle("预结单"));
                    }
                } else {
                    if (!TextUtils.isEmpty(valuesBean.getCart_name())) {
                        jsonArray.put(getTitle("签购单(" + valuesBean.getCart_name() + ")"));
                    } else {
                        jsonArray.put(getTitle("签购单"));
                    }
                }
                if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                    jsonArray.put(getContentBold("订单类型:", valuesBean.getOrder_type_name()));
                }
                // One row per dish, label "name:" and value "count * ￥price". goods_info must be
                // non-null or the for-each loop throws NullPointerException; an empty list prints
                // no dish rows, only the separator that follows.
                for (DishBean dishBean : valuesBean.getGoods_info()) {
                    jsonArray.put(getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice())));
                }
                jsonArray.put(getLine());
                // Subtotal and each discount follow the same rule as the other slips: a row only
                // when the amount is above zero.
                if (valuesBean.getOrder_amt() > 0) {
                    jsonArray.put(getContentBold("小计:", "￥" + StringUtil.changeF2Y(valuesBean.getOrder_amt())));
                }
                if (valuesBean.getMember_discount_amt() > 0) {
                    jsonArray.put(getContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(valuesBean.getMember_discount_amt())));
                }
                if (valuesBean.getCard_rank_discount_amt() > 0) {
                    jsonArray.put(getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(valuesBean.getCard_rank_discount_amt())));
                }
                if (valuesBean.getCoupon_discount_amt() > 0) {
                    jsonArray.put(getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(valuesBean.getCoupon_discount_amt())));
                }
                if (valuesBean.getChange_price_discount_amt() > 0) {
                    jsonArray.put(getContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(valuesBean.getChange_price_discount_amt())));
                }
                if (valuesBean.getDeposit_amt() > 0) {
                    jsonArray.put(getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(valuesBean.getDeposit_amt())));
                }
                // The payment method name is the label here, without a colon.
                if (!TextUtils.isEmpty(valuesBean.getPay_type_name()) && valuesBean.getPay_amt() > 0) {
                    jsonArray.put(getContentBold(valuesBean.getPay_type_name(), "￥" + StringUtil.changeF2Y(valuesBean.getPay_amt())));
                }
                if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                    jsonArray.put(getContentBold("状态:", valuesBean.getOrder_status_name()));
                }

                jsonArray.put(getLine());
                if (!TextUtils.isEmpty(valuesBean.getMb_name())) {
                    jsonArray.put(getContentBold("会员姓名:", "" + valuesBean.getMb_name()));
                }
                if (!TextUtils.isEmpty(valuesBean.getCard_no())) {
                    jsonArray.put(getContentBold("会员卡号:", "" + valuesBean.getCard_no()));
                }

                if (valuesBean.getMb_deposit() > 0) {
                    jsonArray.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(valuesBean.getMb_deposit())));
                }
                if (valuesBean.getAdd_point() > 0) {
                    jsonArray.put(getContentBold("赠送积分:", "" + valuesBean.getAdd_point()));
                }
                if (valuesBean.getMb_point() > 0) {
                    jsonArray.put(getContentBold("积分余额:", "" + valuesBean.getMb_point()));
                }
                // As on the other slips, the serial row always prints, even when every other
                // member row was skipped.
                jsonArray.put(getContentBold("流水号:", "" + valuesBean.getSerial_number()));
                if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                    jsonArray.put(getContentBold("店员:", valuesBean.getOperator()));
                }
                if (!TextUtils.isEmpty(valuesBean.getTime())) {
                    jsonArray.put(getContentBold("时间:", valuesBean.getTime()));
                }
                if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                    jsonArray.put(getContentBold("交易门店:", valuesBean.getStore_name()));
                }
                if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                    jsonArray.put(getContentBold("终端号:", valuesBean.getPos_code()));
                }

            } else if (valuesBean.getDelivery_type() == 1 || valuesBean.getDelivery_type() == 2) {//配送订单
                // Delivery orders always use the receipt title with no cart name, then the
                // recipient's name, address and mobile number.
                jsonArray.put(getTitle("签购单"));
                if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                    jsonArray.put(getContentBold("订单类型:", valuesBean.getOrder_type_name()));
                }
                // Each address row checks getDelivery_addr for null on its own, so a missing
                // address object skips all three rows instead of throwing.
                if (valuesBean.getDelivery_addr() != null && !TextUtils.isEmpty(valuesBean.getDelivery_addr().getName())) {
                    jsonArray.put(getContentBold("姓名:", valuesBean.getDelivery_addr().getName()));
                }
                if (valuesBean.getDelivery_addr() != null && !TextUtils.isEmpty(valuesBean.getDelivery_addr().getAddr())) {
                    jsonArray.put(getContentBold("地址:", valuesBean.getDelivery_addr().getAddr()));
                }
                if (valuesBean.getDelivery_addr() != null && !TextUtils.isEmpty(valuesBean.getDelivery_addr().getMobile())) {
                    jsonArray.put(getContentBold("手机号:", valuesBean.getDelivery_addr().getMobile()));
                }
                if (!TextUtils.isEmpty(valuesBean.getStart_time())) {
                    jsonArray.put(getContentBold("预达时间:", bean.getValues().getStart_time()));
                }
                // From here the dish rows, totals, member rows and store rows repeat the in-store
                // layout, with the same positive and non-empty guards.
                for (DishBean dishBean : valuesBean.getGoods_info()) {
                    jsonArray.put(getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice())));
                }
                jsonArray.put(getLine());
                if (valuesBean.getOrder_amt() > 0) {
                    jsonArray.put(getContentBold("小计:", "￥" + StringUtil.changeF2Y(valuesBean.getOrder_amt())));
                }
                if (valuesBean.getMember_discount_amt() > 0) {
                    jsonArray.put(getContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(valuesBean.getMember_discount_amt())));
                }
                if (valuesBean.getCard_rank_discount_amt() > 0) {
                    jsonArray.put(getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(valuesBean.getCard_rank_discount_amt())));
                }
                if (valuesBean.getCoupon_discount_amt() > 0) {
                    jsonArray.put(getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(valuesBean.getCoupon_discount_amt())));
                }
                if (valuesBean.getChange_price_discount_amt() > 0) {
                    jsonArray.put(getContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(valuesBean.getChange_price_discount_amt())));
                }
                if (valuesBean.getDeposit_amt() > 0) {
                    jsonArray.put(getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(valuesBean.getDeposit_amt())));
                }
                if (!TextUtils.isEmpty(valuesBean.getPay_type_name()) && valuesBean.getPay_amt() > 0) {
                    jsonArray.put(getContentBold(valuesBean.getPay_type_name(), "￥" + StringUtil.changeF2Y(valuesBean.getPay_amt())));
                }
                if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                    jsonArray.put(getContentBold("状态:", valuesBean.getOrder_status_name()));
                }
                jsonArray.put(getLine());
                if (!TextUtils.isEmpty(valuesBean.getMb_name())) {
                    jsonArray.put(getContentBold("会员姓名:", "" + valuesBean.getMb_name()));
                }
                if (!TextUtils.isEmpty(valuesBean.getCard_no())) {
                    jsonArray.put(getContentBold("会员卡号:", "" + valuesBean.getCard_no()));
                }
                if (valuesBean.getMb_deposit() > 0) {
                    jsonArray.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(valuesBean.getMb_deposit())));
                }
                if (valuesBean.getAdd_point() > 0) {
                    jsonArray.put(getContentBold("赠送积分:", "" + valuesBean.getAdd_point()));
                }
                if (valuesBean.getMb_point() > 0) {
                    jsonArray.put(getContentBold("积分余额:", "" + valuesBean.getMb_point()));
                }
                jsonArray.put(getContentBold("流水号:", "" + valuesBean.getSerial_number()));
                if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                    jsonArray.put(getContentBold("店员:", valuesBean.getOperator()));
                }
                if (!TextUtils.isEmpty(valuesBean.getTime())) {
                    jsonArray.put(getContentBold("时间:", valuesBean.getTime()));
                }
                if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                    jsonArray.put(getContentBold("交易门店:", valuesBean.getStore_name()));
                }
                if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                    jsonArray.put(getContentBold("终端号:", valuesBean.getPos_code()));
                }
            }
            // The footer is added after either branch, and also when the delivery type matched
            // neither, so such orders print only the footer and blank rows.
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                jsonArray.put(getLine());
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                    jsonArray.put(getContentCenter(DevicePrefManager.getPrintExt()));
                }
            }
            jsonArray.put(getSpaceLine());
            jsonArray.put(getSpaceLine());
        }
        return jsonArray;
    }

    /**
     * @return 获取预结单数据
     * @throws JSONException
     */
    public static JSONArray getTablePrintData(DishCartResultBean bean) throws JSONException {
        // Pre-settlement slip from the same bean type: title, dish rows, separator, order time and
        // subtotal, then the URL and extra text, each as its own unpadded row from
        // getContentCenter.
        JSONArray jsonArray = new JSONArray();
        if (bean != null && bean.getValues() != null) {
            DishCartResultBean.ValuesBean valuesBean = bean.getValues();
            // An empty or null cart name gives the bare title; otherwise the name is appended in
            // parentheses.
            if (TextUtils.isEmpty(valuesBean.getCart_name())) {
                jsonArray.put(getTitle("预结单"));
            } else {
                jsonArray.put(getTitle("预结单" + "(" + valuesBean.getCart_name() + ")"));
            }
            // goods_info must be non-null here too, since the loop dereferences it directly.
            for (DishBean dishBean : valuesBean.getGoods_info()) {
                jsonArray.put(getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice())));
            }
            jsonArray.put(getLine());
            if (!TextUtils.isEmpty(valuesBean.getCreate_time())) {
                jsonArray.put(getContentBold("下单时间:", valuesBean.getCreate_time()));
            }
            if (valuesBean.getOrder_amt() > 0) {
                jsonArray.put(getContentBold("小计:", "￥" + StringUtil.changeF2Y(valuesBean.getOrder_amt())));
            }
            // Unlike the other builders, the URL text itself is printed, and no separator is
            // placed before these footer rows.
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                jsonArray.put(getContentCenter(DevicePrefManager.getPrintUrl()));
            }
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                jsonArray.put(getContentCenter(DevicePrefManager.getPrintExt()));
            }
            jsonArray.put(getSpaceLine());
            jsonArray.put(getSpaceLine());
        }
        return jsonArray;
    }
}
