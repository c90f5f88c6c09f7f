// Stand-in for the Newland device SDK (com.newland.mtype): a powered-on contactless card.
package com.newland.mtype.module.common.rfcard;

public class RFResult {
    private final byte[] serial;

    public RFResult(byte[] serial) {
        this.serial = serial;
    }

    public byte[] getCardSerialNo() {
        return serial;
    }
}
