/* Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served): the contactless reader. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IRFCardReader {
    /** 1 searches for Mifare cards. */
    void setCardType(byte type) throws RemoteException;

    boolean isExist() throws RemoteException;

    /** Answers onCardPass when a card comes into the field. */
    void searchCard(RFSearchListener listener) throws RemoteException;

    /** 0 when the key opens the block's sector; keyType 0 is key A. */
    int authBlock(int block, int keyType, byte[] key) throws RemoteException;

    /** Reads the 16-byte block into data; gives the byte count, or -1. */
    int readBlock(int block, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IRFCardReader {
        public static IRFCardReader asInterface(IBinder binder) {
            return (IRFCardReader) binder;
        }
    }
}
