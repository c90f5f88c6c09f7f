/*
 * Holds string helpers for a payment app: padding and stripping card-number prefixes, masking card
 * text, matching payment-code and phone-number patterns, turning "null" text into empty strings,
 * and doing amount arithmetic on decimal strings with BigDecimal. Most arithmetic helpers first
 * check isNotEmpty and isDigit and return 0 for input that fails. sub, add, rate and
 * formatterAmountOneDecimal build BigDecimal directly, so they throw on bad input. dealWXCard
 * reads its masking text from App.me resources.
 */
package cn.elvavio.android.utils;

import android.text.TextUtils;

import cn.elvavio.android.App;
import cn.elvavio.android.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串相关工具方法
 */
public class StringUtil {
    /**
     * 手机号码号段前缀
     */
    private static final String[] PHONENUMBER_PREFIX = {"130", "131", "132",
            "145", "155", "156", "185", "186", "134", "135", "136", "137",
            "138", "139", "147", "150", "151", "152", "157", "158", "159",
            "182", "183", "187", "188", "133", "153", "189", "180", "170",
            "176", "177", "173", "171"};

    /**
     * 微信扫码付被扫方规则
     */
    public static final Pattern PATTERN_WX_SCAN_AUTH_CODE = Pattern
            .compile("^[1][0-5]\\d{16}$");
    /**
     * 支付宝扫码付被扫方规则
     */
    public static final Pattern PATTERN_ALI_SCAN_AUTH_CODE = Pattern
            .compile("^(([2][5-9])|([3][0]))\\d{14,22}$");
    /**
     * 支付宝券码付被扫方规则
     */
    public static final Pattern PATTERN_ALI_COUPON_CODE = Pattern.compile("^\\d{12}$");


