// Stand-in for the Newland device SDK (com.newland.mtype): a connected terminal and its modules.
package com.newland.mtype;

import com.newland.mtype.tlv.TLVPackage;

public interface Device {
    Object getStandardModule(ModuleType type);

    Object getExModule(String name);

    DeviceInfo getDeviceInfo();

    void setDeviceParams(TLVPackage params);

    TLVPackage getDeviceParams(int tag);

    boolean isAlive();

    void reset();

    void destroy();
}
