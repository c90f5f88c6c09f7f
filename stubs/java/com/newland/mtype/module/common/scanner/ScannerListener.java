// Stand-in for the Newland device SDK (com.newland.mtype): receives scanned codes.
package com.newland.mtype.module.common.scanner;

public interface ScannerListener {
    void onFinish();

    void onResponse(String[] barcodes);
}
