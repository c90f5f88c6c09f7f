/* Stand-in for the ICBC A90 payment service SDK (com.icbc.smartpos.transservice.aidl, not served): the answer of a transaction. */
package com.icbc.smartpos.transservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface TransHandler {
    void onFinish(Bundle appInfo, Bundle transParam, Bundle transResult) throws RemoteException;

    abstract class Stub extends Binder implements TransHandler {
    }
}
