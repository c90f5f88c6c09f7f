/*
 * Callback for DeviceController.installApp, reporting the installed package name or an
 * SPOSException.
 */
package com.dalvonor.smartpos.porting;

public interface AppInstallListener {
    void onSuccess(String packageName);

    void onError(SPOSException ex);
}
