/*
 * Stand-in for the zalmevik terminal SDK's magnetic stripe reader (not served). It asks the
 * terminal's secure processor (command 3) through SPComm, as IcCard does for the contact slot.
 */
package com.zalmevik.pos.magic;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.util.BytesUtil;

public class MagCard {

    private int send(int subCmd, byte[] resp) {
        int n = SPComm.getInstance().packetComm((byte) 3, (byte) subCmd, (byte) 47, null, 0, resp, 1000);
        return n < 4 ? -1 : BytesUtil.bytes2Int(resp);
    }

    public int Mag_Open() {
        return send(1, new byte[4]);
    }

    public int Mag_Close() {
        return send(2, new byte[4]);
    }

    /** 0 when a card has been swiped and not read yet. */
    public int Mag_Swiped() {
        return send(3, new byte[4]);
    }

    /** Reads the swipe: after the status, each track as a length byte and its data. */
    public int Mag_Read(TrackResult result) {
        byte[] resp = new byte[400];
        int status = send(4, resp);
        if (status != 0) {
            return -1;
        }
        int p = 4;
        for (int track = 1; track <= 3; track++) {
            int len = resp[p++] & 0xFF;
            result.setTrackData(track, BytesUtil.subBytes(resp, p, len));
            p += len;
        }
        return 0;
    }
}
