/*
 * Builds customer receipts for a printer reached through the card-reader SDK's SDKAPI, from order,
 * collect and recharge responses. Each public builder writes one receipt as a series of setPrnText
 * calls on one shared static SDKAPI, then returns that object; none of them starts printing. The
 * private put helpers fix each kind of row, and setSymmetry pads a label and value to a 32-column
 * line. The builders call the helpers in a fixed top-to-bottom order: title, amount rows, a dash
 * separator, member and store rows, an optional footer, then two blank lines.
 */
package cn.dordara.catering.third.print.data;

import android.text.TextUtils;

import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

import com.github.promeg.pinyinhelper.Pinyin;
import com.velrorio.readcard.util.SDKAPI;

/**
 * Holds one shared instance plus the static SDKAPI it writes to, so every call site adds text to
 * the same printer object.
 */
public class HisensePrinterData {

    /**
     * The cached instance returned by getInstance.
     */
    public static HisensePrinterData printerData;
    /**
     * Set by the constructor; all put helpers call setPrnText on it, so a new instance replaces
     * the SDK object for every user.
     */
    public static SDKAPI sdkapi;
    /**
     * Appended only by putTitle and printed alone by putLine; row helpers add no line break of
     * their own.
     */
    private static String NEWLINE = "\n";

    /**
     * Creates a new instance when either static is null, so the constructor also runs again if
     * sdkapi was cleared elsewhere. There is no locking, so two threads can both construct.
     */
    public static HisensePrinterData getInstance() {
        if (printerData == null || sdkapi == null)
            printerData = new HisensePrinterData();
        return printerData;
    }

    /**
     * Public, so calling it directly also replaces the shared sdkapi with SDKAPI.getInstance().
     */
    public HisensePrinterData() {
        sdkapi = SDKAPI.getInstance();
    }

    /**
     * Passes the SDK's init result code through without checking it.
     */
    public int initPrinter() {
        return sdkapi.initPrinter();
    }


    /**
     * Places leftStr at the left edge and rightStr at the right edge of a 32-column line by
     * counting display width. For example, "小计:" is 2+2+1 = 5 columns and "￥7.50" is 2+4 = 6, so
     * 11 columns are used and 21 spaces go between them. If the pair is wider than 32 columns, no
     * spaces are added and the two strings are joined directly.
     */
    private static String setSymmetry(String leftStr, String rightStr) {
        //示例：：：：物业费     ：￥7.5  传入的字符串
        String content = leftStr + rightStr;

        //计算字符串的显示宽度，中文和全角符号占两个字符
        int charLen = 0;
        // Counts columns per char. A surrogate pair counts as two chars and so as two columns.
        for (int i = 0; i < content.length(); i++) {

            char ch = content.charAt(i);
            // Only these symbols are counted as double width besides Chinese characters. Other
            // full-width punctuation, such as the full-width colon, counts as one column.
            if (Pinyin.isChinese(ch) ||
                    ch == '￥' ||
                    ch == '—' ||
                    ch == '（' ||
                    ch == '）') {
                charLen += 2;
            } else {
                charLen++;
            }
        }
        //一行32个字符，剩余部分用空格补齐
        int left = 32 - charLen;
        // left can be zero or negative, and then the loop below adds nothing.
        StringBuffer myContent = new StringBuffer();
        for (int j = 0; j < left; j++) {
            myContent.append(" ");
        }

        //合并新字符串
        return leftStr + myContent + rightStr;
    }

    /**
     * The only row helper that appends a newline itself.
     */
    private static void putTitle(String title) {        //打印标题
        sdkapi.setPrnText(title + NEWLINE, 4, 1);
    }

    /**
     * Each label/value row is padded by setSymmetry and sent with the same two style arguments as
     * the separator and footer rows.
     */
    private static void putContentBold(String content1, String content2) {      //打印加粗的内容
        String detailtext = setSymmetry(content1,content2);
        sdkapi.setPrnText(detailtext, 1, 1);
    }

    /**
     * The separator is 24 dashes, not 32, so it does not span the full width that setSymmetry
     * assumes.
     */
    private static void putSpaceLine() {        //分割线
        sdkapi.setPrnText("------------------------", 1, 1);
    }

