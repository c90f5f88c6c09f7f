/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the result of a contactless transaction. */
package com.tormerix.define;

import android.content.Intent;

public class OutputQPBOCResult {

    private final Intent intent;

    public OutputQPBOCResult(Intent intent) {
        this.intent = intent;
    }

    public String getPAN() {
        return intent.getStringExtra("PAN");
    }

    public String getMaskedPan() {
        return intent.getStringExtra("MASKED_PAN");
    }

    public String get55Field() {
        return intent.getStringExtra("FIELD55");
    }

    public String getICData() {
        return intent.getStringExtra("IC_DATA");
    }

    public String getTrack() {
        return intent.getStringExtra("TRACK2");
    }

    public String getCardSN() {
        return intent.getStringExtra("CARD_SN");
    }

    public String getExpiredDate() {
        return intent.getStringExtra("EXPIRED_DATE");
    }

    public String getTCData() {
        return intent.getStringExtra("TC_DATA");
    }
}
