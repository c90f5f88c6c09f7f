/*
 * Drives one EMV level-2 card read as the kernel's callback handler. It picks the lowest-indexed
 * application, confirms the transfer and answers PIN entry with a placeholder. At the
 * online-request step it fills the shared CardInfo with card number, encrypted track 2, expiry,
 * card type from the AID, field 55 data and the terminal's encrypted serial. The filled CardInfo
 * is stored in DeviceControllerImpl and reported through the static start-trade listener held
 * there; later failures and the final result go to either that listener or the end-kernel
 * listener. Account-type, message, EC-switch and certificate prompts are answered with fixed
 * values.
 */
package com.newland.smartpos.porting.listener;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.PBOCCardType;
import com.dalvonor.smartpos.porting.SPOSException;
import com.newland.me.SupportMSDAlgorithm;
import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.level2.EmvCardholderCertType;
import com.newland.mtype.module.common.emv.level2.EmvLevel2ControllerExtListener;
import com.newland.mtype.module.common.pin.K21Pininput;
import com.newland.mtype.module.common.pin.TusnData;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.smartpos.porting.impl.DeviceControllerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * EMV二级流程监听，读卡完成后回调交易监听
 */
public class EmvLevel2Listener implements EmvLevel2ControllerExtListener {

    private static final DeviceLogger logger = DeviceLoggerFactory.getLogger(EmvLevel2Listener.class);

    /**
     * Used to read tag 4F for the card type and to fetch the field 55 tag values.
     */
    private EmvModule emvModule;
    /**
     * Compared against 131, 132 and 133 to decide whether a contactless read finishes the EMV flow
     * at once.
     */
    private int transType;

    /**
     * Rebuilt on every application-selection callback; aidNameList holds the matching names at the
     * same positions.
     */
    private List<byte[]> aidList;
    private List<String> aidNameList;

    /**
     * Filled in place by onRequestOnline and handed on as the same object, so the caller's
     * instance is the one that changes.
     */
    private CardInfo cardinfo;
    /**
     * Source of the swiper and PIN-input modules used for track encryption and the encrypted
     * serial.
     */
    private Device device;

    /**
     * Filled by the static block below, which must stay after this declaration because static
     * initializers run in source order.
     */
    private static int[] L_55TAGS = new int[26];

    public EmvLevel2Listener(CardInfo cardinfo, int transType, EmvModule emvModule, Device device) {
        this.cardinfo = cardinfo;
        this.transType = transType;
        this.emvModule = emvModule;
        this.device = device;
    }

    static {
        // Each entry is an EMV tag number: 0x9F26 is the two-byte tag 9F26 and 0x95 the one-byte
        // tag 95.
        L_55TAGS[0] = 0x9F26; //applicationCryptogram
        L_55TAGS[1] = 0x9F10; //IAD
        L_55TAGS[2] = 0x9F27; //cryptogramInformationData
        L_55TAGS[3] = 0x9F37;
        L_55TAGS[4] = 0x9F36; //ATC
        L_55TAGS[5] = 0x95;  //TVR
        L_55TAGS[6] = 0x9A;  //TransactionDate
        L_55TAGS[7] = 0x9C;  //TransactionType
        L_55TAGS[8] = 0x9F02; //amountAuthorized
        L_55TAGS[9] = 0x5F2A; //transactionCurrencyCode
        L_55TAGS[10] = 0x82;   //AIP
        L_55TAGS[11] = 0x9F1A; //terminalCountryCode
        L_55TAGS[12] = 0x9F03;
        L_55TAGS[13] = 0x9F33;
        L_55TAGS[14] = 0x9F34;
        L_55TAGS[15] = 0x9F35;
        L_55TAGS[16] = 0x9F1E;
        L_55TAGS[17] = 0x84;
        L_55TAGS[18] = 0x9F09;
        L_55TAGS[19] = 0x9F41;
        L_55TAGS[20] = 0x8A;
        L_55TAGS[21] = 0x9F63;
    }


    private static List<Integer> L_SCRIPTTAGS = new ArrayList<Integer>();

    private static List<Integer> L_REVTAGS = new ArrayList<Integer>();


