/*
 * Gives the SDK one shared DeviceController that forwards each call to a manufacturer
 * implementation chosen by class name, or to FallbackDeviceController when that class can't be
 * loaded. The class name is read from the static controllerClassName field only once, when
 * getInstance first builds the singleton, so it must be assigned before that first call; later
 * changes have no effect. Each interface method logs its name to both Log2 and Logger under the
 * SDK_DEVICE tag and passes its arguments and result through unchanged. loadTradeProperty
 * separately reads one value from the trade.properties asset.
 */
package com.dalvonor.smartpos.sdk.core.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.AppInstallListener;
import com.dalvonor.smartpos.porting.AppUnInstallListener;
import com.dalvonor.smartpos.porting.DeviceController;
import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.porting.InputPinListener;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.porting.StartKernelTradeListener;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.json.JSONObject;

public class DeviceControllerProxy implements DeviceController {

    /**
     * Chosen once in the constructor and never reassigned, so every forwarded call goes to the
     * same target for the life of the process.
     */
    private DeviceController delegate;
    /**
     * volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile DeviceControllerProxy instance;
    /**
     * Read only by the constructor; a null or blank value selects the fallback stub.
     */
    public static String controllerClassName;

    private DeviceControllerProxy() {
        delegate = createController(DeviceControllerProxy.controllerClassName);
    }

