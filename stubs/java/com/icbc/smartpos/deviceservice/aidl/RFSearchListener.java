/* Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served): the answer of a contactless search. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface RFSearchListener {
    void onCardPass(int cardType) throws RemoteException;

    void onFail(int error, String message) throws RemoteException;

    abstract class Stub extends Binder implements RFSearchListener {
    }
}