    static {
        L_SCRIPTTAGS.add(0x9F33);
        L_SCRIPTTAGS.add(0x9F34);
        L_SCRIPTTAGS.add(0x9F35);
        L_SCRIPTTAGS.add(0x95);

        L_SCRIPTTAGS.add(0x9F37);
        L_SCRIPTTAGS.add(0x9F1E);
        L_SCRIPTTAGS.add(0x9F10);
        L_SCRIPTTAGS.add(0x9F26);


        L_SCRIPTTAGS.add(0x9F27);
        L_SCRIPTTAGS.add(0x9F36);
        L_SCRIPTTAGS.add(0x82);
        L_SCRIPTTAGS.add(0xDF31);
        L_SCRIPTTAGS.add(0x9F1A);
        L_SCRIPTTAGS.add(0x9A);
        L_SCRIPTTAGS.add(0x9C);
        L_SCRIPTTAGS.add(0x9F02);
        L_SCRIPTTAGS.add(0x5F2A);
        L_SCRIPTTAGS.add(0x84);
        L_SCRIPTTAGS.add(0x9F09);
        L_SCRIPTTAGS.add(0x9F41);
        L_SCRIPTTAGS.add(0x9F63);

        L_REVTAGS.add(0x95);
        L_REVTAGS.add(0x9F1E);
        L_REVTAGS.add(0x9F10);
        L_REVTAGS.add(0x9F36);
        L_REVTAGS.add(0xDF31);
    }


