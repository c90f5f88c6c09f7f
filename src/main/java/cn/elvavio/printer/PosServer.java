/*
 * Holds, in one process-wide instance, two AIDL device services that the printers call.
 * getInstance is synchronized, so concurrent first calls still create one instance and bind each
 * service once. Binding runs asynchronously: the two connection objects set their service fields
 * when the system delivers each binder and clear them on disconnect, so a getter can return null
 * right after the first call or while a service is down. Using the application context keeps the
 * bindings alive beyond any activity.
 */
package cn.elvavio.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.elvavio.android.App;

import com.velrorio.cloudpos.aidl.AidlDeviceService;

/**
 * The terminals' device services that the printers use: the APOS one (serviceManager) and the
 * Newland one (getNewlandDeviceService). The first getInstance binds both with the application;
 * each getter gives null until its service is connected.
 */
public class PosServer {

    /**
     * Each action is paired with its package below so the bind intent is explicit, which
     * bindService requires on Android 5 and later.
     */
    public static final String APOS_ACTION = "lkl_cloudpos_mid_service";
    public static final String APOS_PACKAGE = "com.velrorio.cloudpos.payment";
    public static final String NEWLAND_ACTION = "nld_cloudpos_device_service";
    public static final String NEWLAND_PACKAGE = "com.nld.cloudpos.deviceservice";

    private static PosServer instance;
    private AidlDeviceService aposService;
    private com.nld.cloudpos.aidl.AidlDeviceService newlandService;

    private final ServiceConnection aposConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            aposService = AidlDeviceService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service's process goes away, so serviceManager returns null until
            // it reconnects.
            aposService = null;
        }
    };

    private final ServiceConnection newlandConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            newlandService = com.nld.cloudpos.aidl.AidlDeviceService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            newlandService = null;
        }
    };

    public static synchronized PosServer getInstance() {
        if (instance == null) {
            instance = new PosServer();
            Context c = App.me.getApplicationContext();
            c.bindService(new Intent(APOS_ACTION).setPackage(APOS_PACKAGE), instance.aposConnection,
                    Context.BIND_AUTO_CREATE);
            c.bindService(new Intent(NEWLAND_ACTION).setPackage(NEWLAND_PACKAGE), instance.newlandConnection,
                    Context.BIND_AUTO_CREATE);
        }
        return instance;
    }

    public AidlDeviceService serviceManager() {
        return aposService;
    }

    public com.nld.cloudpos.aidl.AidlDeviceService getNewlandDeviceService() {
        return newlandService;
    }
}
