/*
 * Stand-in for the ICBC A90 device service SDK (com.icbc.smartpos.deviceservice.aidl, not served):
 * the handler of IPBOC.startPBOC, with the members IPBOC calls (local binders only).
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PBOCHandler extends IInterface {

    abstract class Stub extends Binder implements PBOCHandler {
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.PBOCHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PBOCHandler asInterface(IBinder binder) {
            return binder == null ? null : (PBOCHandler) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
