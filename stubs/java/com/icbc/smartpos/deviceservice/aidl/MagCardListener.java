/* Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served): the answer of a stripe search. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface MagCardListener {
    void onSuccess(Bundle track) throws RemoteException;

    void onError(int error, String message) throws RemoteException;

    void onTimeout() throws RemoteException;

    abstract class Stub extends Binder implements MagCardListener {
    }
}
