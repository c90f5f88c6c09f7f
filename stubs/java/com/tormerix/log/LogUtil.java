/* Stand-in for the ShengBen P2000 SDK's logger (vendor SDK, not served): called members only. */
package com.tormerix.log;

import android.util.Log;

public class LogUtil {

    public static void i(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }
}
