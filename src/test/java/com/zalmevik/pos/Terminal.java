package com.zalmevik.pos;

import org.robolectric.shadows.ShadowServiceManager;

import cn.com.android.pos.IPosManager;
import cn.com.android.pos.PosService;

/**
 * The stand-in terminal as the "pos" system service. SPManager keeps the service it first finds,
 * so each test sandbox has one, emptied before every test.
 */
public final class Terminal {
    private static final PosService POS = new PosService();

    public static PosService pos() {
        ShadowServiceManager.addBinderService("pos", IPosManager.class, POS);
        POS.insertCard(null);
        POS.tapCard(null);
        POS.showBarcode(null);
        return POS;
    }

    /** A debit card with its PAN, sequence number and 100.00 of electronic cash. */
    public static PosService.Card debitCard() {
        return PosService.Card.chip("4F07A0000003330101" + "500A50424F43204445424954"
                + "5A086212345678901234" + "5F3401015F2403271231" + "9F7906000000010000");
    }
}
