/* Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served): the answer of a print job. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface PrinterListener {
    void onFinish() throws RemoteException;

    void onError(int error) throws RemoteException;

    abstract class Stub extends Binder implements PrinterListener {
    }
}
