/*
 * Re-posts printer start, completion and error callbacks to the Android main thread, so the
 * wrapped listener runs on the UI thread. Each method returns immediately and the delegate runs
 * later.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;

public class MainPrintListener implements PrintListener {

    private PrintListener listener = null;

    /**
     * Created against the main Looper, so posting order is kept: onStart is delivered before
     * onComplete when they are posted in that order.
     */
    private android.os.Handler mainHandler = null;

    public MainPrintListener(PrintListener listener) {
        this.listener = listener;
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }

        });
    }

    @Override
    public void onComplete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }

        });
    }

    @Override
    public void onError(final SPOSException spos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(spos);
            }

        });
    }
}
