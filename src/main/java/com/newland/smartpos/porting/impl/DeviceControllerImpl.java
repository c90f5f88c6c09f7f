/*
 * Adapts a terminal's card reader, PIN pad, key store, printer, barcode scanner and package
 * installer to the DeviceController interface through one lazily created singleton. init must run
 * first: it connects the device, and each hardware method checks that connection and reports an
 * error or returns false or null when it is missing. Card reading and printing run on worker
 * threads and answer through wrapped listeners kept in static fields, which static getters expose
 * to other classes. startKernelTrade hands IC and contactless cards to an EMV controller that
 * endKernelTrade later finishes or feeds with online response data. Install and uninstall results
 * arrive through the two nested broadcast receivers, which look up observers registered in the
 * static maps.
 */
package com.newland.smartpos.porting.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.newland.os.NlBuild;
import android.os.Handler;

import com.dalvonor.smartpos.porting.AppInstallListener;
import com.dalvonor.smartpos.porting.AppUnInstallListener;
import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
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
import com.newland.camera.CaptureUtil;
import com.newland.emv.jni.service.EmvJNIService;
import com.newland.me.SupportMSDAlgorithm;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.cardreader.K21CardReader;
import com.newland.mtype.module.common.cardreader.K21CardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardReaderResult;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.pin.K21Pininput;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.TusnData;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.scanner.BarcodeScanner;
import com.newland.mtype.module.common.scanner.BarcodeScannerManager;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.nseries.NSConnV100ConnParams;
import com.newland.smartpos.porting.listener.EmvLevel2Listener;
import com.newland.smartpos.porting.listener.MainEndKernelListener;
import com.newland.smartpos.porting.listener.MainPinListener;
import com.newland.smartpos.porting.listener.MainPrintListener;
import com.newland.smartpos.porting.listener.MainReadCardListener;
import com.newland.smartpos.porting.listener.MainScanListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 设备控制接口的新大陆终端实现，封装读卡、密码键盘、密钥装载、打印、扫码及应用安装卸载等硬件操作。
 */
public class DeviceControllerImpl implements DeviceController {
    /**
     * Besides logging, the static logger's monitor guards the writes to canCloseCardReader in
     * startKernelTrade and its reader callback, so logging and that flag share one lock object.
     */
    private static DeviceLogger logger = DeviceLoggerFactory.getLogger(DeviceControllerImpl.class);
    /**
     * Pending install observers keyed by apk file path. installApp creates the map on first use;
     * InstalledAppReceiver reads and removes an entry when a result broadcast names the same path.
     * Registering the same path twice replaces the earlier observer.
     */
    private static Map<String, AppInstallListener> installObserverList = null;
    /**
     * Pending uninstall observers keyed by package name. unInstallApp fills the map and
     * DeleteAppReceiver drains it; a repeated package name replaces the earlier observer.
     */
    private static Map<String, AppUnInstallListener> uninstallObserverList = null;

    private Context context;
    /**
     * Transaction type of the most recent startKernelTrade call. endKernelTrade reads it to decide
     * whether a contactless transaction is finished directly or goes through second issuance.
     */
    private int transtype = 0;
    // 扫码监听
    private static ScanListener scanListener = null;
    // 开始交易监听
    private static StartKernelTradeListener startKernelTradeListener = null;
    // 结束交易监听
    private static EndKernelListener endKernelListener = null;
    // 打印监听
    private PrintListener printListener = null;
    // 密码键盘监听
    private static InputPinListener inputPinListener = null;
    // 读卡得到的卡信息
    private static CardInfo cardinfo;
    // 密码键盘模块
    public static K21Pininput k21Pininput;
    /**
     * The EMV module and controller are replaced on every IC or contactless read. The controller
     * can also be injected with setEmvController, and endKernelTrade reports EKT-001 while it is
     * still null.
     */
    private static EmvModule emvModule;
    private static EmvTransController emvController;
    /**
     * Rebuilt for each chip read from the current card info, transaction type, EMV module and
     * device, then handed to the EMV module to obtain the controller.
     */
    private EmvLevel2Listener emvLevel2Listener;
    /**
     * Connection created by init. It stays null if the driver could not be loaded or connecting
     * threw, and finish sets it back to null, so the hardware methods test it before use.
     */
    private Device device;
    private DeviceDriver deviceDriver;
    // 扫码对象
    public static BarcodeScanner scanner;
    /**
     * Camera capture helper used for scanning; in this class closeScanner is the only code that
     * touches it, stopping it and clearing the field.
     */
    public static CaptureUtil captureUtil;
    // 读卡器是否处于打开状态
    private boolean canCloseCardReader = false;

    /**
     * Single shared instance. The constructor is private, so getInstance is the only way to obtain
     * it.
     */
    private static DeviceControllerImpl deviceControllerImpl = null;

    private DeviceControllerImpl() {
    }

    /**
     * Synchronized so that two threads calling it at first use cannot each create an instance.
     */
    public static synchronized DeviceControllerImpl getInstance() {
        if (deviceControllerImpl == null) {
            deviceControllerImpl = new DeviceControllerImpl();
        }
        return deviceControllerImpl;
    }

    /**
     * These static accessors let other classes fetch the wrapped listener that the current
     * operation installed, so results produced outside this class reach the caller's listener.
     */
    public static ScanListener getScanListener() {
        return scanListener;
    }

    public static InputPinListener getInputPinListener() {
        return inputPinListener;
    }

    public static StartKernelTradeListener getStartKernelTradeListener() {
        return startKernelTradeListener;
    }

    public static void setStartKernelTradeListener(StartKernelTradeListener listener) {
        startKernelTradeListener = listener;
    }

    /**
     * Lets other code supply the EMV controller that endKernelTrade then uses to finish the flow
     * or run second issuance.
     */
    public static void setEmvController(EmvTransController controller) {
        emvController = controller;
    }

    public static EndKernelListener getEndKernelListener() {
        return endKernelListener;
    }

    public static void setEndKernelListener(EndKernelListener mEndKernelListener) {
        endKernelListener = mEndKernelListener;
    }

    /**
     * 初始化设备，建立与设备的连接
     */
    @Override
    public void init(Context context) {
        logger.debug("----------[start]-------------");
        this.context = context;
        // The connection parameters keep their defaults and are passed unchanged to the driver's
        // connect call.
        NSConnV100ConnParams param = new NSConnV100ConnParams();
        try {
            // The driver class is loaded by name through reflection. If it cannot be found or
            // instantiated, the error is only logged, deviceDriver stays null, and the connect
            // call below throws, which leaves device null.
            deviceDriver = (DeviceDriver) Class.forName("com.newland.me.K21Driver").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("-------------获取deviceDriver异常：" + e);

        }
        // The close listener only logs a disconnect and supplies no UI handler, so a dropped
        // connection neither resets device nor notifies any caller.
        try {
            //连接设备
            device = deviceDriver.connect(context, param, new DeviceEventListener<ConnectionCloseEvent>() {
                @Override
                public void onEvent(ConnectionCloseEvent connectionCloseEvent, Handler handler) {
                    logger.debug("-----设备断开连接------");
                }

                @Override
                public Handler getUIHandler() {
                    return null;
                }
            });
            logger.debug("-----设备连接成功------");
        } catch (Exception e) {
            e.printStackTrace();
            // Any connection failure leaves device null, and later calls detect that as a failed
            // device connection.
            device = null;
        }
    }

