/*
 * Gives the SDK one process-wide IndustryCardController that forwards each card operation to a
 * manufacturer controller chosen on first use. The private constructor reads the static
 * controllerClassName once, so it must be set before the first getInstance call. loadController
 * then either calls that class's static getInstance by reflection or substitutes
 * FallbackIndustryCardController. loadProperty is a separate helper that reads a key from the
 * industrycard.properties asset. Each forwarding method logs an "SDK_DEVICE" message to both Log2
 * and Logger, then passes arguments, results, exceptions and listeners through unchanged.
 */
package com.dalvonor.smartpos.sdk.core.industrycard;

import android.content.Context;
import android.content.res.AssetManager;

import com.dalvonor.smartpos.porting.IndustryCardController;
import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public class IndustryCardManager implements IndustryCardController{

    /**
     * Read only while the singleton is being built, so changing it later does not replace the
     * delegate already loaded. A null or whitespace-only value selects the fallback.
     */
    public static String controllerClassName;

    /**
     * Marked volatile so that a thread which sees a non-null reference in the unsynchronized first
     * check also sees the fully constructed delegate.
     */
    private static volatile IndustryCardManager instance;

    /**
     * Assigned only in the constructor, and every forwarding method calls it without a null check.
     */
    private IndustryCardController delegate;

    private IndustryCardManager(){
        this.delegate = loadController(controllerClassName);
    }

    // The manufacturer class is expected to expose a static getInstance(); falls back when it cannot be loaded.
    private IndustryCardController loadController(String className){
        // For example, a className of "  " trims to empty and goes straight to the fallback. A
        // name whose class is missing raises ClassNotFoundException, which is printed and then
        // falls through to the fallback at the end.
        try{
            if(className != null && !"".equals(className.trim())) {
                Log2.forTag("CLIENT_BIZ").logInfo("Obtain Industry Card Controller Instance. class name : %s", className);
                Logger.forTag("CLIENT_BIZ").logInfo("Obtain Industry Card Controller Instance. class name : %s", className);
                Class<?> controllerClass = Class.forName(className);
                Method method = controllerClass.getDeclaredMethod("getInstance");
                // getDeclaredMethod finds only a method declared on that class itself, not an
                // inherited one. For a static method, the receiver passed to invoke is ignored, so
                // passing the Class object works.
                return  (IndustryCardController) method.invoke(controllerClass);
            } else {
                return FallbackIndustryCardController.createFallback();
            }
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after one of the four caught reflection failures; each one is printed to
        // standard error and replaced by the fallback instead of being propagated.
        return FallbackIndustryCardController.createFallback();
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * lock, stops two racing first callers from building two managers and loading the controller
     * twice.
     */
    public static IndustryCardManager getInstance(){
        if(instance == null){
            synchronized(DeviceControllerProxy.class){
                if(instance == null){
                    instance = new IndustryCardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the asset again on every call and looks up propName with all spaces removed, so "class
     * name" becomes "classname". Returns null when the key is absent or the asset cannot be opened
     * or read, and try-with-resources closes the stream on every path.
     */
    public static String loadProperty(Context context , String propName){
        try {
            Properties prop = new Properties();
            AssetManager am = context.getAssets();
            try (InputStream in = am.open("industrycard.properties")) {
                prop.load(in);
            }
            return prop.getProperty(propName.replace(" ", ""));
        } catch (IOException e) {
            Log2.forTag("CLIENT_BIZ")
                    .logDebug("Load industry card properties failed, cause of : %s",e.getMessage());
            Logger.forTag("CLIENT_BIZ")
                    .logDebug("Load industry card properties failed, cause of : %s",e.getMessage());
            return null;
        }
    }

    @Override
    public void addValueNC(byte valueBlock, byte[] value) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device add value ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device add value ...");
        // Forwards directly, so any SPOSException from the delegate, including the fallback's
        // SDK_DEVICE_3101 error, reaches the caller unchanged.
        delegate.addValueNC(valueBlock,value);
    }

    @Override
    public byte[] apduCommNC(byte[] apdu) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device apdu comm ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device apdu comm ...");
        return delegate.apduCommNC(apdu);
    }

    @Override
    public void authNC(int authMode, byte blockAdd, byte[] ban, byte[] password) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device auth ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device auth ...");
        delegate.authNC(authMode,blockAdd,ban,password);
    }

    @Override
    public boolean closeNC() {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device close ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device close ...");
        return delegate.closeNC();
    }

    @Override
    public byte[] getCardCodeNC() throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device get card code ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device get card code ...");
        return delegate.getCardCodeNC();
    }

    @Override
    public void getCardTypeNC(IndustryCardTypeNCListener connectionListener) {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device get card type ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device get card type ...");
        // The listener is handed over as is, so when and on which thread it fires depends on the
        // delegate; the fallback calls onError before this method returns.
        delegate.getCardTypeNC(connectionListener);
    }

    @Override
    public void haltNC() throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device halt ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device halt ...");
        delegate.haltNC();
    }

    @Override
    public boolean isExistNC() {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device is exist ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device is exist ...");
        return delegate.isExistNC();
    }

    @Override
    public boolean openNC(Context context) {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device open ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device open ...");
        // The result is the delegate's own; with the fallback it is always false.
        return delegate.openNC(context);
    }

    @Override
    public byte[] readBlockNC(byte blockAdd) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device read block ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device read block ...");
        return delegate.readBlockNC(blockAdd);
    }

    @Override
    public void reduceValueNC(byte valueBlock, byte[] ChangeValue) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device reduce value ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device reduce value ...");
        delegate.reduceValueNC(valueBlock,ChangeValue);
    }

    @Override
    public void resetNC(int msec, IndustryResetNCListener connectionListener) {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device reset ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device reset ...");
        delegate.resetNC(msec,connectionListener);
    }

    @Override
    public void writeBlockNC(byte blockAdd, byte[] data) throws SPOSException {
        Log2.forTag("SDK_DEVICE").logObject("Industry nc card device write block ...");
        Logger.forTag("SDK_DEVICE").logObject("Industry nc card device write block ...");
        delegate.writeBlockNC(blockAdd,data);
    }
}
