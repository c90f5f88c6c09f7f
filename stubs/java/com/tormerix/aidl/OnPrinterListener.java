/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the answer of a print job. */
package com.tormerix.aidl;

public interface OnPrinterListener {
    void onStart();

    void onFinish();

    /** errorCode -40002: no paper, -40003: overheated, -40005: other. */
    void onError(int errorCode, String detail);
}
