/* Stand-in for the Landi terminal SDK (not served): the magnetic-stripe reader, which reads the card put in (standin.Card). */
package com.landicorp.android.eptapi.device;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.eptapi.exception.RequestException;

import standin.Card;

/**
 * searchCard answers on the main thread when a card with a stripe is put in, with the tracks
 * that are enabled; with no such card it keeps searching and never answers.
 */
public class MagCardReader {

    private static final MagCardReader instance = new MagCardReader();
    private int tracks;
    private boolean searching;

    public static MagCardReader getInstance() {
        return instance;
    }

    public interface OnSearchListener {
        void onCardStriped(boolean[] tracksStriped, String[] trackDatas);

        void onFail(int error);

        void onCrash();
    }

    /** Bit 1 is track 1, bit 2 track 2, bit 4 track 3; calls add up. */
    public void enableTrack(int trackMask) throws RequestException {
        tracks |= trackMask;
    }

    public void setLRCCheckEnabled(boolean enabled) {
    }

    public void searchCard(final OnSearchListener listener) throws RequestException {
        final Card card = Card.inserted;
        searching = true;
        if (card == null || !card.hasStripe()) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!searching) return;
                searching = false;
                boolean[] striped = new boolean[3];
                String[] data = new String[3];
                for (int i = 0; i < 3; i++) {
                    if ((tracks & (1 << i)) != 0 && card.tracks[i] != null) {
                        striped[i] = true;
                        data[i] = card.tracks[i];
                    } else {
                        data[i] = "";
                    }
                }
                listener.onCardStriped(striped, data);
            }
        });
    }

    public void stopSearch() throws RequestException {
        searching = false;
    }
}