    /**
     * Prints a bare newline. The builders call it twice at the end to feed blank space below the
     * receipt.
     */
    private static void putLine() {
        sdkapi.setPrnText(NEWLINE, 4, 1);
    }

    /**
     * Sends the text unchanged with no padding; any centering depends on the SDK arguments, not on
     * this code.
     */
    private static void putContentCenter(String content) {      //内容居中，用于输出固定内容
        sdkapi.setPrnText(content, 1, 1);
    }

    /**
     * Builds the "签购单" slip for a collect response. Amount rows print only when above zero, and
     * text rows only when non-empty.
     */
    public SDKAPI getFreeCollectPrintData(CollectPrinterResp printerResp) {
        // With no data, the method returns the SDK object without queuing any text.
        if (printerResp == null || printerResp.getValues() == null) {
            return sdkapi;
        }

        putTitle("签购单");
        CollectPrinterResp.ValuesBean resp = printerResp.getValues();

        // The rows in this block describe the payment, and those after the separator describe the
        // member and store.
        if (!TextUtils.isEmpty(resp.getOrder_type_name())) {
            putContentBold("订单类型:", resp.getOrder_type_name());
        }
        // The amount fields are passed to StringUtil.changeF2Y, and "￥" is prepended to its
        // result.
        if (resp.getCard_rank_discount_amt() > 0) {
            putContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(resp.getCard_rank_discount_amt()));
        }
        if (resp.getCoupon_discount_amt() > 0) {
            putContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(resp.getCoupon_discount_amt()));
        }
        if (resp.getDeposit_amt() > 0) {
            putContentBold("储值支付:", "￥" + StringUtil.changeF2Y(resp.getDeposit_amt()));
        }
        // The pay row needs both a type name and a positive amount. The name becomes the label,
        // with ":" added here.
        if (!TextUtils.isEmpty(resp.getPay_type_name()) && resp.getPay_amt() > 0) {
            putContentBold(resp.getPay_type_name()+":", "￥" + StringUtil.changeF2Y(resp.getPay_amt()));
        }
        if (!TextUtils.isEmpty(resp.getOrder_status_name())) {
            putContentBold("状态:", resp.getOrder_status_name());
        }

        putSpaceLine();
        if (!TextUtils.isEmpty(resp.getMb_name())) {
            putContentBold("会员姓名:", "" + resp.getMb_name());
        }
        if (!TextUtils.isEmpty(resp.getCard_no())) {
            putContentBold("会员卡号:", "" + resp.getCard_no());
        }
        if (resp.getMb_deposit() > 0) {
            putContentBold("储值余额:", "￥" + StringUtil.changeF2Y(resp.getMb_deposit()));
        }
        if (resp.getAdd_point() > 0) {
            putContentBold("赠送积分:", "" + resp.getAdd_point());
        }
        if (resp.getMb_point() > 0) {
            putContentBold("积分余额:", "" + resp.getMb_point());
        }

        // The serial number row is always printed, with "" forcing string conversion even when the
        // value is empty.
        putContentBold("流水号:", "" + resp.getSerial_number());
        if (!TextUtils.isEmpty(resp.getOperator())) {
            putContentBold("店员:", resp.getOperator());
        }
        if (!TextUtils.isEmpty(resp.getTime())) {
            putContentBold("时间:", resp.getTime());
        }
        if (!TextUtils.isEmpty(resp.getStore_name())) {
            putContentBold("交易门店:", resp.getStore_name());
        }
        if (!TextUtils.isEmpty(resp.getPos_code())) {
            putContentBold("终端号:", resp.getPos_code());
        }

        // The separator prints if either preference is set, but only the PrintExt text is printed
        // below it.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            putSpaceLine();
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()))
                putContentCenter(DevicePrefManager.getPrintExt());
        }

        // The two trailing blank lines are queued after the footer, whichever branch ran.
        putLine();
        putLine();
        return sdkapi;
    }

    /**
     * Builds the recharge "签购单". Its layout matches the collect slip, with recharge rows in place
     * of discount rows.
     */
    public SDKAPI getRechargePrintData(RechargePrinterResp printerResp) {
        if (printerResp == null || printerResp.getValues() == null) {
            return sdkapi;
        }

        putTitle("签购单");
        RechargePrinterResp.ValuesBean resp = printerResp.getValues();
        if (!TextUtils.isEmpty(resp.getOrder_type_name())) {
            putContentBold("订单类型:", resp.getOrder_type_name());
        }
        if (!TextUtils.isEmpty(resp.getOrder_status_name())) {
            putContentBold("状态:", resp.getOrder_status_name());
        }
        // Unlike the collect slip, the pay type name is used as the label with no ":" appended.
        if (!TextUtils.isEmpty(resp.getPay_type_name()) && resp.getPay_amt() > 0) {
            putContentBold(resp.getPay_type_name(), "￥" + StringUtil.changeF2Y(resp.getPay_amt()));
        }
        if (resp.getPay_point() > 0) {
            putContentBold("支付积分:", "" + resp.getPay_point());
        }

        // Gift and added deposit are summed before the zero check. For example, 0 + 500 still
        // prints the row, with the total of 500 passed to changeF2Y.
        if (resp.getGift_amt()+resp.getAdd_deposit() > 0) {
            putContentBold("得储值:", "￥" + StringUtil.changeF2Y(resp.getGift_amt()+resp.getAdd_deposit()));
        }
        if (resp.getCoupon_amt() > 0) {
            // This row uses the half-width yen sign, which setSymmetry counts as one column, while
            // the other rows use "￥", which counts as two.
            putContentBold("得券:","¥"+StringUtil.changeF2Y(printerResp.getValues().getCoupon_amt()));
        }
        if (!TextUtils.isEmpty(resp.getCard_rank_name())) {
            putContentBold("获得等级:", resp.getCard_rank_name());
        }

        putSpaceLine();

        if (!TextUtils.isEmpty(resp.getMb_name())) {
            putContentBold("会员姓名:", "" + resp.getMb_name());
        }
        if (!TextUtils.isEmpty(resp.getCard_no())) {
            putContentBold("会员卡号:", "" + resp.getCard_no());
        }
        if (resp.getMb_deposit() > 0) {
            putContentBold("储值余额:", "￥" + StringUtil.changeF2Y(resp.getMb_deposit()));
        }
        if (resp.getAdd_point() > 0) {
            putContentBold("赠送积分:", "" + resp.getAdd_point());
        }
        if (resp.getMb_point() > 0) {
            putContentBold("积分余额:", "" + resp.getMb_point());
        }

        putContentBold("流水号:", "" + resp.getSerial_number());
        if (!TextUtils.isEmpty(resp.getOperator())) {
            putContentBold("店员:", resp.getOperator());
        }
        if (!TextUtils.isEmpty(resp.getTime())) {
            putContentBold("时间:", resp.getTime());
        }
        if (!TextUtils.isEmpty(resp.getStore_name())) {
            putContentBold("交易门店:", resp.getStore_name());
        }
        if (!TextUtils.isEmpty(resp.getPos_code())) {
            putContentBold("终端号:", resp.getPos_code());
        }

        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            putSpaceLine();
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()))
                putContentCenter(DevicePrefManager.getPrintExt());
        }

        putLine();
        putLine();

        return sdkapi;
    }

    /**
     * Builds the "预结单" pre-settlement bill, adding the cart name in parentheses when one is set.
     * It lists each item and the order subtotal.
     */
    public SDKAPI getTablePrintData(DishCartResultBean resultBean) {

        if (resultBean == null || resultBean.getValues() == null) {
            return sdkapi;
        }

        DishCartResultBean.ValuesBean bean = resultBean.getValues();

        if (TextUtils.isEmpty(bean.getCart_name())) {
            putTitle("预结单");
        } else {
            putTitle("预结单" + "(" + bean.getCart_name() + ")");

        }

        // getGoods_info must be non-null here; an empty list just prints no item rows. Each row
        // reads "name:" against "count * ￥price".
        for (DishBean dishBean : bean.getGoods_info()) {
            putContentBold(dishBean.getGoods_name() + ":",
                    dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice()));
        }

        putSpaceLine();

        if (!TextUtils.isEmpty(bean.getCreate_time())) {
            putContentBold("下单时间:", bean.getCreate_time());
        }

        if (bean.getOrder_amt() > 0) {
            putContentBold("小计:", "￥" + StringUtil.changeF2Y(bean.getOrder_amt()));
        }

        // Unlike the other builders, this prints both the PrintUrl and PrintExt texts with no
        // separator before them.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl()))
            putContentCenter(DevicePrefManager.getPrintUrl());
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
            putContentCenter(DevicePrefManager.getPrintExt());
        }

        putLine();
        putLine();

        return sdkapi;
    }

    /**
     * Chooses the layout by delivery type: 0 prints the in-store layout, 1 or 2 prints the
     * delivery layout with the customer address. Any other value prints only the footer and the
     * blank lines.
     */
    public SDKAPI getDishCartResultData(DishCartResultBean bean) {

        if (bean == null || bean.getValues() == null) {
            return sdkapi;
        }

        DishCartResultBean.ValuesBean resp = bean.getValues();
        // The in-store layout still prints the item list, the discount rows and the member block.
        if (resp.getDelivery_type() == 0) {
            // Order status 0 gives the pre-settlement title; any other status gives the "签购单"
            // title. Either title takes the cart name in parentheses when it is set.
            if (resp.getOrder_status() == 0) {
                if (TextUtils.isEmpty(resp.getCart_name())) {
                    putTitle("预结单");
                } else {
                    putTitle("预结单" + "(" + resp.getCart_name() + ")");
                }
            } else {
                if (TextUtils.isEmpty(resp.getCart_name())) {
                    putTitle("签购单");
                } else {
                    putTitle("签购单" + "(" + resp.getCart_name() + ")");
                }
            }
            if (!TextUtils.isEmpty(resp.getOrder_type_name())) {
                putContentBold("订单类型:", resp.getOrder_type_name());
            }
            // As in getTablePrintData, getGoods_info must be non-null.
            for (DishBean dishBean : resp.getGoods_info()) {
                putContentBold(dishBean.getGoods_name() + ":",
                        dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice()));
            }

            putSpaceLine();

            if (resp.getOrder_amt() > 0) {
                putContentBold("小计:", "￥" + StringUtil.changeF2Y(resp.getOrder_amt()));
            }
            if (resp.getMember_discount_amt() > 0) {
                putContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(resp.getMember_discount_amt()));
            }
            if (resp.getCard_rank_discount_amt() > 0) {
                putContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(resp.getCard_rank_discount_amt()));
            }
            if (resp.getCoupon_discount_amt() > 0) {
                putContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(resp.getCoupon_discount_amt()));
            }
            if (resp.getChange_price_discount_amt() > 0) {
                putContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(resp.getChange_price_discount_amt()));
            }
            if (resp.getDeposit_amt() > 0) {
                putContentBold("储值支付:", "￥" + StringUtil.changeF2Y(resp.getDeposit_amt()));
            }
            if (!TextUtils.isEmpty(resp.getPay_type_name()) && resp.getPay_amt() > 0) {
                putContentBold(resp.getPay_type_name(), "￥" + StringUtil.changeF2Y(resp.getPay_amt()));
            }
            if (!TextUtils.isEmpty(resp.getOrder_status_name())) {
                putContentBold("状态:", resp.getOrder_status_name());
            }
            putSpaceLine();
            if (!TextUtils.isEmpty(resp.getMb_name())) {
                putContentBold("会员姓名:", "" + resp.getMb_name());
            }
            if (!TextUtils.isEmpty(resp.getCard_no())) {
                putContentBold("会员卡号:", "" + resp.getCard_no());
            }
            if (resp.getMb_deposit() > 0) {
                putContentBold("储值余额:", "￥" + StringUtil.changeF2Y(resp.getMb_deposit()));
            }
            if (resp.getAdd_point() > 0) {
                putContentBold("赠送积分:", "" + resp.getAdd_point());
            }
            if (resp.getMb_point() > 0) {
                putContentBold("积分余额:", "" + resp.getMb_point());
            }
            putContentBold("流水号:", "" + resp.getSerial_number());
            if (!TextUtils.isEmpty(resp.getOperator())) {
                putContentBold("店员:", resp.getOperator());
            }
            if (!TextUtils.isEmpty(resp.getTime())) {
                putContentBold("时间:", resp.getTime());
            }
            if (!TextUtils.isEmpty(resp.getStore_name())) {
                putContentBold("交易门店:", resp.getStore_name());
            }
            if (!TextUtils.isEmpty(resp.getPos_code())) {
                putContentBold("终端号:", resp.getPos_code());
            }

        } else if (resp.getDelivery_type() == 1 || resp.getDelivery_type() == 2) {

            // The delivery layout never adds the cart name to its title.
            putTitle("签购单");

            if (!TextUtils.isEmpty(resp.getOrder_type_name())) {
                putContentBold("订单类型:", resp.getOrder_type_name());
            }
            // getDelivery_addr is null-checked before each of the three address rows, so a missing
            // address skips all of them.
            if (resp.getDelivery_addr() != null && !TextUtils.isEmpty(resp.getDelivery_addr().getName())) {
                putContentBold("姓名:", resp.getDelivery_addr().getName());
            }

            if (resp.getDelivery_addr() != null && !TextUtils.isEmpty(resp.getDelivery_addr().getAddr())) {
                putContentBold("地址:", resp.getDelivery_addr().getAddr());
            }

            if (resp.getDelivery_addr() != null && !TextUtils.isEmpty(resp.getDelivery_addr().getMobile())) {
                putContentBold("手机号:", resp.getDelivery_addr().getMobile());
            }

            // The check reads resp, but the printed value is read again through bean.getValues(),
            // which is the same object.
            if (!TextUtils.isEmpty(resp.getStart_time())) {
                putContentBold("预达时间:", bean.getValues().getStart_time());
            }

            for (DishBean dishBean : resp.getGoods_info()) {
                putContentBold(dishBean.getGoods_name() + ":",
                        dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice()));
            }

            putSpaceLine();

            if (resp.getOrder_amt() > 0) {
                putContentBold("小计:", "￥" + StringUtil.changeF2Y(resp.getOrder_amt()));
            }
            if (resp.getMember_discount_amt() > 0) {
                putContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(resp.getMember_discount_amt()));
            }
            if (resp.getCard_rank_discount_amt() > 0) {
                putContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(resp.getCard_rank_discount_amt()));
            }
            if (resp.getCoupon_discount_amt() > 0) {
                putContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(resp.getCoupon_discount_amt()));
            }
            if (resp.getChange_price_discount_amt() > 0) {
                putContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(resp.getChange_price_discount_amt()));
            }
            if (resp.getDeposit_amt() > 0) {
                putContentBold("储值支付:", "￥" + StringUtil.changeF2Y(resp.getDeposit_amt()));
            }
            if (!TextUtils.isEmpty(resp.getPay_type_name()) && resp.getPay_amt() > 0) {
                putContentBold(resp.getPay_type_name(), "￥" + StringUtil.changeF2Y(resp.getPay_amt()));
            }
            if (!TextUtils.isEmpty(resp.getOrder_status_name())) {
                putContentBold("状态:", resp.getOrder_status_name());
            }
            putSpaceLine();
            if (!TextUtils.isEmpty(resp.getMb_name())) {
                putContentBold("会员姓名:", "" + resp.getMb_name());
            }
            if (!TextUtils.isEmpty(resp.getCard_no())) {
                putContentBold("会员卡号:", "" + resp.getCard_no());
            }
            if (resp.getMb_deposit() > 0) {
                putContentBold("储值余额:", "￥" + StringUtil.changeF2Y(resp.getMb_deposit()));
            }
            if (resp.getAdd_point() > 0) {
                putContentBold("赠送积分:", "" + resp.getAdd_point());
            }
            if (resp.getMb_point() > 0) {
                putContentBold("积分余额:", "" + resp.getMb_point());
            }

            putContentBold("流水号:", "" + resp.getSerial_number());
            if (!TextUtils.isEmpty(resp.getOperator())) {
                putContentBold("店员:", resp.getOperator());
            }
            if (!TextUtils.isEmpty(resp.getTime())) {
                putContentBold("时间:", resp.getTime());
            }
            if (!TextUtils.isEmpty(resp.getStore_name())) {
                putContentBold("交易门店:", resp.getStore_name());
            }
            if (!TextUtils.isEmpty(resp.getPos_code())) {
                putContentBold("终端号:", resp.getPos_code());
            }
        }

        // This shared footer runs after either branch, and also when no branch matched.
        if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
            putSpaceLine();
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()))
                putContentCenter(DevicePrefManager.getPrintExt());
        }

        // Every builder ends with these two blank lines. The SDK object returned next carries all
        // text queued by this call.
        putLine();
        putLine();

        return sdkapi;
    }
}
