/*
 * Callback for DeviceController.unInstallApp, reporting the package name on success or an
 * SPOSException on failure.
 */
package com.dalvonor.smartpos.porting;

public interface AppUnInstallListener {

    void onSuccess(String packageName);

    void onError(SPOSException ex);

}
