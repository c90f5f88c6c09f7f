/* Stand-in for the APOS device service SDK (com.velrorio.cloudpos.aidl, not served): the answer of a print job. */
package com.velrorio.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.RemoteException;

public interface AidlPrinterListener {
    void onError(int error) throws RemoteException;

    void onPrintFinish() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterListener {
    }
}
