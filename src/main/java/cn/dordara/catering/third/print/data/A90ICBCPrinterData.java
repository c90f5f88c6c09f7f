/*
 * Lays out receipt slips on a device-service IPrinter by queuing text rows, each described by a
 * Bundle with "font" and "align" keys. Each public builder first calls setIPrinter. That call sets
 * the gray level and stores the printer in a static field that every private helper writes to, so
 * a builder that skipped it would write to whichever printer was stored last. Label/value rows go
 * through setSymmetry, which pads them with spaces to 32 columns; Chinese characters and a few
 * full-width symbols count as two columns. The builders read sale, recharge, order, table and
 * settlement beans plus terminal settings from DevicePrefManager, add rows in a fixed order, skip
 * optional rows when they are empty or not positive, and return the printer they were given.
 */
package cn.dordara.catering.third.print.data;

import android.os.Bundle;
import android.os.RemoteException;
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
import com.icbc.smartpos.deviceservice.aidl.IPrinter;

/**
 * Every member is static, so the class is used without instances and its only state is the shared
 * printer field.
 */
public class A90ICBCPrinterData {

    /**
     * Written only by setIPrinter, which every builder calls first, so the helpers always add rows
     * to the printer of the most recent builder call; two builders running at once would share
     * this one field.
     */
    private static IPrinter iPrinter;

    /**
     * 画线
     *
     * @throws RemoteException
     */
    private static void getLine() throws RemoteException {
        // Adds a 29-character dash rule with font 0x01 and align 1; the builders use it to close
        // each section of a slip.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, "-----------------------------");
    }

    private static void getSpaceLine() throws RemoteException {
        // Adds four spaces with font 0x02 as a spacer row; the builders use it for gaps, for the
        // signature area and as the last row of a slip.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x02);
        bundle.putInt("align", 1);
        String c = "    ";
        iPrinter.addText(bundle, c);
    }

    /**
     * 画二维码
     *
     * @throws RemoteException
     */
    private static void getQr(String qrStr) throws RemoteException {
        // Queues a QR code for qrStr with align 1, offset 0 and an expected height of 300; the
        // font key is set the same way as for text rows.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 1);
        bundle.putInt("offset", 0);
        bundle.putInt("expectedHeight", 300);
        iPrinter.addQrCode(bundle, qrStr);
    }

    private static void getTitle(String s) throws RemoteException {
        // Main slip title, such as the sign slip or settlement slip heading, and the only text row
        // that carries words in font 0x02.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x02);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, s);
    }

