/* Stand-in for the Landi terminal SDK (not served): the contactless reader, which reads the card put in (standin.Card). */
package com.landicorp.android.eptapi.device;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.card.MifareDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.exception.RequestException;

import standin.Card;

/**
 * searchCard answers when a contactless card is in the field: onCardPass with 0 (Mifare S50) or
 * 2 (PRO); with no card it keeps searching and never answers. Answers come on the main thread.
 */
public class RFCardReader {

    private static final RFCardReader instance = new RFCardReader();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Card passed;

    public static RFCardReader getInstance() {
        return instance;
    }

    public interface OnSearchListener {
        void onCrash();

        void onCardPass(int cardType);

        void onFail(int error);
    }

    public abstract static class OnActiveListener {
        private byte[] lastCardSerialNo;

        public byte[] getLastCardSerialNo() {
            return lastCardSerialNo;
        }

        public abstract void onCrash();

        public abstract void onCardActivate(RFDriver driver);

        public abstract void onActivateError(int error);

        public abstract void onUnsupport(String cardSerialNo);
    }

    public void searchCard(final OnSearchListener listener) throws RequestException {
        final Card card = Card.inserted;
        if (card == null || card.serial == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                passed = card;
                listener.onCardPass(card.isMifare() ? 0 : 2);
            }
        });
    }

    /** Activates the card that passed with the named driver ("S50", "S70", "PRO" or "CPU"). */
    public void activate(final String driverName, final OnActiveListener listener) throws RequestException {
        if (passed == null) throw new RequestException("no card");
        final Card card = passed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.lastCardSerialNo = card.serial.clone();
                if (driverName.startsWith("S")) {
                    if (card.isMifare()) listener.onCardActivate(new MifareDriver(card));
                    else listener.onUnsupport(card.serial.length + " bytes");
                } else {
                    listener.onCardActivate(new RFDriver(card));
                }
            }
        });
    }
}
