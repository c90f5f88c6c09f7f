/* Stand-in for the APOS device service SDK (com.velrorio.cloudpos.aidl, not served): the printer. */
package com.velrorio.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public interface AidlPrinter {
    void setPrinterGray(int gray) throws RemoteException;

    void printText(List<PrintItemObj> items, AidlPrinterListener listener) throws RemoteException;

    void printBmp(int offset, int width, int height, Bitmap bitmap, AidlPrinterListener listener)
            throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        public static AidlPrinter asInterface(IBinder binder) {
            return (AidlPrinter) binder;
        }
    }
}
