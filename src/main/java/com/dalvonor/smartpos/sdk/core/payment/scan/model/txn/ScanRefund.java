/*
 * Converts an API-level BLScanRefundMsg into the internal ScanRefund model by copying its
 * identifiers, amount and extension fields.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.txn;

import com.dalvonor.smartpos.sdk.api.model.BLScanRefundMsg;

public class ScanRefund extends ScanMsgBase {
    private ScanRefund() {

    }

    /**
     * A null message gives back null instead of throwing, so callers must check the result.
     */
    public static ScanRefund fromRefundMsg(final BLScanRefundMsg refundMsg) {
        ScanRefund refund = null;
        if (refundMsg != null) {
            refund = new ScanRefund();
            refund.transId = refundMsg.transId;
            refund.orderId = refundMsg.orderId;
            refund.amt = refundMsg.amt;
            refund.originalIdTxn = refundMsg.originalIdTxn;
            refund.ext1 = refundMsg.ext1;
            refund.ext2 = refundMsg.ext2;
        }
        return refund;
    }
}
