/*
 * Builds print jobs for a receipt printer as org.json arrays, with one JSONObject per printed line
 * carrying content-type, content, size, position and bold keys. The public builders lay out a sign
 * slip, a table slip, a settlement slip and a test pattern. Each appends lines in print order from
 * a small set of private line factories. Two-column rows go through setSymmetry, which pads the
 * gap so that, when the text fits, the row spans MAX_LENGTH columns, with Chinese characters
 * counted as two. Every method is static, and values come from the passed beans and from
 * DevicePrefManager.
 */
package cn.dordara.catering.third.print.data;

import android.text.TextUtils;

import cn.dordara.catering.bean.PosLogoutResultBean;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;

import com.github.promeg.pinyinhelper.Pinyin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KuaiQianPrinterData{
    private static String NEW_LINE = "\n";

    private static JSONObject getJson() {
        return new JSONObject();
    }

    /**
     * Separator row: a full run of dashes at size "2", centered, placed between sections of every
     * slip.
     */
    private static JSONObject getLine() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content-type", "txt");
        json.put("content", "--------------------------------");
        json.put("size", "2");
        json.put("position", "center");//对齐方式
        return json;
    }

    /**
     * Blank feed row of three spaces at size "3". Runs of these add vertical space, such as the
     * gap below the cardholder-signature label on the sign slip and at the end of each slip.
     */
    private static JSONObject getSpaceLine() throws JSONException {
        JSONObject json = new JSONObject();
        json = getJson();
        json.put("content-type", "txt");
        json.put("content", "   ");
        json.put("size", "3");
        json.put("position", "center");//对齐方式
        return json;
    }

    /**
     * Large heading: size "3", centered and bold "1". Used for the slip name at the top of each
     * slip.
     */
    private static JSONObject getTitle(String name) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", name);
        json.put("size", "3");//字体大小，2是小字体
        json.put("position", "center");//对齐方式
        json.put("bold", "1");//是否加粗，1是加粗
        return json;
    }

    /**
     * Section heading at the smaller size "2", still centered and bold. Used for the member,
     * goods, acquirer and settlement sub-sections.
     */
    private static JSONObject getTitle2(String name) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", name);
        json.put("size", "2");
        json.put("position", "center");//对齐方式
        json.put("bold", "1");
        return json;
    }

    /**
     * Two-column row: title on the left and details on the right, joined by setSymmetry padding,
     * left-aligned at size "2" and not bold.
     */
    private static JSONObject getContent(String title, String details) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", setSymmetry(title, details));
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        return json;
    }

    /**
     * Produces a row with the same keys and values as getContent, including bold "0".
     */
    private static JSONObject getContentBold(String title, String details) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", setSymmetry(title, details));
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        return json;
    }

    /**
     * Single left-aligned line whose content is neither measured nor padded, so remarks and notes
     * are printed as given.
     */
    private static JSONObject getContentLeft(String details) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", details);
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        return json;
    }

    /**
     * Produces the same object as getContentLeft, with bold "0".
     */
    private static JSONObject getContentLeftBold(String details) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", details);
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        return json;
    }

    /**
     * Same padded, left-aligned, non-bold row as getContent. Callers use it for device, balance
     * and total rows.
     */
    private static JSONObject getContent1(String title, String details) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", setSymmetry(title, details));
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        return json;
    }

    /**
     * Same padded row as getContent; the table slip uses it for each goods line.
     */
    private static JSONObject getContentBold2(String title, String details) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", setSymmetry(title, details));
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        return json;
    }

    /**
     * Same padded row as getContent; used for goods lines on the sign slip and for amount lines on
     * the settlement slip.
     */
    private static JSONObject getContent2(String title, String details) throws JSONException {
        JSONObject json = getJson();
        json.put("content-type", "txt");
        json.put("content", setSymmetry(title, details));
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        return json;
    }

    //单行最大长度
    private static int MAX_LENGTH = 32;

    private static String setSymmetry(int size, String left, String right) {
        //取出其中的中文字符，中文按两个宽度计算
        String pattern = "[^\u4E00-\u9FA5]";
        String replacement = "";
        String regex = pattern;
        String repl = replacement;
        String data = left + right;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(data);
        String new_s = m.replaceAll(repl);

        int len = (left + right).length() - new_s.length();
        int cnNum = new_s.length() * 2;
        // When the text is wider than size, remain is negative, the loop does not run, and left
        // and right are joined with no space.
        int remain = size - len - cnNum;
        StringBuffer s = new StringBuffer();
        for (int j = 0; j < remain; j++) {
            s.append(" ");
        }
        return left + s + right;
    }

    /**
     * Pads between left and right so the pair fills MAX_LENGTH (32) columns. Characters that
     * Pinyin.isChinese accepts, plus ￥, —, （ and ）, count as two columns, and everything else
     * counts as one. Example: "合计" plus "12.00" measures 4 + 5 = 9, so 23 spaces go between them.
     * A null argument becomes the text "null" through string concatenation.
     */
    private static String setSymmetry(String left, String right) {
        String wText = left + right;
        int realLength = 0;
        for (int i = 0; i < wText.length(); i++) {
            char charAt = wText.charAt(i);
            if (Pinyin.isChinese(charAt) || charAt == '￥' || charAt == '—' || charAt == '（' || charAt == '）') {
                realLength = realLength + 2;
            } else {
                realLength++;
            }
        }
        // If the pair is wider than 32 columns, remain is negative, the loop is skipped, and left
        // and right are returned with no gap.
        int remain = MAX_LENGTH - realLength;
        StringBuffer s = new StringBuffer();
        for (int j = 0; j < remain; j++) {
            s.append(" ");
        }
        return left + s + right;
    }

    /**
     * Builds printCount full copies of the sign slip back to back in one array; a printCount of
     * zero or less yields an empty array. Each copy has fixed payment and device rows, then three
     * optional sections. The acquirer, member and goods sections appear only when their key field
     * (channel mch_code, member card_no, goods order_no) is non-null. Each copy ends with a
     * signature label followed by blank and separator rows.
     */
    public static JSONArray getSignPrintData(SignPrinterData signPrinterData,int printCount) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < printCount ; i++) {
            jsonArray.put(getTitle("签购单"));
            // Money fields go through Integer.valueOf and StringUtil.changeF2Y, and then get a 元
            // suffix.
            jsonArray.put(getContentBold("实付金额", StringUtil.changeF2Y(Integer.valueOf(signPrinterData.getValues().getBase_info().getPrice())) + "元"));
            jsonArray.put(getContentBold("商家优惠", StringUtil.changeF2Y(Integer.valueOf(signPrinterData.getValues().getBase_info().getDiscount_amt())) + "元"));
            jsonArray.put(getContentBold("支付方式", signPrinterData.getValues().getBase_info().getPay_type()));

            jsonArray.put(getContent("交易时间", signPrinterData.getValues().getBase_info().getTrade_time()));
            jsonArray.put(getLine());
            jsonArray.put(getContent("机构名称", signPrinterData.getValues().getBase_info().getMch_name()));
            jsonArray.put(getContent("机构编号", signPrinterData.getValues().getBase_info().getMch_code()));
            // POS code and operator come from DevicePrefManager, not from the slip data, joined
            // with a slash.
            jsonArray.put(getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
            // A null trace number prints as an empty right column, not as the text "null" that
            // setSymmetry would otherwise produce.
            jsonArray.put(getContent("流水号", signPrinterData.getValues().getBase_info().getTrace_no() == null ? "" : signPrinterData.getValues().getBase_info().getTrace_no()));
            jsonArray.put(getContent("批次号", signPrinterData.getValues().getBase_info().getBatch_no()));
            jsonArray.put(getLine());
            if (signPrinterData.getValues().getChnl_mch_info().getMch_code() != null) {
                // The acquirer heading reuses the base pay type, so it reads 收单机构 followed by that
                // pay type.
                jsonArray.put(getTitle2("收单机构" + signPrinterData.getValues().getBase_info().getPay_type()));
                jsonArray.put(getContent("商户号", signPrinterData.getValues().getChnl_mch_info().getMch_code()));
                jsonArray.put(getContent("订单号", signPrinterData.getValues().getChnl_mch_info().getOrder_no()));
                jsonArray.put(getLine());
            }
            if (signPrinterData.getValues().getMb_info().getCard_no() != null) {
                jsonArray.put(getTitle2("会员信息"));
                jsonArray.put(getContent("会员卡号", signPrinterData.getValues().getMb_info().getCard_no()));
                jsonArray.put(getContent1("储值余额", StringUtil.changeF2Y(Integer.valueOf(signPrinterData.getValues().getMb_info().getMb_deposit_balance())) + "元"));
                jsonArray.put(getContent1("积分余额", signPrinterData.getValues().getMb_info().getMb_point_balance() + ""));
                jsonArray.put(getContent1("赠送积分", signPrinterData.getValues().getMb_info().getMb_point_add_value() + ""));
                jsonArray.put(getLine());
            }
            if (signPrinterData.getValues().getGoods_info().getOrder_no() != null) {
                jsonArray.put(getTitle2("商品信息"));
                jsonArray.put(getContent("商品订单号", signPrinterData.getValues().getGoods_info().getOrder_no()));
                jsonArray.put(getContent("下单时间", signPrinterData.getValues().getGoods_info().getOrder_time()));
                jsonArray.put(getContent("商品名称", "单价*数量"));
                for (SignPrinterData.ValuesBean.GoodsInfoBean.GoodsListBean goodsListBean : signPrinterData.getValues().getGoods_info().getGoods_list()) {
                    // Each goods row puts the name on the left and ￥price*number on the right; the
                    // ￥ counts as two columns in the padding.
                    jsonArray.put(getContent2(goodsListBean.getGoods_name(),"￥" + StringUtil.changeF2Y(Integer.valueOf(goodsListBean.getPrice())) + "*" + goodsListBean.getNumber()));
                }
                jsonArray.put(getLine());
            }

            // Label with an empty right column, so padding fills the rest of the row. The blank
            // rows that follow leave room to sign above the separator.
            jsonArray.put(getContent("持卡人签名", ""));
            jsonArray.put(getSpaceLine());
            jsonArray.put(getSpaceLine());
            jsonArray.put(getLine());
            jsonArray.put(getSpaceLine());
            jsonArray.put(getSpaceLine());
            jsonArray.put(getSpaceLine());
        }
        return jsonArray;
    }

    /**
     * Builds a single table slip in this order: header lines with desk name, serial number,
     * payable amount and merchant name; a member block, only when card_no is non-null; a goods
     * block, which is always printed; a total; and an optional note.
     */
    public static JSONArray getTablePrintData(TablePrinterData tablePrinterData) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(getTitle("压桌单"));
        jsonArray.put(getContentLeftBold("牌号:" + tablePrinterData.getValues().getBase_info().getDesk_name()));
        jsonArray.put(getContentLeftBold("编号:" + tablePrinterData.getValues().getBase_info().getSerial_number()));
        jsonArray.put(getContentLeftBold("应付金额:" + StringUtil.changeF2Y(Integer.valueOf(tablePrinterData.getValues().getBase_info().getOrder_amt()))+"元"));
        jsonArray.put(getContentLeftBold(tablePrinterData.getValues().getBase_info().getMch_name()));
        jsonArray.put(getLine());
        if (null != tablePrinterData.getValues().getMb_info().getCard_no()) {
            jsonArray.put(getTitle2("会员信息"));
            jsonArray.put(getContentBold("会员卡号", tablePrinterData.getValues().getMb_info().getCard_no()));
            jsonArray.put(getLine());
        }
        jsonArray.put(getTitle2("商品信息"));
        jsonArray.put(getContent("订单号", tablePrinterData.getValues().getGoods_info().getOrder_no()));
        jsonArray.put(getContent("下单时间", tablePrinterData.getValues().getGoods_info().getOrder_time()));
        jsonArray.put(getContent("商品名称", "单价*数量"));
        for (TablePrinterData.ValuesBean.GoodsInfoBean.GoodsListBean goodsListBean : tablePrinterData.getValues().getGoods_info().getGoods_list()) {
            jsonArray.put(getContentBold2(goodsListBean.getGoods_name(), "￥" + StringUtil.changeF2Y(Integer.valueOf(goodsListBean.getPrice())) + "*" + goodsListBean.getNumber()));
            // An item's remarks print on their own line, indented by two spaces, only when
            // TextUtils.isEmpty finds them neither null nor empty.
            if(!TextUtils.isEmpty(goodsListBean.getRemarks())){
                jsonArray.put(getContentLeft("  " + goodsListBean.getRemarks()));
            }
        }

        // The total repeats order_amt from the header, but without the 元 suffix, padded against
        // 合计.
        jsonArray.put(getContent1("合计", StringUtil.changeF2Y(Integer.valueOf(tablePrinterData.getValues().getBase_info().getOrder_amt()))));
        // The note block, with its own leading separator, is added only for a non-empty
        // retail_note.
        if (!TextUtils.isEmpty(tablePrinterData.getValues().getBase_info().getRetail_note())) {
            jsonArray.put(getLine());
            jsonArray.put(getContentLeft("备注：" + tablePrinterData.getValues().getBase_info().getRetail_note()));
        }
        jsonArray.put(getLine());
        jsonArray.put(getSpaceLine());
        jsonArray.put(getSpaceLine());
        jsonArray.put(getSpaceLine());
        return jsonArray;
    }

    /**
     * Builds one settlement slip. Merchant name, merchant code, POS code, operator and batch
     * number come from DevicePrefManager. The batch start time, settle time, per-channel amounts
     * and trade count come from posLogoutResultBean.
     */
    public static JSONArray getSettlePrintData(PosLogoutResultBean posLogoutResultBean) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(getTitle("结算单"));
        jsonArray.put(getContent("机构名称", DevicePrefManager.getMchName()));
        jsonArray.put(getContent("机构号", DevicePrefManager.getMchCode()));
        jsonArray.put(getContent1("POS号/操作员", DevicePrefManager.getPosCode() + "/" + DevicePrefManager.getOperator()));
        jsonArray.put(getContent("批次号", DevicePrefManager.getBatchNo()));
        jsonArray.put(getContent("签到时间", posLogoutResultBean.getBatch_start_time()));
        jsonArray.put(getContent("结算时间", posLogoutResultBean.getSettle_time()));
        jsonArray.put(getLine());
        jsonArray.put(getTitle2("结算汇总"));
        jsonArray.put(getContent("类型", "金额"));
        // These amounts go to StringUtil.changeF2Y directly, without Integer.valueOf, and print as
        // ￥ plus the result under the 类型/金额 header row.
        jsonArray.put(getContent2("银行卡", "￥" + StringUtil.changeF2Y(posLogoutResultBean.getBank_amt())));
        jsonArray.put(getContent2("微信", "￥" + StringUtil.changeF2Y(posLogoutResultBean.getWxpay_amt())));
        jsonArray.put(getContent2("支付宝", "￥" + StringUtil.changeF2Y(posLogoutResultBean.getAlipay_amt())));
        jsonArray.put(getContent2("现金实收", "￥" + StringUtil.changeF2Y(posLogoutResultBean.getCash_amt())));
        jsonArray.put(getContent2("储值消费", "￥" + StringUtil.changeF2Y(posLogoutResultBean.getDeposit_amt())));
        jsonArray.put(getContent2("积分兑换金额", "￥" + StringUtil.changeF2Y(posLogoutResultBean.getPoint_amt())));
        jsonArray.put(getContent2("储值增加(含赠送)", "￥" + StringUtil.changeF2Y(posLogoutResultBean.getDeposit_add_amt())));
        jsonArray.put(getLine());
        // trade_count is placed in the right column as given.
        jsonArray.put(getContent("交易总笔数", posLogoutResultBean.getTrade_count()));
        jsonArray.put(getLine());
        jsonArray.put(getSpaceLine());
        jsonArray.put(getSpaceLine());
        jsonArray.put(getSpaceLine());
        return jsonArray;
    }

    /**
     * Builds a one-line width test print followed by a blank feed row.
     */
    public static JSONArray getTestPrintData(TablePrinterData tablePrinterData) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject json = getJson();
        json.put("content-type", "txt");
        // The digits 0-9 repeat for 40 characters, eight more than MAX_LENGTH, so the column where
        // the line breaks can be read off the paper. This object also sets italic and height keys,
        // which the other line factories do not set.
        json.put("content", "0123456789012345678901234567890123456789");
        json.put("size", "2");
        json.put("position", "left");//对齐方式
        json.put("bold", "0");
        json.put("italic", "0");
        json.put("height", "-1");
        jsonArray.put(json);
        jsonArray.put(getSpaceLine());
        return jsonArray;
    }
}
