/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): the steps of a bank card (PBOC) transaction. */
package com.tormerix.aidl;

import android.content.Intent;
import android.os.RemoteException;

import java.util.List;

public interface OnPBOCListener {
    void onStartPBOC() throws RemoteException;

    void onRequestAmount() throws RemoteException;

    void onSelectApplication(List<String> apps) throws RemoteException;

    /** type 258: stripe (the Intent reads as OutputMagCardInfo), 259: chip inserted, 260: contactless. */
    void onFindingCard(int type, Intent intent) throws RemoteException;

    void onRequestInputPIN(boolean isOnlinePin, int retryTimes) throws RemoteException;

    void onConfirmCardInfo(Intent intent) throws RemoteException;

    void onConfirmCertInfo(String certType, String certInfo) throws RemoteException;

    void onAARequestOnlineProcess(Intent intent) throws RemoteException;

    void onTransactionResult(int code, Intent intent) throws RemoteException;

    void onReadECBalance(Intent intent) throws RemoteException;

    void onReadCardOfflineRecord(Intent intent) throws RemoteException;

    void onError(Intent intent) throws RemoteException;
}
