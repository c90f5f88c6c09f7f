/*
 * Progress callbacks for DeviceController.print: start, completion, or failure as an
 * SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface PrintListener {
    void onStart();
    void onComplete();
    void onError(SPOSException ex);
}
