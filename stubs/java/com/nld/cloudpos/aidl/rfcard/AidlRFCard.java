/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): the contactless reader. */
package com.nld.cloudpos.aidl.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlRFCard {
    /** Answers onCardPass with the card's serial number, or onTimeout after timeout ms. */
    void searchCard(int timeout, RFSearchListener listener) throws RemoteException;

    void stopSearch() throws RemoteException;

    /** 0 when the 6-byte key A opens the block's sector. */
    int authBlock(int block, byte[] key) throws RemoteException;

    /** The block's 16 bytes. */
    byte[] readBlock(int block) throws RemoteException;

    abstract class Stub extends Binder implements AidlRFCard {
        public static AidlRFCard asInterface(IBinder binder) {
            return (AidlRFCard) binder;
        }
    }
}
