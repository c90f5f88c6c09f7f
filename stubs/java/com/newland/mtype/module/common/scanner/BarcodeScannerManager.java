// Stand-in for the Newland device SDK (com.newland.mtype): hands out the scanner.
package com.newland.mtype.module.common.scanner;

public class BarcodeScannerManager {
    private final BarcodeScanner scanner = new BarcodeScanner();

    public BarcodeScanner getDefault() {
        return scanner;
    }
}
