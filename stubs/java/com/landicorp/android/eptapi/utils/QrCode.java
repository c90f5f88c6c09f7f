/* Stand-in for the Landi terminal SDK (not served): a QR code to print. */
package com.landicorp.android.eptapi.utils;

public class QrCode {
    public final String content;
    public final int errorLevel;

    public QrCode(String content, int errorLevel) {
        this.content = content;
        this.errorLevel = errorLevel;
    }
}
