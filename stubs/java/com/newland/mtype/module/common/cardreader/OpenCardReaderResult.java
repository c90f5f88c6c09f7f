// Stand-in for the Newland device SDK (com.newland.mtype): what the reader found.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.module.common.rfcard.RFCardType;

public class OpenCardReaderResult {
    private final CommonCardType[] types;
    private final RFCardType rfType;
    private final byte sak;

    public OpenCardReaderResult(CommonCardType[] types, RFCardType rfType, byte sak) {
        this.types = types;
        this.rfType = rfType;
        this.sak = sak;
    }

    public CommonCardType[] getResponseCardTypes() {
        return types;
    }

    public RFCardType getResponseRFCardType() {
        return rfType;
    }

    public byte getSAK() {
        return sak;
    }
}
