/* Stand-in for the Verifone X990 device service SDK (com.zacloud.deviceservice.aidl, not served): the printer: lines are added, then printed by startPrint. */
package com.zacloud.deviceservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface IPrinter {
    void setGray(int gray) throws RemoteException;

    /** format keys: "font", "align", "offset"... */
    void addText(Bundle format, String text) throws RemoteException;

    void addQrCode(Bundle format, String content) throws RemoteException;

    void startPrint(PrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPrinter {
    }
}
