/*
 * Drives a contactless card reader through a device driver loaded by class name, and serves the
 * IndustryCardController calls for connecting, detecting a card, powering it on, exchanging APDUs
 * and working on sector blocks. openNC must succeed first, because it stores the connected Device
 * from which every later call fetches the RF card module; closeNC resets, destroys and clears that
 * Device. resetNC and getCardTypeNC do their work on new threads and report through wrapped
 * listeners. The other calls block, and they turn driver failures into SPOSException codes or into
 * false or null results. resetNC leaves its power-on result in a shared field, which getCardCodeNC
 * reads.
 */
package com.newland.smartpos.porting.impl;

import android.content.Context;
import android.os.Handler;

import com.dalvonor.smartpos.porting.IndustryCardController;
import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.cardreader.K21CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderResult;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.nseries.NSConnV100ConnParams;
import com.newland.smartpos.porting.listener.MainCardTypeListener;
import com.newland.smartpos.porting.listener.MainResetNcListener;

import java.util.concurrent.TimeUnit;

/**
 * Single shared instance, obtained through getInstance because the constructor is private, so
 * every caller sees the same device and the same power-on result.
 */
public class IndustryCardControllerImpl implements IndustryCardController {
    private static DeviceLogger logger = DeviceLoggerFactory.getLogger(DeviceControllerImpl.class);

    private DeviceDriver deviceDriver;
    private Device device;
    private Context context;
    private IndustryResetNCListener industryResetNCListener = null;
    /**
     * Written on the resetNC worker thread and read by getCardCodeNC on the caller's thread, so it
     * is volatile to make the new result visible across threads; it is null until a power-on
     * succeeds.
     */
    private volatile RFResult rfResult = null;
    private IndustryCardTypeNCListener industryCardTypeNCListener = null;
    private IndustryCardControllerImpl(){

    }

    /**
     * Lazy creation is synchronized, so two threads making the first call at the same time still
     * get one instance.
     */
    public static synchronized IndustryCardControllerImpl getInstance(){
        if(null == industryCardControllerImpl){
            industryCardControllerImpl = new IndustryCardControllerImpl();
        }
        return industryCardControllerImpl;
    }

    private static IndustryCardControllerImpl industryCardControllerImpl;

    @Override
    public boolean openNC(Context context) {
        logger.debug("----------[openNC]-------------");
        // The context is kept on the instance here and is also passed straight to connect below.
        this.context = context;
        NSConnV100ConnParams params = new NSConnV100ConnParams();
        /**
         *反射获取K21Driver
         */
        Class<DeviceDriver> deviceDriverClass = null;
        try {
            // The driver class is resolved at run time. If it cannot be loaded or instantiated,
            // the method returns false before connecting, and the device field keeps whatever
            // value it held before.
            String className = "com.newland.me.K21Driver";
            deviceDriverClass = (Class<DeviceDriver>) Class.forName(className);
            deviceDriver = deviceDriverClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("-------------获取deviceDriver异常：" + e);
            return false;
        }
        try {
            // The close listener only logs the disconnect; it does not clear the device field, so
            // later calls can still try to use a closed device and fail inside their own try
            // blocks.
            device = deviceDriver.connect(context, params, new DeviceEventListener<ConnectionCloseEvent>() {
                @Override
                public Handler getUIHandler() {
                    return null;
                }
                @Override
                public void onEvent(final ConnectionCloseEvent event, Handler handler) {
                    logger.debug("-----设备断开连接------");
                }
            });
            logger.debug("-----设备连接成功------");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed connect clears the device, so the other methods hit a null device and take
            // their failure paths.
            device = null;
            return false;
        }

    }