    /**
     * 读卡：磁条卡直接返回卡信息；IC卡和非接卡按交易类型进入EMV流程。
     *
     * @param transType 交易类型
     * @param mode      读卡模式
     * @param amount    交易金额（分）
     * @param timeOut   超时时间（毫秒）
     * @param listener  读卡监听
     */
    @Override
    public void startKernelTrade(final int transType, final EntryMode mode, final long amount, final int timeOut, final StartKernelTradeListener listener) {
        // Logs the request; nothing is validated before the EMV debug setup below runs.
        logger.debug("----------------[readCard]------------------" + "transType:" + transType + "amount:" + amount + "timeOut:" + timeOut + "listener:" + listener);
        // Before each read, switches the native EMV library into debug mode and exports its debug
        // log.
        EmvJNIService emvJNIService = new EmvJNIService();
        emvJNIService.jniemvSetDebugMode(1);
        emvJNIService.jniRpcExportEmvDebugLog();
        // The type and the wrapped listener are stored before the busy check and the null check,
        // so a rejected call still replaces the previously stored listener and type.
        this.transtype = transType;
        startKernelTradeListener = new MainReadCardListener(listener);
        // canCloseCardReader serves as a busy flag. It is set here when a read starts, cleared
        // when the reader reports an event or the worker thread fails, and tested by
        // endKernelTrade to decide whether to cancel the read. A second call while it is set
        // returns without notifying its listener.
        if (canCloseCardReader) {
            logger.error("------------------cardReader has opend already!-----");
            return;
        } else {
            synchronized (logger) {
                canCloseCardReader = true;
            }
        }
        // A null listener is rejected after the flag was set, so the flag is reset here to let the
        // next call proceed.
        if (listener == null) {
            logger.error("[readCard] listener is null!");
            canCloseCardReader = false;
            return;
        }
        // Powers off the contactless module before the reader is opened; any failure is swallowed,
        // so the read still goes ahead.
        try {
            logger.debug("-------readCard-----------powerOff---------");
            K21RFCardModule rfm = (K21RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
            rfm.powerOff(30);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Maps the entry mode to the reader modules to open; for example, MSR_IC opens the swiper
        // and the contact IC reader. A mode not listed leaves the array empty.
        List<ModuleType> types = new ArrayList<ModuleType>();
        switch (mode) {
            case MSR:
                types.add(ModuleType.COMMON_SWIPER);
                break;
            case IC:
                types.add(ModuleType.COMMON_ICCARDREADER);
                break;
            case RF:
                types.add(ModuleType.COMMON_RFCARDREADER);
                break;
            case MSR_IC:
                types.add(ModuleType.COMMON_SWIPER);
                types.add(ModuleType.COMMON_ICCARDREADER);
                break;
            case MSR_RF:
                types.add(ModuleType.COMMON_SWIPER);
                types.add(ModuleType.COMMON_RFCARDREADER);
                break;
            case IC_RF:
                types.add(ModuleType.COMMON_ICCARDREADER);
                types.add(ModuleType.COMMON_RFCARDREADER);
                break;
            case MSR_IC_RF:
                types.add(ModuleType.COMMON_SWIPER);
                types.add(ModuleType.COMMON_ICCARDREADER);
                types.add(ModuleType.COMMON_RFCARDREADER);
                break;
            default:
                break;
        }
        // openCardReader needs the array form, and it is final so the worker thread below can use
        // it.
        final ModuleType[] moduleTypes = types.toArray(new ModuleType[types.size()]);
        // Opening the reader blocks until a card, a timeout or a cancel, so it runs on its own
        // thread and this method returns at once. Every outcome reaches the caller through
        // startKernelTradeListener.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The swiper is fetched up front so that the magnetic-stripe branch can read
                    // encrypted tracks once the reader reports a swipe.
                    final Swiper swiper = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
                    K21CardReader cardReader = (K21CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
                    // timeOut is interpreted in milliseconds. The callback below receives one
                    // event that describes which card type responded or why opening ended.
                    cardReader.openCardReader("", moduleTypes, false, true, timeOut, TimeUnit.MILLISECONDS, new DeviceEventListener<K21CardReaderEvent>() {
                        @Override
                        public void onEvent(K21CardReaderEvent openDeviceEvent, Handler handler) {
                            // Any event, successful or not, means the reader is no longer waiting.
                            // The busy flag is therefore cleared first, and endKernelTrade stops
                            // trying to cancel a read.
                            synchronized (logger) {
                                canCloseCardReader = false;
                            }
                            // A null event carries no result, so the caller gets the general
                            // RC-001 error.
                            if (openDeviceEvent == null) {
                                logger.error("event null----");
                                startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                                return;
                            }
                            OpenCardReaderResult openCardReaderResult = openDeviceEvent.getOpenCardReaderResult();
                            // The checks run in this order: a timeout cause wins, then a result
                            // that names at least one card type, then a user cancel, and anything
                            // else is a general RC-001 error.
                            if (openDeviceEvent.getException() != null && openDeviceEvent.getException().getCause() instanceof ProcessTimeoutException) {
                                logger.error("ProcessTimeoutException");
                                startKernelTradeListener.onTimeout();
                            } else if (!openDeviceEvent.isUserCanceled() && openCardReaderResult != null &&
                                    openCardReaderResult.getResponseCardTypes() != null && openCardReaderResult.getResponseCardTypes().length > 0) {
                                // A card type was reported here. A failed open is reported as
                                // RC-001, and a successful one is handled by card type.
                                if (!openDeviceEvent.isSuccess() && !openDeviceEvent.isUserCanceled()) {
                                    logger.error("读卡器开启失败");
                                    startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                                } else if (openDeviceEvent.isSuccess()) {
                                    // Only the first responding card type is used, even if the
                                    // reader reported several.
                                    CommonCardType type = openCardReaderResult.getResponseCardTypes()[0];
                                    logger.debug("卡类型：" + type);
                                    cardinfo = new CardInfo();
                                    switch (type) {
                                        case MSCARD:
                                            try {
                                                // Reads all three tracks encrypted with working key
                                                // index 4, which is the slot loadKey fills for
                                                // TDK_KEY, using the algorithm looked up by name.
                                                SwipResult swipResult = swiper.readEncryptResult(
                                                        new SwiperReadModel[]{SwiperReadModel.READ_FIRST_TRACK, SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK},
                                                        new WorkingKey(4),
                                                        SupportMSDAlgorithm.getMSDAlgorithm("BY_UNIONPAY_MODEL"));
                                                if (swipResult == null) {
                                                    logger.error("获取磁道密文为null");
                                                    startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                                                } else {
                                                    // A swiped card that reports a chip is refused with
                                                    // RC-002, so the transaction has to use the chip
                                                    // instead.
                                                    if (swipResult.isICCard()) {//芯片卡不允许刷磁条
                                                        logger.error("-------");
                                                        startKernelTradeListener.onError(new SPOSException("新大陆", "RC-002", "卡片不支持当前的读卡方式"));
                                                    } else {
                                                        cardinfo.cardType = CardType.MAGNETIC_CARD;
                                                        // Missing fields become empty strings, except track
                                                        // 1, which stays unset when the card has no first
                                                        // track.
                                                        cardinfo.cardNo = (swipResult.getAccount().getAcctNo() == null ? "" : swipResult.getAccount().getAcctNo());
                                                        if (swipResult.getFirstTrackData() != null) {
                                                            cardinfo.track1Data = (swipResult.getFirstTrackData() == null ? "" : new String(swipResult.getFirstTrackData()));
                                                        }
                                                        cardinfo.track2Data = (swipResult.getSecondTrackData() == null ? "" : new String(swipResult.getSecondTrackData()));
                                                        cardinfo.track3Data = (swipResult.getThirdTrackData() == null ? "" : new String(swipResult.getThirdTrackData()));
                                                        cardinfo.cardExpDate = (swipResult.getValidDate() == null ? "" : swipResult.getValidDate());
                                                        cardinfo.serviceCode = (swipResult.getServiceCode() == null ? "" : swipResult.getServiceCode());
                                                        logger.debug("--------------有效期：" + cardinfo.cardExpDate);
                                                        logger.debug("--------------服务码：" + cardinfo.serviceCode);
                                                        logger.debug("------------  一磁道密文：" + (swipResult.getFirstTrackData() == null ? "" : new String(swipResult.getFirstTrackData())));
                                                        logger.debug("------------  二磁道密文：" + (swipResult.getSecondTrackData() == null ? "" : new String(swipResult.getSecondTrackData())));
                                                        logger.debug("------------  三磁道密文：" + (swipResult.getThirdTrackData() == null ? "" : new String(swipResult.getThirdTrackData())));
                                                        // 卡号后6位作为加密因子
                                                        String factor = (cardinfo.cardNo == null || cardinfo.cardNo.length() == 0) ? null : cardinfo.cardNo.substring(cardinfo.cardNo.length() - 6, cardinfo.cardNo.length());
                                                        // The encryption factor is the last six digits of
                                                        // the card number; for example, "6222021234567890"
                                                        // gives "567890". An empty card number gives a null
                                                        // factor.
                                                        cardinfo.encryFactor = factor;
                                                        // Asks the PIN pad for terminal serial data
                                                        // encrypted with that factor. When nothing comes
                                                        // back, the serial fields stay unset but the read
                                                        // still succeeds.
                                                        TusnData tusn = ((K21Pininput) device.getStandardModule(ModuleType.COMMON_PININPUT)).getTusnData(factor);
                                                        if (tusn != null) {
                                                            cardinfo.encrySN = tusn.getEncryptedData();
                                                            cardinfo.deviceType = tusn.getDeviceType();
                                                            // A serial of exactly 12 characters gets a fixed
                                                            // prefix, so the card info carries the longer device
                                                            // serial; a serial of any other length is passed
                                                            // through unchanged.
                                                            if (tusn.getSn().length() == 12) {
                                                                // 存量设备的12位序列号补上前缀
                                                                logger.debug("存量设备");
                                                                cardinfo.deviceSN = "00000304" + tusn.getSn();
                                                            } else {
                                                                cardinfo.deviceSN = tusn.getSn();
                                                            }
                                                        }
                                                        // appVersion is a fixed string and is not read from
                                                        // the installed package.
                                                        cardinfo.appVersion = "20170615";
                                                        // Only the magnetic path reports success from here.
                                                        // The chip paths report through EmvLevel2Listener
                                                        // instead.
                                                        startKernelTradeListener.onSuccess(cardinfo, false);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                                            }
                                            break;
                                        case ICCARD:
                                            try {
                                                cardinfo.cardType = CardType.IC_CARD;
                                                // The chip path loads the built-in level 2 EMV
                                                // module on every read and initialises it with the
                                                // context stored by init.
                                                emvModule = (EmvModule) device.getExModule("EMV_INNERLEVEL2");
                                                emvModule.initEmvModule(context);
                                                //这里初始化emv监听器
                                                emvLevel2Listener = new EmvLevel2Listener(cardinfo, transType, emvModule, device);
                                                emvController = emvModule.getEmvTransController(emvLevel2Listener);
                                                // 交易类型转换为EMV内核交易类型
                                                int javaTransType;
                                                // Caller transaction types are translated to EMV
                                                // kernel types. 0 becomes 13, 64 becomes 12, and
                                                // 131, 132 and 133 become 35, 33 and 34. The types
                                                // 16, 32, 128 and 129, the refund and void group,
                                                // and any unknown type all become 1.
                                                switch (transType) {
                                                    case 0:
                                                        javaTransType = 13;
                                                        break;
                                                    case 16:
                                                    case 32:
                                                    case 128:
                                                    case 129:
                                                        logger.debug("--------------消费、电子现金联机等用标准交易流程");
                                                        javaTransType = 1;
                                                        break;
                                                    case 64:
                                                        javaTransType = 12;
                                                        break;
                                                    case 17:
                                                    case 18:
                                                    case 33:
                                                    case 34:
                                                    case 65:
                                                    case 66:
                                                    case 67:
                                                    case 68:
                                                        logger.debug("--------------退货、撤销也用标准交易流程");
                                                        javaTransType = 1;
                                                        break;
                                                    case 130:
                                                        // Type 130 on a contact card only asks the module
                                                        // for account information and then returns, so
                                                        // startEmv is not called for it.
                                                        emvModule.getAccountInfo();
                                                        return;
                                                    case 131:
                                                        javaTransType = 35;
                                                        break;
                                                    case 132:
                                                        javaTransType = 33;
                                                        break;
                                                    case 133:
                                                        javaTransType = 34;
                                                        break;
                                                    default:
                                                        javaTransType = 1;
                                                        break;
                                                }
                                                // The amount arrives in cents and is converted to
                                                // currency units with two decimals; for example,
                                                // 1234 becomes 12.34. A value of -1 or any other
                                                // negative amount passes null to the kernel.
                                                BigDecimal biAmount = null;
                                                if (-1L == amount || amount < 0) {
                                                    biAmount = null;
                                                } else {
                                                    biAmount = new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                                                }
                                                // Starts the EMV flow with a zero second amount.
                                                // Later kernel callbacks go to emvLevel2Listener,
                                                // and endKernelTrade continues the flow.
                                                emvController.startEmv(0, javaTransType, biAmount, new BigDecimal("0"), true, false);
                                            } catch (Exception e) {
                                                startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                                            }
                                            break;
                                        case RFCARD:
                                            try {
                                                cardinfo.cardType = CardType.RF_CARD;
                                                emvModule = (EmvModule) device.getExModule("EMV_INNERLEVEL2");
                                                emvModule.initEmvModule(context);
                                                //这里初始化emv监听器
                                                emvLevel2Listener = new EmvLevel2Listener(cardinfo, transType, emvModule, device);
                                                emvController = emvModule.getEmvTransController(emvLevel2Listener);
                                                // 交易类型转换为EMV内核交易类型
                                                int javaTransType;
                                                // Uses the same translation as the contact branch
                                                // except for 130 to 133. Here 130 asks for account
                                                // information and then still starts a type 1 flow,
                                                // and 131, 132 and 133 map to 51, 49 and 50.
                                                switch (transType) {
                                                    case 0:
                                                        javaTransType = 13;
                                                        break;
                                                    case 16:
                                                    case 32:
                                                    case 128:
                                                    case 129:
                                                        logger.debug("--------------消费、电子现金联机等用标准交易流程");
                                                        javaTransType = 1;
                                                        break;
                                                    case 64:
                                                        javaTransType = 12;
                                                        break;
                                                    case 17:
                                                    case 18:
                                                    case 33:
                                                    case 34:
                                                    case 65:
                                                    case 66:
                                                    case 67:
                                                    case 68:
                                                        logger.debug("--------------退货、撤销也用标准交易流程");
                                                        javaTransType = 1;
                                                        break;
                                                    case 130:
                                                        emvModule.getAccountInfo();
                                                        javaTransType = 1;
                                                        break;
                                                    case 131:
                                                        javaTransType = 51;
                                                        break;
                                                    case 132:
                                                        javaTransType = 49;
                                                        break;
                                                    case 133:
                                                        javaTransType = 50;
                                                        break;
                                                    default:
                                                        javaTransType = 1;
                                                        break;
                                                }
                                                BigDecimal biAmount = null;
                                                if (-1L == amount || amount < 0) {
                                                    biAmount = null;
                                                } else {
                                                    biAmount = new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                                                }
                                                emvController.startEmv(0, javaTransType, biAmount, new BigDecimal("0"), true, false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                logger.error("读取非接卡失败..." + e.getMessage());
                                                startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    logger.error("false == event.isSuccess()");
                                }
                            } else if (openDeviceEvent.isUserCanceled()) {
                                logger.debug("UserCanceled-----");
                                startKernelTradeListener.onCancel();
                            } else {
                                logger.error("读卡器开启失败");
                                startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                            }
                        }

                        @Override
                        public Handler getUIHandler() {
                            return null;
                        }
                    });
                } catch (Exception e1) {
                    // Fetching the modules or opening the reader threw before any event arrived.
                    // The busy flag is therefore cleared here, and the caller gets RC-001.
                    canCloseCardReader = false;
                    startKernelTradeListener.onError(new SPOSException("新大陆", "RC-001", "读卡通用错误"));
                    e1.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Shows the PIN entry screen and returns. The PIN result is not produced here; it comes from
     * whatever code reads the listener back through getInputPinListener and the PIN pad module
     * stored in k21Pininput.
     */
    @Override
    public void startInputPin(long amount, int timeOut, String cardInfo, InputPinListener listener) {

        logger.debug("----------------[startInputPin]------------------");
        try {
            // 密码键盘监听
            inputPinListener = new MainPinListener(listener);

            // Without a connection or a context, the caller gets PIN-001 immediately and no screen
            // opens.
            if (device == null) {
                logger.error("设备连接失败");
                inputPinListener.onError(new SPOSException("新大陆", "PIN-001", "输入密码通用错误"));

            } else {
                // 获取设备模块
                k21Pininput = (K21Pininput) device.getStandardModule(ModuleType.COMMON_PININPUT);

                if (context == null) {
                    logger.error("context对象是null");
                    inputPinListener.onError(new SPOSException("新大陆", "PIN-001", "输入密码通用错误"));

                } else {
                    //跳转到输入密码界面
                    Intent intent = new Intent(context, N900KeyBoardNumberActivity.class);
                    // The screen receives the timeout, amount and card number as extras.
                    // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an
                    // activity.
                    intent.putExtra("timeOut", timeOut);
                    intent.putExtra("amount", amount);
                    intent.putExtra("cardNo", cardInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one while fetching the module or starting the activity, is
            // reported to the wrapped listener as PIN-001.
            inputPinListener.onError(new SPOSException("新大陆", "PIN-001", "输入密码通用错误"));

        }
    }

    /**
     * Computes a MAC over hex-encoded input and returns it as a hex string. A null or empty input,
     * a missing connection or any device error raises PIN_CMAC-001, and a null MAC result returns
     * an empty string.
     */
    @Override
    public String calcMAC(String data) throws SPOSException {
        String macData = "";
        try {
            if (device == null) {
                logger.error("设备连接失败");
                throw new SPOSException("新大陆", "PIN_CMAC-001", "计算MAC错误");
            } else {
                // 获取设备模块
                K21Pininput k21Pininputt = (K21Pininput) device.getStandardModule(ModuleType.COMMON_PININPUT);
                // 用MAC密钥计算MAC
                if (data == null || data.equals("")) {
                    logger.error("mac 数据为空");
                    throw new SPOSException("新大陆", "PIN_CMAC-001", "计算MAC错误");
                } else {
                    // Uses ECB MAC under the master/session scheme with working key index 3, which
                    // is the slot loadKey fills for MAC_KEY, so that key must be loaded first. An
                    // input such as "0102" becomes two bytes.
                    byte[] desmac = k21Pininputt.calcMac(MacAlgorithm.MAC_ECB, KeyManageType.MKSK, new WorkingKey(3), ISOUtils.hex2byte(data)).getMac();
                    if (desmac != null) {
                        macData = ISOUtils.hexString(desmac);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new SPOSException("新大陆", "PIN_CMAC-001", "计算MAC错误");
        }
        return macData;
    }

    /**
     * Returns true once the device call for the chosen key type returns. It returns false when
     * there is no connection, when the type is not handled, or when any call throws.
     */
    @Override
    public boolean loadKey(KeyType keyType, byte[] keyValue, byte[] checkValue) {
        logger.debug("----------------[loadKey]------------------" + keyType + ";checkValue=" + (checkValue == null ? null : ISOUtils.hexString(checkValue)));
        try {
            if (device == null) {
                logger.error("设备连接失败");
                return false;
            } else {
                // 获取设备模块
                K21Pininput k21Pininput = (K21Pininput) device.getStandardModule(ModuleType.COMMON_PININPUT);
                switch (keyType) {
                    //设备主密钥
                    case DEVICE_MK:
                        // The device master key is first passed through DesUtil.encrype3Des with a
                        // fixed key built from the hex constant. It is then loaded at index 210 as
                        // an encrypted terminal master key.
                        byte[] TMKKeyEncryptWithLMK = DesUtil.encrype3Des(ISOUtils.hex2byte("31313131313131313131313131313131"), keyValue);
                        logger.debug("设备主密钥密文:" + (TMKKeyEncryptWithLMK != null ? ISOUtils.hexString(TMKKeyEncryptWithLMK) : null));
                        k21Pininput.loadMainKey(KekUsingType.ENCRYPT_TMK, 210, TMKKeyEncryptWithLMK, checkValue, -1);
                        return true;
                    // 收单主密钥（为空时清除）
                    case MASTER_KEY:
                        // The acquirer master key lives at index 1. A null value deletes it, and
                        // the result of the delete is returned in place of true.
                        int index = 1;
                        if (keyValue == null) {
                            logger.debug("清除收单主秘钥");
                            return k21Pininput.deleteMainKey(index);
                        } else {
                            logger.debug("装载收单主秘钥");
                            // Loaded under the key at index 210, the slot DEVICE_MK fills, so the
                            // device master key has to be loaded before this one.
                            k21Pininput.loadMainKey(KekUsingType.MAIN_KEY, index, keyValue, checkValue, 210);
                        }
                        return true;
                    //PIN工作密钥
                    case PIN_KEY:
                        // Working keys are loaded under master key index 1 into fixed slots: PIN
                        // at 2, MAC at 3 and data encryption at 4. calcMAC relies on slot 3 and
                        // the swipe read relies on slot 4.
                        k21Pininput.loadWorkingKey(WorkingKeyType.PININPUT, 1, 2, keyValue, checkValue);
                        return true;
                    //MAC密钥
                    case MAC_KEY:
                        k21Pininput.loadWorkingKey(WorkingKeyType.MAC, 1, 3, keyValue, checkValue);
                        return true;
                    //数据加密密钥
                    case TDK_KEY:
                        k21Pininput.loadWorkingKey(WorkingKeyType.DATAENCRYPT, 1, 4, keyValue, checkValue);
                        return true;
                    default:
                        break;
                }
            }
            // Reached only when the key type falls through to default, so an unhandled type
            // returns false without any device call.
            return false;
        } catch (Exception e) {
            logger.error("装载秘钥失败：" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the device info from the connection and the PIN pad serial. Returns null when there
     * is no connection or any read fails, including a missing serial.
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        logger.debug("----------------[getDeviceInfo]------------------");
        try {
            if (device == null) {
                logger.error("设备连接失败");
                return null;
            } else {
                DeviceInfo deviceInfo = new DeviceInfo();
                // 固件版本信息
                deviceInfo.firmwareVer = device.getDeviceInfo().getFirmwareVer();
                // 硬件厂商
                deviceInfo.manufacturer = "newland";
                // The PID bytes are reported as a hex string.
                deviceInfo.PID = ISOUtils.hexString(device.getDeviceInfo().getPIDNums());
                // A null factor requests the serial data without an encryption factor; only the
                // plain serial is used here.
                TusnData tusn = ((K21Pininput) device.getStandardModule(ModuleType.COMMON_PININPUT)).getTusnData(null);
                deviceInfo.sn = tusn.getSn();
                deviceInfo.productModel = NlBuild.VERSION.MODEL;
                // The capability flags are fixed to true rather than queried from the device.
                deviceInfo.isSupportIcCard = true;
                deviceInfo.isSupportMagCard = true;
                deviceInfo.isSupportRFCard = true;
                deviceInfo.isSupportPrint = true;
                deviceInfo.isSupportScanner = true;
                return deviceInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置设备参数
     *
     * @param key   参数tag
     * @param value 要设置的值
     */
    @Override
    public void setParam(int key, byte[] value) throws SPOSException {
        // Wraps the single tag/value pair in a TLV package and writes it to the device. Any
        // failure, including a missing connection, raises SET-PAEAM-001.
        logger.debug("----------------[setParam]------------------" + key + ":" + value);
        try {
            if (device == null) {
                logger.error("设备连接失败");
                throw new SPOSException("新大陆", "SET-PAEAM-001", "设置参数错误");
            } else {
                TLVPackage pack = ISOUtils.newTlvPackage();
                pack.append(key, value);
                device.setDeviceParams(pack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new SPOSException("新大陆", "SET-PAEAM-001", "设置参数错误");
        }
    }

    /**
     * 获取设备Tag对应的参数值
     *
     * @param key 参数tag
     * @return 参数值
     */
    @Override
    public byte[] getParam(int key) throws SPOSException {
        // Reads one device parameter. A missing connection or any error raises GET-PAEAM-001.
        logger.debug("----------------[getParam]------------------" + key);
        try {
            if (device == null) {
                logger.error("设备连接失败");
                throw new SPOSException("新大陆", "GET-PAEAM-001", "获取参数错误");
            } else {
                // The device is queried with the tag as given, but the returned package is read
                // under the shortened tag that getOrginTag computes.
                int get_tag = getOrginTag(key);
                TLVPackage pack = device.getDeviceParams(key);
                return pack.getValue(get_tag);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new SPOSException("新大陆", "GET-PAEAM-001", "获取参数错误");
        }
    }

    /**
     * 打印
     *
     * @param content JSONObject 打印内容
     * @param images  Bitmap[] 内容中"jpg"项依次使用的图片
     */
    @Override
    public void print(final JSONObject content, final Bitmap[] images, final PrintListener listener) {
        // Returns at once and prints on a worker thread. Progress goes to the wrapped listener as
        // onStart, followed by either onComplete or one onError.
        logger.debug("----------------[print]------------------");
        printListener = new MainPrintListener(listener);

        // printListener is an instance field that each call replaces, so two overlapping prints
        // report through whichever listener was set last.
        new Thread() {
            public void run() {
                try {
                    if (device == null) {
                        logger.error("设备连接失败");
                        printListener.onError(new SPOSException("新大陆", "PRT-004", "打印机其他异常"));
                    } else {
                        // 开始打印回调
                        printListener.onStart();
                        Map<String, Bitmap> map = new HashMap<String, Bitmap>();
                        // 获取打印模块
                        Printer printer = (Printer) device.getStandardModule(ModuleType.COMMON_PRINTER);
                        logger.debug("content.toString()" + content.toString());
                        // The JSON is rewritten as text before parsing. "content-type" keys become
                        // "content_type", and each escaped backslash-n becomes a space followed by
                        // a real newline, so the printer script gets actual line breaks.
                        String jsonS = content.toString();
                        if (jsonS != null) {
                            jsonS = jsonS.replaceAll("content-type", "content_type");
                            jsonS = jsonS.replaceAll("\\\\n", " \n");//打印的时候转换
                        } else {
                            logger.error("--------------无打印数据 json是null!---------------");
                            printListener.onError(new SPOSException("新大陆", "PRT-004", "打印机其他异常"));
                        }
                        // Parsed with fastjson into PrinterObjs, whose spos list holds one script
                        // entry for each printed item.
                        PrinterObjs printerObjs = com.alibaba.fastjson.JSONObject.parseObject(jsonS, PrinterObjs.class);
                        List<PrinterObj> arr = printerObjs.getSpos();
                        // An empty item list is reported as PRT-004, and nothing is printed.
                        if (arr.size() == 0) {
                            logger.error("无打印数据!");
                            printListener.onError(new SPOSException("新大陆", "PRT-004", "打印机其他异常"));
                            return;
                        }
                        List<StringBuffer> strlist = new ArrayList<StringBuffer>();
                        // Counts the images consumed so far; each "jpg" item takes the next bitmap
                        // from images in order.
                        int imageIndex = 0;
                        for (int i = 0; i < arr.size(); i++) {
                            PrinterObj posobj = arr.get(i);
                            String value = posobj.getScript();
                            if (value == null) {
                                logger.error("获取打印脚本失败!");
                                printListener.onError(new SPOSException("新大陆", "PRT-004", "打印机其他异常"));
                                return;
                            } else {
                                logger.debug("--打印内容-----" + value);
                                // A "jpg" item is turned into an image command that names a bitmap
                                // in map. When images is null, the item is skipped without any
                                // error.
                                if (value.equals("jpg")) {
                                    StringBuffer jpg = new StringBuffer();
                                    if (images != null) {
                                        // With two jpg items, the first takes images[0] and is
                                        // named "picture-1", and the second takes images[1] and is
                                        // named "picture-2", because the index is incremented
                                        // before the name is built. More jpg items than bitmaps
                                        // throws, and the print ends in PRT-004.
                                        Bitmap bmp = images[imageIndex++];
                                        posobj.setBitmap(bmp);
                                        // For right and center positions, an offset derived from
                                        // the bitmap width is stored on the item; left keeps its
                                        // default.
                                        if ("right".equals(posobj.getPosition())) {
                                            posobj.setmOffset(16843039 - bmp.getWidth());
                                        } else if ("center".equals(posobj.getPosition())) {
                                            posobj.setmOffset((16843039 - bmp.getWidth()) / 2);
                                        }
                                        String picName = "picture-" + imageIndex;
                                        map.put(picName, bmp);
                                        // Selects a font line before the image command. An image
                                        // without a recognised position gets no alignment keyword.
                                        jpg.append("!NLFONT 0 0 3\n ");
                                        if ("left".equals(posobj.getPosition())) {
                                            jpg.append("*image l ");
                                        } else if ("center".equals(posobj.getPosition())) {
                                            jpg.append("*image c ");
                                        } else if ("right".equals(posobj.getPosition())) {
                                            jpg.append("*image r ");
                                        }
                                        // The command ends with width*height and the map key, so a
                                        // 384 by 100 bitmap named picture-1 yields "384*100
                                        // path:picture-1".
                                        jpg.append(bmp.getWidth()).append("*").append(bmp.getHeight()).append(" path:").append(picName).append("\n");
                                        logger.debug("打印图像..." + jpg.toString());
                                        strlist.add(jpg);
                                    }
                                } else {
                                    // Any other script text is passed to the printer unchanged.
                                    StringBuffer other = new StringBuffer();
                                    other.append(value);
                                    strlist.add(other);
                                }
                            }
                        }
                        // 按不超过3500字符分段打印
                        List<StringBuffer> lastResult = new ArrayList<StringBuffer>();
                        // Holds the result of the last chunk sent, which decides which listener
                        // callback fires.
                        PrinterResult result = null;
                        if (strlist.size() > 0) {
                            StringBuffer logBuffer = null;
                            for (int k = 0; k < strlist.size(); k++) {
                                // Items are packed into chunks of at most 3500 characters without
                                // splitting any item. Items of 2000, 1000 and 800 characters give
                                // a 3000-character chunk and an 800-character chunk, while a
                                // single item longer than 3500 forms its own chunk.
                                if (logBuffer == null || (logBuffer.length() + strlist.get(k).length()) > 3500) {
                                    logBuffer = new StringBuffer();
                                    lastResult.add(logBuffer);
                                }
                                if (strlist.get(k) != null) {
                                    logBuffer.append(strlist.get(k));
                                }
                            }
                            for (StringBuffer logStr : lastResult) {
                                logger.debug("开始打印:" + logStr.toString());
                                logger.debug("printer对象:" + printer);
                                // Each chunk is encoded as GBK and printed with the image map and
                                // a 30-second timeout.
                                result = printer.printByScript(PrintContext.defaultContext(), logStr.toString().getBytes("GBK"), map, 30l, TimeUnit.SECONDS);
                                logger.info("printerResult" + result);
                                // Stops at the first chunk that does not succeed. That chunk's
                                // result is the one reported, and later chunks are not printed.
                                if (result != PrinterResult.SUCCESS) {
                                    break;
                                }
                            }
                        }
                        logger.info("result----" + result);
                        // Only SUCCESS calls onComplete. Every other result, including ones not
                        // listed, ends in exactly one onError.
                        switch (result) {
                            case SUCCESS:
                                // 打印成功
                                printListener.onComplete();
                                break;
                            case OUTOF_PAPER:
                                // 打印机缺纸
                                printListener.onError(new SPOSException("新大陆", "PRT-001", "打印机缺纸"));
                                break;
                            case HEAT_LIMITED:
                                // 打印机过热
                                printListener.onError(new SPOSException("新大陆", "PRT-002", "打印机过热"));
                                break;
                            case BUSY:
                                // 打印机忙
                                printListener.onError(new SPOSException("新大陆", "PRT-003", "打印机忙"));
                                break;
                            default:
                                // 打印机其他异常
                                printListener.onError(new SPOSException("新大陆", "PRT-004", "打印机其他异常"));
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    printListener.onError(new SPOSException("新大陆", "PRT-004", "打印机其他异常"));
                }
            }
        }.start();
    }

    /**
     * 启动扫码器，打开扫码界面
     *
     * @param timeout  扫码的超时时长
     * @param scanType 扫码类型
     * @param listener ScanListener
     */
    @Override
    public void startScanner(final long timeout, int scanType, final ScanListener listener) {
        // Opens the scan screen and returns. The scan result reaches the caller through the
        // listener exposed by getScanListener, not from this method.
        logger.debug("----------------[startScanner]------------------" + scanType);
        scanListener = new MainScanListener(listener);
        try {
            if (device == null) {
                logger.error("设备连接失败");
                scanListener.onError(new SPOSException("新大陆", "SC-001", "扫码通用错误"));
            } else {
                // 获取扫码模块
                BarcodeScannerManager scannerManager = (BarcodeScannerManager) device.getStandardModule(ModuleType.COMMON_BARCODESCANNER);
                // The default scanner is kept in the static field so that closeScanner can stop it
                // later.
                scanner = scannerManager.getDefault();
                if (context == null) {
                    logger.error("context is null");
                    scanListener.onError(new SPOSException("新大陆", "SC-001", "扫码通用错误"));
                } else {
                    //跳转到扫码界面
                    Intent intent = new Intent(context, ScanViewActivity.class);
                    // scanType and timeout are handed to the scan screen as extras. The screen
                    // starts in a new task because the context may not be an activity.
                    intent.putExtra("scanType", scanType);
                    intent.putExtra("timeout", timeout);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            scanListener.onError(new SPOSException("新大陆", "SC-001", "扫码通用错误"));
        }
    }

    /**
     * Stops the hardware scanner and the camera helper if either is set, and returns false only
     * when stopping throws. The scanner field is kept, while captureUtil is cleared.
     */
    @Override
    public boolean closeScanner() {
        logger.debug("----------------[closeScanner]------------------");
        try {
            if (scanner != null) {
                scanner.stopScan();
            }
            if (captureUtil != null) {
                captureUtil.stopScan();
                captureUtil = null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 结束终端交易。读卡器仍打开时取消读卡；否则根据联机响应进行二次授权或结束EMV流程。
     *
     * @param onlineData         联机响应的TLV数据，为null表示无联机数据
     * @param authOnlineResult   授权响应码，无联机时为null
     * @param AEndKernelListener 结束交易监听
     */
    @Override
    public void endKernelTrade(byte[] onlineData, String authOnlineResult, EndKernelListener AEndKernelListener) {
        // The wrapped end listener is installed first, so every error path below can report
        // EKT-001 through it.
        logger.debug("----------------[endKernelTrade]------------------");
        try {
            endKernelListener = new MainEndKernelListener(AEndKernelListener);
            if (canCloseCardReader) {
                // 取消读卡
                try {
                    logger.debug("----------取消读卡");
                    // While a read is still pending, this call cancels it and returns without
                    // running any EMV step. The end listener is cleared and receives no callback.
                    K21CardReader cardReader = (K21CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
                    cardReader.cancelCardRead();
                    endKernelListener = null;
                    return;
                } catch (Exception e) {
                    logger.error("------------取消读卡异常：" + e);
                    e.printStackTrace();
                    endKernelListener.onError(new SPOSException("新大陆", "EKT-001", "联机脚本验证通用错误"));
                    return;
                }
            }
            // A null EMV controller means no chip read has reached the kernel and none was
            // injected, so there is nothing to finish.
            if (emvController == null) {
                // 联机脚本验证失败
                endKernelListener.onError(new SPOSException("新大陆", "EKT-001", "联机脚本验证通用错误"));
                return;
            }
            // 非接卡除交易类型131~133外直接结束EMV流程
            if (cardinfo.cardType == CardType.RF_CARD &&
                    (transtype != 131 && transtype != 132 && transtype != 133)) {
                // Contactless cards finish the EMV flow with true and ignore the online data
                // unless the transaction type is 131, 132 or 133. A null cardinfo throws here and
                // is reported as EKT-001.
                emvController.doEmvFinish(true);
                return;
            }
            //这里执行二发
            if (onlineData == null || authOnlineResult == null) {//无联机数据时直接结束
                // A missing response or response code ends the flow with false instead of running
                // second issuance.
                emvController.doEmvFinish(false);
            } else {
                // Second issuance takes the issuer response code plus three values unpacked from
                // the online TLV data.
                SecondIssuanceRequest request = new SecondIssuanceRequest();
                TLVPackage pack = ISOUtils.newTlvPackage();
                pack.unpack(onlineData);
                request.setAuthorisationResponseCode(authOnlineResult);
                // Tags 145, 113 and 114 are 0x91, 0x71 and 0x72 in hex.
                request.setIssuerAuthenticationData(pack.getValue(145));
                request.setIssuerScriptTemplate1(pack.getValue(113));
                request.setIssuerScriptTemplate2(pack.getValue(114));
                emvController.secondIssuance(request);
            }
        } catch (Exception e) {
            // 联机脚本验证失败
            e.printStackTrace();
            endKernelListener.onError(new SPOSException("新大陆", "EKT-001", "联机脚本验证通用错误"));
        }
    }

    /**
     * 释放设备资源
     */
    @Override
    public void finish() {
        // Resets the device and then destroys it, each only while the device is still alive. The
        // destroy step sits in finally, so it is attempted even when reset throws.
        logger.debug("-----------------[destroy]-------------");
        try {
            try {
                if (device != null && device.isAlive()) {
                    device.reset();
                }
            } catch (Exception e) {
                logger.error("-------------reset failed", e);
            }
        } finally {
            try {
                if (device != null && device.isAlive()) {
                    device.destroy();
                }
                // Clearing device makes later hardware calls fail fast until init runs again, and
                // the static card info is dropped along with it. If destroy throws, these
                // assignments are skipped and only a log line records the failure.
                device = null;
                cardinfo = null;
            } catch (Exception e) {
                logger.error("-----------------failed to destroy device!", e);
            }
        }
    }

    /**
     * 安装apk。版本不低于已安装版本时才安装，结果通过InstalledAppReceiver回调。
     *
     * @param context  上下文
     * @param filePath apk文件路径
     * @param observer 安装结果回调
     */
    @Override
    public void installApp(Context context,String filePath, final AppInstallListener observer) {
        // The observer is registered by path before any check, so each early failure below can be
        // reported through the map.
        logger.debug("----------------------------installApp--------------path:" + filePath + "observer" + observer);
        if (installObserverList == null) {
            installObserverList = new HashMap<String, AppInstallListener>();
        }
        // A missing file reports installApp-001 but, unlike the other failures, leaves the
        // observer in the map.
        installObserverList.put(filePath, observer);
        File file = new File(filePath);
        if (!file.exists()) {
            logger.debug("该路径文件不存在" + filePath);
            installObserverList.get(filePath).onError(
                    new SPOSException("新大陆", "installApp-001", "apk文件不存在"));
            return;
        }
        // The extension test is case-insensitive, so ".apk" and ".APK" both pass. Any other file
        // is reported as installApp-001, unregistered and deleted.
        if (!filePath.toUpperCase().endsWith(".APK")) {
            logger.debug("删除:不存在以apk结尾的文件");
            installObserverList.get(filePath).onError(new SPOSException("新大陆", "installApp-001", "apk文件不存在"));
            installObserverList.remove(filePath);
            FileUtils.deleteFile(new File(filePath), false);
            return;
        }
        // The archive's package info drives the decision. A null result means the file is not a
        // readable package; it yields installApp-003, and the file is not deleted.
        PackageInfo archiveInfo = CommonUtils.getAndroidArchiveInfo(context, filePath);
        if (archiveInfo != null) {//进行升级
            String version = archiveInfo.versionName;
            logger.debug("目标版本:" + version);
            String pkgName = archiveInfo.packageName;
            logger.debug("待更新的apk:" + filePath + "包名" + pkgName);
            if (CommonUtils.isInstalled(context, pkgName)) {
                PackageInfo packageInfo = CommonUtils.getAndroidPackageInfo(context,pkgName);
                String lastVersion = packageInfo.versionName;
                logger.debug("当前版本" + lastVersion);
                // Installs when the archive version is the same or newer, for example "1.10" over
                // "1.9". An older archive yields installApp-002, unregisters the observer and
                // deletes the file.
                if (compareVersion(version, lastVersion) >= 0) {
                    logger.debug("apk更新");
                    CommonUtils.installApk(context, filePath, pkgName);
                } else {
                    logger.debug("目标版本不比当前版本高，不更新");
                    installObserverList.get(filePath).onError(
                            new SPOSException("新大陆", "installApp-002", "目标版本不比当前版本高，不更新"));
                    installObserverList.remove(filePath);
                    FileUtils.deleteFile(new File(filePath), false);
                }
            } else {//进行安装
                logger.debug("安装普通apk");
                // A package that is not yet installed is installed without any version check.
                // Success or failure of either install call arrives later through
                // InstalledAppReceiver.
                CommonUtils.installApk(context, filePath, pkgName);
            }
        } else {
            logger.error("安装失败：包信息不存在");
            installObserverList.get(filePath).onError(
                    new SPOSException("新大陆", "installApp-003", "包信息不存在"));
            installObserverList.remove(filePath);
        }
    }

    /**
     * 卸载应用，结果通过DeleteAppReceiver回调。
     *
     * @param packageName 包名
     */
    @Override
    public void unInstallApp(Context context, String packageName, final AppUnInstallListener observer) {
        // Registers the observer by package name and asks the helper to remove the package; the
        // result arrives through DeleteAppReceiver.
        logger.debug("-------------[unInstallApp]----------------" + packageName);
        if (uninstallObserverList == null) {
            uninstallObserverList = new HashMap<String, AppUnInstallListener>();
        }
        uninstallObserverList.put(packageName, observer);
        CommonUtils.delectApk(context, packageName);
    }

    /**
     * Replaces the shared card info that endKernelTrade reads to tell contactless cards from other
     * cards.
     */
    public static void setCardinfo(CardInfo info) {
        cardinfo = info;
    }

    /**
     * 新大陆设备转换标签
     *
     * @param tag
     * @return
     */
    private int getOrginTag(int tag) {
        // Strips an FF prefix: 0xFF9F01 becomes 0x9F01, and 0xFF5A becomes 0x5A. The three-byte
        // test runs first, so 0xFFFF01 becomes 0xFF01 rather than 0x01. A tag without such a
        // prefix, such as 0x9F01, is returned as it is.
        if ((tag & 0xFF0000) == 0xFF0000) {
            return tag & 0x00FFFF;
        } else if ((tag & 0xFF00) == 0xFF00) {
            return tag & 0x0000FF;
        }
        return tag;
    }

    /**
     * Compares dot-separated versions part by part, padding the shorter one with "0". "1.10"
     * against "1.9" is positive because 10 is greater than 9 numerically, and "1.2" equals
     * "1.2.0". The first nonzero part comparison is returned, so only its sign is meaningful.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c;
            try {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                // A part that is not a whole number falls back to case-insensitive text
                // comparison. "2a" against "2b" is negative, and "10a" sorts before "9a" because
                // the text comparison starts with '1' against '9'.
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 安装错误码转换
     *
     * @param errorCode
     * @return
     */
    public static String switchErrorCode(int errorCode) {
        // Maps installer result codes -100 to -104 to installApp-004 through installApp-008, -107
        // to installApp-009 and -3 to installApp-010; any other code becomes installApp-011. Codes
        // 001 to 003 are raised by installApp itself.
        String returnString = "installApp-011";
        switch (errorCode) {
            case -100:
                returnString = "installApp-004";
                break;
            case -101:
                returnString = "installApp-005";
                break;
            case -102:
                returnString = "installApp-006";
                break;
            case -103:
                returnString = "installApp-007";
                break;
            case -104:
                returnString = "installApp-008";
                break;
            case -107:
                returnString = "installApp-009";
                break;
            case -3:
                returnString = "installApp-010";
                break;

        }
        return returnString;
    }

    /**
     * 安装失败的错误码消息
     *
     * @param errorCode
     */
    public static String switchErrorCodeMsg(int errorCode) {
        // Message text for the same codes. Unknown codes get the default-failure text, the same as
        // -100.
        String returnString = "默认失败";
        switch (errorCode) {
            case -100:
                returnString = "默认失败";
                break;
            case -101:
                returnString = "非法的 apk 类型";
                break;
            case -102:
                returnString = "安装权限不足";
                break;
            case -103:
                returnString = "空间不足";
                break;
            case -104:
                returnString = "签名信息错误";
                break;
            case -107:
                returnString = "已安装了更高版本的同名数据包";
                break;
            case -3:
                returnString = "签名信息不匹配";
                break;
        }
        return returnString;
    }

    /**
     * 静默安装结果接收器
     */
    public static class InstalledAppReceiver extends BroadcastReceiver {

        // 静默安装自定义action常量
        public static final String ACTION_INSTALL = "android.intent.action.INSTALL_APP_HIDE";

        /**
         * Confirms that installApp registered the path, so a result broadcast only deletes files
         * this class asked to install.
         */
        private static boolean isPendingInstall(String filePath) {
            return filePath != null && installObserverList != null
                    && installObserverList.containsKey(filePath);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver may get other actions, but only the custom hidden-install action is
            // handled.
            String action = intent.getAction();
            logger.debug("-----InstalledAppReceiver----onReceive-------action:" + action);

            // 判断是否静默安装的回调
            if (ACTION_INSTALL.equals(action)) {
                logger.debug("Install App file :" + intent.getStringExtra("file"));

                // 获取安装结果响应码
                logger.debug("respCode :" + Integer.parseInt(intent.getStringExtra("respCode")));
                // The file extra must equal the path that installApp registered, because observers
                // are looked up by that exact string.
                int errorCode = Integer.valueOf(intent.getStringExtra("respCode"));//0表示成功,100表示正在安装
                String current_update_filePath = intent.getStringExtra("file");
                logger.debug("installapp_inside 接收到广播: " + intent.getAction()
                        + " current_update_filePath:" + current_update_filePath + "  errorCode:" + errorCode);
                try {
                    if (errorCode == 0) { //success
                        logger.debug("onInstallFinished()...");
                        try {
                            // Waits three seconds on the receiving thread before deleting the apk
                            // and calling onSuccess. An exception here is logged, and the observer
                            // may stay registered.
                            Thread.sleep(3000);
                            if (isPendingInstall(current_update_filePath)) {
                                FileUtils.deleteFileSafely(new File(current_update_filePath));
                            }
                            // If the path has no observer, for example when a repeated broadcast
                            // arrives after the observer was removed, only a log line is written.
                            if (installObserverList.get(current_update_filePath) != null) {
                                logger.debug("开始回调成功！");
                                installObserverList.get(current_update_filePath).onSuccess(
                                        current_update_filePath);
                                installObserverList.remove(current_update_filePath);
                            } else {
                                logger.debug("installObserver 为null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (errorCode == 100) {//正在安装
                        logger.debug("going on...");
                    } else {
                        logger.error("update apk failed..." + errorCode);
                        String showerr = switchErrorCodeMsg(errorCode);
                        logger.error("安装失败，失败原因:" + showerr + " errorCode:" + errorCode);
                        // On the failure path, deletes the registered apk, then reports the mapped
                        // code and message and unregisters the observer; for example, -104 gives
                        // installApp-008.
                        if (isPendingInstall(current_update_filePath)) {
                            FileUtils.deleteFileSafely(new File(current_update_filePath));
                        }
                        if (installObserverList.get(current_update_filePath) != null) {
                            logger.debug("开始回调失败...");
                            installObserverList.get(current_update_filePath).onError(
                                    new SPOSException("新大陆", switchErrorCode(errorCode),
                                            switchErrorCodeMsg(errorCode)));
                            installObserverList.remove(current_update_filePath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 静默卸载结果接收器
     */
    public static class DeleteAppReceiver extends BroadcastReceiver {

        // 静默卸载自定义action常量
        public static final String ACTION_DELETE_HIDE = "android.intent.action.DELETE_APP_HIDE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the hidden-delete action. The packageName extra must equal the name
            // passed to unInstallApp.
            String action = intent.getAction();
            logger.debug("-----DeleteAppReceiver----onReceive-------action:" + action);

            // 判断是否静默删除的回调
            if (ACTION_DELETE_HIDE.equals(action)) {

                logger.debug("Delete App packageName :" + intent.getStringExtra("packageName"));

                // 获取卸载结果响应码

                logger.debug("respCode :" + Integer.parseInt(intent.getStringExtra("respCode")));
                int errorCode = Integer.valueOf(intent.getStringExtra("respCode"));//0表示成功,200表示正在卸载
                String current_packageName = intent.getStringExtra("packageName");
                logger.debug("deleteapp_inside 接收到广播: " + intent.getAction()
                        + " current_packageName:" + current_packageName + "  errorCode:" + errorCode);
                try {
                    if (errorCode == 0) { //success
                        logger.debug("onDeleteFinished()...");
                        try {
                            // Uses the same three-second wait as the install receiver before
                            // calling onSuccess; nothing is deleted on this path.
                            Thread.sleep(3000);
                            if (uninstallObserverList.get(current_packageName) != null) {
                                logger.debug("开始回调成功！");
                                uninstallObserverList.get(current_packageName).onSuccess(
                                        current_packageName);
                                uninstallObserverList.remove(current_packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (errorCode == 200) {//正在删除
                        logger.debug("going on...");
                    } else {
                        logger.error("delete apk failed..." + errorCode);
                        String showerr = switchDeleteErrorCodeMsg(errorCode);
                        logger.error("卸载失败，失败原因:" + showerr + " errorCode:" + errorCode);
                        // On failure, maps the code through switchDeleteErrorCode and unregisters
                        // the observer; for example, -201 gives uninstallApp-002.
                        if (uninstallObserverList.get(current_packageName) != null) {
                            logger.debug("开始回调失败...");
                            uninstallObserverList.get(current_packageName).onError(
                                    new SPOSException("新大陆", switchDeleteErrorCode(errorCode),
                                            switchDeleteErrorCodeMsg(errorCode)));
                            uninstallObserverList.remove(current_packageName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 卸载错误码转换
     *
     * @param errorCode
     */
    public static String switchDeleteErrorCode(int errorCode) {
        // Codes -200, -201 and -202 map to uninstallApp-001 through uninstallApp-003. Any other
        // code that reaches the failure path, meaning anything other than 0 or 200, becomes
        // uninstallApp-004.
        String returnString = "uninstallApp-004";
        switch (errorCode) {
            case -200:
                returnString = "uninstallApp-001";
                break;
            case -201:
                returnString = "uninstallApp-002";
                break;
            case -202:
                returnString = "uninstallApp-003";
                break;
        }
        return returnString;
    }

    /**
     * 卸载失败的错误码消息
     *
     * @param errorCode
     */
    public static String switchDeleteErrorCodeMsg(int errorCode) {
        // Message text for the same uninstall codes; unknown codes get the default-failure text.
        String returnString = "默认失败";
        switch (errorCode) {
            case -200:
                returnString = "默认失败";
                break;
            case -201:
                returnString = "默认失败，卸载app找不到";
                break;
            case -202:
                returnString = "默认失败，权限不足";
                break;
        }
        return returnString;
    }

}
