/*
 * Relays PIN entry outcomes (success with its PinInfo, cancel, timeout and error) to the wrapped
 * listener by posting each to a main-thread Handler. Nothing is cleared or stored; the wrapper
 * only changes the thread the delegate runs on, and the Runnables capture the final parameters.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.InputPinListener;
import com.dalvonor.smartpos.porting.PinInfo;
import com.dalvonor.smartpos.porting.SPOSException;

public class MainPinListener implements InputPinListener {

    private InputPinListener listener = null;

    /**
     * Handler on the main Looper, so construction works from any thread and all four callbacks run
     * on the UI thread in the order they were posted.
     */
    private android.os.Handler mainHandler = null;

    public MainPinListener(InputPinListener listener) {
        this.listener = listener;
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onSuccess(final PinInfo pinInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(pinInfo);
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
    public void onTimeout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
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
