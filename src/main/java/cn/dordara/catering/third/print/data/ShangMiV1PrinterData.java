/*
 * Builds printer receipt layouts as org.json JSONArrays in which each element is a JSONObject
 * describing one printed line. Each public builder reads a response bean in a fixed order and
 * appends rows through small private factories. Every factory sets content-type "4", a content
 * string ending in a newline, and an alignment value. Two-column rows are padded by setSymmetry so
 * the label sits at the left and the value at the right within 32 columns, the same width as the
 * dashed divider. Optional rows are skipped when their text is empty or their amount is not
 * positive, and most builders close with a footer read from DevicePrefManager and a trailing blank
 * line.
 */
package cn.dordara.catering.third.print.data;

import android.text.TextUtils;
import android.util.Log;

import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.PosLogoutResultBean;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

import com.github.promeg.pinyinhelper.Pinyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangMiV1PrinterData {
    /**
     * Appended to every content string, so each JSONObject's content ends its printed line.
     */
    private static String N = "\n";

    /**
     * Returns a new object on each call, so rows never share state and a later put on one row
     * cannot change another.
     */
    private static JSONObject getJson() {
        return new JSONObject();
    }

    /**
     * The 32 dashes match the 32-column width that setSymmetry(String, String) pads to, so
     * dividers are as wide as padded two-column rows. All factories use content-type "4" and
     * differ only in content and alignment value.
     */
    private static JSONObject getLine() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("content-type", "4");
        String content = "--------------------------------" + N;
        obj.put("content", content);
        obj.put("alignment", 0);
        return obj;
    }

    /**
     * Three spaces and a newline give a blank line. Every non-empty array the public builders
     * return ends with one of these, and the sign slip uses them to leave space above its final
     * divider.
     */
    private static JSONObject getSpaceLine() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("content-type", "4");
        String content = "   " + N;
        obj.put("content", content);
        obj.put("alignment", 1);
        return obj;
    }

    /**
     * Main receipt heading with alignment 1. It builds exactly the same object as getContentCenter
     * for the same text.
     */
    private static JSONObject getTitle(String title) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = title + N;
        obj.put("content", content);
        obj.put("alignment", 1);
        return obj;

    }

    /**
     * Section heading inside a receipt. It differs from getTitle only in using alignment value 6.
     */
    private static JSONObject getTitle2(String title) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = title + N;
        obj.put("content", content);
        obj.put("alignment", 6);
        return obj;

    }

    /**
     * Label-value row padded to 32 columns by setSymmetry with alignment 0. getContent1 and
     * getContent2 build identical objects, so switching between the three changes nothing in the
     * output.
     */
    private static JSONObject getContent(String key, String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = setSymmetry(key, value) + N;
        obj.put("content", content);
        obj.put("alignment", 0);
        return obj;
    }

    /**
     * Same padding as getContent but with alignment value 2. getContentBold2 builds the identical
     * object, and almost every row of the collect, recharge, dish and table receipts goes through
     * this method.
     */
    private static JSONObject getContentBold(String key, String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = setSymmetry(key, value) + N;
        obj.put("content", content);
        obj.put("alignment", 2);
        return obj;
    }

    /**
     * Unpadded single-value row with alignment 0. The value is printed as given, followed only by
     * the newline.
     */
    private static JSONObject getContentLeft(String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content =  value + N;
        obj.put("content", content);
        obj.put("alignment", 0);
        return obj;
    }

    /**
     * Unpadded row with alignment 1. The builders use it for the DevicePrefManager print extension
     * text and, in getTablePrintData, the print URL.
     */
    private static JSONObject getContentCenter(String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = value + N;
        obj.put("content", content);
        obj.put("alignment", 1);
        return obj;
    }

    /**
     * Unpadded single value with alignment 2, the same alignment getContentBold uses for padded
     * rows.
     */
    private static JSONObject getContentLeftBold(String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content =  value + N;
        obj.put("content", content);
        obj.put("alignment", 2);
        return obj;
    }

    /**
     * Produces the same object as getContent.
     */
    private static JSONObject getContent1(String key, String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = setSymmetry(key, value) + N;
        obj.put("content", content);
        obj.put("alignment", 0);
        return obj;
    }

    /**
     * Produces the same object as getContentBold.
     */
    private static JSONObject getContentBold2(String key, String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = setSymmetry(key, value) + N;
        obj.put("content", content);
        obj.put("alignment", 2);
        return obj;
    }

    /**
     * Produces the same object as getContent; the sign and settle slips use it for goods and
     * channel rows.
     */
    private static JSONObject getContent2(String key, String value) throws JSONException {
        JSONObject obj = getJson();
        obj.put("content-type", "4");
        String content = setSymmetry(key, value) + N;
        obj.put("content", content);
        obj.put("alignment", 0);
        return obj;
    }

    /**
     * 按给定宽度分两端对齐，汉字按2个宽度计算
     */
    private static String setSymmetry(int length, String s1, String s2) {
        // The gap is computed as length minus two columns for each character in the CJK range
        // U+4E00 to U+9FA5 and one column for every other character. Example: with length 32, s1
        // "合计" and s2 "10", temp keeps 2 characters and s.length() is 4, so a = 32 - 4 - 2 = 26
        // spaces. Full-width symbols outside that range count as one column here, unlike in the
        // two-argument overload.
        String s = s1 + s2;
        String temp = s.replaceAll("[^\u4e00-\u9fa5]", "");
        int a = length - temp.length() * 2 - (s.length() - temp.length());
        StringBuffer sb = new StringBuffer();
        // When a is zero or negative the loop appends nothing, and the two parts are joined with
        // no gap.
        for (int i = 0; i < a; i++) {
            sb.append(" ");
        }
        return s1 + sb + s2;
    }


    /**
     * 按32个字符宽度分两端对齐，汉字及全角符号按2个宽度计算
     */
    private static String setSymmetry(String s1, String s2) {
        // Concatenating both parts lets one loop measure the whole line. A null argument becomes
        // the text null and is measured and printed as such.
        String s = s1 + s2;
        //总共32个长度
        int a = 32;
        // ch accumulates display columns. Characters accepted by Pinyin.isChinese, plus the
        // full-width yen sign, em dash and full-width parentheses, count two; everything else
        // counts one. Example: "实付金额" gives 8 and "12.50元" gives 5 + 2 = 7, so ch = 15 and 17
        // spaces go between them.
        int ch = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Pinyin.isChinese(c) || c == '\uffe5' || c == '\u2014' || c == '\uff08' || c == '\uff09')
                ch += 2;
            else
                ch += 1;
        }
        // a becomes negative when the text is wider than 32 columns. The loop below then adds no
        // spaces, so such a row is a plain concatenation of label and value.
        a -= ch;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < a; i++) {
            sb.append(" ");
        }
        return s1 + sb + s2;
    }

    /**
     * Repeats the whole slip mTimes times in one array, so an mTimes of zero or less returns an
     * empty array, and each copy carries its own signature area and trailing blank line. data,
     * getValues() and each nested info object are dereferenced directly and must be non-null. Only
     * the optional sections test a single field for null.
     */
    public static JSONArray getSignPrintData(SignPrinterData data, int mTimes) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < mTimes; i++) {
            array.put(getTitle("签购单"));
            // The amount passes through Integer.valueOf into StringUtil.changeF2Y. The 元 suffix is
            // appended before setSymmetry measures the row, so the suffix counts two columns.
            array.put(getContentBold("实付金额", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getBase_info().getPrice())) + "元"));
            array.put(getContentBold("商家优惠", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getBase_info().getDiscount_amt())) + "元"));
            array.put(getContentBold("支付方式", data.getValues().getBase_info().getPay_type()));
            array.put(getContent("交易时间", data.getValues().getBase_info().getTrade_time()));
            array.put(getLine());
            array.put(getContent("机构名称", data.getValues().getBase_info().getMch_name()));
            array.put(getContent("机构编号", data.getValues().getBase_info().getMch_code()));
            // POS code and operator come from device preferences rather than from data, so they
            // describe the terminal that prints the slip.
            array.put(getContent("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
            // A null trace number is replaced by an empty string, so the row shows only its label
            // instead of the text null.
            array.put(getContent("流水号", data.getValues().getBase_info().getTrace_no() == null ? "" : data.getValues().getBase_info().getTrace_no()));
            array.put(getContent("批次号", data.getValues().getBase_info().getBatch_no()));
            array.put(getLine());
            // The acquirer section prints only when the channel merchant code is non-null, and its
            // heading reuses the base pay type name.
            if (data.getValues().getChnl_mch_info().getMch_code() != null) {
                array.put(getTitle2("收单机构" + data.getValues().getBase_info().getPay_type()));
                array.put(getContent("商户号", data.getValues().getChnl_mch_info().getMch_code()));
                array.put(getContent("订单号", data.getValues().getChnl_mch_info().getOrder_no()));
                array.put(getLine());
            }
            // The member section depends only on the card number being non-null. The balance and
            // point getters inside it are read without further checks.
            if (data.getValues().getMb_info().getCard_no() != null) {
                array.put(getTitle2("会员信息"));
                array.put(getContent("会员卡号", data.getValues().getMb_info().getCard_no()));
                array.put(getContent1("储值余额", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getMb_info().getMb_deposit_balance())) + "元"));
                array.put(getContent1("积分余额", data.getValues().getMb_info().getMb_point_balance() + ""));
                array.put(getContent1("赠送积分", data.getValues().getMb_info().getMb_point_add_value() + ""));
                array.put(getLine());
            }
            // The goods section prints only when a goods order number exists. getGoods_list() is
            // then iterated directly, so it must be non-null whenever order_no is set.
            if (data.getValues().getGoods_info().getOrder_no() != null) {
                array.put(getTitle2("商品信息"));
                array.put(getContent("商品订单号", data.getValues().getGoods_info().getOrder_no()));
                array.put(getContent("下单时间", data.getValues().getGoods_info().getOrder_time()));
                array.put(getContent("商品名称", "单价*数量"));
                for (SignPrinterData.ValuesBean.GoodsInfoBean.GoodsListBean bean : data.getValues().getGoods_info().getGoods_list()) {
                    // Each goods row puts the name at the left and "￥price*number" at the right.
                    // The full-width yen sign counts as two columns in the padding.
                    array.put(getContent2(bean.getGoods_name(), "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(bean.getPrice())) + "*" + bean.getNumber()));
                }
                array.put(getLine());
            }
            // The empty value leaves the signature label alone on its line. The two blank lines
            // after it leave space before the closing divider.
            array.put(getContent("持卡人签名", ""));
            array.put(getSpaceLine());
            array.put(getSpaceLine());
            array.put(getLine());
            array.put(getSpaceLine());
        }
        return array;
    }

    /**
     * Returns an empty array when resp or its values are null, so a caller gets nothing to print
     * rather than an exception. Otherwise it writes one slip: a heading, discount and payment
     * rows, a divider, member rows, transaction details and an optional footer. A row is skipped
     * when its text is empty or its amount is zero or negative.
     */
    public static JSONArray getFreeCollectPrintData(CollectPrinterResp resp) throws JSONException {
        Log.d("weixj", "getFreeCollectPrintData");
        JSONArray array = new JSONArray();
        if (resp == null || resp.getValues() == null) {
            return array;
        }
        array.put(getTitle("签购单"));
        CollectPrinterResp.ValuesBean valuesBean = resp.getValues();

        if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
            array.put(getContentBold("订单类型:", valuesBean.getOrder_type_name()));
        }

        if (valuesBean.getCard_rank_discount_amt() > 0) {
            array.put(getContentBold("等级优惠:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getCard_rank_discount_amt()))));
        }

        if (valuesBean.getCoupon_discount_amt() > 0) {
            array.put(getContentBold("优惠券抵扣:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getCoupon_discount_amt()))));
        }


        if (valuesBean.getDeposit_amt() > 0) {
            array.put(getContentBold("储值支付:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getDeposit_amt()))));
        }

        // The payment row needs both a pay type name and a positive amount. The name itself
        // becomes the label with a colon appended, so a missing name or a zero amount prints no
        // row.
        if (!TextUtils.isEmpty(valuesBean.getPay_type_name())&&valuesBean.getPay_amt() > 0) {
            array.put(getContentBold(valuesBean.getPay_type_name()+":", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getPay_amt()))));
        }


        if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
            array.put(getContentBold("状态:", valuesBean.getOrder_status_name()));
        }


        // Separates the payment block from the member and transaction block.
        array.put(getLine());

        if (!TextUtils.isEmpty(valuesBean.getMb_name())) {
            array.put(getContentBold("会员姓名:", "" + valuesBean.getMb_name()));
        }

        if (!TextUtils.isEmpty(valuesBean.getCard_no())) {
            array.put(getContentBold("会员卡号:", "" + valuesBean.getCard_no()));
        }


        if (valuesBean.getMb_deposit() > 0) {
            array.put(getContentBold("储值余额:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getMb_deposit()))));
        }

        if (valuesBean.getAdd_point() > 0) {
            array.put(getContentBold("赠送积分:", "" + valuesBean.getAdd_point()));
        }

        if (valuesBean.getMb_point() > 0) {
            array.put(getContentBold("积分余额:", "" + valuesBean.getMb_point()));
        }

        // The serial number row has no condition. String concatenation turns the value into text,
        // so a null would print as null.
        array.put(getContentBold("流水号:", "" + valuesBean.getSerial_number()));
        if (!TextUtils.isEmpty(valuesBean.getOperator())) {
            array.put(getContentBold("店员:", valuesBean.getOperator()));
        }

        if (!TextUtils.isEmpty(valuesBean.getTime())) {
            array.put(getContentBold("时间:", valuesBean.getTime()));
        }
        if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
            array.put(getContentBold("交易门店:", valuesBean.getStore_name()));
        }
        if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
            array.put(getContentBold("终端号:", valuesBean.getPos_code()));
        }

        // The divider appears when either the print extension or the print URL is set, but only
        // the extension text is printed. With just a URL set, the receipt ends with the divider
        // and the blank line.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            array.put(getLine());
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                array.put(getContentCenter(DevicePrefManager.getPrintExt()));
            }
        }
        array.put(getSpaceLine());

        return array;
    }




    /**
     * Uses the same null handling, member block and footer as getFreeCollectPrintData. Its upper
     * rows describe a stored-value recharge instead: the payment, points paid, stored value
     * gained, coupon gained and the card rank reached.
     */
    public static JSONArray getRechargePrintData(RechargePrinterResp resp) throws JSONException {
        Log.d("weixj", "getFreeCollectPrintData");
        JSONArray array = new JSONArray();
        if (resp == null || resp.getValues() == null) {
            return array;
        }
        array.put(getTitle("签购单"));
        RechargePrinterResp.ValuesBean valuesBean = resp.getValues();

        if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
            array.put(getContentBold("订单类型:", valuesBean.getOrder_type_name()));
        }

        if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
            array.put(getContentBold("状态:", valuesBean.getOrder_status_name()));
        }

        // Unlike the collect slip, the pay type name is used as the label without an appended
        // colon.
        if (!TextUtils.isEmpty(valuesBean.getPay_type_name()) && valuesBean.getPay_amt() > 0) {
            array.put(getContentBold(valuesBean.getPay_type_name(), "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getPay_amt()))));
        }

        if (valuesBean.getPay_point() > 0) {
            array.put(getContentBold("支付积分:", valuesBean.getPay_point() + ""));
        }


        // Gift amount and added deposit are summed into one row. It prints whenever the sum is
        // positive, even when one of the two parts is zero.
        if ((valuesBean.getGift_amt() + valuesBean.getAdd_deposit()) > 0) {
            array.put(getContentBold("得储值:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getGift_amt() + valuesBean.getAdd_deposit()))));
        }

        if (valuesBean.getCoupon_amt() > 0) {
            // This row uses the halfwidth yen sign U+00A5, which is not among the characters
            // setSymmetry explicitly counts as two columns. It reads resp.getValues() again, which
            // is the same object as valuesBean.
            array.put(getContentBold("得券:", "\u00a5" + StringUtil.changeF2Y(Integer.valueOf(resp.getValues().getCoupon_amt()))));
        }


        if (!TextUtils.isEmpty(valuesBean.getCard_rank_name())) {
            array.put(getContentBold("获得等级:", valuesBean.getCard_rank_name()));
        }


        // Here a blank line, not a divider, separates the recharge rows from the member rows.
        array.put(getSpaceLine());

        if (!TextUtils.isEmpty(valuesBean.getMb_name())) {
            array.put(getContentBold("会员姓名:", "" + valuesBean.getMb_name()));
        }

        if (!TextUtils.isEmpty(valuesBean.getCard_no())) {
            array.put(getContentBold("会员卡号:", "" + valuesBean.getCard_no()));
        }

        if (valuesBean.getMb_deposit() > 0) {
            array.put(getContentBold("储值余额:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getMb_deposit()))));
        }

        if (valuesBean.getAdd_point() > 0) {
            array.put(getContentBold("赠送积分:", "" + valuesBean.getAdd_point()));
        }

        if (valuesBean.getMb_point() > 0) {
            array.put(getContentBold("积分余额:", "" + valuesBean.getMb_point()));
        }

        array.put(getContentBold("流水号:", "" + valuesBean.getSerial_number()));
        if (!TextUtils.isEmpty(valuesBean.getOperator())) {
            array.put(getContentBold("店员:", valuesBean.getOperator()));
        }

        if (!TextUtils.isEmpty(valuesBean.getTime())) {
            array.put(getContentBold("时间:", valuesBean.getTime()));
        }
        if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
            array.put(getContentBold("交易门店:", valuesBean.getStore_name()));
        }
        if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
            array.put(getContentBold("终端号:", valuesBean.getPos_code()));
        }

        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            array.put(getLine());
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                array.put(getContentCenter(DevicePrefManager.getPrintExt()));
            }
        }
        array.put(getSpaceLine());

        return array;
    }


    /**
     * Picks its layout from delivery_type. A value of 0 gives an in-store slip, 1 or 2 gives a
     * delivery slip with address and expected time, and any other value writes no body, leaving
     * only the footer and the closing blank line. A null bean or null values returns an empty
     * array before any branch runs.
     */
    public static JSONArray getDishCartResultData(DishCartResultBean bean) throws JSONException {

        JSONArray array = new JSONArray();
        Log.d("weixj", "getTablePrintData");
        if (bean == null || bean.getValues() == null) {
            return array;
        }

        DishCartResultBean.ValuesBean valuesBean = bean.getValues();


        if (valuesBean.getDelivery_type() == 0) {

            // Order status 0 prints the 预结单 heading; any other status prints 签购单. Either heading
            // carries the cart name in parentheses when one is set.
            if (valuesBean.getOrder_status() == 0) {
                if (!TextUtils.isEmpty(valuesBean.getCart_name())) {
                    array.put(getTitle("预结单(" + valuesBean.getCart_name() + ")"));
                } else {
                    array.put(getTitle("预结单"));
                }
            } else {
                if (!TextUtils.isEmpty(valuesBean.getCart_name())) {
                    array.put(getTitle("签购单(" + valuesBean.getCart_name() + ")"));
                } else {
                    array.put(getTitle("签购单"));
                }
            }

            if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                array.put(getContentBold("订单类型:", valuesBean.getOrder_type_name()));
            }

            // getGoods_info() is iterated without a null check, so it must be non-null. Each item
            // row is "name:" at the left and "count * ￥price" at the right, padded by setSymmetry.
            for (DishBean goods : valuesBean.getGoods_info()) {
                array.put(getContentBold(goods.getGoods_name() + ":", goods.getCount() + " * \uffe5" + StringUtil.changeF2Y(Integer.valueOf(goods.getPrice()))));
            }
            array.put(getLine());


            // Subtotal and each discount print only when positive, so an order with no discounts
            // shows just the subtotal followed by the payment rows.
            if (valuesBean.getOrder_amt() > 0) {
                array.put(getContentBold("小计:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getOrder_amt()))));
            }

            if (valuesBean.getMember_discount_amt() > 0) {
                array.put(getContentBold("会员价减免:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getMember_discount_amt()))));
            }

            if (valuesBean.getCard_rank_discount_amt() > 0) {
                array.put(getContentBold("等级优惠:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getCard_rank_discount_amt()))));
            }

            if (valuesBean.getCoupon_discount_amt() > 0) {
                array.put(getContentBold("优惠券抵扣:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getCoupon_discount_amt()))));
            }

            if (valuesBean.getChange_price_discount_amt() > 0) {
                array.put(getContentBold("抹零金额:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getChange_price_discount_amt()))));
            }



            if (valuesBean.getDeposit_amt() > 0) {
                array.put(getContentBold("储值支付:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getDeposit_amt()))));
            }



            // The pay type name is the label here without a colon, and the row needs both a name
            // and a positive amount.
            if (!TextUtils.isEmpty(valuesBean.getPay_type_name())&&valuesBean.getPay_amt() > 0) {
                array.put(getContentBold(valuesBean.getPay_type_name(), "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getPay_amt()))));
            }




            if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                array.put(getContentBold("状态:", valuesBean.getOrder_status_name()));
            }


            // Divider between the money block and the member and transaction block.
            array.put(getLine());

            if (!TextUtils.isEmpty(valuesBean.getMb_name())) {
                array.put(getContentBold("会员姓名:", "" + valuesBean.getMb_name()));
            }

            if (!TextUtils.isEmpty(valuesBean.getCard_no())) {
                array.put(getContentBold("会员卡号:", "" + valuesBean.getCard_no()));
            }


            if (valuesBean.getMb_deposit() > 0) {
                array.put(getContentBold("储值余额:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getMb_deposit()))));
            }

            if (valuesBean.getAdd_point() > 0) {
                array.put(getContentBold("赠送积分:", "" + valuesBean.getAdd_point()));
            }

            if (valuesBean.getMb_point() > 0) {
                array.put(getContentBold("积分余额:", "" + valuesBean.getMb_point()));
            }

            // Printed unconditionally, as in the other member receipts.
            array.put(getContentBold("流水号:", "" + valuesBean.getSerial_number()));
            if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                array.put(getContentBold("店员:", valuesBean.getOperator()));
            }

            if (!TextUtils.isEmpty(valuesBean.getTime())) {
                array.put(getContentBold("时间:", valuesBean.getTime()));
            }
            if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                array.put(getContentBold("交易门店:", valuesBean.getStore_name()));
            }
            if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                array.put(getContentBold("终端号:", valuesBean.getPos_code()));
            }
        } else if (valuesBean.getDelivery_type() == 1 || valuesBean.getDelivery_type() == 2) {

            // Delivery types 1 and 2 share one layout, which always uses the 签购单 heading whatever
            // the order status.
            array.put(getTitle("签购单"));

            if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                array.put(getContentBold("订单类型:", valuesBean.getOrder_type_name()));
            }
            // Each address row repeats the null test on getDelivery_addr(), so a missing address
            // object skips all three rows instead of throwing. An empty field skips only its own
            // row.
            if (!(valuesBean.getDelivery_addr()==null)&&!TextUtils.isEmpty(valuesBean.getDelivery_addr().getName())) {
                array.put(getContentBold("姓名:", valuesBean.getDelivery_addr().getName()));
            }

            if (!(valuesBean.getDelivery_addr()==null)&&!TextUtils.isEmpty(valuesBean.getDelivery_addr().getAddr())) {
                array.put(getContentBold("地址:", valuesBean.getDelivery_addr().getAddr()));
            }

            if (!(valuesBean.getDelivery_addr()==null)&&!TextUtils.isEmpty(valuesBean.getDelivery_addr().getMobile())) {
                array.put(getContentBold("手机号:", valuesBean.getDelivery_addr().getMobile()));
            }

            if (!TextUtils.isEmpty(valuesBean.getStart_time())) {
                // Reads start_time through bean.getValues(), which is the same object as
                // valuesBean.
                array.put(getContentBold("预达时间:", bean.getValues().getStart_time()));
            }

            // From the goods list down to the terminal number, the rows match the in-store branch,
            // and goods_info must again be non-null.
            for (DishBean goods : valuesBean.getGoods_info()) {
                array.put(getContentBold(goods.getGoods_name() + ":", goods.getCount() + " * \uffe5" + StringUtil.changeF2Y(Integer.valueOf(goods.getPrice()))));
            }
            array.put(getLine());


            if (valuesBean.getOrder_amt() > 0) {
                array.put(getContentBold("小计:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getOrder_amt()))));
            }

            if (valuesBean.getMember_discount_amt() > 0) {
                array.put(getContentBold("会员价减免:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getMember_discount_amt()))));
            }

            if (valuesBean.getCard_rank_discount_amt() > 0) {
                array.put(getContentBold("等级优惠:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getCard_rank_discount_amt()))));
            }

            if (valuesBean.getCoupon_discount_amt() > 0) {
                array.put(getContentBold("优惠券抵扣:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getCoupon_discount_amt()))));
            }

            if (valuesBean.getChange_price_discount_amt() > 0) {
                array.put(getContentBold("抹零金额:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getChange_price_discount_amt()))));
            }



            if (valuesBean.getDeposit_amt() > 0) {
                array.put(getContentBold("储值支付:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getDeposit_amt()))));
            }



            if (!TextUtils.isEmpty(valuesBean.getPay_type_name())&&valuesBean.getPay_amt() > 0) {
                array.put(getContentBold(valuesBean.getPay_type_name(), "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getPay_amt()))));
            }




            if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                array.put(getContentBold("状态:", valuesBean.getOrder_status_name()));
            }


            array.put(getLine());

            if (!TextUtils.isEmpty(valuesBean.getMb_name())) {
                array.put(getContentBold("会员姓名:", "" + valuesBean.getMb_name()));
            }

            if (!TextUtils.isEmpty(valuesBean.getCard_no())) {
                array.put(getContentBold("会员卡号:", "" + valuesBean.getCard_no()));
            }


            if (valuesBean.getMb_deposit() > 0) {
                array.put(getContentBold("储值余额:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getMb_deposit()))));
            }

            if (valuesBean.getAdd_point() > 0) {
                array.put(getContentBold("赠送积分:", "" + valuesBean.getAdd_point()));
            }

            if (valuesBean.getMb_point() > 0) {
                array.put(getContentBold("积分余额:", "" + valuesBean.getMb_point()));
            }

            array.put(getContentBold("流水号:", "" + valuesBean.getSerial_number()));
            if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                array.put(getContentBold("店员:", valuesBean.getOperator()));
            }

            if (!TextUtils.isEmpty(valuesBean.getTime())) {
                array.put(getContentBold("时间:", valuesBean.getTime()));
            }
            if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                array.put(getContentBold("交易门店:", valuesBean.getStore_name()));
            }
            if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                array.put(getContentBold("终端号:", valuesBean.getPos_code()));
            }
        }


        // Footer shared by both layouts and by unrecognised delivery types. Only the extension
        // text is printed; the URL only triggers the divider.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            array.put(getLine());
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                array.put(getContentCenter(DevicePrefManager.getPrintExt()));
            }
        }

        array.put(getSpaceLine());
        return array;
    }





    /**
     * Always writes a 预结单 slip whatever the order status or delivery type, containing items, order
     * creation time and subtotal. It has no discount, payment or member rows. A null bean or null
     * values returns an empty array.
     */
    public static JSONArray getTablePrintData(DishCartResultBean bean) throws JSONException {

        JSONArray array = new JSONArray();

        if (bean == null || bean.getValues() == null) {
            return array;
        }

        DishCartResultBean.ValuesBean valuesBean = bean.getValues();

        if (TextUtils.isEmpty(valuesBean.getCart_name())) {
            array.put(getTitle("预结单"));
        } else {
            array.put(getTitle("预结单(" + valuesBean.getCart_name() + ")"));
        }

        // goods_info must be non-null. The item row format is the same as in
        // getDishCartResultData.
        for (DishBean goods : valuesBean.getGoods_info()) {
            array.put(getContentBold(goods.getGoods_name() + ":", goods.getCount() + " * \uffe5" + StringUtil.changeF2Y(Integer.valueOf(goods.getPrice()))));
        }
        array.put(getLine());


        if (!TextUtils.isEmpty(valuesBean.getCreate_time())) {
            array.put(getContentBold("下单时间:", valuesBean.getCreate_time()));
        }


        if (valuesBean.getOrder_amt() > 0) {
            array.put(getContentBold("小计:", "\uffe5" + StringUtil.changeF2Y(Integer.valueOf(valuesBean.getOrder_amt()))));
        }

        // Unlike the other builders, this one prints the URL itself, centered. URL and extension
        // each print on their own condition, with no divider before them.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            array.put(getContentCenter(DevicePrefManager.getPrintUrl()));
        }
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
            array.put(getContentCenter(DevicePrefManager.getPrintExt()));
        }

        array.put(getSpaceLine());

        return array;
    }


    /**
     * Summarises a POS batch. Merchant, POS and batch data come from DevicePrefManager, while
     * times and totals come from bean, which is read without a null check and must be non-null.
     * Each channel row prints even when its amount is zero, so the layout is the same for every
     * batch.
     */
    public static JSONArray getSettlePrintData(PosLogoutResultBean bean) throws JSONException {
        JSONArray array = new JSONArray();
        array.put(getTitle("结算单"));
        array.put(getContent("机构名称", DevicePrefManager.getMchName()));
        array.put(getContent("机构号", DevicePrefManager.getMchCode()));
        array.put(getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
        array.put(getContent("批次号", DevicePrefManager.getBatchNo()));
        array.put(getContent("签到时间", bean.getBatch_start_time()));
        array.put(getContent("结算时间", bean.getSettle_time()));
        array.put(getLine());
        array.put(getTitle2("结算汇总"));
        array.put(getContent("类型", "金额"));
        // These amounts go straight into StringUtil.changeF2Y without the Integer.valueOf wrapping
        // used elsewhere. Each one is prefixed with the full-width yen sign, which counts two
        // columns.
        array.put(getContent2("银行卡", "\uffe5" + StringUtil.changeF2Y(bean.getBank_amt())));
        array.put(getContent2("微信", "\uffe5" + StringUtil.changeF2Y(bean.getWxpay_amt())));
        array.put(getContent2("支付宝", "\uffe5" + StringUtil.changeF2Y(bean.getAlipay_amt())));
        array.put(getContent2("现金实收", "\uffe5" + StringUtil.changeF2Y(bean.getCash_amt())));
        array.put(getContent2("储值消费", "\uffe5" + StringUtil.changeF2Y(bean.getDeposit_amt())));
        array.put(getContent2("积分兑换金额", "\uffe5" + StringUtil.changeF2Y(bean.getPoint_amt())));
        array.put(getContent2("储值增加(含赠送)", "\uffe5" + StringUtil.changeF2Y(bean.getDeposit_add_amt())));
        array.put(getLine());
        // The trade count is passed as the value string of a padded row, so it is right-aligned
        // like the amounts above.
        array.put(getContent("交易总笔数", bean.getTrade_count()));
        array.put(getLine());
        array.put(getSpaceLine());
        return array;
    }
}
