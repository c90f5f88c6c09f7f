/*
 * Stand-in for the zalmevik terminal SDK's contactless reader (not served). It asks the terminal's
 * secure processor (command 2) through SPComm, as IcCard does for the contact slot.
 */
package com.zalmevik.pos.picc;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.util.BytesUtil;

public class PiccCard {

    private static final int PICC_NO_CARD = -10701;

    private int send(int subCmd, byte[] data, byte[] resp) {
        int n = SPComm.getInstance().packetComm((byte) 2, (byte) subCmd, (byte) 47, data,
                data == null ? 0 : data.length, resp, 1000);
        return n < 4 ? -1 : BytesUtil.bytes2Int(resp);
    }

    public int piccOpen() {
        return send(1, null, new byte[4]);
    }

    public int piccClose() {
        return send(2, null, new byte[4]);
    }

    /** On a card: cardType[0] is its type and uid holds its serial number. */
    public int piccDetect(byte mode, byte[] cardType, byte[] uid, byte[] info, byte[] extra) {
        byte[] resp = new byte[64];
        if (send(3, new byte[]{mode}, resp) != 0) {
            return PICC_NO_CARD;
        }
        cardType[0] = resp[4];
        System.arraycopy(resp, 6, uid, 0, Math.min(resp[5] & 0xFF, uid.length));
        return 0;
    }
}
