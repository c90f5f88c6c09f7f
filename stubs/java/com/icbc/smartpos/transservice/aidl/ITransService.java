/* Stand-in for the ICBC A90 payment service SDK (com.icbc.smartpos.transservice.aidl, not served): the payment service. */
package com.icbc.smartpos.transservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/** The bank app's payment service; StandInTransService answers here. */
public interface ITransService {
    /** Starts a transaction and gives its sequence number; the result comes to the handler. */
    String startTrans(String transName, Bundle appInfo, Bundle transParam, TransHandler handler)
            throws RemoteException;

    abstract class Stub extends Binder implements ITransService {
        public static ITransService asInterface(IBinder binder) {
            return (ITransService) binder;
        }
    }
}
