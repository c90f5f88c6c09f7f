package com.zalmevik.pos.cardreader;

/**
 * Searches for a card on a thread of its own: in the contact slots, on the contactless field, on
 * the magnetic stripe reader, or on all three at once. The search ends when a card is found, on
 * cancel() or after the timeout, and reports through the callbacks given. One search at a time per
 * reader.
 */
public class CardReader {
    public static final int CARD_READER_SUCESS = 0;
    public static final int CARD_READER_TIMEOUT = -1;
    public static final int CARD_READER_RF_FAILED = -2;

    public interface IcCardCallback {
        void onSearchResult(int result);
    }

    /** cardType: 0 and 1 for the two contactless CPU card types, 2 for a memory card. */
    public interface RfCardCallback {
        void onSearchResult(int result, int cardType);
    }

    public interface MagCardCallback {
        void onSearchResult(int result, MagCardResult magCardResult);
    }

    volatile boolean cancelled;
    long timeout;
    byte[] icSlots;
    IcCardCallback icCardCallback;
    RfCardCallback rfCardCallback;
    MagCardCallback magCardCallback;

    /** Polls the given contact slots for timeout ms. */
    public void searchIcCard(byte[] slots, long timeout, IcCardCallback callback) {
        start(timeout, slots, callback, null, null);
        new IcSearchThread(this).start();
    }

    public void searchRfCard(long timeout, RfCardCallback callback) {
        start(timeout, null, null, callback, null);
        new PiccSearchThread(this).start();
    }

    public void searchMagCard(long timeout, MagCardCallback callback) {
        start(timeout, null, null, null, callback);
        new MagCardSearchThread(this).start();
    }

    /** Only the callback of the card found is called; on timeout or cancel every one given. */
    public void searchMultiCard(long timeout, IcCardCallback icCallback, RfCardCallback rfCallback,
            MagCardCallback magCallback) {
        start(timeout, null, icCallback, rfCallback, magCallback);
        new MultiCardSearchThread(this).start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void start(long timeout, byte[] slots, IcCardCallback ic, RfCardCallback rf, MagCardCallback mag) {
        this.cancelled = false;
        this.timeout = timeout;
        this.icSlots = slots;
        this.icCardCallback = ic;
        this.rfCardCallback = rf;
        this.magCardCallback = mag;
    }
}
