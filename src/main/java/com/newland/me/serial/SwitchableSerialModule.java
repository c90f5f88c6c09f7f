/*
 * Adapts a serial port to the SerialModule interface by forwarding calls to one of two Android
 * system-service managers. The two-argument constructor picks the manager once from the device
 * model. Port methods pass arguments and return codes through to that manager unchanged.
 * clearInputBuffer and isBufferEmpty instead send fixed ioctl requests and report true only when
 * the manager returns 0.
 */
package com.newland.me.serial;

import android.content.Context;
import android.newland.AnalogSerialManager;
import android.newland.NLUART3Manager;
import android.os.Build;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.serialport.SerialModule;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceHandle;

public class SwitchableSerialModule extends AbstractDeviceModule implements SerialModule {
    private AnalogSerialManager analogSerial;
    private NLUART3Manager uart3;
    /**
     * Selects the UART3 manager when true; only the two-argument constructor sets it, so it stays
     * false otherwise.
     */
    private boolean useUart3 = false;

    /**
     * Prepares only the base module; unlike the two-argument constructor, it looks up no manager.
     */
    public SwitchableSerialModule(DeviceHandle deviceService) {
        super(deviceService);
    }

    public SwitchableSerialModule(DeviceHandle deviceService, Context context) {
        super(deviceService);
        // The model check runs once here; its result fixes which manager is fetched below and
        // which one every later call uses.
        useUart3 = isIm81Device();
        if (!useUart3) {
            analogSerial = (AnalogSerialManager) context.getSystemService("AnalogSerial_service");
        } else {
            uart3 = (NLUART3Manager) context.getSystemService("uart3_service");
        }
    }

    /**
     * Trims Build.MODEL and compares it to IM81 ignoring case, so " im81 " matches but "IM81S"
     * does not.
     */
    private boolean isIm81Device() {
        if (Build.MODEL.trim().toString().equalsIgnoreCase("IM81"))
            return true;
        else
            return false;
    }

    @Override
    public boolean clearInputBuffer(byte[] portNum) {
        if (!useUart3) {
            // Sends request 0x540B with the caller's portNum bytes as the argument; a return of 0
            // becomes true, any other value false.
            return analogSerial.ioctl(0x540B, portNum) == 0;
        } else {
            return uart3.ioctl(0x540B, portNum) == 0;
        }

    }

    @Override
    public int close() {
        if (!useUart3) {
            return analogSerial.close();
        } else {
            return uart3.close();
        }

    }

    @Override
    public String getExModuleType() {
        // Returns the same fixed type string whichever manager was chosen.
        return "USB_SERIAL";
    }

    @Override
    public ModuleType getStandardModuleType() {
        return null;
    }

    @Override
    public String getVersion() {
        if (!useUart3) {
            return analogSerial.getVersion();
        } else {
            return uart3.getVersion();
        }

    }

    @Override
    public int ioctl(int request, byte[] arg) {
        if (!useUart3) {
            return analogSerial.ioctl(request, arg);
        } else {
            return uart3.ioctl(request, arg);
        }

    }

    @Override
    public boolean isBufferEmpty(boolean checkInput) {
        if (!useUart3) {
            // checkInput true sends request 0x541B with argument {0x0}, false sends {0x1}; for
            // example, isBufferEmpty(true) is true only if ioctl(0x541B, {0x0}) returns 0.
            return (!checkInput ? analogSerial.ioctl(0x541B, new byte[]{0x1}) : analogSerial.ioctl(0x541B, new byte[]{0x0}))
                    == 0;
        } else {
            return (!checkInput ? uart3.ioctl(0x541B, new byte[]{0x1}) : uart3.ioctl(0x541B, new byte[]{0x0})) == 0;
        }

    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override
    public int open() {
        if (!useUart3) {
            return analogSerial.open();
        } else {
            return uart3.open();
        }

    }

    @Override
    public int read(byte[] buffer, int length, int timeout) {
        if (!useUart3) {
            return analogSerial.read(buffer, length, timeout);
        } else {
            return uart3.read(buffer, length, timeout);
        }

    }

    @Override
    public int setconfig(int baudRate, int flags, byte[] config) {
        if (!useUart3) {
            return analogSerial.setconfig(baudRate, flags, config);
        } else {
            return uart3.setconfig(baudRate, flags, config);
        }

    }

    @Override
    public int write(byte[] buffer, int length, int timeout) {
        if (!useUart3) {
            return analogSerial.write(buffer, length, timeout);
        } else {
            return uart3.write(buffer, length, timeout);
        }

    }
}
