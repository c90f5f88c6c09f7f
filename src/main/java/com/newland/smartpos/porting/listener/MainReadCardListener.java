/*
 * Delivers card-read results to the wrapped listener on the Android main thread, then resets the
 * shared state in DeviceControllerImpl. Success clears only the start-trade listener and leaves
 * the EMV controller in place. Timeout, error and cancel clear both. Each reset runs in the same
 * Runnable after the delegate returns.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.StartKernelTradeListener;
import com.newland.smartpos.porting.impl.DeviceControllerImpl;

public class MainReadCardListener implements StartKernelTradeListener {

    private StartKernelTradeListener listener = null;

    private android.os.Handler mainHandler = null;

    public MainReadCardListener(StartKernelTradeListener listener) {
        this.listener = listener;
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onSuccess(final CardInfo cardInfo, final boolean isSec) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(cardInfo, isSec);
                // Once this wrapper is the registered listener, clearing it makes
                // EmvLevel2Listener.onEmvFinished send later failures to the end-kernel listener.
                DeviceControllerImpl.setStartKernelTradeListener(null);
            }

        });
    }

    @Override
    public void onTimeout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
                DeviceControllerImpl.setStartKernelTradeListener(null);
                // Dropping the controller as well means no later step can reach this EMV session
                // through DeviceControllerImpl.
                DeviceControllerImpl.setEmvController(null);
            }

        });
    }

    @Override
    public void onError(final SPOSException spos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(spos);
                DeviceControllerImpl.setStartKernelTradeListener(null);
                DeviceControllerImpl.setEmvController(null);
            }

        });
    }


    @Override
    public void onCancel() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
                DeviceControllerImpl.setStartKernelTradeListener(null);
                DeviceControllerImpl.setEmvController(null);
            }

        });
    }
}
