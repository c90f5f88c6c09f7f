/*
 * Persists account, store, device and print settings as named entries in SPUtils' default storage,
 * with one static setter and getter per key. Each pair reads and writes the single key string
 * declared among the constants below, so a value comes back only through the getter that matches
 * its setter. The class holds no state of its own: every call goes straight to SPUtils, and
 * clearMb is the one method that overwrites a value without taking an argument.
 */
package cn.dordara.catering.utils;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

public class PreferenceManager {

    /**
     * These strings are the keys on disk. Renaming a constant is harmless, but changing a string
     * makes values saved under the old key unreachable.
     */
    private static final String MB_ID = "mb_id";
    private static final String STORE_NO = "store_no";
    private static final String POS_NAME = "pos_name";
    private static final String STORE_NAME = "store_name";
    private static final String PASSWORD = "password";
    private static final String ACCOUNT = "account";
    private static final String AUTH_KEY = "auth_key";
    private static final String PUSH_SN = "push_sn";
    private static final String POS_CODE = "pos_code";
    private static final String LAST_LOGIN_TIME = "last_login_time";
    private static final String LOGO_URL = "logo_url";
    private static final String IS_LOGIN = "is_login";
    private static final String SALES = "sales";
    private static final String EXPIRE_DAY = "expire_day";
    private static final String IS_TEST = "is_test";
    private static final String MOBILE = "mobile";
    private static final String PLATFORM_NO = "platform_no";
    /**
     * The stored key is spelled "approved", unlike the constant and its accessors, so keep this
     * string as it is.
     */
    private static final String APPROVERD = "approved";
    private static final String SC_AUTO_PRINT = "sc_auto_print";
    private static final String SC_BLUETOOTH_PRINT = "sc_bluetooth_print";
    private static final String DELIVERY_TYPE = "delivery_type";
    private static final String PRINT_COUNTS = "print_counts";

    /**
     * Kept as an int, so callers read it back as a number rather than parsing a string.
     */
    public static void setPrintCounts(int printCounts) {
        SPUtils.getInstance().put(PRINT_COUNTS, printCounts);
    }

    /**
     * A key that was never written yields SPUtils' own int default, not a value chosen here.
     */
    public static int getPrintCounts() {
        return SPUtils.getInstance().getInt(PRINT_COUNTS);
    }

    public static void setApproverd(String approverd) {
        SPUtils.getInstance().put(APPROVERD, approverd);
    }

    public static String getApproverd() {
        return SPUtils.getInstance().getString(APPROVERD);
    }

    public static void setPlatformNo(String platformNo) {
        SPUtils.getInstance().put(PLATFORM_NO, platformNo);
    }

    public static String getPlatformNo() {
        return SPUtils.getInstance().getString(PLATFORM_NO);
    }

    public static void setMobile(String mobile) {
        SPUtils.getInstance().put(MOBILE, mobile);
    }

    public static String getMobile() {
        return SPUtils.getInstance().getString(MOBILE);
    }

    /**
     * Stored as an int rather than a boolean, so callers must compare it numerically.
     */
    public static void setIsTest(int isTest) {
        SPUtils.getInstance().put(IS_TEST, isTest);
    }

    public static int getIsTest() {
        return SPUtils.getInstance().getInt(IS_TEST);
    }

    public static void setExpireDay(String expireDay) {
        SPUtils.getInstance().put(EXPIRE_DAY, expireDay);
    }

    public static String getExpireDay() {
        return SPUtils.getInstance().getString(EXPIRE_DAY);
    }

    public static void setSales(String sales) {
        SPUtils.getInstance().put(SALES, sales);
    }

    public static String getSales() {
        return SPUtils.getInstance().getString(SALES);
    }

    public static void setIsLogin(boolean isLogin) {
        SPUtils.getInstance().put(IS_LOGIN, isLogin);
    }

    /**
     * Before the first setIsLogin call, this returns SPUtils' boolean default.
     */
    public static boolean getIsLogin() {
        return SPUtils.getInstance().getBoolean(IS_LOGIN);
    }

