/* Stand-in for the APOS device service SDK (com.velrorio.cloudpos.aidl, not served): the magnetic-stripe reader. */
package com.velrorio.cloudpos.aidl.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlMagCard {
    /** Searches for timeout ms; answers onSuccess with {track 2, track 3, PAN} or onTimeout. */
    void searchEncryptCard(int timeout, byte keyIndex, byte algorithm, byte[] random, byte padding,
                           EncryptMagCardListener listener) throws RemoteException;

    void stopSearch() throws RemoteException;

    abstract class Stub extends Binder implements AidlMagCard {
        public static AidlMagCard asInterface(IBinder binder) {
            return (AidlMagCard) binder;
        }
    }
}
