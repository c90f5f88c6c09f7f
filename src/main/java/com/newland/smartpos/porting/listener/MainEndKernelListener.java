/*
 * Forwards end-kernel results to the wrapped listener on the Android main thread, then clears
 * DeviceControllerImpl's registered end-kernel listener, so each registration is used once. The
 * clearing runs inside the posted Runnable after the delegate returns, so a listener registered
 * from within the delegate callback is removed as well.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.newland.smartpos.porting.impl.DeviceControllerImpl;

public class MainEndKernelListener implements EndKernelListener {
    private EndKernelListener listener = null;

    private android.os.Handler mainHandler = null;

    public MainEndKernelListener(EndKernelListener listener) {
        this.listener = listener;
        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void onSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the delegate throws, the clear on the next line does not run.
                listener.onSuccess();
                DeviceControllerImpl.setEndKernelListener(null);
            }

        });
    }

    @Override
    public void onError(final SPOSException spos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(spos);
                DeviceControllerImpl.setEndKernelListener(null);
            }

        });
    }
}
