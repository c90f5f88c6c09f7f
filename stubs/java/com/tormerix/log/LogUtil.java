/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): its log. */
package com.tormerix.log;

import android.util.Log;

public class LogUtil {
    public static void i(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }
}