    // Loads the manufacturer controller through its static getInstance(); falls back to a stub on any failure.
    private DeviceController createController(String className) {
        // A null, empty or whitespace-only name such as "  " skips reflection entirely and returns
        // the stub.
        if (className == null || "".equals(className.trim())) {
            return FallbackDeviceController.create();
        }

        try {
            Log2.forTag("CLIENT_BIZ").logInfo("Obtain Device Controller Instance. class name : %s", className);
            Logger.forTag("CLIENT_BIZ").logInfo("Obtain Device Controller Instance. class name : %s", className);
            Class<?> deviceClass = Class.forName(className);
            // getInstance is looked up with no parameters, and the class must declare it itself,
            // since getDeclaredMethod does not return inherited methods.
            java.lang.reflect.Method instanceMethod = deviceClass.getDeclaredMethod("getInstance");
            // For a static method invoke ignores its receiver argument, so passing the Class
            // object works; the returned object is cast to DeviceController.
            return (DeviceController) instanceMethod.invoke(deviceClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return FallbackDeviceController.create();

    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two racing threads from each building a controller.
     */
    public static DeviceControllerProxy getInstance() {
        if (instance == null) {
            synchronized (DeviceControllerProxy.class) {
                if (instance == null) {
                    instance = new DeviceControllerProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when key is empty, when the asset can't be opened or read, or when the key is
     * absent from the file.
     */
    public static String loadTradeProperty(Context context, String key) {
        String result = null;
        if (TextUtils.isEmpty(key))
            return result;
        try {
            Properties pro = new Properties();// 属性集合对象
            java.io.InputStream in = context.getAssets().open("trade.properties");
            try {
                pro.load(in);// 将属性文件流装载到Properties对象中
            } finally {
                // Closed in finally so the asset stream is released even when load throws.
                in.close();
            }
            // Only space characters are removed before lookup, so " trade type " looks up
            // "tradetype"; tabs and other whitespace are kept.
            key = key.replace(" ", "");
            result = pro.getProperty(key);
        } catch (IOException e) {
            Log2.forTag("CLIENT_BIZ").logDebug("Load trade properties failed, cause of : %s", e.getMessage());
            Logger.forTag("CLIENT_BIZ").logDebug("Load trade properties failed, cause of : %s", e.getMessage());
        }
        return result;
    }

    /**
     * Like every override below, this only logs and forwards; an SPOSException from the delegate
     * reaches the caller unchanged.
     */
    @Override
    public String calcMAC(String originalStr) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Device calcMAC ...");
        Logger.forTag("SDK_DEVICE").logObject("Device calcMAC ...");
        return delegate.calcMAC(originalStr);
    }

    @Override
    public boolean closeScanner() {
        Log2.forTag("SDK_DEVICE").logObject("Device closeScanner ...");
        Logger.forTag("SDK_DEVICE").logObject("Device closeScanner ...");
        return delegate.closeScanner();
    }

    @Override
    public void endKernelTrade(byte[] scriptResult, String ksn, EndKernelListener endKernelListener) {
        Log2.forTag("SDK_DEVICE").logObject("Device endKernelTrade ...");
        Logger.forTag("SDK_DEVICE").logObject("Device endKernelTrade ...");
        delegate.endKernelTrade(scriptResult, ksn, endKernelListener);
    }

    @Override
    public void finish() {
        Log2.forTag("SDK_DEVICE").logObject("Device finish ...");
        Logger.forTag("SDK_DEVICE").logObject("Device finish ...");
        delegate.finish();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        Log2.forTag("SDK_DEVICE").logObject("Device getDeviceInfo ...");
        Logger.forTag("SDK_DEVICE").logObject("Device getDeviceInfo ...");
        return delegate.getDeviceInfo();
    }

    @Override
    public byte[] getParam(int paramKey) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Device getParam ...");
        Logger.forTag("SDK_DEVICE").logObject("Device getParam ...");
        return delegate.getParam(paramKey);
    }

    /**
     * Forwarded as is; pairing init with a later finish is left to callers such as
     * DeviceInfoHelper.
     */
    @Override
    public void init(Context context) {
        Log2.forTag("SDK_DEVICE").logObject("Device init ...");
        Logger.forTag("SDK_DEVICE").logObject("Device init ...");
        delegate.init(context);
    }

    @Override
    public void installApp(Context context, String filePath, AppInstallListener listener) {
        Log2.forTag("SDK_DEVICE").logObject("Device installApp ...");
        Logger.forTag("SDK_DEVICE").logObject("Device installApp ...");
        delegate.installApp(context, filePath, listener);
    }

    @Override
    public boolean loadKey(KeyType keyType, byte[] plainPIK, byte[] checkValue) {
        Log2.forTag("SDK_DEVICE").logObject("Device loadKey ...");
        Logger.forTag("SDK_DEVICE").logObject("Device loadKey ...");
        return delegate.loadKey(keyType, plainPIK, checkValue);
    }

    @Override
    public void print(JSONObject msgBody, Bitmap[] logoArray, PrintListener printListener) {
        Log2.forTag("SDK_DEVICE").logObject("Device print ...");
        Logger.forTag("SDK_DEVICE").logObject("Device print ...");
        delegate.print(msgBody, logoArray, printListener);
    }

    @Override
    public void setParam(int key, byte[] value) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Device setParam ...");
        Logger.forTag("SDK_DEVICE").logObject("Device setParam ...");
        delegate.setParam(key, value);
    }

    @Override
    public void startInputPin(long amount, int timeout, String panBlock, InputPinListener listener) {
        Log2.forTag("SDK_DEVICE").logObject("Device startInputPin ...");
        Logger.forTag("SDK_DEVICE").logObject("Device startInputPin ...");
        delegate.startInputPin(amount, timeout, panBlock, listener);
    }

    @Override
    public void startKernelTrade(int tradeType, EntryMode allowedEntryMode, long amount, int timeout, StartKernelTradeListener startKernelTradeListener) {
        Log2.forTag("SDK_DEVICE").logObject("Device startKernelTrade ...");
        Logger.forTag("SDK_DEVICE").logObject("Device startKernelTrade ...");
        delegate.startKernelTrade(tradeType, allowedEntryMode, amount, timeout, startKernelTradeListener);
    }

    @Override
    public void startScanner(long timeout, int scanPosition, ScanListener listener) {
        Log2.forTag("SDK_DEVICE").logObject("Device startScanner ...");
        Logger.forTag("SDK_DEVICE").logObject("Device startScanner ...");
        delegate.startScanner(timeout, scanPosition, listener);
    }

    @Override
    public void unInstallApp(Context context, String pkg, AppUnInstallListener listener) {
        Log2.forTag("SDK_DEVICE").logObject("Device unInstallApp ...");
        Logger.forTag("SDK_DEVICE").logObject("Device unInstallApp ...");
        delegate.unInstallApp(context, pkg, listener);
    }
}
