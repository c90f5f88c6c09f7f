package com.velrorio.readcard.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.elvavio.android.App;

import com.icbc.smartpos.transservice.aidl.ITransService;

/**
 * The A90 (ICBC) bank app's payment service: the first getInstance binds it (with the
 * application when the context is null); isTransServiceBind tells whether it is connected.
 */
public class TransService {

    public static final String ACTION = "com.icbc.smartpos.trans_service";
    public static final String PACKAGE = "com.icbc.smartpos.transservice";

    public static boolean isTransServiceBind = false;

    private static TransService instance;
    private ITransService transService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            transService = ITransService.Stub.asInterface(service);
            isTransServiceBind = transService != null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            transService = null;
            isTransServiceBind = false;
        }
    };

    public static synchronized TransService getInstance(Context context) {
        if (instance == null) {
            instance = new TransService();
            Context c = (context != null ? context : App.me).getApplicationContext();
            c.bindService(new Intent(ACTION).setPackage(PACKAGE), instance.connection, Context.BIND_AUTO_CREATE);
        }
        return instance;
    }

    /** The connected service, null before it is bound. */
    public ITransService getICBCTransService() {
        return transService;
    }
}
