/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the answers of the PIN pad. */
package com.tormerix.aidl;

import android.os.RemoteException;

public interface OnPinInputListener {
    void onInput(int len, int key) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onConfirm(byte[] data, boolean isNonePin) throws RemoteException;

    void onCancel() throws RemoteException;

    /** data: the digits shown on the pad's keys, in key order. */
    void onPinpadShow(byte[] data) throws RemoteException;
}
