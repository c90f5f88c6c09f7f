/* Stand-in for the zalmevik terminal SDK's APDU command holder (not served). */
package com.zalmevik.pos.apdutrans;

public class ApduSend {

    private final byte[] command;
    private final int lc;
    private final byte[] dataIn;
    private final int le;

    /** command is CLA INS P1 P2; lc bytes of dataIn are sent; le is the length expected back. */
    public ApduSend(byte[] command, int lc, byte[] dataIn, int le) {
        this.command = command;
        this.lc = lc;
        this.dataIn = dataIn;
        this.le = le;
    }

    public byte[] getCommand() {
        return command;
    }

    public int getLc() {
        return lc;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public int getLe() {
        return le;
    }
}
