/* Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served): the magnetic-stripe reader. */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IMagCardReader {
    /** Answers onSuccess with a Bundle (PAN, TRACK1..3, SERVICE_CODE, EXPIRED_DATE) or onTimeout. */
    void searchCard(int timeoutSeconds, MagCardListener listener) throws RemoteException;

    void stopSearch() throws RemoteException;

    abstract class Stub extends Binder implements IMagCardReader {
        public static IMagCardReader asInterface(IBinder binder) {
            return (IMagCardReader) binder;
        }
    }
}
