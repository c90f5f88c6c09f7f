/*
 * Reads and writes typed values in one private SharedPreferences file shared by every caller in
 * the app. Each put opens an editor, stores a single key and commits it synchronously before
 * returning. Each get reads the same file and returns the caller's default when the key is absent.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    public static final String KEY_MERCHANT_ID = "merchantId";
    public static final String KEY_TERMINAL_ID = "terminalId";
    public static final String KEY_TRACE_NO = "termTraceNo";
    public static final String KEY_BATCH_NO = "termBatchNo";
    public static final String KEY_INVOICE_NO = "termInvoiceNo";
    public static final String KEY_TRADE_PROPERTIES = "trade_properties";
    /**
     * Holds the same string as KEY_TRADE_PROPERTIES, so both names read and write one stored
     * entry.
     */
    public static final String KEY_TRADE_PROPERTIES_ALT = "trade_properties";

    /**
     * The file name: values already stored stay under this name, so a different name would not see
     * them.
     */
    private static final String PREFS_NAME = "bill99_sdk";

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(key, value);
        // commit() writes to disk before returning, so the caller waits for the write; its success
        // flag is ignored.
        editor.commit();
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        return editor;
    }

    private static SharedPreferences getPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return settings;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Stores empty strings instead of removing the keys, so later getString calls return "" rather
     * than the supplied default. The two keys are committed separately.
     */
    public static void clearMerchantInfo(Context context) {
        putString(context, KEY_MERCHANT_ID, "");
        putString(context, KEY_TERMINAL_ID, "");
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key,
                                      boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

}
