package cn.dordara.catering.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.dordara.catering.base.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final int MIN_PRINT_DELAY_TIME = 5000;
    private static long lastClickTime;
    private static long lastPrintClickTime;

    /**
     * The app's version code as text, "0" when it can't be read.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * True when the last accepted click is at least a second ago: the click may go on.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * True when a print tap comes within five seconds of the last accepted one: it is too fast.
     */
    public static boolean isPrintFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastPrintClickTime < MIN_PRINT_DELAY_TIME) {
            return true;
        }
        lastPrintClickTime = now;
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The store's parameters for the H5 pages: posCode, sign, mobile, platform, market and agent.
     */
    public static String getH5Param() {
        return "posCode=" + DevicePrefManager.getPosCode() + "&sign=" + DevicePrefManager.getAuthKey()
                + "&mobile=" + DevicePrefManager.getMobile() + "&" + Constant.H5_PLATFORM_NO
                + "&" + Constant.H5_MARKET_TYPE + "&" + Constant.H5_AGENT_CODE;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** yyyyMMddHHmmss */
    public static String getTimea() {
        return now("yyyyMMddHHmmss");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTimea_24() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** yyyyMMddHHmmss, the posservice request time */
    public static String getTimea_24b() {
        return now("yyyyMMddHHmmss");
    }

    /** MMdd */
    public static String getSingleDate() {
        return now("MMdd");
    }

    /** HHmmss */
    public static String getSingleTime() {
        return now("HHmmss");
    }

    /** yyMMddHHmmssSSS, a prefix that keeps ids unique */
    public static String getTime_num() {
        return now("yyMMddHHmmssSSS");
    }

    /**
     * The object key of a stored file: the URL's path without its leading slash.
     */
    public static String getPathFromHttpUrl(String url) {
        String path = Uri.parse(url).getPath();
        return path != null && path.startsWith("/") ? path.substring(1) : path;
    }
}
