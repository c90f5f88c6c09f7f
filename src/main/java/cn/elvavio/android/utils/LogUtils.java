/*
 * Wraps android.util.Log for the error, info, debug, verbose and warning levels. Each level takes
 * a message alone, a class whose simple name becomes the tag, or an explicit tag. All forms end in
 * one method per level that puts DEFAULT_TAG in place of an empty tag and chooses the Log overload
 * by whether a throwable was given. For errors, only the class form is public.
 */
package cn.elvavio.android.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    /**
     * log开关
     */
    public final static boolean DEBUG = true;
    public final static int LOG_LEVEL = Log.VERBOSE;

    public final static String DEFAULT_TAG = "flag";

    public static void e(Class<?> cls, String msg, Throwable tr) {
        // A null class gives an empty tag, which the next method replaces with DEFAULT_TAG.
        String tag = cls == null ? "" : cls.getSimpleName();
        e(tag, msg, tr);
    }

    private static void e(String tag, String msg, Throwable tr) {
        // TextUtils.isEmpty covers both null and "", so neither one reaches Log as a tag.
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        // Without a throwable the two-argument Log call is used, so no stack trace is printed.
        if (tr == null) {
            Log.e(tag, msg);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String msg) {
        // The empty tag passed here ends up as DEFAULT_TAG.
        i("", msg);
    }

    public static void i(Class<?> cls, String msg) {
        String tag = cls == null ? "" : cls.getSimpleName();
        i(tag, msg);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        if (tr == null) {
            Log.i(tag, msg);
        } else {
            Log.i(tag, msg, tr);
        }
    }

    public static void d(String msg) {
        d("", msg);
    }

    public static void d(Class<?> cls, String msg) {
        String tag = cls == null ? "" : cls.getSimpleName();
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        if (tr == null) {
            Log.d(tag, msg);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    public static void v(String msg) {
        v("", msg);
    }

    public static void v(Class<?> cls, String msg) {
        String tag = cls == null ? "" : cls.getSimpleName();
        v(tag, msg);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        if (tr == null) {
            Log.v(tag, msg);
        } else {
            Log.v(tag, msg, tr);
        }
    }

    public static void w(String msg) {
        w("", msg);
    }

    public static void w(Class<?> cls, String msg) {
        String tag = cls == null ? "" : cls.getSimpleName();
        w(tag, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        if (tr == null) {
            Log.w(tag, msg);
        } else {
            Log.w(tag, msg, tr);
        }
    }

}