    /**
     * Copies every candidate from the kernel's AID map, sorts them by getIndex ascending, rebuilds
     * both lists in that order and selects the first. For example, candidates with indexes 2 and 0
     * give the index-0 AID. An empty map leaves aidList empty, and get(0) then throws
     * IndexOutOfBoundsException out of this callback.
     */
    @Override
    public void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception {
        logger.debug("------[onRequestSelectApplication]------------------");
        Map<String, EmvTransInfo.AIDSelect> aidSelectList = info.getAidSelectMap();
        aidList = new ArrayList<byte[]>();
        aidNameList = new ArrayList<String>();
        List<EmvTransInfo.AIDSelect> sortedSelect = new ArrayList<EmvTransInfo.AIDSelect>();
        Iterator<Map.Entry<String, EmvTransInfo.AIDSelect>> it = aidSelectList.entrySet().iterator();
        EmvTransInfo.AIDSelect value = null;
        while (it.hasNext()) {
            Map.Entry<String, EmvTransInfo.AIDSelect> entry = it.next();
            value = entry.getValue();
            logger.debug("name:" + value.getName() + " value:" + value.getAid());
            sortedSelect.add(value);
        }
        //对应用选择表进行排序
        Collections.sort(sortedSelect, new Comparator<EmvTransInfo.AIDSelect>() {
            // Compares by getIndex only. Collections.sort is stable, so entries with equal indexes
            // keep their map iteration order.
            @Override
            public int compare(EmvTransInfo.AIDSelect o1, EmvTransInfo.AIDSelect o2) {
                if (o1.getIndex() > o2.getIndex()) {
                    return 1;
                } else if (o1.getIndex() < o2.getIndex()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        //获取排序后的AID
        for (EmvTransInfo.AIDSelect select : sortedSelect) {
            // Names and AIDs are appended together, so index i of both lists refers to the same
            // application.
            aidNameList.add(select.getName());
            aidList.add(select.getAid());
        }

        //默认选择aid列表中的第一个
        controller.selectApplication(aidList.get(0));

    }

    /**
     * Logs the card number and always confirms, so the kernel proceeds without any cardholder
     * prompt.
     */
    @Override
    public void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception {
        logger.debug("------[onRequestTransferConfirm]-----------");
        logger.debug("pan:" + info.getCardNo());
        //确认执行交易, 进入下一步
        controller.transferConfirm(true);
    }


    /**
     * Only logs; no amount is sent back to the controller from here.
     */
    @Override
    public void onRequestAmountEntry(EmvTransController controller, EmvTransInfo info) {
        logger.debug("------[onRequestAmountEntry]----------");
    }

    /**
     * Records in CardInfo that a PIN is required and answers the kernel straight away with the
     * fixed block.
     */
    @Override
    public void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception {
        logger.debug("------[onRequestPinEntry]-------------");

        // Any exception from sending the result is printed and swallowed, so isNeedPin is already
        // true even if the kernel never received the block.
        try {
            cardinfo.isNeedPin = true;

            //不在此输入密码，传入8个字节的0x01
            controller.sendPinInputResult(new byte[]{0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the kernel needs online authorisation. Card data is copied into cardinfo in a
     * fixed order, then published and reported. The order matters: encryFactor is derived from
     * cardNo before getTusnData is called.
     */
    @Override
    public void onRequestOnline(EmvTransController controller, EmvTransInfo info) throws Exception {
        logger.debug("------[onRequestOnline]--------------");

        // Set first because encryFactor below is derived from it.
        cardinfo.cardNo = info.getCardNo();
        // Track-2 equivalent data is hex with 'D' as the separator, followed by 4 expiry digits
        // and then the 3-digit service code. With 'D' at index 16, expiry is chars 17–20 and the
        // service code chars 21–23, which the substring below takes.
        if (info.getTrack_2_eqv_data() != null) {
            String track2Hex = ISOUtils.hexString(info.getTrack_2_eqv_data());
            logger.debug("----------等效二磁已读取");
            //获取服务码
            cardinfo.serviceCode = track2Hex.substring(track2Hex.indexOf('D') + 5, track2Hex.indexOf('D') + 8);
            logger.debug("------------服务码cardinfo.serviceCode" + cardinfo.serviceCode);
            String track1 = null;
            // An odd number of track-2 digits is padded with a trailing 'F' nibble; it is stripped
            // before the data is re-encoded.
            if ("F".equals(track2Hex.substring(track2Hex.length() - 1, track2Hex.length()))) {
                track2Hex = track2Hex.substring(0, track2Hex.length() - 1);
                logger.debug("------------去掉等效二磁末位F");
            }
            // The separator becomes '=' as in magnetic-stripe track 2. track1 stays null, so only
            // track 2 is passed to calculateTrackData.
            String track2 = track2Hex.replace('D', '=');
            logger.debug("------------等效二磁D换成=");
            // The swiper module encrypts the rebuilt track 2 with the given working key and
            // algorithm; only the second-track result is read back.
            SwipResult swipResult = ((K21Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER))
                    .calculateTrackData(track2, track1, new WorkingKey(4), SupportMSDAlgorithm.getMSDAlgorithm("BY_UNIONPAY_MODEL"));
            // A null encrypted result is stored as an empty string rather than null.
            cardinfo.track2Data = swipResult.getSecondTrackData() == null ? "" : new String(swipResult.getSecondTrackData());
            logger.debug("---------------IC卡等效二磁密文：" + cardinfo.track2Data);

        }
        String cardExpDate = info.getCardExpirationDate();
        // Only the first four characters of the kernel's expiry are kept. A non-empty value of
        // length 1 to 3 is neither used nor replaced by the track-2 fallback below.
        if (cardExpDate != null && cardExpDate.length() >= 4) {
            cardinfo.cardExpDate = cardExpDate.substring(0, 4);
        }
        // Fallback when the kernel gave no expiry: the four characters right after 'D' in track 2.
        if ((cardExpDate == null || "".equals(cardExpDate)) && info.getTrack_2_eqv_data() != null) {
            String track2Hex = ISOUtils.hexString(info.getTrack_2_eqv_data());
            cardinfo.cardExpDate = track2Hex.substring(track2Hex.indexOf('D') + 1, track2Hex.indexOf('D') + 5);
        }
        cardinfo.icCardSeqNumber = info.getCardSequenceNumber();

        // 根据aid判断卡片类型
        byte[] aid = emvModule.getEmvData(0x4f);
        // The last byte of AID tag 4F selects the card type; for example, an AID ending in hex 02
        // gives PBOC_CREDIT. When the tag is absent, pbocCardType keeps its previous value.
        if (aid != null) {
            String aidstr = ISOUtils.hexString(aid).substring(ISOUtils.hexString(aid).length() - 2, ISOUtils.hexString(aid).length());
            logger.debug("aid====" + ISOUtils.hexString(aid) + "---" + aidstr);
            if ("01".equals(aidstr)) {
                cardinfo.pbocCardType = PBOCCardType.PBOC_DEBIT;
            } else if ("02".equals(aidstr)) {
                cardinfo.pbocCardType = PBOCCardType.PBOC_CREDIT;
            } else if ("03".equals(aidstr)) {
                cardinfo.pbocCardType = PBOCCardType.PBOC_QUASI_CREDIT;
            } else if ("06".equals(aidstr)) {
                cardinfo.pbocCardType = PBOCCardType.PBOC_EC;
            } else {
                cardinfo.pbocCardType = PBOCCardType.PBOC_UNKNOW;
            }
        }

        //获取IC卡55域数据
        String tag55HexStr = emvModule.fetchEmvData(L_55TAGS);
        // The values for the L_55TAGS tags come back as one hex string and are stored as bytes.
        cardinfo.icTag55Data = ISOUtils.hex2byte(tag55HexStr);
        //密码杂凑因子 卡号后6位
        String encryFactor = null;
        // For a 16-digit card number this takes substring(10, 16). A non-empty number shorter than
        // 6 characters makes substring throw.
        if (cardinfo.cardNo != null && cardinfo.cardNo.length() != 0) {
            encryFactor = cardinfo.cardNo.substring(cardinfo.cardNo.length() - 6, cardinfo.cardNo.length());
        }
        cardinfo.encryFactor = encryFactor;

        //密文SN
        K21Pininput pininput = (K21Pininput) device.getStandardModule(ModuleType.COMMON_PININPUT);
        // encryFactor is null here when no card number was read. The result is applied only when
        // getTusnData returns non-null.
        TusnData tusnData = pininput.getTusnData(encryFactor);
        if (tusnData != null) {
            cardinfo.encrySN = tusnData.getEncryptedData();
            cardinfo.deviceType = tusnData.getDeviceType();
            // A 12-character serial gets a fixed 8-character prefix, giving 20 characters; any
            // other length is stored unchanged.
            if (tusnData.getSn().length() == 12) {
                logger.debug("存量设备");
                cardinfo.deviceSN = "00000304" + tusnData.getSn();
            } else {
                cardinfo.deviceSN = tusnData.getSn();
            }
        }

        cardinfo.appVersion = "20170615";

        // Published before the callback, so DeviceControllerImpl already holds this CardInfo when
        // the start-trade listener runs.
        DeviceControllerImpl.setCardinfo(cardinfo);
        // 非接卡且不是131、132、133类交易时直接结束EMV流程
        if (cardinfo.cardType == CardType.RF_CARD
                && transType != 131 && transType != 132 && transType != 133) {
            // The flag passed to onSuccess is false only in this branch, which also finishes the
            // EMV flow here. In the other branch the flow is left running after the read is
            // reported.
            DeviceControllerImpl.getStartKernelTradeListener().onSuccess(cardinfo, false);
            controller.doEmvFinish(true);
        } else {
            DeviceControllerImpl.getStartKernelTradeListener().onSuccess(cardinfo, true);
        }
    }

    /**
     * The success flag is only logged; routing depends on getExecuteRslt. Results 0 and 1 go to
     * the end-kernel listener if one is registered. Any other result goes to the start-trade
     * listener while it is set. Once that listener is null, the failure is sent to the end-kernel
     * listener as error EKT-001 instead.
     */
    @Override
    public void onEmvFinished(boolean success, EmvTransInfo info) throws Exception {
        logger.debug("------[onEmvFinished]--------");
        logger.debug("onEmvFinished :" + success);
        logger.debug("getExecuteRslt:" + info.getExecuteRslt() + "errorCode" + info.getErrorcode());
        if (info.getExecuteRslt() == 0 || info.getExecuteRslt() == 1) {
            if (DeviceControllerImpl.getEndKernelListener() != null) {
                DeviceControllerImpl.getEndKernelListener().onSuccess();
            }
        } else {
            if (DeviceControllerImpl.getStartKernelTradeListener() == null) {
                logger.debug("回调getEndKernelListener");
                if (DeviceControllerImpl.getEndKernelListener() != null) {
                    DeviceControllerImpl.getEndKernelListener().onError(new SPOSException("示例厂商", "EKT-001", "联机脚本验证通用错误"));
                }
            } else {
                logger.debug("回调getStartKernelTradeListener");
                DeviceControllerImpl.getStartKernelTradeListener().onError(new SPOSException("示例厂商", "RC-001", "读卡通用错误"));
            }
        }


    }

    /**
     * No fallback read is attempted; the start-trade listener gets the generic read-card error
     * RC-001.
     */
    @Override
    public void onFallback(EmvTransInfo info) throws Exception {
        logger.debug("------------[onFallback]-----------");
        DeviceControllerImpl.getStartKernelTradeListener().onError(new SPOSException("示例厂商", "RC-001", "读卡通用错误"));
    }

    /**
     * Accepts every cardholder certificate without showing it.
     */
    @Override
    public boolean cardHolderCertConfirm(EmvCardholderCertType cardHolderCertType, String number) {
        logger.debug("------------[cardHolderCertConfirm]-----------");
        return true;
    }

    /**
     * This and the following callbacks return fixed answers without any user interaction: incTsc
     * 0, accTypeSelect 1, lcdMsg 1 for any prompt and ecSwitch 0. The account-type, LCD-message,
     * EC-switch and cardholder-certificate interceptor flags all return true.
     */
    @Override
    public int incTsc() {
        return 0;
    }

    @Override
    public int accTypeSelect() {
        return 1;
    }

    @Override
    public boolean isAccountTypeSelectInterceptor() {
        return true;
    }

    @Override
    public boolean isLCDMsgInterceptor() {
        return true;
    }

    @Override
    public int lcdMsg(String title, String message, boolean yesNo, int timeout) {
        return 1;
    }

    @Override
    public int ecSwitch() {
        logger.debug("--------[ecSwitch]:");
        return 0;
    }

    @Override
    public boolean isEcSwitchInterceptor() {
        return true;
    }

    /**
     * Kernel errors are logged with their message and reported as the same generic RC-001 read
     * error that onFallback uses; the original exception is not passed on.
     */
    @Override
    public void onError(EmvTransController emvTransController, Exception e) {
        logger.debug("--------[onError]-------" + e.getMessage());
        DeviceControllerImpl.getStartKernelTradeListener().onError(new SPOSException("示例厂商", "RC-001", "读卡通用错误"));
    }

    /**
     * The only interceptor flag in this listener that returns false.
     */
    @Override
    public boolean isTransferSequenceGenerateInterceptor() {
        return false;
    }

    @Override
    public boolean isCardHolderCertConfirmInterceptor() {
        return true;
    }
}
