package com.velrorio.readcard.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.LogUtils;

import com.icbc.smartpos.deviceservice.aidl.IDeviceService;
import com.icbc.smartpos.deviceservice.aidl.IMagCardReader;
import com.icbc.smartpos.deviceservice.aidl.IPrinter;
import com.icbc.smartpos.deviceservice.aidl.IRFCardReader;

/**
 * The A90 (ICBC) device service: the first getInstance binds it (with the application when the
 * context is null), and the getters give its printer and readers once it is connected, null
 * before.
 */
public class DeviceService {

    public static final String ACTION = "com.icbc.smartpos.device_service";
    public static final String PACKAGE = "com.icbc.smartpos.deviceservice";

    private static DeviceService instance;
    private IDeviceService deviceService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deviceService = IDeviceService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            deviceService = null;
        }
    };

    public static synchronized DeviceService getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceService();
            Context c = (context != null ? context : App.me).getApplicationContext();
            c.bindService(new Intent(ACTION).setPackage(PACKAGE), instance.connection, Context.BIND_AUTO_CREATE);
        }
        return instance;
    }

    public IPrinter getIPrinter() {
        try {
            return deviceService == null ? null : IPrinter.Stub.asInterface(deviceService.getPrinter());
        } catch (RemoteException e) {
            LogUtils.e(DeviceService.class, "RemoteException: ", e);
            return null;
        }
    }

    public IMagCardReader getiMagCardReader() {
        try {
            return deviceService == null ? null : IMagCardReader.Stub.asInterface(deviceService.getMagCardReader());
        } catch (RemoteException e) {
            LogUtils.e(DeviceService.class, "RemoteException: ", e);
            return null;
        }
    }

    public IRFCardReader getIrfCardReader() {
        try {
            return deviceService == null ? null : IRFCardReader.Stub.asInterface(deviceService.getRFCardReader());
        } catch (RemoteException e) {
            LogUtils.e(DeviceService.class, "RemoteException: ", e);
            return null;
        }
    }
}
