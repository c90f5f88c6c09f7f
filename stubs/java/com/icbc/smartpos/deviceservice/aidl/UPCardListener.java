/*
 * Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served):
 * the listener of IPBOC.readUPCard, with the members IPBOC calls (local binders only).
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UPCardListener extends IInterface {

    abstract class Stub extends Binder implements UPCardListener {
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.UPCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPCardListener asInterface(IBinder binder) {
            return binder == null ? null : (UPCardListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
