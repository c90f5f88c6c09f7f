/* Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served): the printer: lines are added, then printed by startPrint. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IPrinter {
    /** 0 when ready, 0xF0 without paper. */
    int getStatus() throws RemoteException;

    void setGray(int gray) throws RemoteException;

    /** format keys: "font", "align", "offset"... */
    void addText(Bundle format, String text) throws RemoteException;

    void addQrCode(Bundle format, String content) throws RemoteException;

    void startPrint(PrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPrinter {
        public static IPrinter asInterface(IBinder binder) {
            return (IPrinter) binder;
        }
    }
}
