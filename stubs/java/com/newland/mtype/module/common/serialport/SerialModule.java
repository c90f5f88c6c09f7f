// Stand-in for the Newland device SDK (com.newland.mtype): a serial port module.
package com.newland.mtype.module.common.serialport;

import com.newland.mtype.ModuleType;

public interface SerialModule {
    boolean clearInputBuffer(byte[] portNum);

    int close();

    String getExModuleType();

    ModuleType getStandardModuleType();

    String getVersion();

    int ioctl(int request, byte[] arg);

    boolean isBufferEmpty(boolean checkInput);

    boolean isStandardModule();

    int open();

    int read(byte[] buffer, int length, int timeout);

    int setconfig(int baudRate, int flags, byte[] config);

    int write(byte[] buffer, int length, int timeout);
}
