/*
 * Converts an API-level BLScanVoidMsg into the internal ScanVoid model, copying the ids, the
 * original transaction, the amount and the extension fields.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.txn;

import com.dalvonor.smartpos.sdk.api.model.BLScanVoidMsg;

public class ScanVoid extends ScanMsgBase {
    private ScanVoid() {

    }

    /**
     * A null message yields null, so callers need a null check.
     */
    public static ScanVoid fromVoidMsg(final BLScanVoidMsg voidMsg) {
        ScanVoid aVoid = null;
        if (voidMsg != null) {
            aVoid = new ScanVoid();
            aVoid.transId = voidMsg.transId;
            aVoid.orderId = voidMsg.orderId;
            aVoid.originalIdTxn = voidMsg.originalIdTxn;
            aVoid.amt = voidMsg.amt;
            aVoid.ext1 = voidMsg.ext1;
            aVoid.ext2 = voidMsg.ext2;
        }
        return aVoid;
    }
}
