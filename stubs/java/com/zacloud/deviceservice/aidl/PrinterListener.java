/* Stand-in for the Verifone X990 device service SDK (com.zacloud.deviceservice.aidl, not served): the answer of a print job. */
package com.zacloud.deviceservice.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface PrinterListener {
    void onFinish() throws RemoteException;

    void onError(int error) throws RemoteException;

    abstract class Stub extends Binder implements PrinterListener {
    }
}
