/* Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served): the device service. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** The A90's device service; StandInDeviceService is the device that answers here. */
public interface IDeviceService {
    IBinder getPrinter() throws RemoteException;

    IBinder getMagCardReader() throws RemoteException;

    IBinder getRFCardReader() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceService {
        public static IDeviceService asInterface(IBinder binder) {
            return (IDeviceService) binder;
        }
    }
}
