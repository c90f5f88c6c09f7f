/* Stand-in for the P2000 ("ShengBen") terminal's PIN pad (not rebuilt). */
package com.tormerix.services;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.tormerix.aidl.OnPinInputListener;

/**
 * inputOnlinePin opens the pad: it answers onPinpadShow with the digits of its keys (0 to 9 in
 * order) on the main thread. The keys themselves are pressed on the terminal, which is not
 * emulated. encryptMagTrack has no terminal key here and gives the track back unchanged.
 */
public class PinpadBinder {

    private OnPinInputListener listener;
    private byte[] layout;
    private boolean open;

    public void setOnPinInputListener(OnPinInputListener listener) {
        this.listener = listener;
    }

    public void inputOnlinePin(String pan, byte[] pinLengths) {
        open = true;
        final OnPinInputListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!open || l == null) return;
                try {
                    l.onPinpadShow(new byte[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'});
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The screen positions of the pad's keys, as the app laid them out. */
    public void setPinpadLayout(byte[] layout) {
        this.layout = layout;
    }

    public String encryptMagTrack(String track) {
        return track;
    }

    public void ClosePinpad() {
        open = false;
    }
}
