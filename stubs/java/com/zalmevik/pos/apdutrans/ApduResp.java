/* Stand-in for the zalmevik terminal SDK's APDU response holder (not served). */
package com.zalmevik.pos.apdutrans;

public class ApduResp {

    private byte[] dataOut;
    private byte swa;
    private byte swb;

    public void setDataOut(byte[] dataOut) {
        this.dataOut = dataOut;
    }

    public void setSWA(byte swa) {
        this.swa = swa;
    }

    public void setSWB(byte swb) {
        this.swb = swb;
    }
}
