/*
 * Hands scan results, cancellation and errors to the wrapped listener on the Android main thread.
 * The scanned string and the exception are captured as final values for the posted Runnable.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;

public class MainScanListener implements ScanListener {

    private ScanListener listener = null;

    /**
     * Main-Looper Handler: each callback returns at once and the delegate runs later in posting
     * order, so onComplete never runs on the caller's thread.
     */
    private android.os.Handler mainHandler = null;

    public MainScanListener(ScanListener listener) {
        this.listener = listener;
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onComplete(final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(data);
            }

        });
    }

    @Override
    public void onCancel() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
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
