/* Stand-in for the APOS device service SDK (com.velrorio.cloudpos.aidl, not served): the device service. */
package com.velrorio.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** The terminal's device service; StandInDeviceService is the device that answers here. */
public interface AidlDeviceService {
    IBinder getRFIDReader() throws RemoteException;

    IBinder getMagCardReader() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        public static AidlDeviceService asInterface(IBinder binder) {
            return (AidlDeviceService) binder;
        }
    }
}
