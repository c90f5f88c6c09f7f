/*
 * Unchecked scan error: as an IllegalArgumentException it needs no throws clause and is caught by
 * handlers for that type.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan;

public class ScanException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public ScanException() {
    }

    public ScanException(String detailMessage) {
        super(detailMessage);
    }
}
