/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the card data of a chip card. */
package com.tormerix.define;

import android.content.Intent;

public class OutputCardInfoData {

    private final Intent intent;

    public OutputCardInfoData(Intent intent) {
        this.intent = intent;
    }

    public String getMaskedPAN() {
        return intent.getStringExtra("MASKED_PAN");
    }

    public String getPAN() {
        return intent.getStringExtra("PAN");
    }

    public String getCardSN() {
        return intent.getStringExtra("CARD_SN");
    }

    public String getExpiredDate() {
        return intent.getStringExtra("EXPIRED_DATE");
    }

    public String getServiceCode() {
        return intent.getStringExtra("SERVICE_CODE");
    }

    public String getTrack() {
        return intent.getStringExtra("TRACK2");
    }
}
