/* Stand-in for the P2000 ("ShengBen") terminal's bank card kernel (not rebuilt): finds the card put in (standin.Card). */
package com.tormerix.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.tormerix.aidl.OnPBOCListener;

import standin.Card;

/**
 * startTransfer starts a transaction: onStartPBOC, then, on the main thread, onFindingCard(258)
 * for a card with a stripe (its Intent reads as OutputMagCardInfo); with no such card it keeps
 * waiting. Chip (EMV) cards are not emulated, so the later steps (confirmCardInfo, comfirmPinpad)
 * only record their input.
 */
public class PBOCBinder {

    public static final int CARD_MAG = 258;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private long amount;
    private byte[] pin;

    public void startTransfer(int cardTypes, Intent transParam, final OnPBOCListener listener) {
        running = true;
        amount = transParam.getLongExtra("amount", 0);
        final Card c = Card.inserted;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                try {
                    listener.onStartPBOC();
                    if (c != null && c.hasStripe()) {
                        Intent i = new Intent();
                        i.putExtra("PAN", c.pan);
                        i.putExtra("MASKED_PAN", c.maskedPan());
                        i.putExtra("TRACK2", c.tracks[1]);
                        i.putExtra("TRACK3", c.tracks[2]);
                        i.putExtra("EXPIRED_DATE", c.expiry());
                        i.putExtra("SERVICE_CODE", c.serviceCode());
                        listener.onFindingCard(CARD_MAG, i);
                    }
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void stopTransfer() {
        running = false;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void selectApplication(int index) {
    }

    public void confirmCardInfo() {
    }

    public void comfirmPinpad(byte[] pin) {
        this.pin = pin;
    }
}
