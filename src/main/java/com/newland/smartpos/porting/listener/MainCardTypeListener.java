/*
 * Wraps an IndustryCardTypeNCListener so that both callbacks are re-posted to the Android main
 * thread instead of running on the caller's thread. Each call returns at once, and the delegate
 * runs later in posting order.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.SPOSException;

public class MainCardTypeListener implements IndustryCardTypeNCListener {

    private IndustryCardTypeNCListener listener = null;

    /**
     * Bound to the main Looper at construction, so the wrapper may be created on any thread.
     */
    private android.os.Handler mainHandler = null;

    public MainCardTypeListener(IndustryCardTypeNCListener listener) {
        this.listener = listener;
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onSuccess(final int cardInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(cardInfo);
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
