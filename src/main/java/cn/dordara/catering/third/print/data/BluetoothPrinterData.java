/*
 * Builds receipt print jobs as ordered lists of byte arrays that a caller sends to a printer in
 * sequence, mixing ESCUtil formatting commands with GB2312-encoded text. Each public builder reads
 * a response bean, plus some values from DevicePrefManager, and appends the output of small
 * private helpers. Every helper returns its own list for one visual line or block, and most set
 * their own alignment and bold state first, so the helpers can be reordered without inheriting
 * formatting from the line before. Two-column rows are padded by setSymmetry to a fixed 32-column
 * width, where wide characters count as two columns.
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
import cn.elvavio.printer.utils.ESCUtil;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BluetoothPrinterData {
    private static String NEW_LINE = "\n";

    private static List<byte[]> getNewList() {
        return new ArrayList<byte[]>();
    }

    /**
     * Prints a centered rule of 29 dashes and one line feed. It leaves center alignment in effect,
     * but every text helper that follows sets its own alignment again, so the rule does not shift
     * later rows.
     */
    private static List<byte[]> getLine() throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignCenter());
        result.add(getStringByte("-----------------------------"));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Emits only three line feeds and no text, so alignment and bold stay as they were. Builders
     * use it for blank space, such as the signing area in getSignPrintData and the feed at the end
     * of every receipt.
     */
    private static List<byte[]> getSpaceLine() {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.nextLine(3));
        return result;
    }

    /**
     * Prints a centered, bold title at the larger size. fontSizeSetSmall(2) is sent after the text
     * and before the line feed, so the size change covers only the title. Bold is left on, and the
     * next content helper turns it off explicitly.
     */
    private static List<byte[]> getTitle(String Title) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignCenter());
        result.add(ESCUtil.boldOn());
        result.add(ESCUtil.fontSizeSetBig(2));
        result.add(getStringByte(Title));
        result.add(ESCUtil.fontSizeSetSmall(2));
        result.add(ESCUtil.nextLine(2));
        return result;
    }

    /**
     * Prints a section heading, centered and bold, with no size change, followed by two line
     * feeds. Like getTitle, it leaves bold on for the next helper to reset.
     */
    private static List<byte[]> getTitle2(String Title) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignCenter());
        result.add(ESCUtil.boldOn());
        result.add(getStringByte(Title));
        result.add(ESCUtil.nextLine(2));
        return result;
    }

    /**
     * Prints a normal-weight, left-aligned, two-column row: the label on the left and the value
     * pushed to the right edge of the 32-column width by setSymmetry.
     */
    private static List<byte[]> getContent(String first, String last) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignLeft());
        result.add(ESCUtil.boldOff());
        result.add(getStringByte(setSymmetry(first, last)));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Same as getContent except that bold is switched on. Builders use it for amounts, phone
     * numbers and dish rows that should stand out.
     */
    private static List<byte[]> getContentBold(String first, String last) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignLeft());
        result.add(ESCUtil.boldOn());
        result.add(getStringByte(setSymmetry(first, last)));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Prints a single left-aligned string as-is, with no column padding. Text longer than the
     * paper width is not split here.
     */
    private static List<byte[]> getContentLeft(String last) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignLeft());
        result.add(ESCUtil.boldOff());
        result.add(getStringByte(last));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Bold variant of getContentLeft: left-aligned, with no padding.
     */
    private static List<byte[]> getContentLeftBold(String last) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignLeft());
        result.add(ESCUtil.boldOn());
        result.add(getStringByte(last));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Produces exactly the same bytes as getContent. Editing one of them does not change the
     * other, so callers using getContent1 keep the old layout unless both are updated.
     */
    private static List<byte[]> getContent1(String first, String last) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignLeft());
        result.add(ESCUtil.boldOff());
        result.add(getStringByte(setSymmetry(first, last)));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Produces the same bytes as getContentBold and is maintained separately from it.
     */
    private static List<byte[]> getContentBold2(String first, String last) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignLeft());
        result.add(ESCUtil.boldOn());
        result.add(getStringByte(setSymmetry(first, last)));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Produces the same bytes as getContent. getSignPrintData and getSettlePrintData use it for
     * item and amount rows.
     */
    private static List<byte[]> getContent2(String first, String last) throws IOException {
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignLeft());
        result.add(ESCUtil.boldOff());
        result.add(getStringByte(setSymmetry(first, last)));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Pads to a caller-given width. It counts only characters in U+4E00–U+9FA5 as two columns and
     * everything else as one. For example, with length 32, first "小计" and last "5元": the CJK
     * string is "小计元" (3 chars), so left = 32 − 6 − (4 − 3) = 25 spaces. If left is zero or
     * negative, the loop does not run and the two parts are joined with no gap.
     */
    private static String setSymmetry(int length, String first, String last) {
        String cn = (first + last).replaceAll("[^\\u4E00-\\u9FA5]", "");
        int left = length - cn.length() * 2 - ((first + last).length() - cn.length());
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < left; i ++) {
            buffer.append(" ");
        }
        return first + buffer + last;
    }

    /**
     * The fixed 32-column version used by all row helpers. Characters for which Pinyin.isChinese
     * is true, and the full-width ￥, —, （ and ）, count as two columns; everything else counts as
     * one, including ASCII ':' and the half-width '¥'. Example: "实付金额" + "12.50元" gives 5 wide
     * chars = 10, plus "12.50" = 5, a total of 15, so 17 spaces are inserted. When the total is 32
     * or more, no spaces are added.
     */
    private static String setSymmetry(String first, String last) {
        String origin = first + last;
        int length = 0;
        for (int i = 0; i < origin.length(); i ++) {
            char c = origin.charAt(i);
            if (Pinyin.isChinese(c) || c == '￥' || c == '—' || c == '（' || c == '）') {
                length += 2;
            } else {
                length += 1;
            }
        }
        // The 32 here is the line width that every two-column receipt row is aligned to. Changing
        // it moves the right edge of all such rows together.
        int space =  32 - length;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < space; i ++) {
            buffer.append(" ");
        }
        return first + buffer + last;
    }

    /**
     * Encodes the text as GB2312, the same encoding for every string sent to the printer. An
     * unsupported charset name would raise UnsupportedEncodingException, a subclass of
     * IOException; that is why the helpers and builders declare IOException.
     */
    private static byte[] getStringByte(String str) throws IOException {
        return str.getBytes("gb2312");
    }


    /**
     * Builds the whole sign slip `count` times back to back, so a count of zero or less returns an
     * empty list. data.getValues() and its nested base, channel, member and goods info objects are
     * dereferenced without checks and must be non-null; only some leaf fields are null-checked to
     * decide which sections appear.
     */
    public static List<byte[]> getSignPrintData(SignPrinterData data, int count) throws IOException{
        List<byte[]> result1 = new ArrayList<byte[]>();
        for(int i=0; i<count; i++){ //打印份数
            result1.addAll(getTitle("签购单"));
            // Price and discount go through Integer.valueOf and then StringUtil.changeF2Y before
            // "元" is appended. A value that Integer.valueOf cannot parse stops the build with an
            // exception.
            result1.addAll(getContentBold("实付金额", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getBase_info().getPrice())) + "元"));
            result1.addAll(getContentBold("商家优惠", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getBase_info().getDiscount_amt())) + "元"));
            result1.addAll(getContentBold("支付方式", data.getValues().getBase_info().getPay_type()));
            result1.addAll(getContent("交易时间", data.getValues().getBase_info().getTrade_time()));
            result1.addAll(getLine());
            result1.addAll(getContent("机构名称", data.getValues().getBase_info().getMch_name()));
            result1.addAll(getContent("机构编号", data.getValues().getBase_info().getMch_code()));
            result1.addAll(getContent("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
            // A null trace number is replaced by an empty value, so the label still prints with
            // padding to the full width.
            result1.addAll(getContent("流水号", data.getValues().getBase_info().getTrace_no() == null ? "" : data.getValues().getBase_info().getTrace_no()));
            result1.addAll(getContent("批次号", data.getValues().getBase_info().getBatch_no()));
            result1.addAll(getLine());
            // The acquiring-channel section appears only when the channel merchant code is
            // non-null. Its heading adds the pay type from the base info.
            if (data.getValues().getChnl_mch_info().getMch_code() != null) {
                result1.addAll(getTitle2("收单机构" + data.getValues().getBase_info().getPay_type()));
                result1.addAll(getContent("商户号", data.getValues().getChnl_mch_info().getMch_code()));
                result1.addAll(getContent("订单号", data.getValues().getChnl_mch_info().getOrder_no()));
                result1.addAll(getLine());
            }
            // The member section depends only on the card number being non-null. The balance and
            // point fields are then read without further checks.
            if (data.getValues().getMb_info().getCard_no() != null) {
                result1.addAll(getTitle2("会员信息"));
                result1.addAll(getContent("会员卡号", data.getValues().getMb_info().getCard_no()));
                result1.addAll(getContent1("储值余额", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getMb_info().getMb_deposit_balance())) + "元"));
                result1.addAll(getContent1("积分余额", data.getValues().getMb_info().getMb_point_balance() + ""));
                result1.addAll(getContent1("赠送积分", data.getValues().getMb_info().getMb_point_add_value() + ""));
                result1.addAll(getLine());
            }
            // The goods section is keyed on the goods order number. goods_list is iterated
            // directly, so it must be non-null whenever order_no is set.
            if (data.getValues().getGoods_info().getOrder_no() != null) {
                result1.addAll(getTitle2("商品信息"));
                result1.addAll(getContent("商品订单号", data.getValues().getGoods_info().getOrder_no()));
                result1.addAll(getContent("下单时间", data.getValues().getGoods_info().getOrder_time()));
                result1.addAll(getContent("商品名称", "单价*数量"));
                for (SignPrinterData.ValuesBean.GoodsInfoBean.GoodsListBean goodsListBean : data.getValues().getGoods_info().getGoods_list()) {
                    // Each goods row puts the name on the left and "￥price*number" on the right.
                    // The full-width ￥ counts as two columns in setSymmetry.
                    result1.addAll(getContent2(goodsListBean.getGoods_name(), "￥" + StringUtil.changeF2Y(Integer.valueOf(goodsListBean.getPrice())) + "*" + goodsListBean.getNumber()));
                }
                result1.addAll(getLine());
            }
            // The signature label gets an empty right column, so it prints as the label followed
            // by padding. It is followed by six blank feeds from two space lines, a rule and three
            // more feeds.
            result1.addAll(getContent("持卡人签名", ""));
            result1.addAll(getSpaceLine());
            result1.addAll(getSpaceLine());
            result1.addAll(getLine());
            result1.addAll(getSpaceLine());
        }
        return result1;
    }

    /**
     * Returns an empty list when the response or its values are null. Otherwise each row is
     * printed only when its text is non-empty or its amount is above zero; the serial number row
     * is the only one printed unconditionally.
     */
    public static List<byte[]> getFreeCollectPrintData(CollectPrinterResp resp) throws IOException{
        List<byte[]> result1 = new ArrayList<byte[]>();
        Log.d("printer", "getFreeCollectPrintData");
        if(resp == null || resp.getValues() == null){
            return result1;
        }

        //打印文字
        result1.addAll(getTitle("签购单"));
        CollectPrinterResp.ValuesBean values = resp.getValues();
        if(!TextUtils.isEmpty(values.getOrder_type_name())) {
            result1.addAll(getContent("订单类型:", values.getOrder_type_name()));
        }
        if(values.getCard_rank_discount_amt() > 0) {
            result1.addAll(getContent("等级优惠:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getCard_rank_discount_amt()))));
        }
        if(values.getCoupon_discount_amt() > 0) {
            result1.addAll(getContent("优惠券抵扣:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getCoupon_discount_amt()))));
        }
        if(values.getDeposit_amt() > 0) {
            result1.addAll(getContent("储值支付:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getDeposit_amt()))));
        }
        // The payment row needs both a pay type name and a positive amount. The type name itself
        // becomes the label, with ':' appended.
        if(!TextUtils.isEmpty(values.getPay_type_name()) && values.getPay_amt() > 0){
            result1.addAll(getContent(values.getPay_type_name() + ":", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getPay_amt()))));
        }

        if(!TextUtils.isEmpty(values.getOrder_status_name())){
            result1.addAll(getContent("状态:", values.getOrder_status_name()));
        }

        result1.addAll(getLine());

        if(!TextUtils.isEmpty(values.getMb_name())){
            result1.addAll(getContent("会员姓名:", values.getMb_name() + ""));
        }
        if(!TextUtils.isEmpty(values.getCard_no())) {
            result1.addAll(getContent("会员卡号:", values.getCard_no() + ""));
        }
        if(values.getMb_deposit() > 0) {
            result1.addAll(getContent("储值余额:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getMb_deposit()))));
        }
        if(values.getAdd_point() > 0){
            result1.addAll(getContent("赠送积分:", values.getAdd_point() + ""));
        }
        if(values.getMb_point() > 0) {
            result1.addAll(getContent("积分余额:", values.getMb_point() + ""));
        }
        result1.addAll(getContent("流水号:", values.getSerial_number() + ""));
        if(!TextUtils.isEmpty(values.getOperator())) {
            result1.addAll(getContent("店员:", values.getOperator()));
        }
        if(!TextUtils.isEmpty(values.getTime())) {
            result1.addAll(getContent("时间:", values.getTime()));
        }

        if(!TextUtils.isEmpty(values.getStore_name())) {
            result1.addAll(getContent("交易门店:", values.getStore_name() + ""));
        }

        if(!TextUtils.isEmpty(values.getPos_code())) {
            result1.addAll(getContent("终端号:", values.getPos_code() + ""));
        }

        // The closing rule appears when either the extra print text or the print URL is set, but
        // only the extra text is printed. With only a URL configured, the receipt ends with a bare
        // rule.
        if(!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            result1.addAll(getLine());
            if(!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                result1.addAll(getContentCenter(DevicePrefManager.getPrintExt()));
            }
        }

        result1.addAll(getSpaceLine());
        return result1;
    }


    /**
     * Same null handling and optional-row rules as getFreeCollectPrintData, applied to a recharge
     * response. The order section lists what was paid and what was gained, followed by the same
     * member and store footer block.
     */
    public static List<byte[]> getRechargePrintData(RechargePrinterResp resp) throws IOException{
        List<byte[]> result1 = new ArrayList<byte[]>();
        Log.d("printer", "getFreeCollectPrintData");
        if(resp == null || resp.getValues() == null){
            return result1;
        }

        //打印文字
        result1.addAll(getTitle("签购单"));
        RechargePrinterResp.ValuesBean values = resp.getValues();
        if(!TextUtils.isEmpty(values.getOrder_type_name())) {
            result1.addAll(getContent("订单类型:", values.getOrder_type_name()));
        }

        if(!TextUtils.isEmpty(values.getOrder_status_name())){
            result1.addAll(getContent("状态:", values.getOrder_status_name()));
        }

        // Unlike the free-collect slip, the pay type name is used as the label without a trailing
        // ':'.
        if(!TextUtils.isEmpty(values.getPay_type_name()) && values.getPay_amt() > 0){
            result1.addAll(getContent(values.getPay_type_name(), "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getPay_amt()))));
        }

        if(values.getPay_point() > 0){
            result1.addAll(getContent("支付积分:", "" +values.getPay_point()));
        }

        // Stored value gained is the sum of the gift and added deposit amounts. For example, 1000
        // + 200 = 1200 is passed to changeF2Y, and the row is skipped when the sum is not
        // positive.
        if(values.getGift_amt() + values.getAdd_deposit() > 0){
            result1.addAll(getContent("得储值:", "￥" +  StringUtil.changeF2Y(Integer.valueOf(values.getGift_amt() + values.getAdd_deposit()))));
        }

        if(values.getCoupon_amt() > 0){
            // This row uses the half-width '¥', which setSymmetry counts as one column, while the
            // other rows use the full-width ￥ (two columns). This changes the padding by one
            // space.
            result1.addAll(getContent("得券:", "¥" +  StringUtil.changeF2Y(Integer.valueOf(resp.getValues().getCoupon_amt()))));
        }

        if(!TextUtils.isEmpty(values.getCard_rank_name())){
            result1.addAll(getContent("获得等级:", values.getCard_rank_name()));
        }
        // A blank feed separates the order section from the member section, where the other slips
        // use a dashed rule.
        result1.addAll(getSpaceLine());


        if(!TextUtils.isEmpty(values.getMb_name())){
            result1.addAll(getContent("会员姓名:", values.getMb_name() + ""));
        }
        if(!TextUtils.isEmpty(values.getCard_no())) {
            result1.addAll(getContent("会员卡号:", values.getCard_no() + ""));
        }
        if(values.getMb_deposit() > 0) {
            result1.addAll(getContent("储值余额:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getMb_deposit()))));
        }
        if(values.getAdd_point() > 0){
            result1.addAll(getContent("赠送积分:", values.getAdd_point() + ""));
        }
        if(values.getMb_point() > 0) {
            result1.addAll(getContent("积分余额:", values.getMb_point() + ""));
        }
        result1.addAll(getContent("流水号:", values.getSerial_number() + ""));
        if(!TextUtils.isEmpty(values.getOperator())) {
            result1.addAll(getContent("店员:", values.getOperator()));
        }
        if(!TextUtils.isEmpty(values.getTime())) {
            result1.addAll(getContent("时间:", values.getTime()));
        }

        if(!TextUtils.isEmpty(values.getStore_name())) {
            result1.addAll(getContent("交易门店:", values.getStore_name() + ""));
        }

        if(!TextUtils.isEmpty(values.getPos_code())) {
            result1.addAll(getContent("终端号:", values.getPos_code() + ""));
        }

        if(!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            result1.addAll(getLine());
            if(!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                result1.addAll(getContentCenter(DevicePrefManager.getPrintExt()));
            }
        }

        result1.addAll(getSpaceLine());
        return result1;
    }

    /**
     * Chooses the layout by delivery type. Type 0 is the dine-in layout; types 1 and 2 share a
     * delivery layout with name, address, phone and expected time. Any other value prints no title
     * or body, only the shared footer and the final feed. Null bean or values give an empty list,
     * and goods_info is iterated without a null check.
     */
    public static List<byte[]> getDishCartResultData(DishCartResultBean bean) throws IOException{
        List<byte[]> result1 = new ArrayList<byte[]>();
        Log.d("printer", "getDishCartResultData");
        if(bean == null || bean.getValues() == null){
            return result1;
        }

        //打印文字
        DishCartResultBean.ValuesBean values = bean.getValues();
        // For type 0, order status 0 titles the slip 预结单 and any other status titles it 签购单. In
        // both cases the cart name is appended in parentheses when present, e.g. "签购单(A3)".
        if(values.getDelivery_type() == 0){
            if(values.getOrder_status() == 0) {
                //预结单
                if(!TextUtils.isEmpty(values.getCart_name())) {
                    result1.addAll(getTitle("预结单(" + values.getCart_name() + ")"));
                }else {
                    result1.addAll(getTitle("预结单"));
                }
            }else{
                //签购单
                if(!TextUtils.isEmpty(values.getCart_name())) {
                    result1.addAll(getTitle("签购单(" + values.getCart_name() + ")"));
                }else {
                    result1.addAll(getTitle("签购单"));
                }
            }

            if(!TextUtils.isEmpty(values.getOrder_type_name())) {
                result1.addAll(getContent("订单类型:", values.getOrder_type_name()));
            }

            for (DishBean goodsInfoBean : values.getGoods_info()) {
                // Dish rows are bold, with "name:" on the left and "count * ￥price" on the right.
                // The price goes through Integer.valueOf and changeF2Y.
                result1.addAll(getContentBold(goodsInfoBean.getGoods_name() + ":", goodsInfoBean.getCount() + " * " + "￥" + StringUtil.changeF2Y(Integer.valueOf(goodsInfoBean.getPrice()))));
            }
            result1.addAll(getLine());
            //统计信息
            if(values.getOrder_amt() > 0) {
                result1.addAll(getContent("小计:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getOrder_amt()))));
            }

            if(values.getMember_discount_amt() > 0) {
                result1.addAll(getContent("会员价减免:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getMember_discount_amt()))));
            }

            if(values.getCard_rank_discount_amt() > 0) {
                result1.addAll(getContent("等级优惠:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getCard_rank_discount_amt()))));
            }

            if(values.getCoupon_discount_amt() > 0) {
                result1.addAll(getContent("优惠券抵扣:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getCoupon_discount_amt()))));
            }

            if(values.getChange_price_discount_amt() > 0) {
                result1.addAll(getContent("抹零金额:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getChange_price_discount_amt()))));
            }

            if(values.getDeposit_amt() > 0) {
                result1.addAll(getContent("储值支付:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getDeposit_amt()))));
            }

            if(!TextUtils.isEmpty(values.getPay_type_name()) && values.getPay_amt() > 0){
                result1.addAll(getContent(values.getPay_type_name(), "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getPay_amt()))));
            }

            if(!TextUtils.isEmpty(values.getOrder_status_name())){
                result1.addAll(getContent("状态:", values.getOrder_status_name()));
            }

            result1.addAll(getLine());

            if(!TextUtils.isEmpty(values.getMb_name())){
                result1.addAll(getContent("会员姓名:", values.getMb_name() + ""));
            }
            if(!TextUtils.isEmpty(values.getCard_no())) {
                result1.addAll(getContent("会员卡号:", values.getCard_no() + ""));
            }
            if(values.getMb_deposit() > 0) {
                result1.addAll(getContent("储值余额:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getMb_deposit()))));
            }
            if(values.getAdd_point() > 0){
                result1.addAll(getContent("赠送积分:", values.getAdd_point() + ""));
            }
            if(values.getMb_point() > 0) {
                result1.addAll(getContent("积分余额:", values.getMb_point() + ""));
            }
            result1.addAll(getContent("流水号:", values.getSerial_number() + ""));
            if(!TextUtils.isEmpty(values.getOperator())) {
                result1.addAll(getContent("店员:", values.getOperator()));
            }
            if(!TextUtils.isEmpty(values.getTime())) {
                result1.addAll(getContent("时间:", values.getTime()));
            }

            if(!TextUtils.isEmpty(values.getStore_name())) {
                result1.addAll(getContent("交易门店:", values.getStore_name() + ""));
            }

            if(!TextUtils.isEmpty(values.getPos_code())) {
                result1.addAll(getContent("终端号:", values.getPos_code() + ""));
            }

        }else if(values.getDelivery_type() == 1 || values.getDelivery_type() == 2){
            result1.addAll(getTitle("签购单"));

            if(!TextUtils.isEmpty(values.getOrder_type_name())) {
                result1.addAll(getContent("订单类型:", values.getOrder_type_name()));
            }

            if(!TextUtils.isEmpty(values.getMb_name())){
                result1.addAll(getContent("姓名:", values.getMb_name()));
            }
            // The delivery address object is null-checked before each of its fields is read, so a
            // missing address just omits the address and phone rows.
            if(values.getDelivery_addr() != null && !TextUtils.isEmpty(values.getDelivery_addr().getAddr())){
                result1.addAll(getContent("地址:", values.getDelivery_addr().getAddr()));
            }

            if(values.getDelivery_addr() != null && !TextUtils.isEmpty(values.getDelivery_addr().getMobile())){
                // The phone row is the only bold row in the delivery header.
                result1.addAll(getContentBold("手机号:", values.getDelivery_addr().getMobile()));
            }

            if(!TextUtils.isEmpty(values.getStart_time())) {
                result1.addAll(getContent("预达时间:", bean.getValues().getStart_time()));
            }

            for (DishBean goodsInfoBean : values.getGoods_info()) {
                result1.addAll(getContentBold(goodsInfoBean.getGoods_name() + ":", goodsInfoBean.getCount() + " * " + "￥" + StringUtil.changeF2Y(Integer.valueOf(goodsInfoBean.getPrice()))));
            }
            result1.addAll(getLine());
            //统计信息
            if(values.getOrder_amt() > 0) {
                result1.addAll(getContent("小计:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getOrder_amt()))));
            }

            if(values.getMember_discount_amt() > 0) {
                result1.addAll(getContent("会员价减免:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getMember_discount_amt()))));
            }

            if(values.getCard_rank_discount_amt() > 0) {
                result1.addAll(getContent("等级优惠:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getCard_rank_discount_amt()))));
            }

            if(values.getCoupon_discount_amt() > 0) {
                result1.addAll(getContent("优惠券抵扣:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getCoupon_discount_amt()))));
            }

            if(values.getChange_price_discount_amt() > 0) {
                result1.addAll(getContent("抹零金额:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getChange_price_discount_amt()))));
            }

            if(values.getDeposit_amt() > 0) {
                result1.addAll(getContent("储值支付:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getDeposit_amt()))));
            }

            if(!TextUtils.isEmpty(values.getPay_type_name()) && values.getPay_amt() > 0){
                result1.addAll(getContent(values.getPay_type_name(), "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getPay_amt()))));
            }

            if(!TextUtils.isEmpty(values.getOrder_status_name())){
                result1.addAll(getContent("状态:", values.getOrder_status_name()));
            }

            result1.addAll(getLine());

            // The member name printed as 姓名 above appears again here as 会员姓名 when the member block
            // is reached.
            if(!TextUtils.isEmpty(values.getMb_name())){
                result1.addAll(getContent("会员姓名:", values.getMb_name() + ""));
            }
            if(!TextUtils.isEmpty(values.getCard_no())) {
                result1.addAll(getContent("会员卡号:", values.getCard_no() + ""));
            }
            if(values.getMb_deposit() > 0) {
                result1.addAll(getContent("储值余额:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getMb_deposit()))));
            }
            if(values.getAdd_point() > 0){
                result1.addAll(getContent("赠送积分:", values.getAdd_point() + ""));
            }
            if(values.getMb_point() > 0) {
                result1.addAll(getContent("积分余额:", values.getMb_point() + ""));
            }
            result1.addAll(getContent("流水号:", values.getSerial_number() + ""));
            if(!TextUtils.isEmpty(values.getOperator())) {
                result1.addAll(getContent("店员:", values.getOperator()));
            }
            if(!TextUtils.isEmpty(values.getTime())) {
                result1.addAll(getContent("时间:", values.getTime()));
            }

            if(!TextUtils.isEmpty(values.getStore_name())) {
                result1.addAll(getContent("交易门店:", values.getStore_name() + ""));
            }

            if(!TextUtils.isEmpty(values.getPos_code())) {
                result1.addAll(getContent("终端号:", values.getPos_code() + ""));
            }

        }

        // This footer runs for every delivery type, including unmatched ones, after the
        // branch-specific body.
        if(!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            result1.addAll(getLine());
            if(!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                result1.addAll(getContentCenter(DevicePrefManager.getPrintExt()));
            }
        }

        result1.addAll(getSpaceLine());
        return result1;
    }

    /**
     * Prints a table pre-settlement slip: the title with an optional cart name, non-bold dish
     * rows, then create time and subtotal. The footer prints the extra text centered with no rule
     * before it and does not check the print URL.
     */
    public static List<byte[]> getTablePrintData(DishCartResultBean bean) throws IOException{
        List<byte[]> result1 = new ArrayList<byte[]>();
        Log.d("printer", "getTablePrintData");
        if(bean == null || bean.getValues() == null){
            return result1;
        }

        //打印文字
        DishCartResultBean.ValuesBean values = bean.getValues();
        if(TextUtils.isEmpty(values.getCart_name())) {
            result1.addAll(getTitle("预结单"));
        }else {
            result1.addAll(getTitle("预结单(" + values.getCart_name() + ")"));
        }
        for (DishBean goodsInfoBean : values.getGoods_info()) {
            result1.addAll(getContent(goodsInfoBean.getGoods_name() + ":", goodsInfoBean.getCount() + " * " + "￥" + StringUtil.changeF2Y(Integer.valueOf(goodsInfoBean.getPrice()))));
        }
        result1.addAll(getLine());
        if(!TextUtils.isEmpty(values.getCreate_time())) {
            result1.addAll(getContent("下单时间:", values.getCreate_time()));
        }
        if(values.getOrder_amt() > 0) {
            result1.addAll(getContent("小计:", "￥" + StringUtil.changeF2Y(Integer.valueOf(values.getOrder_amt()))));
        }

        if(!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
            result1.addAll(getContentCenter(DevicePrefManager.getPrintExt()));
        }
        result1.addAll(getSpaceLine());
        return result1;
    }

    /**
     * Emits the QR settings as five ordinary two-column text rows through getContent:
     * content-type, content, size, position and offset. Each row is GB2312 text padded to 32
     * columns, and the only ESCUtil codes sent are alignment, bold and line feed.
     */
    private static List<byte[]> getQr(String qUrl) throws IOException {
        List<byte[]> result1 = new ArrayList<byte[]>();
        result1.addAll(getContent("content-type", "two-dimension"));
        result1.addAll(getContent("content", qUrl));
        result1.addAll(getContent("size", "4"));
        result1.addAll(getContent("position", "center"));
        result1.addAll(getContent("offset", "0"));
        return result1;
    }

    /**
     * Prints a centered, normal-weight line with no column padding. Builders use it for the
     * configurable extra footer text.
     */
    private static List<byte[]> getContentCenter(String msg) throws IOException{
        List<byte[]> result = getNewList();
        result.add(ESCUtil.alignCenter());
        result.add(ESCUtil.boldOff());
        result.add(getStringByte(msg));
        result.add(ESCUtil.nextLine(1));
        return result;
    }

    /**
     * Builds the settlement slip from the logout result and the device preferences. bean is not
     * null-checked. The amounts are passed straight to changeF2Y without Integer.valueOf, unlike
     * the other builders.
     */
    public static List<byte[]> getSettlePrintData(PosLogoutResultBean bean) throws IOException{
        List<byte[]> result1 = new ArrayList<byte[]>();
        result1.addAll(getTitle("结算单"));
        result1.addAll(getContent("机构名称", DevicePrefManager.getMchName()));
        result1.addAll(getContent("机构号", DevicePrefManager.getMchCode()));
        // Uses getContent1, which gives the same output as getContent, so this row lines up with
        // its neighbours.
        result1.addAll(getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
        result1.addAll(getContent("批次号", DevicePrefManager.getBatchNo()));
        result1.addAll(getContent("签到时间", bean.getBatch_start_time()));
        result1.addAll(getContent("结算时间", bean.getSettle_time()));
        result1.addAll(getLine());
        result1.addAll(getTitle2("结算汇总"));
        // The header row is padded with the same 32-column rule as the amount rows below, so "金额"
        // sits at the right edge above the amounts.
        result1.addAll(getContent("类型", "金额"));
        result1.addAll(getContent2("银行卡", "￥" + StringUtil.changeF2Y(bean.getBank_amt())));
        result1.addAll(getContent2("微信", "￥" + StringUtil.changeF2Y(bean.getWxpay_amt())));
        result1.addAll(getContent2("支付宝", "￥" + StringUtil.changeF2Y(bean.getAlipay_amt())));
        result1.addAll(getContent2("现金实收", "￥" + StringUtil.changeF2Y(bean.getCash_amt())));

        result1.addAll(getContent2("储值消费", "￥" + StringUtil.changeF2Y(bean.getDeposit_amt())));
        result1.addAll(getContent2("积分兑换金额", "￥" + StringUtil.changeF2Y(bean.getPoint_amt())));
        result1.addAll(getContent2("储值增加(含赠送)", "￥" + StringUtil.changeF2Y(bean.getDeposit_add_amt())));
        result1.addAll(getLine());
        // The trade count is passed as the right-hand column with no conversion.
        result1.addAll(getContent("交易总笔数", bean.getTrade_count()));
        result1.addAll(getLine());
        result1.addAll(getSpaceLine());
        return result1;
    }
}
