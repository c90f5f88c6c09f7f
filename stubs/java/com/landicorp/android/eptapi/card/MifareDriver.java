/* Stand-in for the Landi terminal SDK (not served): a Mifare card, read from the card put in (standin.Card). */
package com.landicorp.android.eptapi.card;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.exception.RequestException;

import standin.Card;

public class MifareDriver extends RFDriver {

    /** Result of authBlock when the key does not open the sector. */
    public static final int ERROR_AUTH = 0x03;
    /** Error code given to OnReadListener.onFail when the card has left the field. */
    public static final int ERROR_NO_CARD = 0x01;

    private boolean halted;

    public MifareDriver(Card card) {
        super(card);
    }

    public interface OnReadListener {
        void onSuccess(byte[] data);

        void onFail(int error);

        void onCrash();
    }

    /** 0 when the key opens the block's sector; authMode 1 is key A (the only one kept here). */
    public int authBlock(int blockNo, int authMode, byte[] key) throws RequestException {
        if (halted) throw new RequestException("card halted");
        return card.auth(blockNo, key) ? 0 : ERROR_AUTH;
    }

    /** Reads the block and answers on the main thread, like the terminal's callback. */
    public void readBlock(final int blockNo, final OnReadListener listener) throws RequestException {
        if (halted) throw new RequestException("card halted");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Card.inserted != card) listener.onFail(ERROR_NO_CARD);
                else listener.onSuccess(card.read(blockNo));
            }
        });
    }

    public void halt() throws RequestException {
        halted = true;
    }
}
