/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat
 * patterns, some of them the constants declared here. Each method builds its own formatter, so no
 * formatter state is shared between calls. All of them use the device's default time zone except
 * getDateDays, which fixes UTC. Parse failures rarely reach the caller: most methods fall back to
 * the current time, while the comparison and day-count helpers return fixed values.
 */
package cn.elvavio.android.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class DateUtil {
    /***
     * yyyy-MM-dd HH:mm:ss
     */
    public static final String DATE_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    /***
     * yyyy-MM-dd HH:mm
     */
    public static final String DATE_FORMAT2 = "yyyy-MM-dd HH:mm";
    /***
     * yyyy-MM-dd
     */
    public static final String DATE_FORMAT3 = "yyyy-MM-dd";
    /**
     * The non-Latin characters between the fields are not pattern letters, so SimpleDateFormat
     * copies them into the output as literal text.
     */
    public static final String DATE_FORMAT4 = "yyyy年MM月dd日 HH:mm:ss";
    public static final String DATE_FORMAT_MS = "yyyy-MM-dd HH:mm:ss:SSS";
    
    /**
     * Fourteen-digit compact form with no separators; formatterDate5 produces it and
     * formatterLandiAppBankDate parses it.
     */
    public static final String DATE_FORMAT5 = "yyyyMMddHHmmss";


    /**
     * Parses and reformats with the same pattern, so the output carries no year. The ParsePosition
     * overload ignores any text after the matched part. Text that does not match gives the current
     * time.
     */
    public static String formatterDate(String date) {

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm:ss");

        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(date, pos);
        return formatter.format(strtodate != null ? strtodate : new Date());
    }

    /**
     * Round-trips date through formatStr. Text after the part that matches formatStr is dropped,
     * not rejected; text that does not match gives the current time.
     */
    public static String formatterDate(String date, String formatStr) {

        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);

        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(date, pos);
        return formatter.format(strtodate != null ? strtodate : new Date());
    }

    /**
     * 按formatStr解析后格式化为yyyy-MM-dd HH:mm:ss，且返回按空白分割的数组，解析失败时使用当前时间
     */
    public static String[] formatterAppBankDate(String date, String formatStr) {

        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);

        SimpleDateFormat formatterDateFormat1 = new SimpleDateFormat(
                DATE_FORMAT1);

        ParsePosition pos = new ParsePosition(0);
        try {
            // parse with a ParsePosition returns null instead of throwing when the text does not
            // match; format(null) then throws NullPointerException, and the catch turns that into
            // the current time.
            Date strtodate = formatter.parse(date, pos);
            String formatted = formatterDateFormat1.format(strtodate);
            // yyyy-MM-dd HH:mm:ss contains exactly one space, so the array always has two
            // elements, the date part and the time part.
            return formatted.split("\\s+");
        } catch (Exception e) {
            return formatterDateFormat1.format(new Date()).split("\\s+");
        }
       
    }
    
    
    /**
     * 当前年份拼接date和time后按yyyyMMddHHmmss解析，格式化为yyyy-MM-dd HH:mm:ss并返回按空白分割的数组
     */
    public static String[] formatterLandiAppBankDate(String date, String time) {
    	SimpleDateFormat format=new SimpleDateFormat("yyyy");
    	// Puts the current four-digit year in front, so date and time are expected to supply the
    	// remaining ten digits MMdd and HHmmss of the compact pattern.
    	String nowDate=format.format(new Date())+date+time;
    	
    	SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT5);
    	
        ParsePosition pos = new ParsePosition(0);
        
        Date strtodate = formatter.parse(nowDate, pos);
        // The formatter is replaced only after parsing. The result uses the dashed pattern and is
        // split into a date part and a time part, as in formatterAppBankDate.
        formatter = new SimpleDateFormat(DATE_FORMAT1);
        
        return formatter.format(strtodate != null ? strtodate : new Date()).split("\\s+");
    }

    public static Date getDateByDateFormat(String date) {

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime = null;
        if (null != date && !date.isEmpty()) {
            try {
                // Unlike the ParsePosition overload, parse(String) throws ParseException on a
                // mismatch; null, empty or unparseable text all yield the current time.
                dateTime = formatter.parse(date);
            } catch (ParseException e) {
                LogUtils.e(DateUtil.class,
                        "ParseException:", e);
                dateTime = new Date();
            }
        } else {
            dateTime = new Date();
        }
        return dateTime;
    }

    /**
     * 日期转字符串
     *
     * @param date
     */
    public static String formatterDate(Date date) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

        return formatter.format(date);
    }

    public static String formatterDate(Date date, String formatStr) {

        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);

        return formatter.format(date);
    }

    public static String formatterDate1(long date) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return formatter.format(new Date(date));
    }

    /**
     * 2013-10-09 12:49:43 转 20131009124943
     */
    public static String formatterDate5(String date) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat formatterDateFormat5 = new SimpleDateFormat(
                DATE_FORMAT5);
        try {
            // A mismatch makes parse return null and format throw, so the catch returns the
            // current time in compact form instead.
            Date strtodate = formatter.parse(date, pos);
            return formatterDateFormat5.format(strtodate);
        } catch (Exception e) {
            return formatterDateFormat5.format(new Date());
        }

    }

    /**
     * 进行推送消息时间比较
     *
     * @param String1
     * @param String2
     * @return 大于0String1在前String2，小于0String2在前String1
     */
    public static int comparePushDate(String String1, String String2) {
        if (TextUtils.isEmpty(String1) || TextUtils.isEmpty(String2)) {
            return -1;
        }
        int ABefore = -1;
        int BBefore = 1;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT1);
        Date dt1 = null;
        Date dt2 = null;
        try {
            // dt1 holds String2 and dt2 holds String1, so the test below is true when String1 is
            // the later time.
            dt1 = sdf.parse(String2);
            dt2 = sdf.parse(String1);
        } catch (Exception e) {
        }
        // Empty or unparseable input gives -1, the same result as String1 being later.
        if (dt1 == null || dt2 == null) {
            return -1;
        }

        // A strictly later String1 gives -1, and equal times give 1; for example, String1 one
        // second after String2 returns -1.
        if (dt2.getTime() > dt1.getTime()) {
            return ABefore;
        } else {
            return BBefore;
        }

    }

    /**
     * 进行时间比较
     *
     * @param date
     * @return 大于0date在前string，小于0string在前date
     */
    public static int compareDate(long date, String string) {
        // An empty string gives 1, but an unparseable one gives -1 below.
        if (TextUtils.isEmpty(string)) {
            return 1;
        }
        int ABefore = -1;
        int BBefore = 1;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT1);
        Date dt1 = null;
        try {
            dt1 = sdf.parse(string);
        } catch (Exception e) {
            LogUtils.e(DateUtil.class, "Exception:", e);
        }
        if (dt1 == null) {
            return ABefore;
        }

        // date is epoch milliseconds: -1 when it is strictly after the parsed time, 1 when before
        // or equal.
        if (date > dt1.getTime()) {
            return ABefore;
        } else {
            return BBefore;
        }

    }

    /**
     * 将20131009123443改成2013-10-09 12:34:43
     *
     * @param string
     */
    public static String spliteDataAppend(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Only the length is checked, not whether the characters are digits; the slices are
            // year 0-4, month 4-6, day 6-8, hour 8-10, minute 10-12 and second 12-14.
            if (string.length() != 14) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            sb.append(string.substring(0, 4) + "-").append(
                    string.substring(4, 6) + "-");
            sb.append(string.substring(6, 8) + " ").append(
                    string.substring(8, 10) + ":")
                    .append(string.substring(10, 12) + ":");
            sb.append(string.substring(12, 14));
            return sb.toString();
        }
        return "";
    }

    /**
     * 获得两个date差天数
     *
     * @return date1减date2的天数，大于0表示date1晚于date2，解析失败返回0
     */
    public static int getDateDays(String date1, String date2) {
        long days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // In UTC there is no daylight-saving shift, so two parsed midnights always differ by a
        // multiple of 86,400,000 ms and the division gives whole days.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date2);
            // If either parse fails, days stays 0, so a failure cannot be told apart from two
            // equal dates.
            days = (dt1.getTime() - dt2.getTime()) / 1000 / 60 / 60 / 24;
        } catch (Exception e) {
        }
        return (int) days;
    }

    /**
     * 将毫秒时间转为yyyy-MM-dd字符串
     */
    public static String getDateToString(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT3);
        return sdf.format(new Date(millis));
    }

    /**
     * 获取当前时间的字符串
     */
    public static String getCurrentDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

}
