/* Stand-in for the P2000 ("ShengBen") terminal's PIN pad (not rebuilt). */
package com.tormerix.services;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.tormerix.aidl.OnPinInputListener;

/**
 * inputOnlinePin opens the pad: it answers onPinpadShow with the digits of its keys (0 to 9 in
 * order) on the main thread. The keys are pressed on the terminal: a run presses them with
 * {@link #press}; the pad tells each digit (onInput) and, on CONFIRM, gives the PIN's ASCII digits
 * (onConfirm; no working key encrypts them here), on CANCEL onCancel. loadMainKey keeps the
 * terminal's main key. encryptMagTrack has no working key here and gives the track back unchanged.
 */
public class PinpadBinder {

    public static final char CONFIRM = 'C', CANCEL = 'X';
    private static final String KEYS = "1234567890";

    private OnPinInputListener listener;
    private byte[] layout;
    private byte[] mainKey;
    private boolean open;
    private final StringBuilder pin = new StringBuilder();

    public void setOnPinInputListener(OnPinInputListener listener) {
        this.listener = listener;
    }

    public void inputOnlinePin(String pan, byte[] pinLengths) {
        open = true;
        pin.setLength(0);
        final OnPinInputListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!open || l == null) return;
                try {
                    l.onPinpadShow(KEYS.getBytes());
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** A key pressed on the open pad: a digit, CONFIRM or CANCEL. */
    public void press(char key) throws RemoteException {
        if (!open || listener == null) return;
        if (key == CONFIRM) {
            open = false;
            listener.onConfirm(pin.toString().getBytes(), pin.length() == 0);
        } else if (key == CANCEL) {
            open = false;
            listener.onCancel();
        } else {
            pin.append(key);
            listener.onInput(pin.length(), KEYS.indexOf(key));
        }
    }

    /** The screen positions of the pad's keys, as the app laid them out. */
    public void setPinpadLayout(byte[] layout) {
        this.layout = layout;
    }

    /** Keeps the terminal's main key (8, 16 or 24 bytes); false for a key of another length. */
    public boolean loadMainKey(byte[] key) {
        if (key == null || (key.length != 8 && key.length != 16 && key.length != 24)) return false;
        mainKey = key.clone();
        return true;
    }

    public String encryptMagTrack(String track) {
        return track;
    }

    public void ClosePinpad() {
        open = false;
    }
}
