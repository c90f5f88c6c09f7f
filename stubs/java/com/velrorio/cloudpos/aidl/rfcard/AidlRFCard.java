/* Stand-in for the APOS device service SDK (com.velrorio.cloudpos.aidl, not served): the contactless reader. */
package com.velrorio.cloudpos.aidl.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlRFCard {
    boolean open() throws RemoteException;

    void close() throws RemoteException;

    void halt() throws RemoteException;

    boolean isExist() throws RemoteException;

    int getCardType() throws RemoteException;

    /** Powers the card up and gives its serial number. */
    byte[] reset(int mode) throws RemoteException;

    /** 0 when the key opens the block's sector; keyType 0 is key A. */
    int auth(int keyType, byte block, byte[] key, byte[] serial) throws RemoteException;

    /** Reads the 16-byte block into data; gives the byte count read, or a negative error. */
    int readBlock(byte block, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements AidlRFCard {
        public static AidlRFCard asInterface(IBinder binder) {
            return (AidlRFCard) binder;
        }
    }
}
