/*
 * Binds to a device service package and exposes the printer and contactless card reader it offers.
 * connectPrinterService() only requests the binding, and the device interface arrives later in
 * onServiceConnected(). getPrinter() and getCardReader() then fetch sub-interfaces from it on each
 * call, caching the last result. Losing the connection clears all three references.
 */
package cn.dordara.catering.third.print;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.dordara.catering.utils.LogUtil;

import com.zacloud.deviceservice.aidl.IDeviceService;
import com.zacloud.deviceservice.aidl.IPrinter;
import com.zacloud.deviceservice.aidl.IRFCardReader;

public class VerifoneAidl {
    private static VerifoneAidl mInstance;
    private static final String SERVICE＿PACKAGE = "com.zacloud.deviceservice";
    private static final String DEVICE_SERVICE＿ACTION = "com.zacloud.device_service";
    private static final String PRINTER_SERVICE＿ACTION = "com.zacloud.deviceservice.aidl.IPrinter";

    private IPrinter printerService;
    private IRFCardReader cardReader;
    private IDeviceService deviceService;

    public static VerifoneAidl getInstance() {
        // Created on the first call rather than when the class loads.
        if (mInstance == null) {
            mInstance = new VerifoneAidl();
        }
        return mInstance;
    }

    /**
     * 连接服务
     */
    public void connectPrinterService(Context context) {
        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE);
        intent.setAction(DEVICE_SERVICE＿ACTION);
        // Binds with the caller's context, so disconnectPrinterService() must be given the same
        // context, because Android matches an unbind against the context that bound.
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    /**
     * 断开连接
     */
    public void disconnectPrinterService(Context context) {
        // The stored interfaces are left as they are here; only onServiceDisconnected() clears
        // them.
        context.unbindService(connService);
    }

    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared together, so neither getter hands out an interface from the lost service.
            deviceService = null;
            printerService = null;
            cardReader = null;
            LogUtil.i("绑定解除");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the top-level interface is stored. The printer and reader are requested through
            // the getters when they are needed.
            deviceService = IDeviceService.Stub.asInterface(service);
            LogUtil.i("惠尔丰绑定成功");

        }
    };

    /**
     * 获取打印机服务
     */
    public IPrinter getPrinter() {
        try {
            // Null while the service is not connected. On RemoteException the previously fetched
            // printer, possibly null, is returned.
            printerService = deviceService == null ? null : deviceService.getPrinter();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return printerService;
    }

    /**
     * 获取读卡器
     */
    public IRFCardReader getCardReader() {
        try {
            // Same rules as getPrinter(): null while the service is not connected, and the last
            // reader on RemoteException.
            cardReader = deviceService == null ? null : deviceService.getRFCardReader();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return cardReader;
    }
}
