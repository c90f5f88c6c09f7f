/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): the magnetic-stripe reader. */
package com.nld.cloudpos.aidl.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlMagCard {
    /** Answers onSuccess with tracks 1 to 3, or onTimeout after timeout ms. */
    void searchCard(int timeout, MagCardListener listener) throws RemoteException;

    void stopSearch() throws RemoteException;

    abstract class Stub extends Binder implements AidlMagCard {
        public static AidlMagCard asInterface(IBinder binder) {
            return (AidlMagCard) binder;
        }
    }
}
