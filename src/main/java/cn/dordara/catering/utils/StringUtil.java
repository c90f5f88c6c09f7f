/*
 * Static helpers for string checks, number parsing and formatting, and URL query building,
 * together with money conversion between fen (hundredths) and yuan. The fen-to-yuan overloads for
 * Long and Integer insert thousands separators themselves, while the String overload only divides
 * by 100, so their outputs differ in format. CURRENCY_FEN_REGEX is the only shared state, and it
 * is used only as a format check.
 */
package cn.dordara.catering.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Matches an optional minus sign followed by one or more digits, which is a whole amount in
	 * fen.
	 */
	public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

	/**
	 * StringTokenizer skips empty tokens, so "a,,b" gives [a, b]. A null input gives a one-element
	 * list holding null.
	 */
	public static List<String> jiequ(String str) {
		List<String> list = new ArrayList<String>();
		if (str != null) {
			StringTokenizer st = new StringTokenizer(str, ","); // 按逗号分割字符串
			while (st.hasMoreTokens()) {
				String test = st.nextToken();
				list.add(test);
			}
			return list;
		} else {
			list.add(str);
			return list;
		}
	}

	public static boolean ignoreCaseEquals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
	}
	
	/**
	 * 将分为单位的转换为元
	 * 
	 * @param amount
	 * @return
	 */
	public static String changeF2Y(Long amount) {

		// A mismatch only prints a stack trace, and conversion still goes ahead. A null amount
		// throws NullPointerException.
		if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
			try {
				throw new Exception("金额格式有误");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String amountText = amount.toString();
		boolean negative;
		if (amountText.charAt(0) == '-') {
			negative = 1 == 1;
			amountText = amountText.substring(1);
		} else {
			negative = 1 == 2;
		}
		StringBuffer amLef = new StringBuffer();
		// One digit is padded, so 5 becomes "0.05", and two digits give "0.dd".
		if (amountText.length() == 1) {
			amLef.append("0.0").append(amountText);
		} else if (amountText.length() == 2) {
			amLef.append("0.").append(amountText);
		} else {
			String leftst = amountText.substring(0,
					amountText.length() - 2);
			// The integer part is copied from right to left, with a comma before every fourth
			// digit, and then reversed. For 1234567, "12345" is built as "543,21", reversed to
			// "12,345", and then ".67" is appended.
			for (int i = 1; i <= leftst.length(); i++) {
				if ((i - 1) % 3 == 0 && i != 1) {
					amLef.append(",");
				}
				amLef.append(leftst.substring(leftst.length() - i,
						leftst.length() - i + 1));
			}
			amLef.reverse().append(".")
					.append(amountText.substring(amountText.length() - 2));
		}
		if (negative) {
			return "-" + amLef.toString();
		}
		return amLef.toString();
	}


	/**
	 * Works the same way as the Long overload, so any change must be made to both.
	 */
	public static String changeF2Y(Integer amount) {

		if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
			try {
				throw new Exception("金额格式有误");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String amountText = amount.toString();
		boolean negative;
		if (amountText.charAt(0) == '-') {
			negative = 1 == 1;
			amountText = amountText.substring(1);
		} else {
			negative = 1 == 2;
		}
		StringBuffer amLef = new StringBuffer();
		if (amountText.length() == 1) {
			amLef.append("0.0").append(amountText);
		} else if (amountText.length() == 2) {
			amLef.append("0.").append(amountText);
		} else {
			String leftst = amountText.substring(0,
					amountText.length() - 2);
			for (int i = 1; i <= leftst.length(); i++) {
				if ((i - 1) % 3 == 0 && i != 1) {
					amLef.append(",");
				}
				amLef.append(leftst.substring(leftst.length() - i,
						leftst.length() - i + 1));
			}
			amLef.reverse().append(".")
					.append(amountText.substring(amountText.length() - 2));
		}
		if (negative) {
			return "-" + amLef.toString();
		}
		return amLef.toString();
	}
	/**
	 * 将分为单位的转换为元
	 * 
	 * @param amount
	 * @return
	 */
	public static String changeF2Y(String amount) {

		if (!amount.matches(CURRENCY_FEN_REGEX)) {
			try {
				throw new Exception("金额格式有误");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Long.valueOf throws NumberFormatException for text that fails the regex. The exact
		// division gives the shortest scale, so "150" becomes "1.5" and "100" becomes "1", with no
		// separators.
		return BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100)).toString();
	}

	/**
	 * 将元为单位的转换为分
	 * 
	 * @param amount
	 * @return
	 */
	public static String changeY2F(Long amount) {
		return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
	}

	/**
	 * 将元为单位的转换为分
	 * 
	 * @param amount
	 * @return
	 */
	public static String changeY2F(String amount) {
		// Strips "$", "￥" and commas, then appends or keeps decimal digits to reach exactly two.
		// Extra decimals are truncated, not rounded: "12.345" becomes 1234, "12.5" becomes 1250,
		// and "12." becomes 1200.
		String currency = amount.replaceAll("\\$|\\￥|\\,", ""); // 处理包含,的金额
		int index = currency.indexOf(".");
		int length = currency.length();
		Long amLong = 0l;
		if (index == -1) {
			amLong = Long.valueOf(currency + "00");
		} else if (length - index >= 3) {
			amLong = Long.valueOf((currency.substring(0, index + 3)).replace(
					".", ""));
		} else if (length - index == 2) {
			amLong = Long.valueOf((currency.substring(0, index + 2)).replace(
					".", "") + 0);
		} else {
			amLong = Long.valueOf((currency.substring(0, index + 1)).replace(
					".", "") + "00");
		}
		// Parsing through Long drops leading zeros, so "0.05" gives "5".
		return amLong.toString();

	}

	/**
	 * 判断字符串是否为空 true 为空 false 不为空
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNullOrEmpty(String value) {
		// A string of only whitespace counts as empty, and isNotNull below is the exact negation
		// of this.
		return value == null || "".equals(value.trim());
	}

	public static boolean isNotNull(String value) {
		if (value == null || "".equals(value.trim())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the original untrimmed value whenever it is not blank.
	 */
	public static String isNull(String value) {
		if (value == null || "".equals(value.trim())) {
			return "";
		}
		return value;
	}

	/**
	 * 去除字符串中的空格
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceSpaceCharacter(String str) {
		if (null == str || "".equals(str)) {
			return "";
		}
		// Only the ASCII space is removed; tabs and other whitespace stay.
		return str.replace(" ", "");
	}

	/**
	 * 如果小数点后面超过6位的话，取小数点后面6位 如果小数点后面只有6位或者不到6位的话，直接返回不做处理
	 * 
	 * @param str
	 * @return
	 */
	public static String getStringLongitudeOrLatitude(String str) {
		if (isNullOrEmpty(str)) {
			return "";
		}
		// The fraction is truncated, not rounded: "120.12345678" becomes "120.123456".
		if (str.contains(".")) {
			String[] split = str.split("\\.");
			if (split[1].length() > 6) {
				String substring = split[1].substring(0, 6);
				str = split[0] + "." + substring;
			}
		}
		return str;
	}

	/**
	 * Returns only the first run of digits, so "ab12cd34" gives "12", and input with no digits
	 * gives "".
	 */
	public static String getNumbers(String content) {
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			return matcher.group(0);
		}
		return "";
	}

	/**
	 * 把字符串强制转换为数字
	 * 
	 * @param str
	 *            把字符串强制转换为数字
	 * @return 转换后的数字
	 */
	public static int parseInt(String str) {
		// Throws NumberFormatException for input that is not a plain integer.
		return Integer.parseInt(str);
	}

	public static int valueOfInt(String str) {
		return Integer.valueOf(str);
	}

	public static String getString(int a) {

		return String.valueOf(a);
	}

	public static String getString(float a) {
		return String.valueOf(a);
	}

	public static String getString(long a) {
		return String.valueOf(a);
	}

	public static String getString(double a) {
		return String.valueOf(a);
	}

	/**
	 * Pairs follow the map's iteration order and are appended without URL encoding. An empty map
	 * leaves str unchanged.
	 */
	public static String getUrl(String str, Map<String, String> map) {
		if (map != null) {
			StringBuffer sb = null;
			Iterator<?> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = map.get(key);
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}
				sb.append(key);
				sb.append("=");
				sb.append(value);
			}
			if (sb != null) {
				str = str + sb.toString();
			}
		}

		return str;
	}

	public static double divide(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Going through Double.toString keeps the short decimal form, so 0.1 stays 0.1. divide(10,
		// 3, 2) gives 3.33, and a zero divisor throws ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 是数字当前间隔保留数字的位数，pattern 样式
	 * 
	 * @param d
	 * @param patter
	 * @return
	 */
	public static String formatFloat(float d, String patter) {
		// For example, formatFloat(3.14159f, "0.00") gives "3.14". Rounding follows
		// DecimalFormat's default half-even mode.
		return new DecimalFormat(patter).format(d);
	}

}
