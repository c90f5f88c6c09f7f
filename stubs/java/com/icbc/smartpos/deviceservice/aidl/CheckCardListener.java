/*
 * Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served):
 * the listener of IPBOC.checkCard, with the members IPBOC calls (local binders only).
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface CheckCardListener extends IInterface {

    abstract class Stub extends Binder implements CheckCardListener {
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.CheckCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CheckCardListener asInterface(IBinder binder) {
            return binder == null ? null : (CheckCardListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
