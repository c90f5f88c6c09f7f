/* Stand-in for the Landi terminal SDK (not served): an activated contactless card. */
package com.landicorp.android.eptapi.card;

import standin.Card;

public class RFDriver {

    protected final Card card;

    public RFDriver(Card card) {
        this.card = card;
    }
}
