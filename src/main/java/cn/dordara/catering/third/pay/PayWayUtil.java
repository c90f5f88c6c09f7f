/*
 * Reads the pay-ways string from DevicePrefManager.getPosParams() and maps one character of it to
 * a PayWay. Position 0 is for bank card, 1 for wx_pay and 2 for ali_pay. Digits '0', '1' and '2'
 * give NO_WAY, POS_WAY and THIRD_WAY, and any other character gives ERROR. For example, "120"
 * gives POS_WAY for bank, THIRD_WAY for wx_pay and NO_WAY for ali_pay. The string is read again on
 * every call.
 */
package cn.dordara.catering.third.pay;

import cn.dordara.catering.utils.DevicePrefManager;

public class PayWayUtil {

    /**
     * ERROR covers both a string shorter than three characters and an unknown digit at the
     * position asked for.
     */
    public enum PayWay {NO_WAY, POS_WAY, THIRD_WAY, ERROR}

    public static PayWay getBankWay() {
        String payWays = DevicePrefManager.getPosParams();
        // Every lookup needs all three characters, even the bank lookup that reads only the first,
        // so "12" makes all three methods return ERROR.
        if (payWays.length() >= 3) {
            if ('0' == (payWays.charAt(0))) {
                return PayWay.NO_WAY;
            } else if ('1' == (payWays.charAt(0))) {
                return PayWay.POS_WAY;
            } else if ('2' == (payWays.charAt(0))) {
                return PayWay.THIRD_WAY;
            } else {
                return PayWay.ERROR;
            }
        } else {
            return PayWay.ERROR;
        }

    }

    public static PayWay getWxWay() {
        String payWays = DevicePrefManager.getPosParams();
        if (payWays.length() >= 3) {
            if ('0' == (payWays.charAt(1))) {
                return PayWay.NO_WAY;
            } else if ('1' == (payWays.charAt(1))) {
                return PayWay.POS_WAY;
            } else if ('2' == (payWays.charAt(1))) {
                return PayWay.THIRD_WAY;
            } else {
                return PayWay.ERROR;
            }
        } else {
            return PayWay.ERROR;
        }

    }

    public static PayWay getAliWay() {
        String payWays = DevicePrefManager.getPosParams();
        if (payWays.length() >= 3) {
            if ('0' == (payWays.charAt(2))) {
                return PayWay.NO_WAY;
            } else if ('1' == (payWays.charAt(2))) {
                return PayWay.POS_WAY;
            } else if ('2' == (payWays.charAt(2))) {
                return PayWay.THIRD_WAY;
            } else {
                return PayWay.ERROR;
            }
        } else {
            return PayWay.ERROR;
        }
    }


}
