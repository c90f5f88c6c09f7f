/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): the printer: lines are queued and printed by start(). */
package com.nld.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.nld.cloudpos.data.PrinterConstant;

import java.util.List;

public interface AidlPrinter {
    void printText(List<PrintItemObj> items) throws RemoteException;

    void printQrCode(PrinterConstant.Align align, int size, String content) throws RemoteException;

    void start(AidlPrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        public static AidlPrinter asInterface(IBinder binder) {
            return (AidlPrinter) binder;
        }
    }
}