    private static void getTitle2(String s) throws RemoteException {
        // Sub-heading for a section inside a slip; it builds the same bundle as getContentCenter
        // (font 0x01, align 1).
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, s);
    }

    private static void getContentCenter(String s) throws RemoteException {
        // Used for the print-extension and print-URL settings at the foot of slips, which are
        // added as plain text.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, s);
    }

    private static void getContent(String s, String v) throws RemoteException {
        // Left-aligned (align 0) label/value row; the gap between s and v comes from the
        // two-argument setSymmetry, so the row fills 32 columns when the pair fits.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(s, v));
    }

    private static void getContentBold(String s, String v) throws RemoteException {
        // Same bundle and padding as getContent; the collect, recharge, dish-cart and table
        // builders use it for nearly every label/value row.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(s, v));
    }

    private static void getContentLeft(String s) throws RemoteException {
        // Adds s as it is with align 0 and no padding.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, s);
    }

    private static void getContentLeftBold(String s) throws RemoteException {
        // Builds the same bundle as getContentLeft and adds s unpadded.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, s);
    }

    private static void getContent1(String s, String v) throws RemoteException {
        // Same font, alignment and padding as getContent; the sign and settlement slips use it for
        // the POS/operator row and the member balance rows.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(s, v));
    }

    private static void getContentBold2(String s, String v) throws RemoteException {
        // Identical to getContent in font, alignment and padding.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(s, v));
    }

    private static void getContent2(String s, String v) throws RemoteException {
        // Same as getContent; used for goods lines on the sign slip and for the per-channel totals
        // on the settlement slip.
        Bundle bundle = new Bundle();
        bundle.putInt("font", 0x01);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(s, v));
    }

    private static String setSymmetry(int lineNum, String s, String v) {
        String content = s + v;
        //清除所有非中文字符
        content = content.replaceAll("[^\\u4e00-\\u9fa5]", "");
        // The CJK count doubled plus the number of stripped characters gives the display width of
        // s + v; a negative len makes the loop below run zero times.
        int len = lineNum - (content.length() * 2) - ((s + v).length() - content.length());
        //空格
        StringBuffer space_str = new StringBuffer();
        for (int i = 0; i < len; i++) {
            space_str.append(" ");
        }
        return s + space_str + v;
    }

    private static String setSymmetry( String s, String v) {
        // The width is fixed at 32 columns, and the padding is 32 minus the display width of s +
        // v. A pair wider than 32 columns gets no spaces, so s and v are printed touching.
        int spaceCount = 0;
        int lineNum = 32;
        String content = s + v;
        //显示宽度（中文及全角符号计2）
        int cnLen = 0;
        for (int i = 0; i < content.length(); i++) {
            char f = content.charAt(i);
            // Pinyin.isChinese decides CJK width. The listed full-width yuan sign, dash and
            // full-width parentheses also count two, while ASCII and the half-width '¥' count one.
            // Example: "实付金额" plus "12.50元" is 8 + 5 + 2 = 15 columns, leaving 17 spaces.
            if (Pinyin.isChinese(f) || f == '￥' || f == '—' || f == '（' || f == '）') {
                cnLen += 2;
            } else {
                cnLen++;
            }
        }
        // Can go negative for long pairs; the loop below then appends nothing.
        spaceCount = lineNum - cnLen;
        //空格
        StringBuffer space_str = new StringBuffer();
        for (int i = 0; i < spaceCount; i++) {
            space_str.append(" ");
        }
        return s + space_str + v;
    }

    private static void setIPrinter(IPrinter iPrinter) throws RemoteException {
        // The gray level is set on the incoming printer before it is stored, so a null printer
        // fails here before any row is queued.
        iPrinter.setGray(10);
        A90ICBCPrinterData.iPrinter = iPrinter;
    }

    public static IPrinter getSignPrintData(IPrinter iPrinter, SignPrinterData data, int num) throws RemoteException {
        // Builds num copies of the sign slip back to back on one printer; a num of zero or less
        // queues nothing but still applies the gray level. data, its values, and the base,
        // channel, member and goods sub-beans are all dereferenced unconditionally, so each must
        // be non-null.
        setIPrinter(iPrinter);
        for (int j = 0; j < num; j++) {
            getTitle("签购单");
            // Amounts on this slip get a 元 suffix, while the other builders put ￥ in front
            // instead.
            getContentBold("实付金额", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getBase_info().getPrice())) + "元");
            getContentBold("商家优惠", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getBase_info().getDiscount_amt())) + "元");
            getContentBold("支付方式", data.getValues().getBase_info().getPay_type());
            getContent("交易时间", data.getValues().getBase_info().getTrade_time());
            getLine();
            getContent("机构名称", data.getValues().getBase_info().getMch_name());
            getContent("机构编号", data.getValues().getBase_info().getMch_code());
            // POS code and operator come from the DevicePrefManager settings rather than from
            // data, so they show whatever values are stored when the slip is built.
            getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator());
            // A null trace number becomes an empty value, which setSymmetry pads out to a
            // full-width label row.
            getContent("流水号", data.getValues().getBase_info().getTrace_no() == null ? "" : data.getValues().getBase_info().getTrace_no());
            getContent("批次号", data.getValues().getBase_info().getBatch_no());
            getLine();
            // Each optional section depends on a single field being non-null: the channel merchant
            // code here, then the member card number, then the goods order number. An empty string
            // still prints its section.
            if (data.getValues().getChnl_mch_info().getMch_code() != null) {
                getTitle2("收单机构" + data.getValues().getBase_info().getPay_type());
                getContent("商户号", data.getValues().getChnl_mch_info().getMch_code());
                getContent("订单号", data.getValues().getChnl_mch_info().getOrder_no());
                getLine();
            }

            if (data.getValues().getMb_info().getCard_no() != null) {
                getTitle2("会员信息");
                getContent("会员卡号", data.getValues().getMb_info().getCard_no());
                // The deposit balance goes through changeF2Y with a 元 suffix, while the point
                // balance and the points added print as raw numbers.
                getContent1("储值余额", StringUtil.changeF2Y(Integer.valueOf(data.getValues().getMb_info().getMb_deposit_balance())) + "元");
                getContent1("积分余额", "" + data.getValues().getMb_info().getMb_point_balance());
                getContent1("赠送积分", "" + data.getValues().getMb_info().getMb_point_add_value());
                getLine();
            }

            if (data.getValues().getGoods_info().getOrder_no() != null) {
                getTitle2("商品信息");
                getContent("商品订单号", data.getValues().getGoods_info().getOrder_no());
                getContent("下单时间", data.getValues().getGoods_info().getOrder_time());
                getContent("商品名称", "单价*数量");
                // One row per goods entry, with the name on the left and ￥price*number on the
                // right; the goods list must be non-null whenever the goods order number is set.
                for (SignPrinterData.ValuesBean.GoodsInfoBean.GoodsListBean goodsListBean : data.getValues().getGoods_info().getGoods_list()) {
                    getContent2(goodsListBean.getGoods_name(), "￥" + StringUtil.changeF2Y(Integer.valueOf(goodsListBean.getPrice())) + "*" + goodsListBean.getNumber());
                }
                getLine();
            }
            // Signature area: the label padded to full width with an empty value, two blank rows
            // to sign in, then a rule and a blank row that also separate the copies when num is
            // above one.
            getContent("持卡人签名", "");
            getSpaceLine();
            getSpaceLine();
            getLine();
            getSpaceLine();
        }
        return iPrinter;
    }

    public static IPrinter getFreeCollectPrintData(IPrinter iPrinter, CollectPrinterResp data) throws RemoteException {
        // Queues a sign slip for a collect order; when data or its values are null, nothing is
        // queued after the gray level is set.
        Log.d("printlog", "getFreeCollectPrintData");
        setIPrinter(iPrinter);
        if(data != null && data.getValues() != null) {
            getTitle("签购单");
            CollectPrinterResp.ValuesBean val = data.getValues();
            // Text rows are skipped when TextUtils.isEmpty is true, which treats null and an empty
            // string alike.
            if (!TextUtils.isEmpty(val.getOrder_type_name())) {
                getContentBold("订单类型:", val.getOrder_type_name());
            }
            // Amount rows appear only for strictly positive values, so a zero or negative amount
            // leaves out the row instead of printing a zero.
            if (val.getCard_rank_discount_amt() > 0) {
                getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(val.getCard_rank_discount_amt()));
            }
            if (val.getCoupon_discount_amt() > 0) {
                getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(val.getCoupon_discount_amt()));
            }

            if (val.getDeposit_amt() > 0) {
                getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(val.getDeposit_amt()));
            }
            // The pay-type row uses the pay-type name itself as its label and needs both a
            // non-empty name and a positive amount.
            if (!TextUtils.isEmpty(val.getPay_type_name()) && val.getPay_amt() > 0) {
                getContentBold(val.getPay_type_name() + ":", "￥" + StringUtil.changeF2Y(val.getPay_amt()));
            }
            if (!TextUtils.isEmpty(val.getOrder_status_name())) {
                getContentBold("状态:", val.getOrder_status_name());
            }
            getLine();

            if (!TextUtils.isEmpty(val.getMb_name())) {
                getContentBold("会员姓名:", "" + val.getMb_name());
            }
            if (!TextUtils.isEmpty(val.getCard_no())) {
                getContentBold("会员卡号:", "" + val.getCard_no());
            }
            if (val.getMb_deposit() > 0) {
                getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(val.getMb_deposit()));
            }
            if (val.getAdd_point() > 0) {
                getContentBold("赠送积分:", "" + val.getAdd_point());
            }
            if (val.getMb_point() > 0) {
                getContentBold("积分余额:", "" + val.getMb_point());
            }

            // The serial number is always printed, turned into text by concatenation with an empty
            // string, even when the member and store rows around it are skipped.
            getContentBold("流水号:", "" + val.getSerial_number());
            if (!TextUtils.isEmpty(val.getOperator())) {
                getContentBold("店员:", val.getOperator());
            }

            if (!TextUtils.isEmpty(val.getTime())) {
                getContentBold("时间:", val.getTime());
            }

            if (!TextUtils.isEmpty(val.getStore_name())) {
                getContentBold("交易门店:", val.getStore_name());
            }

            if (!TextUtils.isEmpty(val.getPos_code())) {
                getContentBold("终端号:", val.getPos_code());
            }

            // The rule appears when either the print-extension or the print-URL setting is
            // non-empty, but only the extension text is added, so with only a URL set the slip
            // ends with the rule and the blank row.
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                getLine();
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                    getContentCenter(DevicePrefManager.getPrintExt());
                }
            }
            // Trailing blank row after the last content row.
            getSpaceLine();
        }

        return iPrinter;
    }

    public static IPrinter getRechargePrintData(IPrinter iPrinter, RechargePrinterResp data) throws RemoteException {
        // Same structure as the collect builder, but for recharge results: payment, points paid,
        // deposit gained, coupon value and rank gained, then the member, serial and store rows.
        Log.d("printlog", "getFreeCollectPrintData");
        setIPrinter(iPrinter);
        if(data != null && data.getValues() != null) {
            getTitle("签购单");
            RechargePrinterResp.ValuesBean val = data.getValues();
            if (!TextUtils.isEmpty(val.getOrder_type_name())) {
                getContentBold("订单类型:", val.getOrder_type_name());
            }
            if (!TextUtils.isEmpty(val.getOrder_status_name())) {
                getContentBold("状态:", val.getOrder_status_name());
            }
            if (!TextUtils.isEmpty(val.getPay_type_name()) && val.getPay_amt() > 0) {
                // Unlike on the collect slip, this label has no trailing colon.
                getContentBold(val.getPay_type_name(), "￥" + StringUtil.changeF2Y(val.getPay_amt()));
            }
            if (val.getPay_point() > 0) {
                getContentBold("支付积分:", val.getPay_point() + "");
            }
            // Gift amount and added deposit are summed both for the check and for formatting, e.g.
            // 500 + 10000 gives one row built from 10500.
            if (val.getGift_amt() + val.getAdd_deposit() > 0) {
                getContentBold("得储值:", "￥" + StringUtil.changeF2Y(val.getGift_amt() + val.getAdd_deposit()));
            }
            if (val.getCoupon_amt() > 0) {
                // This row puts the half-width '¥' in front rather than '￥'. setSymmetry counts it
                // as one column, so this row gets one more space of padding than the other amount
                // rows.
                getContentBold("得券:", "¥" + StringUtil.changeF2Y(data.getValues().getCoupon_amt()));
            }
            if (!TextUtils.isEmpty(val.getCard_rank_name())) {
                getContentBold("获得等级:", val.getCard_rank_name());
            }
            // A blank row, not a rule, separates the order rows from the member rows on this slip.
            getSpaceLine();

            if (!TextUtils.isEmpty(val.getMb_name())) {
                getContentBold("会员姓名:", "" + val.getMb_name());
            }
            if (!TextUtils.isEmpty(val.getCard_no())) {
                getContentBold("会员卡号:", "" + val.getCard_no());
            }
            if (val.getMb_deposit() > 0) {
                getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(val.getMb_deposit()));
            }
            if (val.getAdd_point() > 0) {
                getContentBold("赠送积分:", "" + val.getAdd_point());
            }
            if (val.getMb_point() > 0) {
                getContentBold("积分余额:", "" + val.getMb_point());
            }

            getContentBold("流水号:", "" + val.getSerial_number());
            if (!TextUtils.isEmpty(val.getOperator())) {
                getContentBold("店员:", val.getOperator());
            }

            if (!TextUtils.isEmpty(val.getTime())) {
                getContentBold("时间:", val.getTime());
            }

            if (!TextUtils.isEmpty(val.getStore_name())) {
                getContentBold("交易门店:", val.getStore_name());
            }

            if (!TextUtils.isEmpty(val.getPos_code())) {
                getContentBold("终端号:", val.getPos_code());
            }

            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                getLine();
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                    getContentCenter(DevicePrefManager.getPrintExt());
                }
            }
            getSpaceLine();
        }

        return iPrinter;
    }

    public static IPrinter getDishCartResultData(IPrinter iPrinter, DishCartResultBean data) throws RemoteException {
        // Picks the layout from the delivery type: 0 gives an in-store slip, 1 or 2 a delivery
        // slip with address rows. Any other value skips straight to the shared footer, with no
        // title or rows.
        Log.d("printlog", "getTablePrintData");
        setIPrinter(iPrinter);
        if(data != null && data.getValues() != null) {
            DishCartResultBean.ValuesBean val = data.getValues();
            if(val.getDelivery_type() == 0) {
                // Order status 0 selects the 预结单 title and any other status the 签购单 title; a
                // non-empty cart name is appended in parentheses.
                if (val.getOrder_status() == 0) {
                    if (!TextUtils.isEmpty(val.getCart_name())) {
                        getTitle("预结单(" + val.getCart_name() + ")");
                    } else {
                        getTitle("预结单");
                    }
                } else {
                    if (!TextUtils.isEmpty(val.getCart_name())) {
                        getTitle("签购单(" + val.getCart_name() + ")");
                    } else {
                        getTitle("签购单");
                    }
                }
                if (!TextUtils.isEmpty(val.getOrder_type_name())) {
                    getContentBold("订单类型:", val.getOrder_type_name());
                }
                // Each dish becomes one row: the name plus a colon against count * ￥price. For
                // example, "宫保鸡丁:" is 9 columns and "2 * ￥18.00" is 11, since ￥ counts two,
                // leaving 12 spaces; the goods list must be non-null.
                for (DishBean dishBean : val.getGoods_info()) {
                    getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice()));
                }
                getLine();
                // The totals block lists the subtotal and each discount or payment only when it is
                // positive, in a fixed order that the delivery branch repeats.
                if (val.getOrder_amt() > 0) {
                    getContentBold("小计:", "￥" + StringUtil.changeF2Y(val.getOrder_amt()));
                }
                if (val.getMember_discount_amt() > 0) {
                    getContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(val.getMember_discount_amt()));
                }
                if (val.getCard_rank_discount_amt() > 0) {
                    getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(val.getCard_rank_discount_amt()));
                }
                if (val.getCoupon_discount_amt() > 0) {
                    getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(val.getCoupon_discount_amt()));
                }
                if (val.getChange_price_discount_amt() > 0) {
                    getContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(val.getChange_price_discount_amt()));
                }
                if (val.getDeposit_amt() > 0) {
                    getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(val.getDeposit_amt()));
                }
                if (!TextUtils.isEmpty(val.getPay_type_name()) && val.getPay_amt() > 0) {
                    getContentBold(val.getPay_type_name(), "￥" + StringUtil.changeF2Y(val.getPay_amt()));
                }
                if (!TextUtils.isEmpty(val.getOrder_status_name())) {
                    getContentBold("状态:", val.getOrder_status_name());
                }
                getLine();

                if (!TextUtils.isEmpty(val.getMb_name())) {
                    getContentBold("会员姓名:", "" + val.getMb_name());
                }
                if (!TextUtils.isEmpty(val.getCard_no())) {
                    getContentBold("会员卡号:", "" + val.getCard_no());
                }
                if (val.getMb_deposit() > 0) {
                    getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(val.getMb_deposit()));
                }
                if (val.getAdd_point() > 0) {
                    getContentBold("赠送积分:", "" + val.getAdd_point());
                }
                if (val.getMb_point() > 0) {
                    getContentBold("积分余额:", "" + val.getMb_point());
                }

                getContentBold("流水号:", "" + val.getSerial_number());
                if (!TextUtils.isEmpty(val.getOperator())) {
                    getContentBold("店员:", val.getOperator());
                }

                if (!TextUtils.isEmpty(val.getTime())) {
                    getContentBold("时间:", val.getTime());
                }

                if (!TextUtils.isEmpty(val.getStore_name())) {
                    getContentBold("交易门店:", val.getStore_name());
                }

                if (!TextUtils.isEmpty(val.getPos_code())) {
                    getContentBold("终端号:", val.getPos_code());
                }
            } else if(val.getDelivery_type() == 1 || val.getDelivery_type() == 2) {
                // Delivery orders always get the 签购单 title, with no cart name and no order-status
                // check.
                getTitle("签购单");
                if (!TextUtils.isEmpty(val.getOrder_type_name())) {
                    getContentBold("订单类型:", val.getOrder_type_name());
                }
                // Each address row checks the delivery address for null separately, so a missing
                // address just drops the name, address and mobile rows.
                if (val.getDelivery_addr() != null && !TextUtils.isEmpty(val.getDelivery_addr().getName())) {
                    getContentBold("姓名:", val.getDelivery_addr().getName());
                }
                if (val.getDelivery_addr() != null && !TextUtils.isEmpty(val.getDelivery_addr().getAddr())) {
                    getContentBold("地址:", val.getDelivery_addr().getAddr());
                }
                if (val.getDelivery_addr() != null && !TextUtils.isEmpty(val.getDelivery_addr().getMobile())) {
                    getContentBold("手机号:", val.getDelivery_addr().getMobile());
                }
                if (!TextUtils.isEmpty(val.getStart_time())) {
                    // The 预达时间 row is filled from start_time.
                    getContentBold("预达时间:", data.getValues().getStart_time());
                }

                // Dish rows follow the address block here, in the same format as in the in-store
                // layout.
                for (DishBean dishBean : val.getGoods_info()) {
                    getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice()));
                }
                getLine();
                if (val.getOrder_amt() > 0) {
                    getContentBold("小计:", "￥" + StringUtil.changeF2Y(val.getOrder_amt()));
                }
                if (val.getMember_discount_amt() > 0) {
                    getContentBold("会员价减免:", "￥" + StringUtil.changeF2Y(val.getMember_discount_amt()));
                }
                if (val.getCard_rank_discount_amt() > 0) {
                    getContentBold("等级优惠:", "￥" + StringUtil.changeF2Y(val.getCard_rank_discount_amt()));
                }
                if (val.getCoupon_discount_amt() > 0) {
                    getContentBold("优惠券抵扣:", "￥" + StringUtil.changeF2Y(val.getCoupon_discount_amt()));
                }
                if (val.getChange_price_discount_amt() > 0) {
                    getContentBold("抹零金额:", "￥" + StringUtil.changeF2Y(val.getChange_price_discount_amt()));
                }
                if (val.getDeposit_amt() > 0) {
                    getContentBold("储值支付:", "￥" + StringUtil.changeF2Y(val.getDeposit_amt()));
                }
                if (!TextUtils.isEmpty(val.getPay_type_name()) && val.getPay_amt() > 0) {
                    getContentBold(val.getPay_type_name(), "￥" + StringUtil.changeF2Y(val.getPay_amt()));
                }
                if (!TextUtils.isEmpty(val.getOrder_status_name())) {
                    getContentBold("状态:", val.getOrder_status_name());
                }
                getLine();

                if (!TextUtils.isEmpty(val.getMb_name())) {
                    getContentBold("会员姓名:", "" + val.getMb_name());
                }
                if (!TextUtils.isEmpty(val.getCard_no())) {
                    getContentBold("会员卡号:", "" + val.getCard_no());
                }
                if (val.getMb_deposit() > 0) {
                    getContentBold("储值余额:", "￥" + StringUtil.changeF2Y(val.getMb_deposit()));
                }
                if (val.getAdd_point() > 0) {
                    getContentBold("赠送积分:", "" + val.getAdd_point());
                }
                if (val.getMb_point() > 0) {
                    getContentBold("积分余额:", "" + val.getMb_point());
                }

                getContentBold("流水号:", "" + val.getSerial_number());
                if (!TextUtils.isEmpty(val.getOperator())) {
                    getContentBold("店员:", val.getOperator());
                }

                if (!TextUtils.isEmpty(val.getTime())) {
                    getContentBold("时间:", val.getTime());
                }

                if (!TextUtils.isEmpty(val.getStore_name())) {
                    getContentBold("交易门店:", val.getStore_name());
                }

                if (!TextUtils.isEmpty(val.getPos_code())) {
                    getContentBold("终端号:", val.getPos_code());
                }
            }

            // Footer shared by both layouts and also reached for other delivery types; the rule
            // appears when either setting is non-empty, but only the extension text is added.
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt()) || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                getLine();
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                    getContentCenter(DevicePrefManager.getPrintExt());
                }
            }
            getSpaceLine();
        }

        return iPrinter;
    }

    public static IPrinter getTablePrintData(IPrinter iPrinter, DishCartResultBean data) throws RemoteException {
        // Queues a 预结单 slip for a table's cart: title, dish rows, order time and subtotal, then
        // the print URL and extension added through getContentCenter with no rule above them.
        Log.d("printlog", "getTablePrintData");
        setIPrinter(iPrinter);
        if(data != null && data.getValues() != null) {
            DishCartResultBean.ValuesBean val = data.getValues();
            // A null or empty cart name gives the bare title without parentheses.
            if (TextUtils.isEmpty(val.getCart_name())) {
                getTitle("预结单");
            } else {
                getTitle("预结单(" + val.getCart_name() + ")");
            }
            // The goods list is iterated without a null check, so it must be non-null whenever
            // data and values are.
            for (DishBean dishBean : val.getGoods_info()) {
                getContentBold(dishBean.getGoods_name() + ":", dishBean.getCount() + " * ￥" + StringUtil.changeF2Y(dishBean.getPrice()));
            }
            getLine();
            if (!TextUtils.isEmpty(val.getCreate_time())) {
                getContentBold("下单时间:", val.getCreate_time());
            }
            if (val.getOrder_amt() > 0) {
                getContentBold("小计:", "￥" + StringUtil.changeF2Y(val.getOrder_amt()));
            }

            if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                getContentCenter(DevicePrefManager.getPrintUrl());
            }
            if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                getContentCenter(DevicePrefManager.getPrintExt());
            }


            getSpaceLine();
        }
        return iPrinter;
    }

    public static IPrinter getSettlePrintData(IPrinter iPrinter, PosLogoutResultBean data) throws RemoteException {
        // Builds the settlement slip from the stored merchant and POS settings plus the totals in
        // data; unlike the other builders it has no null check, so data must be non-null.
        setIPrinter(iPrinter);
        getTitle("结算单");

        // Merchant name, merchant code and batch number come from DevicePrefManager, while the
        // sign-in and settlement times come from data.
        getContent("机构名称", DevicePrefManager.getMchName());
        getContent("机构号", DevicePrefManager.getMchCode());
        getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator());
        getContent("批次号", DevicePrefManager.getBatchNo());
        getContent("签到时间", data.getBatch_start_time());
        getContent("结算时间", data.getSettle_time());
        getLine();

        getTitle2("结算汇总");
        // Header row for the totals table, padded the same way as the rows under it.
        getContent("类型", "金额");
        // Every channel total is printed, zero included, each as ￥ followed by the
        // StringUtil.changeF2Y text of the amount.
        getContent2("银行卡", "￥" + StringUtil.changeF2Y(data.getBank_amt()));
        getContent2("微信", "￥" + StringUtil.changeF2Y(data.getWxpay_amt()));
        getContent2("支付宝", "￥" + StringUtil.changeF2Y(data.getAlipay_amt()));
        getContent2("现金实收", "￥" + StringUtil.changeF2Y(data.getCash_amt()));
        getContent2("储值消费", "￥" + StringUtil.changeF2Y(data.getDeposit_amt()));
        getContent2("积分兑换金额", "￥" + StringUtil.changeF2Y(data.getPoint_amt()));
        getContent2("储值增加(含赠送)", "￥" + StringUtil.changeF2Y(data.getDeposit_add_amt()));
        getLine();
        // The trade count is used directly as the value text, with no currency formatting.
        getContent("交易总笔数", data.getTrade_count());


        // Rule below the trade count, followed by a closing blank row.
        getLine();

        getSpaceLine();
        return iPrinter;
    }
}
