/* Stand-in for the P2000 ("ShengBen") terminal's member card reader (not rebuilt): reads the card put in (standin.Card). */
package com.tormerix.services;

import android.os.Handler;
import android.os.Looper;

import com.tormerix.aidl.OnSearchCardListener;

import standin.Card;

/**
 * searchCard answers on the main thread: onMagCard for a card with a stripe, onRfCard for a
 * contactless one, or onTimeout after timeout ms with no card.
 */
public class CardReaderBinder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private Card selected;

    public void searchCard(int timeout, final OnSearchCardListener listener) {
        final Card c = Card.inserted;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (c == null) {
                    listener.onTimeout();
                } else if (c.hasStripe()) {
                    String[] tracks = new String[3];
                    for (int i = 0; i < 3; i++) tracks[i] = c.tracks[i] == null ? "" : c.tracks[i];
                    listener.onMagCard(tracks);
                } else {
                    selected = c;
                    listener.onRfCard(c.serial.clone());
                }
            }
        };
        if (c == null) handler.postDelayed(pending, timeout);
        else handler.post(pending);
    }

    public void stopSearch() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
        selected = null;
    }

    /** 0 when the 6-byte key A opens the block's sector of the selected card. */
    public int authBlock(int block, byte[] key) {
        return selected != null && selected.auth(block, key) ? 0 : -1;
    }

    /** The block's 16 bytes, or null without a selected card. */
    public byte[] readBlock(int block) {
        return selected == null ? null : selected.read(block);
    }
}
