/*
 * Formats and parses date-time strings with a new SimpleDateFormat on each call, using either the
 * compact form yyyyMMddHHmmss or DATE_PATTERN. Parse failures are printed and swallowed, and each
 * method then returns a fallback: false, -1 or an empty string.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil2 {
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date());
    }

    public static boolean isSameDay(long timeOne, long timeTwo) {
        // Days are compared as formatted strings in the device's default time zone, so two
        // instants can count as different days in one zone and the same day in another.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr1 = sdf.format(new Date(timeOne));
        String dateStr2 = sdf.format(new Date(timeTwo));
        return dateStr1.equals(dateStr2);
    }

    public static boolean isWithinOneMonth(String timeOne, String timeTwo) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date date1 = sdf.parse(timeOne);
            Date date2 = sdf.parse(timeTwo);
            // A second time earlier than the first is rejected before the month test.
            if (date2.before(date1)) {
                return false;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            calendar.add(Calendar.MONTH, 1);
            // Calendar.add clamps the day of the month, so the 31st plus one month lands on the
            // last day of a shorter month. A second time exactly at that bound still counts as
            // within.
            return !calendar.getTime().before(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    public static long parseToMillis(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        try {
            Date gregorianDate = sdf.parse(date);
            return gregorianDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 is the failure result for input that does not match DATE_PATTERN.
        return -1;
    }

    /**
     * 20180109112609 to 2018-01-09 11:26:09
     */
    public static String convertToDateTime(String dateStr) {
        if (TextUtils.isEmpty(dateStr)){
            return "";
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date date = formatter.parse(dateStr);
            SimpleDateFormat targetFormat = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
