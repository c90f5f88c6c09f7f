/*
 * Callback for DeviceController.endKernelTrade: plain success, or failure as an SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface EndKernelListener {
    void onSuccess();

    void onError(SPOSException ex);
}
