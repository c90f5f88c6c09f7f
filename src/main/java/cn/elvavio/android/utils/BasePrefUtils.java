/*
 * Gives subclasses static typed getters and setters over a named SharedPreferences file, where
 * pref picks the file and name the key inside it. Every call reopens the file in MODE_PRIVATE, and
 * every setter makes a fresh editor, writes one key and commits it at once, so no preferences
 * object or editor is kept between calls.
 */
package cn.elvavio.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基础首选项
 */
public class BasePrefUtils {

    protected static boolean getBooleanPref(Context context, String pref, String name, boolean defaultValue) {
        return getSharedPreferences(context, pref).getBoolean(name, defaultValue);
    }

    protected static int getIntPref(Context context, String pref, String name, int defaultValue) {
        return getSharedPreferences(context, pref).getInt(name, defaultValue);
    }

    protected static long getLongPref(Context context, String pref, String name, long defaultValue) {
        return getSharedPreferences(context, pref).getLong(name, defaultValue);
    }

    protected static float getFloatPref(Context context, String pref, String name, float defaultValue) {
        return getSharedPreferences(context, pref).getFloat(name, defaultValue);
    }

    protected static String getStringPref(Context context, String pref, String name, String defaultValue) {
        return getSharedPreferences(context, pref).getString(name, defaultValue);
    }

    protected static void setBooleanPref(Context context, String pref, String name, boolean value) {
        // commit writes synchronously before returning, and its boolean success result is not
        // passed back to the caller; the other setters behave the same way.
        getEditor(context, pref).putBoolean(name, value).commit();
    }

    protected static void setIntPref(Context context, String pref, String name, int value) {
        getEditor(context, pref).putInt(name, value).commit();
    }

    protected static void setLongPref(Context context, String pref, String name, long value) {
        getEditor(context, pref).putLong(name, value).commit();
    }

    protected static void setFloatPref(Context context, String pref, String name, float value) {
        getEditor(context, pref).putFloat(name, value).commit();
    }

    protected static void setStringPref(Context context, String pref, String name, String value) {
        // Only the string setter maps a null file name to "", so here a null pref reads and writes
        // the same file as an explicit "" pref.
        if (pref == null) {
            pref = "";
        }
        getEditor(context, pref).putString(name, value).commit();
    }

    private static SharedPreferences.Editor getEditor(Context context, String pref) {
        return getSharedPreferences(context, pref).edit();
    }

    private static SharedPreferences getSharedPreferences(Context context, String pref) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE);
    }

}
