/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): marks a bank transaction running (the terminal then locks its home keys). */
package com.tormerix.utils;

public class AppUtil {
    private static boolean inTrans;

    public static void TransStart() {
        inTrans = true;
    }

    public static void TransEnd() {
        inTrans = false;
    }
}
