/* Stand-in for the APOS device service SDK (com.velrorio.cloudpos.aidl, not served): the answer of a stripe search. */
package com.velrorio.cloudpos.aidl.magcard;

import android.os.Binder;
import android.os.RemoteException;

public interface EncryptMagCardListener {
    void onTimeout() throws RemoteException;

    void onSuccess(String[] trackData) throws RemoteException;

    void onGetTrackFail() throws RemoteException;

    void onError(int error) throws RemoteException;

    void onCanceled() throws RemoteException;

    abstract class Stub extends Binder implements EncryptMagCardListener {
    }
}