    /**
     * 在原有卡号基础上增加前缀,如M需在卡号前加前缀M0000000
     *
     * @param cardNo 卡号
     * @param prefix M
     */
    public static String addPrefixMbCard(String cardNo, String prefix) {
        StringBuilder cardNumber = new StringBuilder();
        // Pads to 19 characters as prefix, zeros, then the card number. For example, prefix "M"
        // with nine digits adds 19-9-1 = 9 zeros. When prefix plus card number already reach 19,
        // the loop adds nothing and the result can be longer than 19.
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() < 19) {
            cardNumber.append(prefix);
            for (int i = 0; i < 19 - cardNo.length() - prefix.length(); i++) {
                cardNumber.append("0");
            }
            cardNumber.append(cardNo);
        } else {
            cardNumber.append(cardNo);
        }
        return cardNumber.toString();
    }

    /**
     * 删除M开头的卡号的前缀M和其后面的0，如M00000588518666 返回 588518666
     */
    public static String deletePrefixMb(String cardNumber, String prefix) {
        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(prefix)) {
            return cardNumber;
        }

        if (cardNumber.contains(prefix)) {
            // replace removes every occurrence of prefix, not only a leading one, and then leading
            // zeros are stripped; "M000123" with "M" gives "123", and an all-zero remainder gives
            // "".
            return cardNumber.replace(prefix, "").replaceAll("^(0+)", "");
        }
        return cardNumber;
    }

    /**
     * 处理微信卡输入，空输出空字符串，大于6位去掉中间
     */
    public static String dealWXCard(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Keeps the first three and last three characters around the wx_pin_card resource
            // text; input of six characters or fewer is returned unchanged.
            if (str.length() > 6) {
                int length = str.length();
                str = str.substring(0, 3) + App.me.getString(R.string.wx_pin_card)
                        + str.substring(length - 3, length);
            }
        } else {
            return "";
        }
        return str;
    }

    /**
     * 按"|"分割subBank，取第一段作为卡号。
     */
    public static String analysisBankCardNumber(String subBank) {
        String[] subBanks = subBank.split("\\|");

        // split drops trailing empty strings, so a plain number with no "|" comes back whole, and
        // null is returned only when the input is made only of "|" characters.
        if (subBanks.length > 0) {
            return subBanks[0];
        }
        return null;
    }

    public static String formatterAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            // abs drops the sign, and DecimalFormat rounds to two places with its default
            // half-even mode, so "-3.456" gives "3.46"; non-numeric text throws
            // NumberFormatException.
            BigDecimal amountDecimal = new BigDecimal(amount);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            if (amount != null) {
                return decimalFormat.format(amountDecimal.abs().doubleValue());
            }

        }
        return "0.00";
    }

    public static String formatterAmount(Double amount) {
        // new BigDecimal(double) takes the exact binary value of the double; a null amount gives
        // "0.00".
        BigDecimal amountDecimal = amount == null ? BigDecimal.ZERO : new BigDecimal(amount);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (amount != null
              ) {
            return decimalFormat.format(amountDecimal.abs().doubleValue());
        }

        return "0.00";
    }

    public static String getAmtWithTowNumber(String value) {
        // Treats value as fen: divided by 100 and truncated, so "1250" gives 12.5, formatted as
        // "12.50"; non-numeric text gives 0 and "0.00".
        BigDecimal amtDecimal = new BigDecimal(getRmbDivide(value, "100"));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (!TextUtils.isEmpty(value)) {
            return decimalFormat.format(amtDecimal.abs().doubleValue());
        }

        return "0.00";
    }

    public static String formatterAmountOneDecimal(String amount) {
        // Parsed without any check, so null or non-numeric text throws before the null test is
        // reached.
        BigDecimal amountDecimal = new BigDecimal(amount);
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (amount != null
              ) {
            return decimalFormat.format(amountDecimal.abs().doubleValue());
        }

        return "0.0";
    }

    public static String yuan2fen(String indPay) {

        // Empty input gives "0". Because formatterAmount takes the absolute value, "-1" also gives
        // "100".
        if (TextUtils.isEmpty(indPay))
            return "0";

        // Formats to two decimal places and removes the point, e.g. "12.5" gives "1250" and "1"
        // gives "100".
        String indTemp = formatterAmount(indPay.toString());
        indTemp = indTemp.replace(".", "");

        return indTemp;
    }

    /**
     * 判断CharSequence不为空的情况<br/>
     */
    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * 判断CharSequence为空的情况<br/>
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 限制判断字符串不为 null 与""的 null判断
     * 是为了处理接口返回为"null"的情况下
     */
    public static String isEmptyNullString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Only the exact forms "null" and "NULL" are cleared; "Null" is kept.
        if (str.equals("null") || str.equals("NULL")) {
            return "";
        }
        return str;
    }

    /**
     * 限制判断字符串不为 null 与""的 null判断
     * 是为了处理接口返回为"null"的情况下
     */
    public static String isEmptyOrContainNullString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // The contains checks clear any text that includes null anywhere, for example "annulled".
        if (str.equals("null") || str.equals("NULL") || str.contains("null") || str.contains("NULL")) {
            return "";
        }

        return str;
    }

    /**
     * 判断字符串是不是int类型
     */
    public static boolean isInteger(String s) {
        try {
            // Any value outside the int range fails, so "2147483648" gives false; a leading "+" is
            // accepted.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是不是double类型
     */
    public static boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            // Requires a dot, so "1e5" or "Infinity" parse but give false, and "5" gives false
            // here and is left to isInteger.
            if (s.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是不是数字字符串
     */
    public static boolean isDigit(String str) {
        // A whole number too large for an int and without a dot, such as "9999999999", passes
        // neither test, so the helpers below treat it as 0.
        return isInteger(str) || isDouble(str);
    }

    public static boolean patternPhoneNumber(String phone) {
        int index = PHONENUMBER_PREFIX.length;
        if (phone != null) {
            Pattern p;
            for (int i = 0; i < index; i++) {
                // matches needs the whole string, a three-digit prefix plus exactly eight digits,
                // making eleven digits in all.
                p = Pattern.compile(PHONENUMBER_PREFIX[i] + "\\d{8}");
                if (p.matcher(phone).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int geIntNumber(String str) {
        int number = 0;
        if (isNotEmpty(str) && isDigit(str)) {
            BigDecimal decimal1 = new BigDecimal(str);
            // intValue drops the fraction toward zero: "12.9" gives 12 and "-12.9" gives -12.
            number = decimal1.intValue();
        }
        return number;

    }

    public static double getDoubleumber(String str) {
        double number = 0.00;
        if (isNotEmpty(str) && isDigit(str)) {
            BigDecimal decimal1 = new BigDecimal(str);
            number = decimal1.doubleValue();
        }
        return number;

    }


    /**
     * 两个string相除(保留2位小数，舍去多余位)
     */
    public static double getRmbDivide(String str1, String str2) {
        if (isNotEmpty(str1) && isDigit(str1) && isNotEmpty(str2)
                && isDigit(str2) && !"0".equals(str2)) {
            BigDecimal decimal1 = new BigDecimal(str1);
            BigDecimal decimal2 = new BigDecimal(str2);
            // ROUND_DOWN truncates toward zero at two places: "7" divided by "3" gives 2.33, and
            // "1999" divided by "100" gives 19.99. A divisor of "0" returns 0.
            return decimal1.divide(decimal2, 2, BigDecimal.ROUND_DOWN)
                    .doubleValue();
        }
        return 0;
    }

    /**
     * 两个string相乘(得到的值不保留小数点)
     */
    public static int getRmbMultiplyNoPoint(String str1, String str2) {
        if (isNotEmpty(str1) && isDigit(str1) && isNotEmpty(str2) && isDigit(str2) && !"0".equals(str2)) {
            BigDecimal decimal1 = new BigDecimal(str1);
            BigDecimal decimal2 = new BigDecimal(str2);
            // The product is truncated by intValue: "12.5" times "3" is 37.5, which gives 37.
            return decimal1.multiply(decimal2).intValue();
        }
        return 0;
    }

    /**
     * 两个string相乘(得到的值保留2位小数点)
     */
    public static double getRmbMultiply(String str1, String str2) {
        if (isNotEmpty(str1) && isDigit(str1) && isNotEmpty(str2)
                && isDigit(str2) && !"0".equals(str2)) {
            BigDecimal decimal1 = new BigDecimal(str1);
            BigDecimal decimal2 = new BigDecimal(str2);
            // Rounded half up to two places: "0.125" times "3" is 0.375, which gives 0.38.
            return round(decimal1.multiply(decimal2).doubleValue(), 2);
        }
        return 0;
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Double.toString keeps the printed decimal form, so 2.675 rounds to 2.68; new
        // BigDecimal(2.675) would hold a slightly smaller binary value and give 2.67.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * @param str       待转化的string
     * @param rateNum   比率* 100
     */
    public static String rate(String str, int rateNum) {
        BigDecimal b = new BigDecimal(str);
        BigDecimal rate = new BigDecimal(rateNum);
        BigDecimal hundred = new BigDecimal(100);
        // rateNum is the rate times 100. Dividing by 100 always has an exact decimal result, so
        // divide needs no scale; "200" at 5 gives 10, shown as "10.00".
        return b.multiply(rate).divide(hundred).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 字符串 List to String
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            // Items are joined with no separator; a null item is appended as the text "null".
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 两个string相减
     */
    public static double sub(String str1, String str2) {
        // No checks are made, so non-numeric text throws NumberFormatException.
        BigDecimal decimal1 = new BigDecimal(str1);
        BigDecimal decimal2 = new BigDecimal(str2);
        return decimal1.subtract(decimal2).doubleValue();
    }

    /**
     * 两个string相加
     */
    public static double add(String str1, String str2) {
        BigDecimal decimal1 = new BigDecimal(str1);
        BigDecimal decimal2 = new BigDecimal(str2);
        return decimal1.add(decimal2).doubleValue();
    }

    /**
     * 多个string相加，跳过空值和非数字
     *
     * @param strAmt 待相加的金额字符串
     */
    public static double getRmbAdd(String... strAmt) {
        BigDecimal decimal = new BigDecimal("0");
        if (strAmt != null) {
            for (String str : strAmt) {
                // Empty or non-numeric items are skipped instead of throwing; "1.10", "abc", ""
                // and "2" sum to 3.1.
                if (isNotEmpty(str) && isDigit(str)) {
                    decimal = decimal.add(new BigDecimal(str));
                }
            }
        }
        return decimal.doubleValue();
    }

}