    public static void setLogoUrl(String url) {
        SPUtils.getInstance().put(LOGO_URL, url);
    }

    public static String getLogoUrl() {
        return SPUtils.getInstance().getString(LOGO_URL);
    }

    public static void setLastLoginTime(String time) {
        SPUtils.getInstance().put(LAST_LOGIN_TIME, time);
    }

    public static String getLastLoginTime() {
        return SPUtils.getInstance().getString(LAST_LOGIN_TIME);
    }

    public static void setPosCode(String posCode) {
        SPUtils.getInstance().put(POS_CODE, posCode);
    }

    public static String getPosCode() {
        return SPUtils.getInstance().getString(POS_CODE);
    }

    public static void setPushSn(String pushSn) {
        SPUtils.getInstance().put(PUSH_SN, pushSn);
    }

    public static String getPushSn() {
        return SPUtils.getInstance().getString(PUSH_SN);
    }

    /**
     * The log line records only a fixed tag, never the key value itself.
     */
    public static void setAuthKey(String auth_key) {
        Log.d("dev_login", "setAuthKey---");
        SPUtils.getInstance().put(AUTH_KEY, auth_key);
    }

    public static String getAuthKey() {
        return SPUtils.getInstance().getString(AUTH_KEY);
    }

    public static void setAccount(String orgNo) {
        SPUtils.getInstance().put(ACCOUNT, orgNo);
    }

    public static String getAccount() {
        return SPUtils.getInstance().getString(ACCOUNT);
    }

    /**
     * The string is stored exactly as passed; nothing here transforms it.
     */
    public static void setPassword(String password) {
        SPUtils.getInstance().put(PASSWORD, password);
    }

    public static String getPassword() {
        return SPUtils.getInstance().getString(PASSWORD);
    }

    public static void setStoreName(String storeName) {
        SPUtils.getInstance().put(STORE_NAME, storeName);
    }

    public static String getStoreName() {
        return SPUtils.getInstance().getString(STORE_NAME);
    }

    public static void setPosName(String posName) {
        SPUtils.getInstance().put(POS_NAME, posName);
    }

    public static String getPosName() {
        return SPUtils.getInstance().getString(POS_NAME);
    }

    public static void setStoreNo(String storeNo) {
        SPUtils.getInstance().put(STORE_NO, storeNo);
    }

    public static String getStoreNo() {
        return SPUtils.getInstance().getString(STORE_NO);
    }

    public static void setSc_auto_print(boolean sc_auto_print) {
        SPUtils.getInstance().put(SC_AUTO_PRINT, sc_auto_print);
    }

    /**
     * Passing true as the default means auto-print is on until setSc_auto_print(false) is stored.
     * The bluetooth flag below has no explicit default.
     */
    public static Boolean getSc_auto_print() {
        return SPUtils.getInstance().getBoolean(SC_AUTO_PRINT, true);
    }

    public static void setSc_bluetooth_print(boolean sc_bluetooth_print) {
        SPUtils.getInstance().put(SC_BLUETOOTH_PRINT, sc_bluetooth_print);
    }

    /**
     * The primitive result from SPUtils is boxed into Boolean, so callers may unbox it directly.
     */
    public static Boolean getSc_bluetooth_print() {
        return SPUtils.getInstance().getBoolean(SC_BLUETOOTH_PRINT);
    }

    public static void setDeliveryType(int deliverytype) {
        SPUtils.getInstance().put(DELIVERY_TYPE, deliverytype);
    }

    public static int getDeliveryType() {
        return SPUtils.getInstance().getInt(DELIVERY_TYPE);
    }

    public static void setMbId(String mbid) {
        SPUtils.getInstance().put(MB_ID, mbid);
    }

    public static String getMbId() {
        return SPUtils.getInstance().getString(MB_ID);
    }

    /**
     * Writes an empty string instead of removing the key, so getMbId afterwards returns "".
     * Callers should test for emptiness, not for absence.
     */
    public static void clearMb() {
        SPUtils.getInstance().put(MB_ID, "");
    }
}
