/*
 * Lays out receipt slips on a device-service IPrinter by queuing text lines and QR codes on it;
 * nothing here starts the actual print job. Each public builder first calls setIPrinter, which
 * sets the gray level and stores the printer in a static field that every private helper writes
 * to, so no helper may run before that call. The builders turn a response bean (sign slip,
 * collection, recharge, dish cart, table pre-bill, settlement) into a title, key/value rows padded
 * to 32 positions by setSymmetry, separators and blank lines. Most rows print only for non-empty
 * text or positive amounts. Several slips also end with footer text and a QR code taken from
 * DevicePrefManager.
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
import com.zacloud.deviceservice.aidl.IPrinter;

/**
 * All state and methods are static, so every caller shares the one printer reference held below.
 */
public class VerifonePrinterData {
    /**
     * Set only by setIPrinter and read by every helper; it keeps whichever printer the last
     * builder passed in, and stays null until the first builder runs, so a helper called before
     * that would fail.
     */
    private static IPrinter iPrinter;

    /**
     * Adds a fixed run of 29 dashes as a separator row; its length is fixed text and is not
     * computed from the 32-position width that setSymmetry pads to.
     */
    private static void getLine() throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, "-----------------------------");
    }

    /**
     * Adds a four-space text row using font value 2, the same font value as getTitle; the builders
     * use it as vertical gap, such as the room under the signature row and the feed at the end of
     * each slip.
     */
    private static void getSpaceLine() throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 2);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, "    ");
    }

    /**
     * Queues a QR code of the given text with expectedHeight 300 and offset 0; the builders pass
     * it the URL preference only after checking it is non-empty.
     */
    private static void getQr(String data) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 1);
        bundle.putInt("offset", 0);
        bundle.putInt("expectedHeight", 300);
        iPrinter.addQrCode(bundle, data);
    }

    /**
     * Main heading row: font value 2 and align value 1, with the text printed as given and not
     * padded.
     */
    private static void getTitle(String title) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 2);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, title);
    }

    /**
     * Section heading row: the same align value as getTitle but font value 1, used for the member,
     * goods and acquirer sections and the settlement summary.
     */
    private static void getTitle2(String title) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, title);
    }

    /**
     * Key/value row: font value 1, align value 0, with the two strings joined by setSymmetry so
     * the value sits at the end of a 32-position line.
     */
    private static void getContent(String key, String val) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(key, val));
    }

    /**
     * Prints its text unpadded with align value 1; the footers use it for the extra text
     * preference, and the table slip also uses it for the URL.
     */
    private static void getContentCenter(String key) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 1);
        iPrinter.addText(bundle, key);
    }

    /**
     * Builds exactly the same bundle and padded text as getContent, so a row looks the same
     * whichever of the two a builder calls.
     */
    private static void getContentBold(String key, String val) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(key, val));
    }

    /**
     * Uses font value 2 but still pads to the same 32 positions that setSymmetry assumes for the
     * smaller font.
     */
    private static void getTableLarge(String key, String val) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 2);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(key, val));
    }

    /**
     * Raw text row with font value 1 and align value 0 and no padding; getContentLeftBold below
     * builds the same bundle.
     */
    private static void getContentLeft(String key) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, key);
    }

    private static void getContentLeftBold(String key) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, key);
    }

    /**
     * getContent1, getContentBold2 and getContent2 all build the same font 1, align 0 bundle and
     * padded text as getContent.
     */
    private static void getContent1(String key, String val) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(key, val));
    }

    private static void getContentBold2(String key, String val) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(key, val));
    }

    private static void getContent2(String key, String val) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("font", 1);
        bundle.putInt("align", 0);
        iPrinter.addText(bundle, setSymmetry(key, val));
    }

    // 在两段文字之间补空格，使总宽度为 length，汉字按两个位置计算
    private static String setSymmetry(int length, String str1, String str2) {
        int temp = (str1 + str2).replaceAll("[^\u4E00-\u9FA5]", "").length() * 2;
        // Counts every character outside that range once, so "总计10" gives 4 - 2 = 2; unlike the
        // 32-position variant, '￥' and full-width brackets count as one position here.
        int num1 = (str1 + str2).length() - (str1 + str2).replaceAll("[^\u4E00-\u9FA5]", "").length();
        // For length 32 the example gives 32 - 4 - 2 = 26 spaces; if the text is already wider,
        // num goes negative and the loop below adds nothing, so the two parts are joined with no
        // gap.
        int num = length - temp - num1;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < num; i++) {
            sb.append(" ");
        }
        return str1 + sb + str2;
    }

    // 在两段文字之间补空格，使一行总宽度为 32 个排版位置
    private static String setSymmetry(String str1, String str2) {
        // A null argument is joined as the text "null" by string concatenation, so it is counted
        // and printed as four characters.
        String targetStr = str1 + str2;
        int length = 0;
        for (int i = 0; i < targetStr.length(); i++) {
            char c = targetStr.charAt(i);
            if (Pinyin.isChinese(c) || c == '￥' || c == '—' || c == '（' || c == '）') { //汉字及这些全角符号占两个排版位置
                length += 2;
            } else {
                length += 1;
            }
        }
        // Example: "流水号" is 3 × 2 = 6 positions and "12345" is 5, so length is 11 and 21 spaces
        // are inserted; a line wider than 32 gives a negative num and no spaces, so the text runs
        // on without padding.
        int num = 32 - length;
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < num; j++) {
            sb.append(" ");
        }
        return str1 + sb + str2;
    }

    private static void setIPrinter(IPrinter iPrinter) throws RemoteException {
        // The gray level is applied to the passed printer on every builder call, before any line
        // is queued.
        iPrinter.setGray(10);
        // Every helper writes through this field, which is why each public builder must call
        // setIPrinter before its first helper call.
        VerifonePrinterData.iPrinter = iPrinter;
    }

    /**
     * Prints num full copies of the sign slip, one after another, on the same printer; with num at
     * zero or below the loop never runs, and only the gray level is set.
     */
    public static IPrinter getSignPrintData(IPrinter iPrinter, SignPrinterData signPrinterData, int num) throws RemoteException {
        setIPrinter(iPrinter);

        for (int i = 0; i < num; i++) {
            getTitle("签购单");
            // getValues(), getBase_info(), getChnl_mch_info(), getMb_info() and getGoods_info()
            // are dereferenced without null checks, so all of them must be present even when a
            // section is skipped.
            getContentBold("实付金额", StringUtil.changeF2Y(Integer.valueOf(signPrinterData.getValues().getBase_info().getPrice()))+"元");
            getContentBold("商家优惠", StringUtil.changeF2Y(Integer.valueOf(signPrinterData.getValues().getBase_info().getDiscount_amt()))+"元");
            getContentBold("支付方式", signPrinterData.getValues().getBase_info().getPay_type());
            getContent("交易时间", signPrinterData.getValues().getBase_info().getTrade_time());
            getLine();
            getContent("机构名称", signPrinterData.getValues().getBase_info().getMch_name());
            getContent("机构编号", signPrinterData.getValues().getBase_info().getMch_code());
            // The POS code and operator come from device preferences rather than from the
            // response, joined with "/" into one value.
            getContent1("POS号/操作员",DevicePrefManager.getPosCode()+"/"+DevicePrefManager.getOperator());
            // Only the trace number is mapped from null to "", which keeps "null" off this row;
            // the other base fields are passed on as they are.
            getContent("流水号", signPrinterData.getValues().getBase_info().getTrace_no() == null ? "" : signPrinterData.getValues().getBase_info().getTrace_no());
            getContent("批次号", signPrinterData.getValues().getBase_info().getBatch_no());
            getLine();

            // The acquirer section prints only when the channel merchant code is non-null; its
            // heading appends the pay type straight after the label text, without a space.
            if (!(signPrinterData.getValues().getChnl_mch_info().getMch_code() == null)) {
                getTitle2("收单机构" + signPrinterData.getValues().getBase_info().getPay_type());
                getContent("商户号", signPrinterData.getValues().getChnl_mch_info().getMch_code());
                getContent("订单号", signPrinterData.getValues().getChnl_mch_info().getOrder_no());
                getLine();
            }

            // The member section is gated on the card number alone, so its balance and points rows
            // print whenever a card number exists, even when their values are zero.
            if (!(signPrinterData.getValues().getMb_info().getCard_no() == null)) {
                getTitle2("会员信息");
                getContent("会员卡号", signPrinterData.getValues().getMb_info().getCard_no());
                getContent1("储值余额", StringUtil.changeF2Y(Integer.valueOf(signPrinterData.getValues().getMb_info().getMb_deposit_balance()))+"元");
                getContent1("积分余额", signPrinterData.getValues().getMb_info().getMb_point_balance() + "");
                getContent1("赠送积分", signPrinterData.getValues().getMb_info().getMb_point_add_value() + "");
                getLine();
            }

            // The goods section is gated on the goods order number; getContent("商品名称", "单价*数量")
            // prints a column heading row in the same key/value layout as the item rows that
            // follow.
            if (!(signPrinterData.getValues().getGoods_info().getOrder_no() == null)) {
                getTitle2("商品信息");
                getContent("商品订单号", signPrinterData.getValues().getGoods_info().getOrder_no());
                getContent("下单时间", signPrinterData.getValues().getGoods_info().getOrder_time());
                getContent("商品名称", "单价*数量");
                // Each item shows its name, then "￥", the price run through StringUtil.changeF2Y,
                // "*" and the quantity; getGoods_list() must return a non-null list because the
                // loop dereferences it.
                for (SignPrinterData.ValuesBean.GoodsInfoBean.GoodsListBean goodsList : signPrinterData.getValues().getGoods_info().getGoods_list()) {
                    getContent2(goodsList.getGoods_name(), "￥"+StringUtil.changeF2Y(Integer.valueOf(goodsList.getPrice()))+"*"+goodsList.getNumber());
                }
                getLine();
            }

            // An empty value makes setSymmetry pad after the label: five CJK characters take 10
            // positions, so 22 trailing spaces follow; the blank rows below leave room for the
            // signature.
            getContent("持卡人签名","");
            getSpaceLine();
            getSpaceLine();
            getLine();
            getSpaceLine();
        }
        return iPrinter;
    }

    /**
     * Builds one collection slip; a null response or null values leaves only the gray level set,
     * and the same printer is returned either way.
     */
    public static IPrinter getFreeCollectPrintData(IPrinter iPrinter, CollectPrinterResp printerResp) throws RemoteException {
        Log.d("printlog", "getFreeCollectPrintData");
        setIPrinter(iPrinter);
        if (printerResp != null) {
            if (printerResp.getValues() != null) {
                getTitle("签购单");
                CollectPrinterResp.ValuesBean valuesBean = printerResp.getValues();
                if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                    getContentBold("订单类型:",valuesBean.getOrder_type_name());
                }
                // Amount rows print only for values above zero, so a zero or negative discount,
                // deposit or pay amount produces no row at all rather than a zero line.
                if (valuesBean.getCard_rank_discount_amt()> 0) {
                    getContentBold("等级优惠:","￥"+StringUtil.changeF2Y(valuesBean.getCard_rank_discount_amt()));
                }
                if (valuesBean.getCoupon_discount_amt() > 0) {
                    getContentBold("优惠券抵扣:","￥"+StringUtil.changeF2Y(valuesBean.getCoupon_discount_amt()));
                }
                if (valuesBean.getDeposit_amt() > 0) {
                    getContentBold("储值支付:","￥"+StringUtil.changeF2Y(valuesBean.getDeposit_amt()));
                }
                // The pay row's label is the pay type name itself plus a colon, and it needs both
                // a non-empty name and a positive amount.
                if (!TextUtils.isEmpty(valuesBean.getPay_type_name()) && valuesBean.getPay_amt() > 0){
                    getContentBold(valuesBean.getPay_type_name()+":","￥"+StringUtil.changeF2Y(valuesBean.getPay_amt()));
                }
                if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                    getContentBold("状态:",valuesBean.getOrder_status_name());
                }
                getLine();
                if (!TextUtils.isEmpty(valuesBean.getMb_name())){
                    getContentBold("会员姓名:","" + valuesBean.getMb_name());
                }
                if (!TextUtils.isEmpty(valuesBean.getCard_no())){
                    getContentBold("会员卡号:","" + valuesBean.getCard_no());
                }
                if (valuesBean.getMb_deposit() > 0){
                    getContentBold("储值余额:","￥"+StringUtil.changeF2Y(valuesBean.getMb_deposit()));
                }
                // The points-given row is gated on the points value, so it appears only when
                // points were given.
                if (valuesBean.getAdd_point() > 0) {
                    getContentBold("赠送积分:", "" + valuesBean.getAdd_point());
                }
                if (valuesBean.getMb_point() > 0){
                    getContentBold("积分余额:","" + valuesBean.getMb_point());
                }
                // The serial number row is the only member-block row with no condition;
                // concatenating with "" makes it a string whatever its value.
                getContentBold("流水号:","" + valuesBean.getSerial_number());
                if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                    getContentBold("店员:",valuesBean.getOperator());
                }
                if (!TextUtils.isEmpty(valuesBean.getTime())) {
                    getContentBold("时间:",valuesBean.getTime());
                }
                if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                    getContentBold("交易门店:",valuesBean.getStore_name());
                }
                if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                    getContentBold("终端号:",valuesBean.getPos_code());
                }
                // The separator is printed if either preference is set, followed by the ext text
                // and a QR code of the URL when each is set.
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())
                        || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                    // The separator precedes the footer only when at least one of the two
                    // preferences is set; the ext text is printed before the QR code.
                    getLine();
                    if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                        getContentCenter(DevicePrefManager.getPrintExt());
                    }
                    if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                        getQr(DevicePrefManager.getPrintUrl());
                    }
                }
                // Two blank rows end the slip inside the values check, so a null response adds no
                // trailing feed.
                getSpaceLine();
                getSpaceLine();
            }
        }
        return iPrinter;
    }

    /**
     * Builds one recharge slip; it follows the same null checks, member block and footer order as
     * the collection slip, but with recharge-specific rows.
     */
    public static IPrinter getRechargePrintData(IPrinter iPrinter, RechargePrinterResp printerResp) throws RemoteException {
        Log.d("printlog", "getFreeCollectPrintData");
        setIPrinter(iPrinter);
        if (printerResp != null) {
            if (printerResp.getValues() != null) {
                getTitle("签购单");
                RechargePrinterResp.ValuesBean valuesBean = printerResp.getValues();
                if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                    getContentBold("订单类型:",valuesBean.getOrder_type_name());
                }

                if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                    getContentBold("状态:",valuesBean.getOrder_status_name());
                }
                if (!TextUtils.isEmpty(valuesBean.getPay_type_name()) && valuesBean.getPay_amt() > 0){
                    // Unlike the collection slip, no colon is appended to the pay type name here.
                    getContentBold(valuesBean.getPay_type_name(),"￥"+StringUtil.changeF2Y(valuesBean.getPay_amt()));
                }
                if (valuesBean.getPay_point() > 0) {
                    getContentBold("支付积分:",""+valuesBean.getPay_point());
                }
                // Gift amount and added deposit are summed before formatting, so 5000 and 1000
                // print as one row for 6000 after StringUtil.changeF2Y; the row is skipped if the
                // sum is zero or less.
                if ((valuesBean.getGift_amt() + valuesBean.getAdd_deposit()) > 0) {
                    getContentBold("得储值:","￥"+StringUtil.changeF2Y(valuesBean.getGift_amt() + valuesBean.getAdd_deposit()));
                }
                if (valuesBean.getCoupon_amt() > 0) {
                    // This row uses the half-width '¥', which setSymmetry counts as one position,
                    // while the '￥' used elsewhere counts as two, so the padding differs by one
                    // position.
                    getContentBold("得券:","¥"+StringUtil.changeF2Y(printerResp.getValues().getCoupon_amt()));
                }
                if (!TextUtils.isEmpty(valuesBean.getCard_rank_name())) {
                    getContentBold("获得等级:",valuesBean.getCard_rank_name());
                }
                // A blank row, not a dashed line, separates the recharge result from the member
                // block on this slip.
                getSpaceLine();
                if (!TextUtils.isEmpty(valuesBean.getMb_name())){
                    getContentBold("会员姓名:","" + valuesBean.getMb_name());
                }
                if (!TextUtils.isEmpty(valuesBean.getCard_no())){
                    getContentBold("会员卡号:","" + valuesBean.getCard_no());
                }
                if (valuesBean.getMb_deposit() > 0){
                    getContentBold("储值余额:","￥"+StringUtil.changeF2Y(valuesBean.getMb_deposit()));
                }
                if (valuesBean.getAdd_point() > 0){
                    getContentBold("赠送积分:","" + valuesBean.getAdd_point());
                }
                if (valuesBean.getMb_point() > 0){
                    getContentBold("积分余额:","" + valuesBean.getMb_point());
                }
                // The serial number prints unconditionally, as on the other slips.
                getContentBold("流水号:","" + valuesBean.getSerial_number());
                if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                    getContentBold("店员:",valuesBean.getOperator());
                }
                if (!TextUtils.isEmpty(valuesBean.getTime())) {
                    getContentBold("时间:",valuesBean.getTime());
                }
                if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                    getContentBold("交易门店:",valuesBean.getStore_name());
                }
                if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                    getContentBold("终端号:",valuesBean.getPos_code());
                }
                // Same footer rule as the collection slip: the separator appears if either
                // preference is non-empty, then the text, then the QR code of the URL.
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())
                        || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                    getLine();
                    if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                        getContentCenter(DevicePrefManager.getPrintExt());
                    }
                    if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                        getQr(DevicePrefManager.getPrintUrl());
                    }
                }
                getSpaceLine();
                getSpaceLine();
            }
        }
        return iPrinter;
    }

    /**
     * Builds a dish-cart slip whose body depends on delivery_type: 0 gives the in-store layout, 1
     * or 2 the delivery layout, and any other value prints no title or body, though the footer and
     * blank rows still print.
     */
    public static IPrinter getDishCartResultData(IPrinter iPrinter, DishCartResultBean cartResultBean) throws RemoteException {
        Log.d("printlog", "getDishCartResultData");
        setIPrinter(iPrinter);
        if (cartResultBean != null) {
            if (cartResultBean.getValues() != null) {

                DishCartResultBean.ValuesBean valuesBean = cartResultBean.getValues();

                // With delivery type 0, an order status of 0 gives a "预结单" title and any other
                // status gives "签购单"; a non-empty cart name is added in parentheses, for example
                // "预结单(A1)".
                if (valuesBean.getDelivery_type() == 0) {
                    if (valuesBean.getOrder_status() == 0) {
                        if (!TextUtils.isEmpty(valuesBean.getCart_name())) {
                            getTitle("预结单(" + valuesBean.getCart_name() + ")");
                        } else {
                            getTitle("预结单");
                        }
                    } else {
                        if (!TextUtils.isEmpty(valuesBean.getCart_name())) {
                            getTitle("签购单(" + valuesBean.getCart_name() + ")");
                        } else {
                            getTitle("签购单");
                        }
                    }
                    if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                        getContentBold("订单类型:",valuesBean.getOrder_type_name());
                    }

                    // One row per dish shows the name with a colon, then count, " * ", "￥" and the
                    // formatted price; getGoods_info() must be non-null for the loop.
                    for (DishBean dishBean : valuesBean.getGoods_info()) {
                        getContentBold(dishBean.getGoods_name() + ":",dishBean.getCount() + " * " + "￥"+StringUtil.changeF2Y(dishBean.getPrice()));
                    }

                    getLine();
                    // The subtotal and each reduction print only when positive, so a slip with no
                    // discounts goes straight from the subtotal to the payment rows.
                    if (valuesBean.getOrder_amt() > 0) {
                        getContentBold("小计:","￥"+StringUtil.changeF2Y(valuesBean.getOrder_amt()));
                    }
                    if (valuesBean.getMember_discount_amt() > 0) {
                        getContentBold("会员价减免:","￥"+StringUtil.changeF2Y(valuesBean.getMember_discount_amt()));
                    }
                    if (valuesBean.getCard_rank_discount_amt() > 0) {
                        getContentBold("等级优惠:","￥"+StringUtil.changeF2Y(valuesBean.getCard_rank_discount_amt()));
                    }
                    if (valuesBean.getCoupon_discount_amt() > 0) {
                        getContentBold("优惠券抵扣:","￥"+StringUtil.changeF2Y(valuesBean.getCoupon_discount_amt()));
                    }
                    if (valuesBean.getChange_price_discount_amt() > 0) {
                        getContentBold("抹零金额:","￥"+StringUtil.changeF2Y(valuesBean.getChange_price_discount_amt()));
                    }
                    if (valuesBean.getDeposit_amt() > 0) {
                        getContentBold("储值支付:","￥"+StringUtil.changeF2Y(valuesBean.getDeposit_amt()));
                    }
                    // The pay row needs both a non-empty pay type name and a positive amount; the
                    // name is used as the label with no colon.
                    if (!TextUtils.isEmpty(valuesBean.getPay_type_name()) && valuesBean.getPay_amt() > 0) {
                        getContentBold(valuesBean.getPay_type_name(),"￥"+StringUtil.changeF2Y(valuesBean.getPay_amt()));
                    }
                    if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                        getContentBold("状态:",valuesBean.getOrder_status_name());
                    }
                    getLine();
                    if (!TextUtils.isEmpty(valuesBean.getMb_name())){
                        getContentBold("会员姓名:","" + valuesBean.getMb_name());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getCard_no())){
                        getContentBold("会员卡号:","" + valuesBean.getCard_no());
                    }
                    if (valuesBean.getMb_deposit() > 0){
                        getContentBold("储值余额:","￥"+StringUtil.changeF2Y(valuesBean.getMb_deposit()));
                    }
                    if (valuesBean.getAdd_point() > 0){
                        getContentBold("赠送积分:","" + valuesBean.getAdd_point());
                    }
                    if (valuesBean.getMb_point() > 0){
                        getContentBold("积分余额:","" + valuesBean.getMb_point());
                    }
                    getContentBold("流水号:","" + valuesBean.getSerial_number());
                    if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                        getContentBold("店员:",valuesBean.getOperator());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getTime())) {
                        getContentBold("时间:",valuesBean.getTime());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                        getContentBold("交易门店:",valuesBean.getStore_name());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                        getContentBold("终端号:",valuesBean.getPos_code());
                    }
                } else if (valuesBean.getDelivery_type() == 1 || valuesBean.getDelivery_type() == 2) {
                    // The delivery layout always uses the "签购单" title, with no cart name and no
                    // check of order status.
                    getTitle("签购单");
                    if (!TextUtils.isEmpty(valuesBean.getOrder_type_name())) {
                        getContentBold("订单类型:",valuesBean.getOrder_type_name());
                    }
                    // Each address row checks getDelivery_addr() for null on its own, so a missing
                    // address skips all three rows without failing.
                    if (valuesBean.getDelivery_addr() != null && !TextUtils.isEmpty(valuesBean.getDelivery_addr().getName())) {
                        getContentBold("姓名:",valuesBean.getDelivery_addr().getName());
                    }
                    if (valuesBean.getDelivery_addr() != null && !TextUtils.isEmpty(valuesBean.getDelivery_addr().getAddr())) {
                        getContentBold("地址:",valuesBean.getDelivery_addr().getAddr());
                    }
                    if (valuesBean.getDelivery_addr() != null && !TextUtils.isEmpty(valuesBean.getDelivery_addr().getMobile())) {
                        getContentBold("手机号:",valuesBean.getDelivery_addr().getMobile());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getStart_time())) {
                        // Reads the start time through cartResultBean.getValues(), the same object
                        // held in valuesBean.
                        getContentBold("预达时间:",cartResultBean.getValues().getStart_time());
                    }
                    for (DishBean dishBean : valuesBean.getGoods_info()) {
                        getContentBold(dishBean.getGoods_name() + ":",dishBean.getCount() + " * " + "￥"+StringUtil.changeF2Y(dishBean.getPrice()));
                    }

                    getLine();
                    // From here the delivery layout repeats the in-store amount, member and store
                    // rows in the same order and under the same conditions.
                    if (valuesBean.getOrder_amt() > 0) {
                        getContentBold("小计:","￥"+StringUtil.changeF2Y(valuesBean.getOrder_amt()));
                    }
                    if (valuesBean.getMember_discount_amt() > 0) {
                        getContentBold("会员价减免:","￥"+StringUtil.changeF2Y(valuesBean.getMember_discount_amt()));
                    }
                    if (valuesBean.getCard_rank_discount_amt() > 0) {
                        getContentBold("等级优惠:","￥"+StringUtil.changeF2Y(valuesBean.getCard_rank_discount_amt()));
                    }
                    if (valuesBean.getCoupon_discount_amt() > 0) {
                        getContentBold("优惠券抵扣:","￥"+StringUtil.changeF2Y(valuesBean.getCoupon_discount_amt()));
                    }
                    if (valuesBean.getChange_price_discount_amt() > 0) {
                        getContentBold("抹零金额:","￥"+StringUtil.changeF2Y(valuesBean.getChange_price_discount_amt()));
                    }
                    if (valuesBean.getDeposit_amt() > 0) {
                        getContentBold("储值支付:","￥"+StringUtil.changeF2Y(valuesBean.getDeposit_amt()));
                    }
                    if (!TextUtils.isEmpty(valuesBean.getPay_type_name()) && valuesBean.getPay_amt() > 0) {
                        getContentBold(valuesBean.getPay_type_name(),"￥"+StringUtil.changeF2Y(valuesBean.getPay_amt()));
                    }
                    if (!TextUtils.isEmpty(valuesBean.getOrder_status_name())) {
                        getContentBold("状态:",valuesBean.getOrder_status_name());
                    }
                    getLine();
                    if (!TextUtils.isEmpty(valuesBean.getMb_name())){
                        getContentBold("会员姓名:","" + valuesBean.getMb_name());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getCard_no())){
                        getContentBold("会员卡号:","" + valuesBean.getCard_no());
                    }
                    if (valuesBean.getMb_deposit() > 0){
                        getContentBold("储值余额:","￥"+StringUtil.changeF2Y(valuesBean.getMb_deposit()));
                    }
                    if (valuesBean.getAdd_point() > 0){
                        getContentBold("赠送积分:","" + valuesBean.getAdd_point());
                    }
                    if (valuesBean.getMb_point() > 0){
                        getContentBold("积分余额:","" + valuesBean.getMb_point());
                    }
                    getContentBold("流水号:","" + valuesBean.getSerial_number());
                    if (!TextUtils.isEmpty(valuesBean.getOperator())) {
                        getContentBold("店员:",valuesBean.getOperator());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getTime())) {
                        getContentBold("时间:",valuesBean.getTime());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getStore_name())) {
                        getContentBold("交易门店:",valuesBean.getStore_name());
                    }
                    if (!TextUtils.isEmpty(valuesBean.getPos_code())) {
                        getContentBold("终端号:",valuesBean.getPos_code());
                    }
                }

                // The footer is shared by both layouts and also prints when delivery_type matches
                // neither branch.
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())
                        || !TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                    getLine();
                    if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                        getContentCenter(DevicePrefManager.getPrintExt());
                    }
                    if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                        getQr(DevicePrefManager.getPrintUrl());
                    }
                }
                getSpaceLine();
                getSpaceLine();
            }
        }
        return iPrinter;
    }

    /**
     * Builds a table pre-bill: title, dish rows, order time and subtotal, then unpadded footer
     * text, with no payment or member rows.
     */
    public static IPrinter getTablePrintData(IPrinter iPrinter, DishCartResultBean cartResultBean) throws RemoteException {
        Log.d("printlog", "getTablePrintData");
        setIPrinter(iPrinter);
        if (cartResultBean != null) {
            if (cartResultBean.getValues() != null) {

                DishCartResultBean.ValuesBean valuesBean = cartResultBean.getValues();

                // An empty or null cart name gives the plain "预结单" title; otherwise the name is
                // added in parentheses.
                if (TextUtils.isEmpty(valuesBean.getCart_name())) {
                    getTitle("预结单");
                } else {
                    getTitle("预结单(" + valuesBean.getCart_name() + ")");
                }

                // Same dish row format as the cart slip; getGoods_info() must be non-null.
                for (DishBean dishBean : valuesBean.getGoods_info()) {
                    getContentBold(dishBean.getGoods_name() + ":",dishBean.getCount() + " * " + "￥"+StringUtil.changeF2Y(dishBean.getPrice()));
                }

                getLine();
                if (!TextUtils.isEmpty(valuesBean.getCreate_time())) {
                    getContentBold("下单时间:",valuesBean.getCreate_time());
                }
                if (valuesBean.getOrder_amt() > 0) {
                    getContentBold("小计:","￥"+StringUtil.changeF2Y(valuesBean.getOrder_amt()));
                }
                // Here the URL preference is printed as centered text, not as a QR code, and it
                // comes before the ext text, with no separator line before either.
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintUrl())) {
                    getContentCenter(DevicePrefManager.getPrintUrl());
                }
                if (!TextUtils.isEmpty(DevicePrefManager.getPrintExt())) {
                    getContentCenter(DevicePrefManager.getPrintExt());
                }

                getSpaceLine();
                getSpaceLine();
            }
        }
        return iPrinter;
    }

    /**
     * Builds the settlement slip from device preferences and the logout result;
     * posLogoutResultBean is used without a null check, so it must be non-null.
     */
    public static IPrinter getSettlePrintData(IPrinter iPrinter, PosLogoutResultBean posLogoutResultBean) throws RemoteException {
        setIPrinter(iPrinter);
        // The institution, POS, operator and batch rows come from DevicePrefManager; only the
        // sign-in and settle times come from the response.
        getTitle("结算单");
        getContent("机构名称", DevicePrefManager.getMchName());
        getContent("机构号", DevicePrefManager.getMchCode());
        getContent1("POS号/操作员",DevicePrefManager.getPosCode()+"/"+DevicePrefManager.getOperator());
        getContent("批次号",DevicePrefManager.getBatchNo());
        getContent("签到时间", posLogoutResultBean.getBatch_start_time());
        getContent("结算时间", posLogoutResultBean.getSettle_time());
        getLine();
        getTitle2("结算汇总");
        // A column heading row for the summary, laid out with the same padding as the value rows.
        getContent("类型", "金额");
        // Every summary row prints even when its amount is zero, unlike the conditional rows on
        // the other slips, so the settlement always lists all seven payment types.
        getContent2("银行卡","￥"+ StringUtil.changeF2Y(posLogoutResultBean.getBank_amt()));
        getContent2("微信", "￥"+StringUtil.changeF2Y(posLogoutResultBean.getWxpay_amt()));
        getContent2("支付宝", "￥"+StringUtil.changeF2Y(posLogoutResultBean.getAlipay_amt()));
        getContent2("现金实收", "￥"+StringUtil.changeF2Y(posLogoutResultBean.getCash_amt()));
        getContent2("储值消费", "￥"+StringUtil.changeF2Y(posLogoutResultBean.getDeposit_amt()));
        getContent2("积分兑换金额", "￥"+StringUtil.changeF2Y(posLogoutResultBean.getPoint_amt()));
        getContent2("储值增加(含赠送)", "￥"+StringUtil.changeF2Y(posLogoutResultBean.getDeposit_add_amt()));
        getLine();
        // The trade count is passed straight in as the row value, without the "￥" prefix or
        // changeF2Y formatting used for the amounts.
        getContent("交易总笔数", posLogoutResultBean.getTrade_count());
        getLine();
        // A single blank row ends the settlement slip, where the other slips end with two.
        getSpaceLine();
        return iPrinter;
    }

}
