/*
 * Wraps an IndustryResetNCListener and posts its success and error callbacks to the Android main
 * thread. Unlike the end-kernel and read-card wrappers, it clears no shared state.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;

public class MainResetNcListener implements IndustryResetNCListener {
    private IndustryResetNCListener listener = null;

    /**
     * Tied to the main Looper at construction, so the wrapper may be built on any thread.
     */
    private android.os.Handler mainHandler = null;

    public MainResetNcListener(IndustryResetNCListener listener) {
        this.listener = listener;
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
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
