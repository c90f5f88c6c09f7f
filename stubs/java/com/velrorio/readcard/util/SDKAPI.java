/* Stand-in for the Hisense HI98 terminal's device API (not rebuilt): its printer prints on standin.Paper, its contactless reader reads standin.Card. */
package com.velrorio.readcard.util;

import standin.Card;
import standin.Paper;

/**
 * The HI98's printer (text is queued by setPrnText and printed by startPrint: 0, or -51 without
 * paper) and its contactless (PICC) reader: detectPicCard gives 0 with the card's serial number
 * in rsp (rsp[0] the length, then the bytes), or -10706 while there is no card.
 */
public class SDKAPI {

    public static final int ERR_NO_PAPER = -51, ERR_NO_CARD = -10706;

    private static final SDKAPI instance = new SDKAPI();
    private final StringBuilder text = new StringBuilder();
    private boolean piccOn;

    public static SDKAPI getInstance() {
        return instance;
    }

    public int initPrinter() {
        text.setLength(0);
        return 0;
    }

    /** fontSize 1 normal, 4 large; align 0 left, 1 centre, 2 right. */
    public void setPrnText(String line, int fontSize, int align) {
        text.append(line);
    }

    public int startPrint() {
        if (Paper.out) return ERR_NO_PAPER;
        if (text.length() > 0) Paper.text(text.toString());
        text.setLength(0);
        return 0;
    }

    public void setPiccPowerUp() {
        piccOn = true;
    }

    public void setPiccPowerDown() {
        piccOn = false;
    }

    public int detectPicCard(byte mode, byte[] atr, byte[] rsp, byte[] out, byte[] snr) {
        Card c = Card.inserted;
        if (c == null || c.serial == null) return ERR_NO_CARD;
        rsp[0] = (byte) c.serial.length;
        System.arraycopy(c.serial, 0, rsp, 1, c.serial.length);
        System.arraycopy(c.serial, 0, snr, 0, Math.min(c.serial.length, snr.length));
        return 0;
    }
}
