// Stand-in for the Newland device SDK (com.newland.mtype): a logger writing to android.util.Log.
package com.newland.mtype.log;

import android.util.Log;

public class DeviceLogger {
    private final String tag;

    DeviceLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void debug(String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public void info(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void error(String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }
}
