/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): the answer of a print job. */
package com.nld.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.RemoteException;

public interface AidlPrinterListener {
    void onError(int error) throws RemoteException;

    void onPrintFinish() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterListener {
    }
}
