/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the stripe data of a found card. */
package com.tormerix.define;

import android.content.Intent;

public class OutputMagCardInfo {

    private final Intent intent;

    public OutputMagCardInfo(Intent intent) {
        this.intent = intent;
    }

    public String getPAN() {
        return intent.getStringExtra("PAN");
    }

    public String getMaskedPAN() {
        return intent.getStringExtra("MASKED_PAN");
    }

    public String getTrack2HexString() {
        return intent.getStringExtra("TRACK2");
    }

    public String getTrack3HexString() {
        return intent.getStringExtra("TRACK3");
    }

    public String getExpiredDate() {
        return intent.getStringExtra("EXPIRED_DATE");
    }

    public String getServiceCode() {
        return intent.getStringExtra("SERVICE_CODE");
    }
}
