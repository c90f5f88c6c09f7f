/* Stand-in for the Verifone X990 device service SDK (com.zacloud.deviceservice.aidl, not served): the device service. */
package com.zacloud.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** The X990's device service; StandInDeviceService is the device that answers here. */
public interface IDeviceService {
    IPrinter getPrinter() throws RemoteException;

    IRFCardReader getRFCardReader() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceService {
        public static IDeviceService asInterface(IBinder binder) {
            return (IDeviceService) binder;
        }
    }
}