    @Override
    public boolean closeNC() {
        logger.debug("-----------------[closeNC]-------------");
        // A reset is tried before destroy, but a failed reset is only logged. The finally block
        // still destroys and clears the device, and the method returns false only when that
        // destroy step throws.
        try{
            //复位设备
            if (device != null && device.isAlive())
            {
                device.reset();
            }

        }catch (Exception e){
            logger.error("-------------reset failed", e);
        }finally {
            try{
                if (device != null && device.isAlive())
                {
                    device.destroy();
                }
                // The field is cleared only after destroy returns; if destroy throws, the old
                // device reference stays set.
                device = null;
            }catch (Exception ex){
                logger.error("-----------------failed to destroy device!", ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isExistNC() {
        logger.debug("-------[isExistNC]----------");
        K21RFCardModule rfCardReaderModule = null;
        try {
            // With no open device, the NullPointerException is caught like any driver error, so
            // the result is false rather than an exception.
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            boolean isExist = rfCardReaderModule.isRfcardExist();
            return isExist;
        }catch (Exception e){
            e.printStackTrace();
            logger.error("isExistNC error:"+e);
            return false;
        }
    }

    @Override
    public byte[] apduCommNC(byte[] bytes) {
        logger.debug("----------[apduCommNC]--------------");
        K21RFCardModule rfCardReaderModule = null;
        byte[] data = null;
        try {
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            // The command bytes are sent as they are, with a 60-second timeout; any failure,
            // including a timeout, gives null instead of a response.
            data = rfCardReaderModule.call(bytes,60,TimeUnit.SECONDS);
            return data;
        }catch (Exception e){
            e.printStackTrace();
            logger.error("-------apduCommNC failure-------" + e);
            return null;
        }
    }

    /**
     * Maps the detected card to the integer code passed to the card-type listener. The enum gives
     * a first value, then a matching SAK overrides it. For example, ACARD with SAK 0x08 yields
     * 0x20 instead of 0x01, while ACARD with SAK 0x00 stays 0x01. A type the first switch does not
     * list gives 0 unless the SAK matches.
     */
    private int getRFCardType(RFCardType rfCardType, byte sak){
        logger.debug("------sak------"+sak);
        int returnType = 0;
        switch (rfCardType){
            case ACARD:
                returnType = 0x01;
                break;
            case BCARD:
                returnType = 0x02;
                break;
            case M1CARD:
                returnType = 0x10;
                break;
            default:
                break;
        }
        // No default case here: any SAK not listed keeps the value chosen from the enum.
        switch (sak){
            case 0x08:
                returnType = 0x20;
                break;
            case 0x18:
                returnType = 0x40;
                break;
            case 0x20:
                returnType = 0x01;
                break;
            case 0x28:
                returnType = 0x82;
                break;
            case 0x38:
                returnType = 0x83;
                break;
        }
        return returnType;
    }

    /**
     * Reverse mapping used by resetNC: 0x01 and 0x02 give ACARD and BCARD, the listed higher codes
     * all give M1CARD, and any other code gives null, which resetNC then puts into the card-type
     * array passed to powerOn.
     */
    private RFCardType getRFCardType(int cardType){
        RFCardType rfCardType = null;
        switch (cardType){
            case 0x01:
                rfCardType = RFCardType.ACARD;
                break;
            case 0x02:
                rfCardType = RFCardType.BCARD;
                break;
            case 0x10:
            case 0x20:
            case 0x40:
            case 0x60:
            case 0x70:
            case 0x50:
            case 0x51:
            case 0x80:
            case 0x81:
            case 0x82:
            case 0x83:
                rfCardType = RFCardType.M1CARD;
                break;
        }
        logger.debug("卡类型: "+rfCardType);
        return rfCardType;
    }

    /**
     * Only 0 (KEYA_0X60) and 1 (KEYB_0X61) are mapped; any other value gives a null key mode for
     * authenticateByExtendKey.
     */
    private RFKeyMode getRFKeyMode(int keytype){
        RFKeyMode rfKeyMode = null;
        switch (keytype){
            case 0:
                rfKeyMode = RFKeyMode.KEYA_0X60;
                break;
            case 1:
                rfKeyMode = RFKeyMode.KEYB_0X61;
                break;
        }
        logger.debug("Key模式："+rfKeyMode);
        return rfKeyMode;
    }

    @Override
    public void haltNC() throws SPOSException {
        logger.debug("---------[haltNC]---------");
        K21RFCardModule rfCardReaderModule = null;
        try {
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            // Any failure, including having no open device, is reported as NC-001.
            rfCardReaderModule.powerOff(60);
        }catch (Exception e){
            e.printStackTrace();
            throw new SPOSException("示例厂商","NC-001","非接卡下电失败");
        }
    }

    @Override
    public void resetNC(final int cardType,final IndustryResetNCListener listener) {
        logger.debug("----[resetNC]------, cardType = " + cardType);
        this.industryResetNCListener = new MainResetNcListener(listener);
        // The previous result is cleared before the thread starts, so getCardCodeNC called before
        // this power-on finishes throws NC-002 instead of returning an older card's serial number.
        rfResult = null;
        new Thread(){
            @Override
            public void run() {
                K21RFCardModule rfCardReaderModule = null;
                try {
                    rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
                    // Powers on only the card type derived from cardType, waiting up to 60
                    // seconds; the result is stored before onSuccess, so a listener that calls
                    // getCardCodeNC sees it.
                    rfResult = rfCardReaderModule.powerOn(new RFCardType[]{
                            getRFCardType(cardType)},60, TimeUnit.SECONDS);
                    logger.debug("----rfResult------"+rfResult);
                    industryResetNCListener.onSuccess();
                }catch (Exception e){
                    e.printStackTrace();
                    industryResetNCListener.onError(new SPOSException("示例厂商","NC-008","非接卡上电失败"));
                }
            }
        }.start();
    }

    @Override
    public byte[] getCardCodeNC() throws SPOSException {
        // Reads the serial number from the last successful resetNC. A missing result makes the
        // inner throw, which the catch replaces with the same NC-002 exception.
        byte[] carduid = null;
        try {
            if (null != rfResult) {
                carduid = rfResult.getCardSerialNo();
                return carduid;
            }else{
                throw new SPOSException("示例厂商", "NC-002", "非接获取卡片内码失败");
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new SPOSException("示例厂商","NC-002","非接获取卡片内码失败");
        }
    }

    @Override
    public void getCardTypeNC(final IndustryCardTypeNCListener listener) {
        logger.debug("-----------[getCardTypeNC]-----------");
        // The wrapped listener is held in a final local, so this thread reports to its own caller
        // even if a later call replaces the field.
        final IndustryCardTypeNCListener industryCardTypeNCListener = new MainCardTypeListener(listener);
        this.industryCardTypeNCListener = industryCardTypeNCListener;
        new Thread(){
            @Override
            public void run() {
                K21RFCardModule rfCardReaderModule = null;
                try {
                    rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
                    K21CardReader cardReader = (K21CardReader)device.getStandardModule(ModuleType.COMMON_CARDREADER);
                    try {
                        // The card is powered off first, and a failure here is ignored so
                        // detection still goes ahead.
                        rfCardReaderModule.powerOff(60);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Opens the reader for the RF module only, waiting up to 30 seconds; a null
                    // result means no card was found in that time.
                    OpenCardReaderResult openCardReaderResult = cardReader.openCardReader(null, new ModuleType[]{ModuleType.COMMON_RFCARDREADER},null, false,false,30, TimeUnit.SECONDS);
                    if (null == openCardReaderResult){
                        logger.error("OpenCardReaderResult is null");
                        industryCardTypeNCListener.onError(new SPOSException("示例厂商","NC-009","非接获取卡片类型失败"));
                        return;
                    }
                    // Only the first responding card type is checked; anything other than RFCARD
                    // is reported as the same NC-009 error as a failure.
                    if (openCardReaderResult.getResponseCardTypes()[0] == CommonCardType.RFCARD){
                        RFCardType rfCardType = openCardReaderResult.getResponseRFCardType();
                        logger.debug("---rfCardType---："+rfCardType);
                        industryCardTypeNCListener.onSuccess((getRFCardType(rfCardType,openCardReaderResult.getSAK())));
                    }else{
                        logger.error("此卡不为非接卡，请使用非接卡交易！");
                        industryCardTypeNCListener.onError(new SPOSException("示例厂商","NC-009","非接获取卡片类型失败"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    industryCardTypeNCListener.onError(new SPOSException("示例厂商","NC-009","非接获取卡片类型失败"));
                }
            }
        }.start();
    }

    @Override
    public void authNC(int authType, byte secnr, byte[] pwd, byte[] cardSer) throws SPOSException {
        logger.debug("---------------[authNC]-------------");
        K21RFCardModule rfCardReaderModule = null;
        try{
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            // The first 6 bytes of the key and the first 4 bytes of the card serial number are
            // copied out, so shorter or null arrays throw here and end as NC-003.
            byte[] pwdKey = new byte[6];
            System.arraycopy(pwd,0,pwdKey,0,6);
            byte[] cardSerial = new byte[4];
            System.arraycopy(cardSer, 0,cardSerial,0,4);
            logger.debug("认证type:"+authType+" "+"blockaddr:"+secnr+" keydata:"+(pwd==null?"null":ISOUtils.hexString(pwdKey)) + " " + "resetRes:"+(null == cardSer?"null":ISOUtils.hexString(cardSerial)));
            // secnr is passed to the driver as the block address, matching the blockaddr label in
            // the log line above.
            rfCardReaderModule.authenticateByExtendKey(getRFKeyMode(authType),cardSerial,secnr,pwdKey);
        }catch (Exception e){
            e.printStackTrace();
            throw new SPOSException("示例厂商","NC-003","非接认证失败");
        }
    }

    @Override
    public byte[] readBlockNC(byte b) throws SPOSException {
        logger.debug("-------[readBlockNC]-------------");
        K21RFCardModule rfCardReaderModule = null;
        try {
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            // The block number goes to the driver unchanged; any failure, including having no open
            // device, becomes NC-004.
            return rfCardReaderModule.readDataBlock(b);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SPOSException("示例厂商", "NC-004", "非接读块失败");
        }
    }

    @Override
    public void writeBlockNC(byte b, byte[] bytes) throws SPOSException {
        logger.debug("----------[writeBlockNC]----------");
        K21RFCardModule rfCardReaderModule = null;
        try {
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            // Data is written as given, with no length check here; failures become NC-005.
            rfCardReaderModule.writeDataBlock(b, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SPOSException("示例厂商", "NC-005", "非接写块失败");
        }
    }

    @Override
    public void addValueNC(byte b, byte[] bytes) throws SPOSException {
        logger.debug("----------[addValueNC]------------");
        K21RFCardModule rfCardReaderModule = null;
        try {
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            // Adds the given value bytes to the value block b through the driver; failures become
            // NC-006.
            rfCardReaderModule.incrementOperation(b, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SPOSException("示例厂商", "NC-006", "非接增量失败");
        }        
    }

    @Override
    public void reduceValueNC(byte b, byte[] bytes) throws SPOSException {
        logger.debug("------------[reduceValueNC]----------");
        K21RFCardModule rfCardReaderModule = null;
        try {
            rfCardReaderModule = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            // Subtracts the given value bytes from the value block b, the mirror of addValueNC;
            // failures become NC-007.
            rfCardReaderModule.decrementOperation(b, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SPOSException("示例厂商", "NC-007", "非接减量失败");
        }
    }
}
