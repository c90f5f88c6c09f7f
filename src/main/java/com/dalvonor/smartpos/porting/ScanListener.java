/*
 * Callback for DeviceController.startScanner: the decoded text, an SPOSException, or cancellation.
 */
package com.dalvonor.smartpos.porting;

public interface ScanListener {

    void onComplete(String barcode);

    void onError(SPOSException ex);

    void onCancel();
}
