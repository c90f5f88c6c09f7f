/*
 * Groups static helpers around a stored sign timestamp and the rules that decide whether a card
 * payment may go without a signature. The timestamp is kept in one device parameter through
 * DeviceControllerProxy: setSignTimestamp and clearSignTime write it, getSignTimestamp reads it
 * back, and isNeedSign compares it with the current day. The contactless checks combine the
 * transaction type filter, PaymentConfig settings and the per-card rule in isNeedSignForCard,
 * which may read a resource table of card prefixes. The remaining helpers split and parse field 55
 * data, name card attribute codes and look up a local IPv4 address.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.PBOCCardType;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.DateUtil2;
import com.dalvonor.smartpos.sdk.core.device.DeviceControllerProxy;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.base.model.types.PrintContext2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class PaymentHelper {

    /**
     * Card attribute codes that getCardTypeName turns into names; any other code yields an empty
     * name.
     */
    private static final String CREDIT_CODE = "0001";
    private static final String DEBIT_CODE = "0002";
    /**
     * 清除最近签名时间
     *
     * @param context
     */
    public static void clearSignTime(Context context) {
        // Opens the device before the write, and the finally block closes it whether or not
        // setParam throws; setSignTimestamp does neither.
        DeviceInfoHelper.initDevice(context);
        final DeviceControllerProxy controllerProxy = DeviceControllerProxy.getInstance();
        try {
            // Writing null to this parameter is how the stored timestamp is cleared;
            // setSignTimestamp and ShutdownReceiver use the same parameter id.
            controllerProxy.setParam(16752385, null);
        } catch (SPOSException e) {
            Log2.forTag("CLIENT_BIZ").logDebug("ClearSignTime Error !");
            e.printStackTrace();
        } finally {
            DeviceInfoHelper.finishDevice();
        }
        // Logged even when the write failed, because it runs after the try block.
        Log2.forTag("CLIENT_BIZ").logObject("ClearSignTime !");
    }

    /**
     * 设置最近签名时间，为空时清除
     *
     * @param signTimestamp
     */
    public static void setSignTimestamp(String signTimestamp) {
        final DeviceControllerProxy controllerProxy = DeviceControllerProxy.getInstance();
        try {
            // Null and empty strings both clear the parameter, as clearSignTime does; otherwise
            // the string's bytes in the platform default charset are stored, which
            // getSignTimestamp decodes with the same charset.
            if (TextUtils.isEmpty(signTimestamp)) {
                controllerProxy.setParam(16752385, null);
            } else {
                controllerProxy.setParam(16752385, signTimestamp.getBytes());
            }
        } catch (SPOSException e) {
            // Failures are only logged, so the caller cannot tell whether the timestamp was
            // stored.
            Log2.forTag("CLIENT_BIZ").logDebug("SetSignTimestamp Error !");
            e.printStackTrace();
        }
    }

    /**
     * 打印线程信息
     *
     * @param t
     */
    public static void logThreadInfo(Thread t) {
        // A null thread is ignored; otherwise five info lines go to the CLIENT_BIZ log.
        if (t == null)
            return;
        Log2.forTag("CLIENT_BIZ").logInfo("Thread info priority: %s", t.getPriority());
        Log2.forTag("CLIENT_BIZ").logInfo("Thread info name: %s", t.getName());
        Log2.forTag("CLIENT_BIZ").logInfo("Thread info ID: %s", t.getId());
        Log2.forTag("CLIENT_BIZ").logInfo("Thread info threadGroup: %s", t.getThreadGroup());
        Log2.forTag("CLIENT_BIZ").logInfo("Thread info toString: %s", t.toString());
    }

    /**
     * 检验是否需要签名
     * true: 需要签名
     *
     * @return
     */
    public static boolean isNeedSign() {
        // Returns true when nothing is stored (getSignTimestamp gives an empty string), when
        // parsing returns -1, or when DateUtil2.isSameDay reports that the stored time and now
        // fall on different days; only a parsable timestamp from the same day gives false.
        String signTimeString = getSignTimestamp();
        boolean isNeedSign = true;
        if (!TextUtils.isEmpty(signTimeString)) {
            long signTime = DateUtil2.parseToMillis(signTimeString);
            long now = new Date().getTime();

            isNeedSign = signTime == -1 || !DateUtil2.isSameDay(signTime, now);

        }
        Log2.forTag("CLIENT_BIZ").logInfo("isNeedSign result: %s", isNeedSign);
        Logger.forTag("CLIENT_BIZ").logInfo("isNeedSign result: %s", isNeedSign);
        return isNeedSign;
    }


    /**
     * Maps PaymentConfig.pwdFreeStage to a per-card answer: "1" gives false, "3" gives true, and
     * "2" depends on the PBOC card type, with debit cards true only when isInFreePwTable finds
     * their number and credit or quasi-credit cards true. Any other stage, or any other card type
     * under "2", falls through to false.
     */
    private static boolean isNeedSignForCard(Context context, CardInfo cardInfo) {
        String mPwdFreeStage = PaymentConfig.pwdFreeStage;
        if ("1".equals(mPwdFreeStage)) {
            return false;
        } else if ("3".equals(mPwdFreeStage)) {
            return true;
        } else if ("2".equals(mPwdFreeStage)) {
            if (cardInfo.pbocCardType == PBOCCardType.PBOC_DEBIT) {
                return isInFreePwTable(context, cardInfo.cardNo);
            } else if (cardInfo.pbocCardType == PBOCCardType.PBOC_CREDIT
                    || cardInfo.pbocCardType == PBOCCardType.PBOC_QUASI_CREDIT) {
                return true;
            }
        }
        return false;

    }

    /**
     * Returns true only when every check passes, in this order: action is PUR, PRE or CFM, the
     * card is contactless, no PIN is needed, PaymentConfig.isQpassFastTrade() is true, the amount
     * passes isWithinQpassLimit, and isNeedSignForCard agrees. Because the checks short-circuit,
     * the resource table is read only when all earlier checks pass.
     */
    public static boolean isRfSignFreeAllowed(Context context, CardInfo cardInfo, PrintContext2 action, String amount) {
        if (!isSupportedTrans(action))
            return false;
        if (cardInfo.cardType != CardType.RF_CARD)
            return false;
        if (cardInfo.isNeedPin)
            return false;
        if (!PaymentConfig.isQpassFastTrade())
            return false;
        if (!PaymentConfig.isWithinQpassLimit(amount))
            return false;
        return isNeedSignForCard(context, cardInfo);
    }

    /**
     * Each table entry is a two-digit card number length followed by leading card digits, so an
     * entry "19123456" matches only a 19-digit number starting with 123456; entries whose
     * remainder is not exactly six characters never match.
     */
    private static boolean isInFreePwTable(Context context, String cardNo) {
        List<String> freePwLists = Arrays.asList(context.getResources().getStringArray(R.array.free_pw_b_table));
        int tableIndexCount = freePwLists.size();
        // An empty table, a null number or a number under 16 digits returns false before any entry
        // is compared.
        if (tableIndexCount <= 0 || cardNo == null || cardNo.length() < 16)
            return false;
        for (int i = 0; i < tableIndexCount; i++) {
            String id = freePwLists.get(i);
            if (id.substring(0, 2).equals(String.valueOf(cardNo.length())) && id.substring(2).equals(cardNo.substring(0, 6))) {
                return true;
            }
        }
        return false;
    }


    /**
     * PUR, PRE and CFM are the only actions for which isFreeSignAllowed, isRfSignFreeAllowed or
     * isRfSignFree can return true.
     */
    private static boolean isSupportedTrans(PrintContext2 action) {
        return PrintContext2.PUR.equals(action)
                || PrintContext2.PRE.equals(action)
                || PrintContext2.CFM.equals(action);
    }

    /**
     * Returns true only for a supported action when PaymentConfig allows skipping the signature
     * and the amount passes isWithinSignatureLimit; the card itself plays no part.
     */
    public static boolean isFreeSignAllowed(PrintContext2 action, String amount) {
        if (!isSupportedTrans(action))
            return false;
        if (!PaymentConfig.isSkipSignature())
            return false;
        if (!PaymentConfig.isWithinSignatureLimit(amount))
            return false;

        return true;
    }

    public static String getLocalIp() {
        String ip = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip4 = inet.nextElement();
                    if (!(ip4 instanceof Inet6Address)
                            && !"127.0.0.1".equals(ip4.getHostAddress())) {
                        ip = ip4.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Returns an empty string both when getParam gives null and when the read fails, so isNeedSign
     * returns true in either case; getParam is called twice, once for the null check and once for
     * the bytes.
     */
    private static String getSignTimestamp() {
        final DeviceControllerProxy controllerProxy = DeviceControllerProxy.getInstance();
        String signTimestamp = "";
        try {
            if (controllerProxy.getParam(16752385) != null) {
                signTimestamp = new String(controllerProxy.getParam(16752385));
            }
        } catch (SPOSException e) {
            Log2.forTag("CLIENT_BIZ").logDebug("GetSignTimestamp Error !");
            e.printStackTrace();
        }
        return signTimestamp;
    }


    /**
     * PBOC卡 密码快速交易判断
     * （该交易设备支持Qpass(小额免密)交易，
     * 该笔交易设备支持快速交易参数值为true，
     * 该笔交易金额在有效的快速交易额度内, 则可免密）
     */

    public static boolean isRfSignFree(Context context, CardInfo cardInfo, PrintContext2 action, String amount) {
        // Same conditions as isRfSignFreeAllowed except that isNeedPin is not checked; here every
        // condition after the card type test is evaluated before they are combined, so
        // isNeedSignForCard and its table lookup run even when the action or amount rule already
        // fails.
        if (cardInfo.cardType == CardType.RF_CARD) {
            boolean isLimit = false;
            if (PaymentConfig.isQpassFastTrade()
                    && PaymentConfig.isWithinQpassLimit(amount)) {
                isLimit = true;
            }
            boolean isSupportedTrans = isSupportedTrans(action);
            boolean needSignForCard = isNeedSignForCard(context, cardInfo);
            if (isSupportedTrans && needSignForCard
                    && isLimit) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拆分签名数据，返回长度为2的数组；数据不足40位时均为空串
     *
     * @param field55
     * @return String[]
     */
    public static String[] splitSignData(String field55) {
        // A 64-character input gives characters 0 to 47 and 48 to 55, a 50-character input gives 0
        // to 31 and 32 to 39, and anything after the second part is dropped; null, empty and
        // inputs under 40 characters give two empty strings, never nulls.
        String[] encryptString = new String[2];
        if (!TextUtils.isEmpty(field55) && field55.length() >= 40) {
            //IC序列号固定为8位，将其拆分
            if (field55.length() >= 64) {
                encryptString[0] = field55.substring(0, 48);
                encryptString[1] = field55.substring(48, 56);
            } else {
                encryptString[0] = field55.substring(0, 32);
                encryptString[1] = field55.substring(32, 40);
            }
        } else {
            Arrays.fill(encryptString, "");
        }
        return encryptString;

    }

    /**
     * 获取卡类型
     *
     * @param cardAttr
     * @return
     */
    public static String getCardTypeName(String cardAttr) {
        // Null or empty codes give an empty string, as does any code other than the two constants;
        // the returned names are fixed Chinese labels for credit and debit cards.
        if (TextUtils.isEmpty(cardAttr))
            return "";
        if (CREDIT_CODE.equals(cardAttr)) {
            return "信用卡";
        }
        if (DEBIT_CODE.equals(cardAttr)) {
            return "借记卡";
        }
        return "";
    }

    /**
     * Returns null instead of throwing when the input is empty or holds non-hex text where a
     * number is parsed, since Integer.parseInt's NumberFormatException is an
     * IllegalArgumentException, so callers must check for null.
     */
    public static Map<String, EmvTag> parseField55(String field55) {
        try {
            return TlvParser.parseTlvMap(field55);
        } catch (IllegalArgumentException e) {
            Log2.forTag("CLIENT_BIZ").logDebug("Parse 55 field error !");
        }
        return null;
    }
}
