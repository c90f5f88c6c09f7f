// Stand-in for the Newland device SDK (com.newland.mtypex): the base of a device module.
package com.newland.mtypex;

public abstract class AbstractDeviceModule {
    protected final DeviceHandle deviceHandle;

    protected AbstractDeviceModule(DeviceHandle deviceHandle) {
        this.deviceHandle = deviceHandle;
    }
}
