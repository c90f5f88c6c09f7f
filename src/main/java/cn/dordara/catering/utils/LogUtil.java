/*
 * Writes the app's log lines under one shared tag at debug, info or error level.
 */
package cn.dordara.catering.utils;

import android.util.Log;

/**
 * App log with one tag.
 */
public class LogUtil {
    private static final String TAG = "catering";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
