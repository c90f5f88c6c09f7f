/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): the answer of a contactless search. */
package com.nld.cloudpos.aidl.rfcard;

import android.os.Binder;
import android.os.RemoteException;

public interface RFSearchListener {
    void onCardPass(byte[] serial) throws RemoteException;

    void onTimeout() throws RemoteException;

    abstract class Stub extends Binder implements RFSearchListener {
    }
}
