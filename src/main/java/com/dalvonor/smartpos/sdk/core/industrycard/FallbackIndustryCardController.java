/*
 * Stands in for a manufacturer industry card controller when none is available. Every operation
 * writes the same not-provided debug message to both the Log2 and Logger "CLIENT_BIZ" loggers and
 * then fails without touching any hardware. Methods that declare SPOSException throw one built
 * from ResultCode.SDK_DEVICE_3101. The two listener-based methods pass that same exception to the
 * listener's onError instead, and the boolean methods just return false. Instances hold no state,
 * so calls may come in any order and be repeated with the same result.
 */
package com.dalvonor.smartpos.sdk.core.industrycard;

import android.content.Context;

import com.dalvonor.smartpos.porting.IndustryCardController;
import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;

// Used when no manufacturer controller could be loaded: every call logs and reports the device as unavailable.
public class FallbackIndustryCardController implements IndustryCardController{
    /**
     * Passed as the first SPOSException argument in every failure this class raises, alongside the
     * SDK_DEVICE_3101 code and message.
     */
    private static final String VENDOR_NAME = "ExampleVendor";
    /**
     * Shared debug text for creation and every call; it points at the industrycard.properties
     * asset, the same asset that IndustryCardManager.loadProperty reads.
     */
    private static final String NOT_PROVIDED_MESSAGE = "Industry Card Controller instance is not manufacturer provided , please check your config file in \"assets\\industrycard.properties\" or manufacturer driver file is exist!";

    /**
     * IndustryCardManager calls this factory whenever the configured class name is blank or cannot
     * be loaded, so the message is logged once when the fallback is chosen and again on each later
     * call.
     */
    public static IndustryCardController createFallback(){
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        return new FallbackIndustryCardController();
    }

    @Override
    public void addValueNC(byte valueBlock, byte[] value) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        // Each call builds a new exception, but all eight throwing methods use the same code and
        // message, so a caller cannot tell from the exception which operation failed.
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }

    @Override
    public byte[] apduCommNC(byte[] apdu) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }

    @Override
    public void authNC(int authMode, byte blockAdd, byte[] ban, byte[] password) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }

    @Override
    public boolean closeNC() {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        // closeNC, isExistNC and openNC report failure by returning false rather than by throwing,
        // so a caller that only checks the return value never sees SDK_DEVICE_3101.
        return false;
    }

    @Override
    public byte[] getCardCodeNC() throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }

    @Override
    public void getCardTypeNC(IndustryCardTypeNCListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        // The error is delivered synchronously on the caller's thread before getCardTypeNC
        // returns; a null listener makes this line throw NullPointerException.
        listener.onError(new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage()));
    }

    @Override
    public void haltNC() throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }

    @Override
    public boolean isExistNC() {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        return false;
    }

    @Override
    public boolean openNC(Context context) {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        return false;
    }

    @Override
    public byte[] readBlockNC(byte blockAdd) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }

    @Override
    public void reduceValueNC(byte valueBlock, byte[] changeValue) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }

    @Override
    public void resetNC(int msec, IndustryResetNCListener listener) {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        // As with getCardTypeNC, the failure goes only to the listener. msec is ignored, so
        // onError fires at once with no wait.
        listener.onError(new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage()));
    }

    @Override
    public void writeBlockNC(byte blockAdd, byte[] data) throws SPOSException {
        Log2.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        Logger.forTag("CLIENT_BIZ").logDebug(NOT_PROVIDED_MESSAGE);
        throw new SPOSException(VENDOR_NAME, ResultCode.SDK_DEVICE_3101.getCode(), ResultCode.SDK_DEVICE_3101.getMessage());
    }
}
