/*
 * Stands in for a manufacturer DeviceController when none could be loaded, so SDK calls still
 * complete without touching hardware. Every method, and create() itself, logs the same
 * not-provided message at debug level through both Log2 and Logger under the CLIENT_BIZ tag.
 * Methods with results return neutral values: an empty string, false, an empty byte array, or a
 * DeviceInfo with only the serial number set. Void methods return without calling any listener
 * they receive, so callers waiting for a callback get none.
 */
package com.dalvonor.smartpos.sdk.core.device;

import android.content.Context;
import android.graphics.Bitmap;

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

import org.json.JSONObject;

class FallbackDeviceController implements DeviceController {

    /**
     * Passed as the format string with an empty argument array; it holds no format specifiers, so
     * it is logged as written.
     */
    private static final String notProvidedMessage = "Device Controller instance is not manufacturer provided , please check your config file in \"assets\\trade.properties\" or manufacturer driver file whether exist!";

    /**
     * Logs once on creation and again on each later call, so the log shows both when the stub was
     * chosen and each operation it skipped.
     */
    public static DeviceController create() {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        return new FallbackDeviceController();
    }

    @Override
    public String calcMAC(String originalStr) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        // An empty string rather than null, so callers that read its length or compare it get a
        // value back.
        return "";
    }

    @Override
    public boolean closeScanner() {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        return false;
    }

    /**
     * No listener is invoked here or in the other void methods, so a trade, print, scan, PIN entry
     * or app install started on the stub never reports completion.
     */
    @Override
    public void endKernelTrade(byte[] scriptResult, String ksn, EndKernelListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public void finish() {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        // Only sn is filled with a fixed string; other fields keep whatever DeviceInfo's
        // constructor gives them, and DeviceInfoHelper copies them as they are.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.sn = "N9NL00000075";
        return deviceInfo;
    }

    @Override
    public byte[] getParam(int key) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        // A zero-length array, not null, whatever the key.
        return new byte[0];
    }

    @Override
    public void init(Context context) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public void installApp(Context context, String filePath, AppInstallListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public boolean loadKey(KeyType keyType, byte[] keyValue, byte[] checkValue) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        // false tells the caller that no key was loaded.
        return false;
    }

    @Override
    public void print(JSONObject content, Bitmap[] logos, PrintListener printListener) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public void setParam(int key, byte[] value) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public void startInputPin(long amount, int timeout, String panBlock, InputPinListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public void startKernelTrade(int transType, EntryMode entryMode, long amount, int timeout, StartKernelTradeListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public void startScanner(long timeout, int scanPosition, ScanListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }

    @Override
    public void unInstallApp(Context context, String pkg, AppUnInstallListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
        Logger.forTag("CLIENT_BIZ").logDebug(notProvidedMessage, new Object[0]);
    }
}
