/*
 * Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served):
 * the handler of IPBOC.inputOnlineResult, with the members IPBOC calls (local binders only).
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OnlineResultHandler extends IInterface {

    abstract class Stub extends Binder implements OnlineResultHandler {
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.OnlineResultHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnlineResultHandler asInterface(IBinder binder) {
            return binder == null ? null : (OnlineResultHandler) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
