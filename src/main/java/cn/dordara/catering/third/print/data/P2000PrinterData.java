/*
 * Builds the JSON print jobs for a receipt printer: sign slips, collection and recharge receipts,
 * dish-cart and table bills, shift settlement slips and a test page. Each public method appends
 * rows, in print order, to a fresh JSONArray. Each row is a JSONObject made by one of the private
 * helpers, with string-valued keys such as content-type, content, size, position and offset, and
 * usually bold. Two-column rows go through setSymmetry, which pads between a left label and a
 * right value up to 32 columns. Footer text, the QR link, POS code and operator are read from
 * DevicePrefManager on each call, so they appear only if set there.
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
import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

import com.github.promeg.pinyinhelper.Pinyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class P2000PrinterData {
    /**
     * Only getTitle appends this, so large titles end with their own line break while getTitle2
     * headings do not.
     */
    private static String NEWLINE = "\n";

    /**
     * Returns a new object on every call, so rows put into an array never share a map and a later
     * put on one row cannot change another.
     */
    private static JSONObject getJson() {
        return new JSONObject();
    }

    /**
     * 分割线
     */
    private static JSONObject getLine() throws JSONException {
        // Thirty-two dashes, the same column width that setSymmetry pads two-column rows to.
        JSONObject object = new JSONObject();
        object.put("content-type", "txt");
        object.put("content", "--------------------------------");
        object.put("size", "2");
        object.put("position", "center");
        object.put("offset", "0");
        return object;
    }

    /**
     * 获取二维码
     */
    private static JSONObject getQr(String content) throws JSONException {
        // The content string is put in unchanged as the QR payload; the footer blocks call this
        // only with the configured print URL.
        JSONObject object = new JSONObject();
        object.put("content-type", "two-dimension");
        object.put("content", content);
        object.put("size", "4");
        object.put("position", "center");
        object.put("offset", "0");
        return object;
    }

    private static JSONObject getSpaceLine() throws JSONException {

        // Three spaces with no bold key; the builders append this as trailing blank space at the
        // end of each receipt, and the sign slip also uses it inside each copy.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", "   ");
        object.put("size", "3");
        object.put("position", "center");
        object.put("offset", "0");
        return object;
    }

    /**
     * 标题
     */
    private static JSONObject getTitle(String title) throws JSONException {

        // Centered and bold at size "3", which elsewhere only the blank line uses; every receipt
        // except the test page starts with one of these.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", title + NEWLINE);
        object.put("size", "3");
        object.put("position", "center");
        object.put("offset", "0");
        object.put("bold", "1");
        return object;
    }

    private static JSONObject getTitle2(String title) throws JSONException {

        // Same as getTitle but at size "2" and without the trailing newline; used for section
        // headings inside the sign slip and settlement slip.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", title);
        object.put("size", "2");
        object.put("position", "center");
        object.put("offset", "0");
        object.put("bold", "1");
        return object;
    }

    /**
     * 文本内容
     */
    private static JSONObject getContent(String left, String right) throws JSONException {

        // Two-column row: setSymmetry joins label and value with padding, and left alignment lets
        // that padding push the value toward column 32.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", setSymmetry(left, right));
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "0");
        return object;
    }

    private static JSONObject getContentBold(String left, String right) throws JSONException {

        // Bold variant of getContent; the collect, recharge and dish-cart receipts print nearly
        // every row through this helper.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", setSymmetry(left, right));
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "1");
        return object;
    }

    private static JSONObject getContentLeft(String left) throws JSONException {

        // Single-column row: the text is sent as given, with no width counting or padding.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", left);
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "0");
        return object;
    }

    private static JSONObject getContentCenter(String left) throws JSONException {

        // Centered single-column text without padding; it carries the configured extra text and,
        // on table bills, the print URL.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", left);
        object.put("size", "2");
        object.put("position", "center");
        object.put("offset", "0");
        object.put("bold", "0");
        return object;
    }

    private static JSONObject getContentLeftBold(String left) throws JSONException {

        // Same as getContentLeft but with bold set to "1".
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", left);
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "1");
        return object;
    }

    private static JSONObject getContent1(String left, String right) throws JSONException {

        // Produces exactly the same object as getContent; the sign and settlement slips use it for
        // rows such as POS number/operator and member balances.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", setSymmetry(left, right));
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "0");
        return object;
    }

    private static JSONObject getContentBold2(String left, String right) throws JSONException {

        // Produces exactly the same object as getContentBold.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", setSymmetry(left, right));
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "1");
        return object;
    }

    private static JSONObject getContent2(String left, String right) throws JSONException {

        // Produces exactly the same object as getContent; used for goods rows on sign slips and
        // amount rows in the settlement summary.
        JSONObject object = getJson();
        object.put("content-type", "txt");
        object.put("content", setSymmetry(left, right));
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "0");
        return object;
    }

    /**
     * 计算左边文本和右边文本之间的间隔
     *
     * @param length 长度
     */
    private static String setSymmetry(int length, String left, String right) {
        // Width rule for this overload: characters in the basic CJK range count two columns and
        // all others one, so padding is length minus twice the CJK count minus the rest. Example:
        // length 32, left "合计", right "10" has 2 CJK and 2 other characters, so 32 - 4 - 2 = 26
        // spaces.
        int CCount = 0;
        String text = left + right;
        String regex = "[^\\u4e00-\\u9fa5]";
        // Deleting everything outside U+4E00..U+9FA5 leaves only the CJK characters, so the length
        // of what remains is their count.
        String chinese = text.replaceAll(regex, "");

        CCount = chinese.length();
        int SpaceACount = 0;
        if (text != null || !"".equals(text)) {
            SpaceACount = text.length() - CCount;
        }
        // When the text needs more than length columns, newLen is zero or negative, the loop adds
        // nothing, and left and right are joined directly.
        int newLen = length - 2 * CCount - SpaceACount;
        StringBuffer newText = new StringBuffer();
        for (int i = 0; i < newLen; i++) {
            newText.append(" ");
        }

        return left + newText + right;
    }

    /**
     * 每行按32个字符宽度排版，
     * 汉字以及 ￥ . — （ ） O 按2个字符宽度计算，其余按1个字符宽度计算，
     * 左右文本之间用空格补齐
     */
    private static String setSymmetry(String left, String right) {
        // Width rule: characters Pinyin.isChinese accepts, plus the full-width yen sign, period,
        // em dash, full-width parentheses and capital O, count two columns; every other character
        // counts one.
        String content = left + right;
        int length = 32;
        int zh = 0;
        int en = 0;
        for (int i = 0; i < content.length(); i++) {

            char s = content.charAt(i);
            // Example: left "实付金额" is 4 × 2 = 8 columns; right "12.50元" is 1+1+2+1+1+2 = 8,
            // because '.' and '元' count two. The total is 16, so 32 - 16 = 16 spaces go between
            // them. Capital 'O' counts two while the digit '0' counts one.
            boolean isZH = Pinyin.isChinese(s) || '￥' == s || '.' == s || '—' == s || '（' == s || '）' == s || 'O' == s;

            if (isZH) {
                zh = zh + 2;
            } else {
                en = en + 1;
            }
        }
        // If the pair already needs 32 columns or more, newLen is zero or negative, no spaces are
        // appended, and left and right are concatenated with no gap.
        int newLen = length - (zh + en);
        StringBuffer newText = new StringBuffer();
        for (int i = 0; i < newLen; i++) {
            newText.append(" ");
        }

        return left + newText + right;
    }

    /**
     * Repeats the whole slip payOrderCount times in one array, so a count of zero or less returns
     * an empty array. data, its values and their base_info, chnl_mch_info, mb_info and goods_info
     * are dereferenced without null checks, so all of them must be present.
     */
    public static JSONArray getSignPrintData(SignPrinterData data, int payOrderCount) throws JSONException {
        JSONArray array = new JSONArray();

        for (int i = 0; i < payOrderCount; i++) {
            // Every copy reads the same data, so the conditional sections below come out identical
            // in each copy.
            array.put(getTitle("签购单"));
            array.put(getContentBold("实付金额", StringUtil.changeF2Y(data.getValues().getBase_info().getPrice()) + "元"));
            array.put(getContentBold("商家优惠", StringUtil.changeF2Y(data.getValues().getBase_info().getDiscount_amt()) + "元"));
            array.put(getContentBold("支付方式", data.getValues().getBase_info().getPay_type()));
            array.put(getContent("交易时间", data.getValues().getBase_info().getTrade_time()));
            array.put(getLine());
            array.put(getContent("机构名称", data.getValues().getBase_info().getMch_name()));
            array.put(getContent("机构编号", data.getValues().getBase_info().getMch_code()));
            array.put(getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
            // Only the trace number is null-guarded here, becoming an empty string. Other null
            // values passed to these rows are concatenated by setSymmetry as the text "null".
            array.put(getContent("流水号", data.getValues().getBase_info().getTrace_no() == null ? "" : data.getValues().getBase_info().getTrace_no()));
            array.put(getContent("批次号", data.getValues().getBase_info().getBatch_no()));
            array.put(getLine());

            // The acquirer section prints only when the channel merchant code is non-null; its
            // heading appends the pay type to the label.
            if (data.getValues().getChnl_mch_info().getMch_code() != null) {
                array.put(getTitle2("收单机构" + data.getValues().getBase_info().getPay_type()));
                array.put(getContent("商户号", data.getValues().getChnl_mch_info().getMch_code()));
                array.put(getContent("订单号", data.getValues().getChnl_mch_info().getOrder_no()));
                array.put(getLine());
            }

            // The member section depends on a non-null card number; the point values are turned
            // into text by concatenating them with "".
            if (data.getValues().getMb_info().getCard_no() != null) {
                array.put(getTitle2("会员信息"));
                array.put(getContent("会员卡号", data.getValues().getMb_info().getCard_no()));
                array.put(getContent1("储值余额", StringUtil.changeF2Y(data.getValues().getMb_info().getMb_deposit_balance()) + "元"));
                array.put(getContent1("积分余额", data.getValues().getMb_info().getMb_point_balance() + ""));
                array.put(getContent1("赠送积分", data.getValues().getMb_info().getMb_point_add_value() + ""));
                array.put(getLine());
            }

            // The goods section depends on a non-null goods order number. Its header pairs the
            // name column with "unit price*quantity", and each goods row follows that layout as
            // ￥price*number.
            if (data.getValues().getGoods_info().getOrder_no() != null) {
                array.put(getTitle2("商品信息"));
                array.put(getContent("商品订单号", data.getValues().getGoods_info().getOrder_no()));
                array.put(getContent("下单时间", data.getValues().getGoods_info().getOrder_time()));
                array.put(getContent("商品名称", "单价*数量"));
                for (SignPrinterData.ValuesBean.GoodsInfoBean.GoodsListBean goodsListBean : data.getValues().getGoods_info().getGoods_list()) {
                    array.put(getContent2(goodsListBean.getGoods_name(),
                            "￥" + StringUtil.changeF2Y(goodsListBean.getPrice()) + "*" + goodsListBean.getNumber()));
                }
                array.put(getLine());
            }

            // The signature label is 10 columns wide, so 22 padding spaces follow it. Two blank
            // lines leave room to sign, then a divider and one more blank line separate this copy
            // from the next.
            array.put(getContent("持卡人签名",""));
            array.put(getSpaceLine());
            array.put(getSpaceLine());
            array.put(getLine());
            array.put(getSpaceLine());
        }
        return array;
    }

    /**
     * P2000小票打印
     */
    public static JSONArray getFreeCollectPrintData(CollectPrinterResp data) throws JSONException {
        Log.d("printer", "getFreeCollectPrintData");
        JSONArray array = new JSONArray();
        // Missing data or values give an empty array rather than null, so callers receive an array
        // in every case.
        if (data == null || data.getValues() == null) {
            return array;
        }
        // The title is fixed. From here each row prints only when its string is non-empty or its
        // amount is above zero, so zero discounts and zero balances leave no row.
        array.put(getTitle("签购单"));

        if (!TextUtils.isEmpty(data.getValues().getOrder_type_name())) {
            array.put(getContentBold("订单类型:", data.getValues().getOrder_type_name()));
        }

        if (data.getValues().getCard_rank_discount_amt() > 0) {
            array.put(getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(data.getValues().getCard_rank_discount_amt())));
        }
        if (data.getValues().getCoupon_discount_amt() > 0) {
            array.put(getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(data.getValues().getCoupon_discount_amt())));
        }
        if (data.getValues().getDeposit_amt() > 0) {
            array.put(getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(data.getValues().getDeposit_amt())));
        }
        // 支付类型只显示1种
        if (!TextUtils.isEmpty(data.getValues().getPay_type_name()) && data.getValues().getPay_amt() > 0) {
            // The pay type name itself is the label here, with a colon appended to match the other
            // labels.
            array.put(getContentBold(data.getValues().getPay_type_name() + ":", "￥" + StringUtil.changeF2Y(data.getValues().getPay_amt())));
        }
        if (!TextUtils.isEmpty(data.getValues().getOrder_status_name())) {
            array.put(getContentBold("状态:", data.getValues().getOrder_status_name()));
        }
        // Divider between the payment block and the member and trade details.
        array.put(getLine());

        if (!TextUtils.isEmpty(data.getValues().getMb_name())) {
            array.put(getContentBold("会员姓名:", "" + data.getValues().getMb_name()));
        }
        if (!TextUtils.isEmpty(data.getValues().getCard_no())) {
            array.put(getContentBold("会员卡号:", "" + data.getValues().getCard_no()));
        }
        if (data.getValues().getMb_deposit() > 0) {
            array.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(data.getValues().getMb_deposit())));
        }
        if (data.getValues().getAdd_point() > 0) {
            array.put(getContentBold("赠送积分:", "" + data.getValues().getAdd_point()));
        }
        if (data.getValues().getMb_point() > 0) {
            array.put(getContentBold("积分余额:", "" + data.getValues().getMb_point()));
        }

        // The serial number is the one row after the divider printed without any condition.
        array.put(getContentBold("流水号:", "" + data.getValues().getSerial_number()));
        if (!TextUtils.isEmpty(data.getValues().getOperator())) {
            array.put(getContentBold("店员:", data.getValues().getOperator()));
        }
        if (!TextUtils.isEmpty(data.getValues().getTime())) {
            array.put(getContentBold("时间:", data.getValues().getTime()));
        }
        if (!TextUtils.isEmpty(data.getValues().getStore_name())) {
            array.put(getContentBold("交易门店:", data.getValues().getStore_name()));
        }
        if (!TextUtils.isEmpty(data.getValues().getPos_code())) {
            array.put(getContentBold("终端号:", data.getValues().getPos_code()));
        }

        // The divider is printed when either the extra text or the URL is set, followed by the
        // extra text and then the URL as a QR code, each only when it is set.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            array.put(getLine());
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                array.put(getContentCenter(DevicePrefManager.getPrintExt()));
            }
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                array.put(getQr(DevicePrefManager.getPrintUrl()));
            }
        }

        // A trailing blank line closes every non-empty result.
        array.put(getSpaceLine());
        return array;
    }

    /**
     * P2000小票打印
     */
    public static JSONArray getRechargePrintData(RechargePrinterResp data) throws JSONException {
        Log.d("printer", "getFreeCollectPrintData");
        JSONArray array = new JSONArray();
        // Same empty-array rule as the collect receipt for missing data or values.
        if (data == null || data.getValues() == null) {
            return array;
        }
        // The layout follows the collect receipt but lists what the recharge granted (points paid,
        // stored value, coupons, level) before the member details. A blank line, not a divider,
        // separates the two blocks.
        array.put(getTitle("签购单"));

        if (!TextUtils.isEmpty(data.getValues().getOrder_type_name())) {
            array.put(getContentBold("订单类型:", data.getValues().getOrder_type_name()));
        }

        if (!TextUtils.isEmpty(data.getValues().getOrder_status_name())) {
            array.put(getContentBold("状态:", data.getValues().getOrder_status_name()));
        }
        // 支付类型只显示1种
        if (!TextUtils.isEmpty(data.getValues().getPay_type_name()) && data.getValues().getPay_amt() > 0) {
            // No colon is appended to the pay type label here, so the name prints exactly as
            // received.
            array.put(getContentBold(data.getValues().getPay_type_name(),
                    "￥" + StringUtil.changeF2Y(data.getValues().getPay_amt())));
        }

        if (data.getValues().getPay_point() > 0) {
            array.put(getContentBold("支付积分:", "" + data.getValues().getPay_point()));
        }
        // gift_amt and add_deposit are summed before conversion; for example 500 and 10000 give
        // one row with 10500 passed to changeF2Y. Either may be zero as long as the sum is
        // positive.
        if (data.getValues().getGift_amt() + data.getValues().getAdd_deposit() > 0) {
            array.put(getContentBold("得储值:", "￥" + StringUtil.changeF2Y(data.getValues().getGift_amt() + data.getValues().getAdd_deposit())));
        }

        if (data.getValues().getCoupon_amt() > 0) {
            // This row uses the half-width '¥', which setSymmetry does not list, so it counts as
            // one column where the '￥' on other rows counts two, leaving one more padding space.
            array.put(getContentBold("得券:", "¥" + StringUtil.changeF2Y(data.getValues().getCoupon_amt())));
        }
        if (!TextUtils.isEmpty(data.getValues().getCard_rank_name())) {
            array.put(getContentBold("获得等级:", data.getValues().getCard_rank_name()));
        }
        // Blank line separating the grant block from the member block.
        array.put(getSpaceLine());

        if (!TextUtils.isEmpty(data.getValues().getMb_name())) {
            array.put(getContentBold("会员姓名:", "" + data.getValues().getMb_name()));
        }
        if (!TextUtils.isEmpty(data.getValues().getCard_no())) {
            array.put(getContentBold("会员卡号:", "" + data.getValues().getCard_no()));
        }
        if (data.getValues().getMb_deposit() > 0) {
            array.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(data.getValues().getMb_deposit())));
        }
        if (data.getValues().getAdd_point() > 0) {
            array.put(getContentBold("赠送积分:", "" + data.getValues().getAdd_point()));
        }
        if (data.getValues().getMb_point() > 0) {
            array.put(getContentBold("积分余额:", "" + data.getValues().getMb_point()));
        }
        array.put(getContentBold("流水号:", "" + data.getValues().getSerial_number()));
        if (!TextUtils.isEmpty(data.getValues().getOperator())) {
            array.put(getContentBold("店员:", data.getValues().getOperator()));
        }
        if (!TextUtils.isEmpty(data.getValues().getTime())) {
            array.put(getContentBold("时间:", data.getValues().getTime()));
        }
        if (!TextUtils.isEmpty(data.getValues().getStore_name())) {
            array.put(getContentBold("交易门店:", data.getValues().getStore_name()));
        }
        if (!TextUtils.isEmpty(data.getValues().getPos_code())) {
            array.put(getContentBold("终端号:", data.getValues().getPos_code()));
        }
        // Same footer as the collect receipt: a divider when either extra text or print URL is
        // set, then the text centered and the URL as a QR code.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            array.put(getLine());
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                array.put(getContentCenter(DevicePrefManager.getPrintExt()));
            }
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                array.put(getQr(DevicePrefManager.getPrintUrl()));
            }
        }
        array.put(getSpaceLine());
        return array;
    }

    /**
     * P2000小票打印
     */
    public static JSONArray getDishCartResultData(DishCartResultBean data) throws JSONException {
        // Missing data or values give an empty array. Otherwise the layout depends on
        // delivery_type: 0 and the pair 1/2 are handled below, and any other value gets only the
        // footer and the blank line.
        JSONArray array = new JSONArray();
        Log.d("printer", "getTablePrintData");
        if (data == null || data.getValues() == null) {
            return array;
        }
        DishCartResultBean.ValuesBean dataValues = data.getValues();
        // For delivery_type 0 the title is 预结单 while order_status is 0 and 签购单 for any other
        // status, each followed by the cart name in parentheses when one is set.
        if (dataValues.getDelivery_type() == 0) {
            if (dataValues.getOrder_status() == 0) {
                if (!TextUtils.isEmpty(dataValues.getCart_name())) {
                    array.put(getTitle("预结单" + "(" + dataValues.getCart_name() + ")"));
                } else {
                    array.put(getTitle("预结单"));
                }
            } else {
                if (!TextUtils.isEmpty(dataValues.getCart_name())) {
                    array.put(getTitle("签购单" + "(" + dataValues.getCart_name() + ")"));
                } else {
                    array.put(getTitle("签购单"));
                }
            }

            if (!TextUtils.isEmpty(dataValues.getOrder_type_name())) {
                array.put(getContentBold("订单类型:", dataValues.getOrder_type_name()));
            }
            // goods_info is iterated without a null check, so a null list throws
            // NullPointerException. Each dish prints as "name:" on the left and "count * ￥price"
            // on the right.
            for (DishBean dishBean : dataValues.getGoods_info()) {
                array.put(getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice())));
            }
            array.put(getLine());
            // The subtotal and each discount row print only when positive, so an order with no
            // discounts shows just the subtotal before the payment rows.
            if (dataValues.getOrder_amt() > 0) {
                array.put(getContentBold("小计:", "￥" + StringUtil.changeF2Y(dataValues.getOrder_amt())));
            }

            if (dataValues.getMember_discount_amt() > 0) {
                array.put(getContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(dataValues.getMember_discount_amt())));
            }
            if (dataValues.getCard_rank_discount_amt() > 0) {
                array.put(getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(dataValues.getCard_rank_discount_amt())));
            }
            if (dataValues.getCoupon_discount_amt() > 0) {
                array.put(getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(dataValues.getCoupon_discount_amt())));
            }

            if (dataValues.getChange_price_discount_amt() > 0) {
                array.put(getContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(dataValues.getChange_price_discount_amt())));
            }

            if (dataValues.getDeposit_amt() > 0) {
                array.put(getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(dataValues.getDeposit_amt())));
            }
            // 支付类型只显示1种
            if (!TextUtils.isEmpty(dataValues.getPay_type_name()) && dataValues.getPay_amt() > 0) {
                // As on the recharge receipt, the pay type name is the label with no colon added.
                array.put(getContentBold(dataValues.getPay_type_name(), "￥" + StringUtil.changeF2Y(dataValues.getPay_amt())));
            }
            if (!TextUtils.isEmpty(dataValues.getOrder_status_name())) {
                array.put(getContentBold("状态:", dataValues.getOrder_status_name()));
            }

            // Divider before the member and trade details, which follow the same rules as the
            // collect receipt.
            array.put(getLine());
            if (!TextUtils.isEmpty(dataValues.getMb_name())) {
                array.put(getContentBold("会员姓名:", "" + dataValues.getMb_name()));
            }
            if (!TextUtils.isEmpty(dataValues.getCard_no())) {
                array.put(getContentBold("会员卡号:", "" + dataValues.getCard_no()));
            }
            if (dataValues.getMb_deposit() > 0) {
                array.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(dataValues.getMb_deposit())));
            }
            if (dataValues.getAdd_point() > 0) {
                array.put(getContentBold("赠送积分:", "" + dataValues.getAdd_point()));
            }
            if (dataValues.getMb_point() > 0) {
                array.put(getContentBold("积分余额:", "" + dataValues.getMb_point()));
            }

            // Printed for every order of this delivery type, whatever the serial number holds.
            array.put(getContentBold("流水号:", "" + dataValues.getSerial_number()));
            if (!TextUtils.isEmpty(dataValues.getOperator())) {
                array.put(getContentBold("店员:", dataValues.getOperator()));
            }
            if (!TextUtils.isEmpty(dataValues.getTime())) {
                array.put(getContentBold("时间:", dataValues.getTime()));
            }
            if (!TextUtils.isEmpty(dataValues.getStore_name())) {
                array.put(getContentBold("交易门店:", dataValues.getStore_name()));
            }
            if (!TextUtils.isEmpty(dataValues.getPos_code())) {
                array.put(getContentBold("终端号:", dataValues.getPos_code()));
            }
        } else if (dataValues.getDelivery_type() == 1
                || dataValues.getDelivery_type() == 2) {
            // Delivery types 1 and 2 share one layout: always the 签购单 title, whatever the
            // order_status or cart name, followed by delivery contact rows before the dishes.
            array.put(getTitle("签购单"));

            if (!TextUtils.isEmpty(dataValues.getOrder_type_name())) {
                array.put(getContentBold("订单类型:", dataValues.getOrder_type_name()));
            }

            // Each address field is checked together with a null check on the address object, so a
            // missing address leaves out all three rows.
            if (dataValues.getDelivery_addr() != null && !TextUtils.isEmpty(dataValues.getDelivery_addr().getName())) {
                array.put(getContentBold("姓名:", dataValues.getDelivery_addr().getName()));
            }
            if (dataValues.getDelivery_addr() != null && !TextUtils.isEmpty(dataValues.getDelivery_addr().getAddr())) {
                array.put(getContentBold("地址:", dataValues.getDelivery_addr().getAddr()));
            }
            if (dataValues.getDelivery_addr() != null && !TextUtils.isEmpty(dataValues.getDelivery_addr().getMobile())) {
                array.put(getContentBold("手机号:", dataValues.getDelivery_addr().getMobile()));
            }
            if (!TextUtils.isEmpty(dataValues.getStart_time())) {
                // data.getValues() here is the same object as dataValues, the one the condition
                // checked.
                array.put(getContentBold("预达时间:", data.getValues().getStart_time()));
            }

            // From here on the rows match the delivery-type-0 branch item for item, including the
            // unchecked goods_info loop.
            for (DishBean dishBean : dataValues.getGoods_info()) {
                array.put(getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice())));
            }
            array.put(getLine());
            if (dataValues.getOrder_amt() > 0) {
                array.put(getContentBold("小计:", "￥" + StringUtil.changeF2Y(dataValues.getOrder_amt())));
            }

            if (dataValues.getMember_discount_amt() > 0) {
                array.put(getContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(dataValues.getMember_discount_amt())));
            }
            if (dataValues.getCard_rank_discount_amt() > 0) {
                array.put(getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(dataValues.getCard_rank_discount_amt())));
            }
            if (dataValues.getCoupon_discount_amt() > 0) {
                array.put(getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(dataValues.getCoupon_discount_amt())));
            }

            if (dataValues.getChange_price_discount_amt() > 0) {
                array.put(getContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(dataValues.getChange_price_discount_amt())));
            }

            if (dataValues.getDeposit_amt() > 0) {
                array.put(getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(dataValues.getDeposit_amt())));
            }
            // 支付类型只显示1种
            if (!TextUtils.isEmpty(dataValues.getPay_type_name()) && dataValues.getPay_amt() > 0) {
                array.put(getContentBold(dataValues.getPay_type_name(), "￥" + StringUtil.changeF2Y(dataValues.getPay_amt())));
            }
            if (!TextUtils.isEmpty(dataValues.getOrder_status_name())) {
                array.put(getContentBold("状态:", dataValues.getOrder_status_name()));
            }

            array.put(getLine());
            if (!TextUtils.isEmpty(dataValues.getMb_name())) {
                array.put(getContentBold("会员姓名:", "" + dataValues.getMb_name()));
            }
            if (!TextUtils.isEmpty(dataValues.getCard_no())) {
                array.put(getContentBold("会员卡号:", "" + dataValues.getCard_no()));
            }
            if (dataValues.getMb_deposit() > 0) {
                array.put(getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(dataValues.getMb_deposit())));
            }
            if (dataValues.getAdd_point() > 0) {
                array.put(getContentBold("赠送积分:", "" + dataValues.getAdd_point()));
            }
            if (dataValues.getMb_point() > 0) {
                array.put(getContentBold("积分余额:", "" + dataValues.getMb_point()));
            }

            array.put(getContentBold("流水号:", "" + dataValues.getSerial_number()));
            if (!TextUtils.isEmpty(dataValues.getOperator())) {
                array.put(getContentBold("店员:", dataValues.getOperator()));
            }
            if (!TextUtils.isEmpty(dataValues.getTime())) {
                array.put(getContentBold("时间:", dataValues.getTime()));
            }
            if (!TextUtils.isEmpty(dataValues.getStore_name())) {
                array.put(getContentBold("交易门店:", dataValues.getStore_name()));
            }
            if (!TextUtils.isEmpty(dataValues.getPos_code())) {
                array.put(getContentBold("终端号:", dataValues.getPos_code()));
            }
        }

        // This footer is shared by all delivery types, including those that match neither branch.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            array.put(getLine());
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                array.put(getContentCenter(DevicePrefManager.getPrintExt()));
            }
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                array.put(getQr(DevicePrefManager.getPrintUrl()));
            }
        }
        array.put(getSpaceLine());
        return array;
    }

    /**
     * P2000小票打印
     */
    public static JSONArray getTablePrintData(DishCartResultBean data) throws JSONException {
        // Always titled 预结单, with the cart name in parentheses when set; neither order status nor
        // delivery type is read.
        JSONArray array = new JSONArray();
        if (data == null || data.getValues() == null) {
            return array;
        }
        DishCartResultBean.ValuesBean dataValues = data.getValues();
        if (TextUtils.isEmpty(dataValues.getCart_name())) {
            array.put(getTitle("预结单"));
        } else {
            array.put(getTitle("预结单" + "(" + dataValues.getCart_name() + ")"));
        }

        // Same goods_info precondition and row format as the dish-cart receipt.
        for (DishBean dishBean : dataValues.getGoods_info()) {
            array.put(getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice())));
        }
        array.put(getLine());

        // Creation time and a positive subtotal are the only totals; no discount, payment or
        // member rows are printed.
        if (!TextUtils.isEmpty(dataValues.getCreate_time())) {
            array.put(getContentBold("下单时间:", dataValues.getCreate_time()));
        }
        if (dataValues.getOrder_amt() > 0) {
            array.put(getContentBold("小计:", "￥" + StringUtil.changeF2Y(dataValues.getOrder_amt())));
        }

        // The print URL is printed as centered plain text, not a QR code, and comes before the
        // extra text with no divider in front.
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
     * data is not null-checked. Merchant name, code, POS code, operator and batch number come from
     * DevicePrefManager, while the session times and amounts come from data.
     */
    public static JSONArray getSettlePrintData(PosLogoutResultBean data) throws JSONException {
        JSONArray array = new JSONArray();
        array.put(getTitle("结算单"));
        array.put(getContent("机构名称", DevicePrefManager.getMchName()));
        array.put(getContent("机构号", DevicePrefManager.getMchCode()));
        array.put(getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
        array.put(getContent("批次号", DevicePrefManager.getBatchNo()));
        array.put(getContent("签到时间", data.getBatch_start_time()));
        array.put(getContent("结算时间", data.getSettle_time()));
        array.put(getLine());
        array.put(getTitle2("结算汇总"));
        // Header for the summary table, padded by the same rule as the amount rows beneath it.
        array.put(getContent("类型", "金额"));
        array.put(getContent2("银行卡", "￥" + StringUtil.changeF2Y(data.getBank_amt())));
        array.put(getContent2("微信", "￥" + StringUtil.changeF2Y(data.getWxpay_amt())));
        array.put(getContent2("支付宝", "￥" + StringUtil.changeF2Y(data.getAlipay_amt())));
        array.put(getContent2("现金实收", "￥" + StringUtil.changeF2Y(data.getCash_amt())));
        array.put(getContent2("储值消费", "￥" + StringUtil.changeF2Y(data.getDeposit_amt())));
        array.put(getContent2("积分兑换金额", "￥" + StringUtil.changeF2Y(data.getPoint_amt())));
        // Width example: "储值增加(含赠送)" has 7 CJK characters (14 columns) and two ASCII parentheses
        // (2 columns). A right side of "￥0.00" counts 2+1+2+1+1 = 7, so the padding would be 32 -
        // 23 = 9 spaces.
        array.put(getContent2("储值增加(含赠送)", "￥" + StringUtil.changeF2Y(data.getDeposit_add_amt())));
        array.put(getLine());

        // The trade count goes straight in as the right column, with no conversion.
        array.put(getContent("交易总笔数", data.getTrade_count()));
        array.put(getLine());
        array.put(getSpaceLine());
        return array;
    }

    public static JSONArray getTestPrintData(TablePrinterData data) throws JSONException {
        // The data argument is never read, so every call returns the same page.
        JSONArray array = new JSONArray();
        JSONObject object = getJson();
        object.put("content-type", "txt");
        // A fixed 40-character run of digits, eight more than the 32 columns setSymmetry pads to,
        // sent without padding.
        object.put("content", "0123456789012345678901234567890123456789");
        object.put("size", "2");
        object.put("position", "left");
        object.put("offset", "0");
        object.put("bold", "0");
        // Only this row sets italic and height; the other helpers leave those keys out.
        object.put("italic", "0");
        object.put("height", "-1");
        array.put(object);
        // Trailing blank line, as on the receipts.
        array.put(getSpaceLine());
        return array;
    }

}
