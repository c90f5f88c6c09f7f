/*
 * Keeps the terminal's batch, invoice and trace counters in preferences and provides small
 * helpers: order number generation, a digits check and a strict timestamp check. The three
 * counters share one rule: a stored 0 means unset, the value after 999999 is 1, and results are
 * shown as six-digit zero-padded strings. Each next method writes the new value before returning
 * it, so every call uses up a number.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.PreferenceUtils;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class PaymentUtils {

    // 交易生成单号
    public static String createOrderNo() {
        // 时间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The order number is the 14-character local time string followed by four random digits,
        // 18 characters in all.
        long now = System.currentTimeMillis();
        String time = format.format(now);
        // 4位随机数
        Random random = new Random();
        // nextFloat is below 1, so the product stays below 10000. For example, 0.12345 gives
        // 1234.5, which becomes "1234", and 0.0005 gives 5, which becomes "0005".
        float f = 10000F * random.nextFloat();
        String randomString = String.format(Locale.CHINA, "%04d", (int) f);
        // 完整订单号
        return time + randomString;
    }

    /**
     * 左补齐
     *
     * @param n          被补齐的数字
     * @param totalDigit 结果串总位数
     * @return 左补齐的数字串
     */
    private static String formatNumber(long n, int totalDigit) {
        // Minimum integer digits pad on the left, and with grouping off, large values get no
        // separators. For example, (42, 6) gives "000042". A value with more digits than
        // totalDigit is not cut short.
        NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
        nf.setMinimumIntegerDigits(totalDigit);
        nf.setGroupingUsed(false);
        return nf.format(n);
    }

    public static void incrementBatchNo(Context context) {
        long batchNo = PreferenceUtils.getLong(context, "termBatchNo", 0L);
        // A stored 0 means no batch has been recorded yet, so it starts at 1, and 999999 wraps to
        // 1. For example, 5 becomes 6 and 999999 becomes 1.
        if (batchNo == 0 || batchNo >= 999999) {
            batchNo = 1;
        } else {
            batchNo += 1;
        }
        PreferenceUtils.putLong(context, "termBatchNo", batchNo);
    }

    public static boolean isDigits(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            // The pattern accepts one or more ASCII digits and nothing else, so "12a" and " 12"
            // both return false, and a null or empty input returns false before the pattern is
            // used.
            return Pattern.compile("^\\d+$").matcher(s).matches();
        }
    }

    public static String getBatchNo(Context context) {
        long batchNo = PreferenceUtils.getLong(context, "termBatchNo", 0L);
        // An unset counter reads as 1, matching the first value incrementBatchNo would store.
        if (batchNo == 0) {
            batchNo = 1;
        }

        return formatNumber(batchNo, 6);
    }

    public static boolean isValidDateTime(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // Strict parsing rejects out-of-range fields such as month 13 or hour 25 instead of
        // rolling them over. A null, unparsable or partly parsed input returns false.
        format.setLenient(false);
        try {
            ParsePosition pos = new ParsePosition(0);
            // The parse position check rejects input with trailing characters. For example, a
            // valid 14-digit timestamp followed by "9" parses its first 14 characters, so the
            // index is 14 against a length of 15 and the result is false.
            return format.parse(dateTime, pos) != null && pos.getIndex() == dateTime.length();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取下一个流水号
     *
     * @param context 上下文
     * @return 流水号
     */
    public static String nextInvoiceNo(Context context) {
        long invoiceNo = PreferenceUtils.getLong(context, "termInvoiceNo", 0L);
        if (invoiceNo == 0 || invoiceNo >= 999999) {
            invoiceNo = 1;
        } else {
            invoiceNo += 1;
        }
        // Stored before the formatted value is returned, so a number is used up even if the caller
        // drops it.
        PreferenceUtils.putLong(context, "termInvoiceNo", invoiceNo);

        return formatNumber(invoiceNo, 6);
    }

    /**
     * 获取下一个追踪号
     *
     * @param context 上下文
     * @return 追踪号
     */
    public static String nextTraceNo(Context context) {
        long traceNo = PreferenceUtils.getLong(context, "termTraceNo", 0L);
        // Same wrap rule as the invoice counter, kept under its own key so the two advance
        // independently.
        if (traceNo == 0 || traceNo >= 999999) {
            traceNo = 1;
        } else {
            traceNo += 1;
        }
        PreferenceUtils.putLong(context, "termTraceNo", traceNo);

        return formatNumber(traceNo, 6);
    }

    public static void resetTraceNo(Context context) {
        // Storing 0 marks the counter as unset, so the next nextTraceNo call returns "000001".
        PreferenceUtils.putLong(context, "termTraceNo", 0L);

    }


}
