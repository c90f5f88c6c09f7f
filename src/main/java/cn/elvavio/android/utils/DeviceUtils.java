/*
 * Classifies the payment terminal the app runs on by matching Build.MODEL against model codes, by
 * substring in most checks and by prefix in a few. The App.isLandi flag decides whether an APOS
 * model is reported by isAPOS or by isLandi. isPhone is true only when none of the terminal checks
 * it calls match. isBankPay and isUseCheck build on the A90, X990 and N910 checks to choose bank
 * payment and signed-receipt confirmation.
 */
package cn.elvavio.android.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.elvavio.android.App;

/**
 * 获取设备信息
 */
public class DeviceUtils {

    /**
     * 判断设备型号是否是N910
     */
    public static boolean isNewland() {
        // contains matches the code anywhere in the model name, so any model string that includes
        // N910 counts.
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.contains("N910")) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备型号是否是HI98
     */
    public static boolean isHisense() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.contains("HI98")) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备型号是否是N900
     */
    public static boolean isKuaiQian() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.contains("N900")) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备型号是否是A90
     */
    public static boolean isA90ICBC() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.contains("A90")) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备型号是否是F300或S600
     */
    public static boolean isF300OrS600() {
        if (!StringUtil.isEmpty(Build.MODEL) && (Build.MODEL.contains("F300") || Build.MODEL.contains("S600"))) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备型号是否是S300
     */
    public static boolean isHeZi() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.contains("S300")) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备型号是否是P2000L、P1000、P2000或P8000
     */
    public static boolean isShengBen() {
        if (!StringUtil.isEmpty(Build.MODEL)) {
            // P2000L and P2000 must match exactly, while P1000 and P8000 may appear anywhere.
            // Models starting with P1000 or P2000 also start with P1 or P2, so isShangMi returns
            // true for them as well.
            if (Build.MODEL.equals("P2000L") || Build.MODEL.contains("P1000") || Build.MODEL.equals("P2000") || Build.MODEL.contains("P8000")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断设备型号是否是X990
     */
    public static boolean isVerifone() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.contains("X990")) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备型号是否是WPOS-3
     **/
    public static boolean isWpos() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.contains("WPOS-3")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否商米设备(型号以V1、V2、M1、M2、L2、P1、P2开头)
     */
    public static boolean isShangMi() {
        // These are prefix tests, so any model starting with one of these two-character codes
        // counts, even one that another check also claims.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            if (Build.MODEL.startsWith("V1") || Build.MODEL.startsWith("V2") || Build.MODEL.startsWith("M1") || Build.MODEL.startsWith("M2") || Build.MODEL.startsWith("L2")
                    || Build.MODEL.startsWith("P1") || Build.MODEL.startsWith("P2")) {
                return true;
            }
        }
        return false;
    }

    //型号是否以P1开头
    public static boolean isShangMiP1() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.startsWith("P1")) {
            return true;
        }
        return false;

    }

    /**
     * 型号是否以M1开头
     */
    public static boolean isShangMiM1() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.startsWith("M1")) {
            return true;
        }
        return false;
    }

    public static boolean isAPOS() {
        if (!App.isLandi) {
            // When App.isLandi is set this returns false and leaves APOS models to isLandi;
            // otherwise models starting with APOS or V8.4 count.
            if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.startsWith("APOS") || Build.MODEL.startsWith("V8.4")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 兰迪刷卡头
     */
    public static boolean isLandi() {
        // Requires both the flag and the APOS prefix, so an APOS model is reported by exactly one
        // of isAPOS and isLandi.
        if (App.isLandi && !StringUtil.isEmpty(Build.MODEL) && Build.MODEL.startsWith("APOS")) {
            return true;
        }
        return false;
    }

    public static boolean isV8() {
        if (!StringUtil.isEmpty(Build.MODEL) && Build.MODEL.startsWith("V8.4")) {
            return true;
        }
        return false;
    }


    /**
     * 是否是手机刷卡
     */
    public static boolean isPhone() {
        // True only when every listed check fails. isV8 is not in the list, so a V8.4 model counts
        // as a terminal only through isAPOS, and only while App.isLandi is false.
        return !isShangMiM1() && !isVerifone() && !isShangMi() && !isAPOS() && !isF300OrS600()
                && !isHeZi() && !isShengBen() && !isWpos() && !isLandi() && !isNewland() && !isKuaiQian() && !isA90ICBC();
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        // The device id is exactly the hardware serial that Build.SERIAL reports.
        return getSerialNumber();
    }

    /**
     * 获取硬件序列号
     */
    private static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static boolean isBankPay() {
        if (isA90ICBC() || isVerifone() || isNewland()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否使用签购单,再次确认
     * 注：这里的A90、X990、N910使用签购单再次确认
     * @param type 收银台类型
     * @param orderstatus 订单状态
     */
    public static boolean isUseCheck(int type, int orderstatus) {
        Log.d("device_log","isUseCheck"+type+"--"+orderstatus);
        // A90 and X990 need a cashier type above 1, N910 needs exactly type 4, and all of them
        // need order status 0. For example, type 2 with status 0 gives true on an A90 but false on
        // an N910.
        if (isA90ICBC() && type > 1 && orderstatus == 0) {
            return true;
        }
        if (isVerifone() && type > 1 && orderstatus == 0) {
            return true;
        }
        if (isNewland() && type == 4 && orderstatus == 0) {
            return true;
        }
        return false;
    }
}
