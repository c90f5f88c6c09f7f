/*
 * Handles money amounts held as decimal strings by parsing them into BigDecimal for arithmetic,
 * unit conversion and comparison, and each method prints its steps to standard output. The
 * conversion and comparison methods first strip commas, "￥" and "$", and treat null, empty or the
 * text "null" as missing. checkAmount chains a format check into isPositive, so an amount must
 * both match the pattern and be above zero. add and subtract skip the stripping and the missing
 * check and parse their inputs directly.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountFormatter {

    /**
     * 2个金额相减
     *
     * @param amtA 被减数
     * @param amtB 减数
     * @return 差
     */
    public static String subtract(String amtA, String amtB) {

        // Neither input is stripped or checked, so null or a comma-grouped string throws from the
        // BigDecimal constructor. Example: "10.005" minus "0.001" is 10.004, and truncating to two
        // places gives "10.00". ROUND_DOWN truncates toward zero, so "1" minus "1.555" gives
        // -0.555 and becomes "-0.55".
        BigDecimal bigAmtA = new BigDecimal(amtA);
        BigDecimal bigAmtB = new BigDecimal(amtB);
        return bigAmtA.subtract(bigAmtB).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    public static void main(String[] args) {
        String amt = "99";
        String formatResult = fenToYuan(amt);
    }

    /**
     * 空或者空串返回true，否则false
     */
    private static boolean isNullOrEmpty(CharSequence str) {
        // The text "null" in any letter case also counts as missing, so a null reference that was
        // turned into a string is handled like no value.
        return (str == null || str.length() == 0 || "null".equalsIgnoreCase(str.toString()));
    }

    /**
     * 验证金额格式
     *
     * @param amount 金额串
     * @return true:符合条件, false:不符合条件
     */
    public static boolean checkAmount(String amount) {
        System.out.println("checkAmt begin amount:" + amount);

        if (isNullOrEmpty(amount)) {
            return false;
        }

        boolean result = false;

        // The integer part is either a single 0 or digits without a leading zero, optionally
        // followed by a dot and up to two digits. So "0.5", "12.34" and "1." pass, while "01",
        // "1.234", "-1" and "1,000" fail.
        String regx = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern p = Pattern.compile(regx);
        Matcher m = p.matcher(amount);
        // matches() requires the whole string to fit the pattern. isPositive is only reached when
        // it does, which keeps non-numeric text away from its BigDecimal parse. "0.00" passes the
        // pattern but fails the value test.
        boolean matchResult = m.matches();
        System.out.println("checkAmt matchResult:" + matchResult);

        // 格式通过后再判断金额大于0
        boolean valueResult = matchResult && isPositive(amount);
        System.out.println("checkAmt valueResult:" + valueResult);

        if (matchResult && valueResult)// 两判断都通过
        {
            result = true;
        }
        System.out.println("checkAmt result:" + result);
        return result;
    }

    /**
     * 分转元：返回保留两位小数的金额串
     *
     * @param amount 金额串
     * @return 保留两位小数的金额串
     */
    public static String fenToYuan(String amount) {
        System.out.println("changeF2Y begin amount:" + amount);

        // A missing amount converts to zero yuan rather than throwing.
        if (isNullOrEmpty(amount)) {
            return "0.00";
        }

        // 去除逗号和元符号
        String oldAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");

        // "$" is removed with replace, not replaceAll, because as a regex "$" is an end anchor and
        // would remove nothing.
        System.out.println("changeF2Y after replace amount:" + oldAmount);
        // Any other non-numeric text still throws NumberFormatException, and it is not caught
        // here.
        BigDecimal newAmount = new BigDecimal(oldAmount);

        // 因为正常金额单位是元，所以除以100
        BigDecimal yuan = newAmount.divide(new BigDecimal(100), 2, BigDecimal.ROUND_DOWN);

        // The result always has two decimals, truncated. For example, "1,999" gives "19.99", "100"
        // gives "1.00", and "5.9" gives 0.059, which becomes "0.05".
        String result = yuan.toString();
        System.out.println("changeF2Y after format result:" + result);
        return result;
    }

    /**
     * 2个金额相加
     *
     * @param amtA 被加数
     * @param amtB 加数
     * @return 和
     */
    public static String add(String amtA, String amtB) {

        BigDecimal bigAmtA = new BigDecimal(amtA);
        BigDecimal bigAmtB = new BigDecimal(amtB);
        return bigAmtA.add(bigAmtB).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 元转分：返回无小数的金额串
     *
     * @return 无小数的金额串
     */
    public static String yuanToFen(String amount) {
        System.out.println("changeY2F begin amount:" + amount);

        if (isNullOrEmpty(amount)) {
            // Unlike fenToYuan, the empty case yields "0" with no decimals.
            return "0";
        }

        // 去除逗号和元符号
        String oldAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");

        System.out.println("changeY2F after replace amount:" + oldAmount);
        BigDecimal newAmount = new BigDecimal(oldAmount);

        // 元转分，乘以100
        BigDecimal fen = newAmount.multiply(new BigDecimal(100));
        // Rounding is half-up to whole fen. For example, "12.345" times 100 is 1234.500 and
        // becomes "1235", and "￥1,000" becomes "100000".
        String result = fen.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        System.out.println("changeY2F after format result:" + result);
        return result;
    }

    /**
     * 金额AmountA小于AmountB
     *
     * @return A < B ? true:false
     */
    public static boolean isLessThan(String amountA, String amountB) {

        System.out.println("smallerThanZero begin amountA:" + amountA);
        System.out.println("smallerThanZero begin amountB:" + amountB);

        // 判断1 非空(主要判断null)
        if ((isNullOrEmpty(amountA)) || (isNullOrEmpty(amountB))) {
            // When either side is missing the answer is false, so isLessThan and isGreaterThan can
            // both be false for the same pair.
            return false;
        }

        boolean result = false;

        // 去除逗号和元符号
        String oldAmountA = amountA.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
        String oldAmountB = amountB.replaceAll(",", "").replaceAll("￥", "").replace("$", "");

        System.out.println("smallerThanZero after replace amount:" + oldAmountA);
        System.out.println("smallerThanZero after replace amount:" + oldAmountB);

        BigDecimal myAmountA = new BigDecimal(oldAmountA);
        BigDecimal myAmountB = new BigDecimal(oldAmountB);

        // compareTo compares numeric value and ignores scale, so "1.0" against "1.00" is not less.
        // BigDecimal.compareTo returns exactly -1, 0 or 1, so the equality test is exact.
        if (myAmountA.compareTo(myAmountB) == -1)// AmountA小于AmountB
        {
            result = true;
        }
        System.out.println("smallerThanZero result:" + result);
        return result;
    }

    /**
     * 金额是否大于0
     *
     * @param amount 金额串
     * @return true:大于0, false:小于等于0
     */
    public static boolean isPositive(String amount) {
        System.out.println("biggerThanZero begin amount:" + amount);

        if (isNullOrEmpty(amount)) {
            return false;
        }

        boolean result = false;

        // 去除逗号和元符号
        String oldAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
        System.out.println("biggerThanZero after replace amount:" + oldAmount);

        BigDecimal myAmount = new BigDecimal(oldAmount);
        BigDecimal zero = new BigDecimal(0);
        // Only values strictly above zero count, so "0.00" and "-0" give false.
        if (myAmount.compareTo(zero) == 1)// myAmount大于0
        {
            result = true;
        }
        System.out.println("biggerThanZero result:" + result);
        return result;
    }

    /**
     * 金额AmountA大于AmountB
     *
     * @return A > B ? true:false
     */
    public static boolean isGreaterThan(String amountA, String amountB) {

        System.out.println("smallerThanZero begin amountA:" + amountA);
        System.out.println("smallerThanZero begin amountB:" + amountB);

        // 判断1 非空(主要判断null)
        if ((isNullOrEmpty(amountA)) || (isNullOrEmpty(amountB))) {
            return false;
        }

        boolean result = false;

        // 去除逗号和元符号
        String oldAmountA = amountA.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
        String oldAmountB = amountB.replaceAll(",", "").replaceAll("￥", "").replace("$", "");

        System.out.println("smallerThanZero after replace amount:" + oldAmountA);
        System.out.println("smallerThanZero after replace amount:" + oldAmountB);

        BigDecimal myAmountA = new BigDecimal(oldAmountA);
        BigDecimal myAmountB = new BigDecimal(oldAmountB);

        // This mirrors isLessThan with the sign reversed, and equal values give false here too.
        if (myAmountA.compareTo(myAmountB) == 1)// AmountA大于AmountB
        {
            result = true;
        }
        System.out.println("smallerThanZero result:" + result);
        return result;
    }

    /**
     * 金额是否小于0
     */
    public static boolean isNegative(String amount) {
        System.out.println("smallerThanZero begin amount:" + amount);

        if (isNullOrEmpty(amount)) {
            // A missing amount gives false, so a false result does not prove that a number was
            // non-negative.
            return false;
        }

        boolean result = false;

        // 去除逗号和元符号
        String oldAmount = amount.replaceAll(",", "").replaceAll("￥", "").replace("$", "");
        System.out.println("smallerThanZero after replace amount:" + oldAmount);

        BigDecimal myAmount = new BigDecimal(oldAmount);
        BigDecimal zero = new BigDecimal(0);
        if (myAmount.compareTo(zero) == -1)// myAmount小于0
        {
            result = true;
        }
        System.out.println("smallerThanZero result:" + result);
        return result;
    }

}
