/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the data of a chip card's online request. */
package com.tormerix.define;

import android.content.Intent;

public class OutputPBOCAAData {

    private final Intent intent;

    public OutputPBOCAAData(Intent intent) {
        this.intent = intent;
    }

    public String get55Field() {
        return intent.getStringExtra("FIELD55");
    }

    public String getAAResult() {
        return intent.getStringExtra("AA_RESULT");
    }

    public String getCardSeqNum() {
        return intent.getStringExtra("CARD_SN");
    }

    public String getICData() {
        return intent.getStringExtra("IC_DATA");
    }

    public String getReversalData() {
        return intent.getStringExtra("REVERSAL_DATA");
    }

    public String getTCData() {
        return intent.getStringExtra("TC_DATA");
    }
}
