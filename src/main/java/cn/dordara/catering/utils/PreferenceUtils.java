/*
 * Reads and writes typed values by raw key in the app's default SharedPreferences, resolving that
 * store on each call from the context that Retail supplies. Every write goes through commit(),
 * which saves synchronously on the calling thread before returning; the boolean result is ignored.
 * Getters without a default fall back to "" or false.
 */
package cn.dordara.catering.utils;

import android.content.SharedPreferences;

import cn.dordara.catering.base.Retail;

public class PreferenceUtils {

    /**
     * Resolved on each call rather than cached, so Retail.getContext() must already return a
     * context before any method here runs.
     */
    private static SharedPreferences getPref() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(Retail.getContext());
    }

    /**
     * Removing a key that is absent leaves the store unchanged.
     */
    public static void removeData(String key) {
        getPref().edit().remove(key).commit();
    }

    public static String getPrefString(String key) {
        return getPref().getString(key, "");
    }

    public static String getPrefString(String key, String defValue) {
        return getPref().getString(key, defValue);
    }

    // 存string类型
    public static void setPrefString(String key, String val) {
        getPref().edit().putString(key, val).commit();
    }

    public static boolean getPrefBoolean(String key) {
        return getPref().getBoolean(key, false);
    }

    /**
     * This lets callers tell an unset key apart from one stored with the same value as the
     * getter's default.
     */
    public static boolean hasKey(String key) {
        return getPref().contains(key);
    }

    // 存boolean类型
    public static void setPrefBoolean(String key, boolean val) {
        getPref().edit().putBoolean(key, val).commit();
    }

    // 存int类型
    public static void setPrefInt(String key, int val) {
        getPref().edit().putInt(key, val).commit();
    }

    // 取int类型
    public static int getPrefInt(String key, int defValue) {
        return getPref().getInt(key, defValue);
    }

    // 存float类型
    public static void setPrefFloat(String key, float val) {
        getPref().edit().putFloat(key, val).commit();
    }

    // 取float类型
    public static float getPrefFloat(String key, float defValue) {
        return getPref().getFloat(key, defValue);
    }

    // 存long类型
    public static void setPrefLong(String key, long val) {
        getPref().edit().putLong(key, val).commit();
    }

    // 取long类型
    public static long getPrefLong(String key, long defValue) {
        return getPref().getLong(key, defValue);
    }

    /**
     * Wipes every key in the default preferences file, not just the keys this class wrote.
     */
    public static void clearPreference() {
        SharedPreferences.Editor editor = getPref().edit();
        editor.clear();
        editor.commit();
    }
}
