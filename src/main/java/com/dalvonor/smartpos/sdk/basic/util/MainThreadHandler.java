/*
 * Gives one process-wide Handler bound to the main looper. runOnMainThread runs a task at once
 * when already on the main thread, otherwise posts it there to run later.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
    private static MainThreadHandler INSTANCE;

    static {
        // Created at class load, so getInstance never returns null.
        INSTANCE = new MainThreadHandler(Looper.getMainLooper());
    }

    protected MainThreadHandler(Looper main) {
        super(main);
    }

    public static MainThreadHandler getInstance() {
        return INSTANCE;
    }

    public static void runOnMainThread(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper.equals(Looper.myLooper())) {
            runnable.run();
        } else {
            INSTANCE.post(runnable);
        }
    }

}
