/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): the answer of a stripe search. */
package com.nld.cloudpos.aidl.magcard;

import android.os.Binder;
import android.os.RemoteException;

public interface MagCardListener {
    void onSuccess(String[] tracks) throws RemoteException;

    void onTimeout() throws RemoteException;

    abstract class Stub extends Binder implements MagCardListener {
    }
}
