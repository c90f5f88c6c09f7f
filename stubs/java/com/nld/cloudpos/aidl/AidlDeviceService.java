/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): the device service. */
package com.nld.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** The terminal's device service; StandInDeviceService is the device that answers here. */
public interface AidlDeviceService {
    IBinder getPrinter() throws RemoteException;

    IBinder getRFIDReader() throws RemoteException;

    IBinder getMagCardReader() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        public static AidlDeviceService asInterface(IBinder binder) {
            return (AidlDeviceService) binder;
        }
    }
}
