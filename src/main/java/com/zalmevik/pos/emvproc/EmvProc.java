/*
 * Runs EMV card transactions, contact and contactless, and card log and electronic cash balance
 * queries, as a chain of steps over the EmvL2 kernel singleton. Each public entry call stores the
 * transaction data and listener in shared fields and posts a numbered message to a private handler
 * thread. Each step method runs one kernel step, then either posts the next message number or
 * calls the listener and waits. The UI answers a callback through the matching *Resp method, which
 * posts a message so the flow resumes on the handler thread. Because transData, listener,
 * transMode, logType, startAppData and callBackBundle live in the one shared instance, a new entry
 * call replaces the state of any transaction still running. Helper methods parse field 55 replies
 * and card log records laid out by a tag-and-length list.
 */
package com.zalmevik.pos.emvproc;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.zalmevik.pos.emv.CandidateAppInfo;
import com.zalmevik.pos.emv.EmvL2;
import com.zalmevik.pos.emv.StartAppData;
import com.zalmevik.pos.emv.TerminalFixData;
import com.zalmevik.pos.util.ByteBits;
import com.zalmevik.pos.util.BytesArray;
import com.zalmevik.pos.util.BytesUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * EMV流程外部单例 emvNormalProcess 标准emv流程 emvSimpleProcess emv简易流程
 * getTransLog 获取交易日志 getECBalance 获取电子现金余额
 */
public class EmvProc {
    String TAG = this.getClass().getSimpleName();
    /**
     * Lazily created singleton, built under lock in getInstance.
     */
    private static EmvProc instance;
    /**
     * Monitor for getInstance; being the class object, it is the same monitor static synchronized
     * methods of EmvProc would use.
     */
    private static Object lock = EmvProc.class;

    /**
     * Flow selectors compared against transData.getTransFlow(): PROC_QPBOC picks the contactless
     * TTQ in clss_preProcess and the contactless follow-up in onlineFollow, and PROC_SIMPLE makes
     * onConfirmCardNoResp finish once the card number is confirmed. These fields are public and
     * not final, so assigning them changes those comparisons.
     */
    public static int PROC_NORMAL = 0;
    public static int PROC_SIMPLE = 1;
    public static int PROC_QPBOC = 2; // PBOC Process
    /*
     * 以下为EmvProc回调给UI的key
     */
    public static String KEY_STATUS = "key_status";

    /**
     * onlineFollow reads KEY_RESP_CODE, KEY_AUTH_CODE and KEY_FIELD55 from the bundle handed to
     * onlineProcResp; the other keys are written by the steps into the bundle passed to
     * onTransFinish.
     */
    public static String KEY_FIELD55 = "key_resp_field55";
    // 电子现金余额
    public static String KEY_EC_BALANCE = "key_ec_blance";
    // 交易日志
    public static String KEY_EMV_TRANSLOG = "key_emv_translog";
    public static String KEY_SCRIPT_RESULT = "key_script_result";
    public static String KEY_AUTH_CODE = "key_auth_code";
    public static String KEY_RESP_CODE = "key_resp_code";
    public static String KEY_STATUS_DETAIL = "key_status_detail";
    /**
     * Values stored under KEY_STATUS in result bundles: the IC values mark contact results and the
     * CL values contactless ones.
     */
    public static String STATUS_IC_ONLINE = "status_ic_online";
    public static String STATUS_IC_OFFLINE = "status_ic_offline";
    public static String STATUS_CL_ONLINE = "status_cl_online";
    public static String STATUS_CL_OFFLINE = "status_cl_offline";
    public static String STATUS_EC_BALANCE = "status_ec_balance";
    public static String STATUS_SIMPLE_COMPLETE = "status_simple_complete";
    public static String STATUS_TRANS_LOG = "status_trans_log";
    public static String STATUS_LOAD_LOG = "status_load_log";

    /**
     * Values stored under KEY_STATUS_DETAIL to tell the UI which outcome ended the flow: the
     * online-result ones are chosen in onlineFollow, the TAA ones in actionAnalysis, and the QPBOC
     * ones in the contactless steps.
     */
    public static String DETAIL_ONLINE_RESULT_OFFLINE_TC = "detail_online_result_offline_tc";
    public static String DETAIL_ONLINE_RESULT_TC = "detail_online_result_tc";
    public static String DETAIL_ONLINE_RESULT_AAC = "detail_online_result_aac";
    public static String DETAIL_ONLINE_RESULT_OFFLINE_AAC = "detail_online_result_offline_aac";
    public static String DETAIL_ONLINE_RESULT_AAC_QPBOC = "detail_online_result_aac_qbpoc";
    public static String DETAIL_ONLINE_RESULT_TC_QPBOC = "detail_online_result_tc_qpboc";
    public static String DETAIL_TAA_ARQC = "";
    public static String DETAIL_TAA_TC = "";
    public static String DETAIL_TAA_AAC = "";
    public static String DETAIL_TAA_EC_ARQC = "";
    public static String DETAIL_QPBOC_ARQC = "";
    public static String DETAIL_QPBOC_TC = "";
    public static String DETAIL_QPBOC_AAC = "";

    /**
     * Receives every callback; each entry call replaces it, so callbacks of an earlier flow still
     * running go to the newest listener.
     */
    EmvListener listener;
    /**
     * Set by emvNormalProcess; getTransLog and getECBalance leave it as it was, yet steps such as
     * riskManage and onSetTLVResp read it.
     */
    TransData transData;
    /**
     * Filled by initEmvData and handed to the kernel by getProcOption and clss_preProcess, so
     * those steps use whatever initEmvData stored last.
     */
    StartAppData startAppData = new StartAppData();

    EmvL2 emvL2 = EmvL2.getInstance();
    /**
     * Background thread whose looper processes the posted step messages one at a time, in posting
     * order, so the kernel is driven from a single thread.
     */
    private HandlerThread handlerThread = new HandlerThread("");
    Handler handler;

    /**
     * Try count reported by cardholderVerify when the kernel asks for the first PIN entry.
     */
    int pinTryCount = 3;

    int transMode = 0; // 0：标准流程；1：查询交易日志或电子现金余额
    int logType = 2; // 0：交易日志；1：圈存日志；2：电子现金余额

    /**
     * Holds the status detail chosen when a step hands the card to online processing; the UI reads
     * it through getCallBackBundle. Each online handoff replaces it with a fresh bundle.
     */
    Bundle callBackBundle = new Bundle();

    /**
     * The thread has to be started before getLooper, because HandlerThread.getLooper returns null
     * for a thread that is not alive; the handler then runs its messages on that looper.
     */
    private EmvProc() {
        handlerThread.start();
        Log.d(TAG, "");
        handler = new EmvProcHandler(this, handlerThread.getLooper());
    }

    /**
     * Synchronizing on lock makes concurrent first calls create one instance, and so start one
     * handler thread.
     */
    public static EmvProc getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new EmvProc();
            }
            return instance;
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 非接卡片数据
    BytesArray qpbocCurrencyData = new BytesArray();  //人民币9f51
    /**
     * Both values are read from the card in clss_getProcOption and returned as hex by
     * clss_getCurrency.
     */
    BytesArray qpbocCurrencyExtData = new BytesArray();   //df71


    /**
     * EMV流程外部接口函数，标准EMV流程
     *
     * @param aTransData 交易数据
     * @param aListener  联动回调
     */
    public void emvNormalProcess(TransData aTransData, EmvListener aListener) {

        Log.d("TAG", aTransData.toString());

        // transMode 0 makes finalSelect and clss_finalSelect go on to onSetTLV instead of posting
        // a log or balance read; logType is cleared to -1.
        transData = aTransData;
        listener = aListener;

        transMode = 0;
        logType = -1;
        // Message.obtain(handler) binds the message to the handler, so sendToTarget queues it on
        // the handler thread and this method returns before any kernel call.
        Message message = Message.obtain(handler);
        message.what = 0;
        message.sendToTarget();
    }

    /**
     * EMV流程外部接口函数，简易EMV流程
     *
     * @param aTransData 交易数据
     * @param aListener  联动回调
     */
    public void emvSimpleProcess(TransData aTransData, EmvListener aListener) {
        // The relay wraps the caller's listener and then the normal process runs with it, so the
        // simple flow shares every step until onConfirmCardNoResp ends it when the trans flow is
        // PROC_SIMPLE.
        EmvListenerRelay emvListenerRelay = new EmvListenerRelay(this, aTransData, aListener);

        emvNormalProcess(aTransData, emvListenerRelay);
    }

    /**
     * EMV流程外部接口函数，获取交易日志函数。
     *
     * @param aCardMode 0：ic卡；1：非接卡
     * @param aType     0：交易日志；1：圈存日志
     * @param aListener 联动回调
     */
    public void getTransLog(int aCardMode, int aType, EmvListener aListener) {
        Log.d(TAG, "getTransLog:cardType=" + aCardMode + ",aLogType=" + aType);
        // transMode 1 makes the final select step post a log or balance read instead of continuing
        // a purchase, and logType picks which card log is read.
        transMode = 1;
        logType = aType;
        listener = aListener;
        // Contact cards enter at message 1, the message initEmvData posts for contact input, and
        // contactless cards at 22, the message clss_preProcess posts after pre-processing; neither
        // the terminal setup nor contactless pre-processing is done here.
        if (aCardMode == 0) {
            Message message = Message.obtain(handler);
            message.what = 1;
            message.sendToTarget();
        } else if (aCardMode == 1) {
            Message message = Message.obtain(handler);
            message.what = 22;
            message.sendToTarget();
        } else {
            // An unknown card mode is reported with -8020 at once on the caller's thread, without
            // posting anything.
            aListener.onErrorCode(-8020);
        }
    }

    /**
     * EMV流程外部接口函数，获取电子现金余额函数。
     *
     * @param cardMode  0：ic卡；1：非接卡
     * @param listener  联动回调
     */
    public void getECBalance(int cardMode, EmvListener listener) {
        Log.d(TAG, "getECBalance");
        // Same as getTransLog with logType fixed at 2, which makes the final select step post
        // message 32 for the balance read. The parameter listener shadows the field, hence
        // this.listener.
        transMode = 1;
        logType = 2;
        this.listener = listener;
        if (cardMode == 0) {
            Message message = Message.obtain(handler);
            message.what = 1;
            message.sendToTarget();
        } else if (cardMode == 1) {
            Message message = Message.obtain(handler);
            message.what = 22;
            message.sendToTarget();
        } else {
            listener.onErrorCode(-8020);
        }
    }

    /**
     * 用户调用该函数读取已插入的卡（包括接触和非接触）的主要数据到自定义的对象IccCardResult里面
     *
     * @return IccCardResult
     */
    public ICCardResult getICCardResult() {
        // Builds the result from kernel tag values, falling back to track 2 for the PAN and expiry
        // when their own lookups fail. Each lookup reuses out, and out is read only when its
        // status is 0.
        ICCardResult icCardResult = new ICCardResult();
        BytesArray out = new BytesArray();
        // 读取二磁道数据
        int status = getTLVData(new byte[]{(byte) 0x57, 0x00}, out);
        String track2Data = "";
        if (status == 0) {
            track2Data = BytesUtil.bytes2HexString(out.getData())
                    .replace("", "");
            icCardResult.setTrack2(out.getData());
        }
        // 读取主账号
        status = getTLVData(new byte[]{(byte) 0x5A, 0x00}, out);
        if (status == 0) {
            icCardResult.setPan(out.getData());
        } else {
            // 从二磁道数据读取主账号
            if (!track2Data.isEmpty()) {
                // 分隔符前为主账号
                String pan;
                int PANSepPos;
                PANSepPos = track2Data.indexOf("");
                pan = track2Data.substring(0,
                        (PANSepPos != -1) ? PANSepPos : track2Data.length());
                // 补到偶数位
                pan += (pan.length() % 2 == 1) ? "" : "";
                icCardResult.setPan(BytesUtil.hexString2Bytes(pan));
            }
        }
        // 读取卡有效期
        status = getTLVData(new byte[]{}, out);
        if (status == 0) {
            // Only the first two bytes of the expiry value are kept.
            icCardResult.setCardExpDate(BytesUtil.subBytes(out.getData(), 0, 2));
        } else {
            // 从二磁道数据读取卡有效期
            if (!track2Data.isEmpty()) {
                String cardExpDate;
                int cardExpDateSepPos = track2Data.indexOf("");
                if (cardExpDateSepPos != -1) {
                    cardExpDate = track2Data.substring(cardExpDateSepPos + 1,
                            cardExpDateSepPos + 5);
                    icCardResult.setCardExpDate(BytesUtil.hexString2Bytes(cardExpDate));
                }
            }
        }
        // 读取卡片序列号
        status = getTLVData(new byte[]{}, out);
        if (status == 0) {
            icCardResult.setIcCardSn(out.getData());
        }
        // Entry mode (9F39) and amount (9F02) are stored as raw bytes when present.
        status = getTLVData(new byte[]{(byte) 0x9F, 0x39}, out);
        if (status == 0) {
            icCardResult.setEntryMode(out.getData());
        }
        status = getTLVData(new byte[]{(byte) 0x9F, 0x02}, out);
        if (status == 0) {
            icCardResult.setAmt(out.getData());
        }
        return icCardResult;
    }

    /**
     * 解析55域中的授权码、发卡行认证数据和脚本
     */
    private IssuerAuthData parseField55(byte[] aField55, int aField55Len) {
        // Walks field 55 as BER-TLV, keeping issuer scripts (71, 72), issuer authentication data
        // (91) and the authorization code (89). It returns null when the array is null, the length
        // lies outside 0..aField55.length, or a tag, length or value runs past aField55Len;
        // unknown tags are skipped by their length. Example: 8A 02 xx xx 91 0A and ten more bytes
        // is 16 bytes; the 8A value is skipped so p reaches 4, tag 91 yields 10 bytes of
        // authentication data, and p ends at 16, equal to the length, so the object is returned.
        Log.d(TAG, "");
        byte[] vrfyResult;
        byte[] result = new byte[0];
        IssuerAuthData issuerAuthIf = new IssuerAuthData();

        if (aField55 == null || aField55Len < 0 || aField55Len > aField55.length) {
            return null;
        }

        int p = 0;
        while (p < aField55Len) {
            int temp = 0;
            int len = 0;
            int tag;
            // A first byte whose low five bits are all set starts a two-byte tag, built as first
            // byte times 256 plus the second; only one follow-on tag byte is read.
            if ((aField55[p] & 0x1F) == 0x1F) {
                if (p + 1 >= aField55Len) {
                    return null;
                }
                tag = ((aField55[p] & 0xFF) << 8) + (aField55[p + 1] & 0xFF);
                p += 2;
            } else {
                tag = aField55[p] & 0xFF;
                p += 1;
            }
            if (p >= aField55Len) {
                return null;
            }
            // A first length byte above 0x7F takes the next byte as the length and consumes both,
            // so 81 C8 gives 200.
            if ((aField55[p] & 0xFF) > 0x7F) {
                if (p + 1 >= aField55Len) {
                    return null;
                }
                len = aField55[p + 1] & 0xFF;
                p += 2;
            } else {
                len = aField55[p] & 0xFF;
                p += 1;
            }
            // Rejecting a value longer than the remaining bytes keeps every subBytes call below
            // inside the array.
            if (len > aField55Len - p) {
                return null;
            }
            Log.d(TAG, "tag=" + String.format("", tag)
                    + ",len=" + len);
            // Two-byte tags fall through the switch untouched, since every case is a one-byte tag.
            switch (tag & 0xFFFF) {
                case 0x71:
                case 0x72:
                    // Each script is rebuilt as a full TLV with its own tag and appended to the
                    // earlier ones, so several 71 and 72 templates reach the kernel as one block
                    // in arrival order.
                    if (len > 0) {
                        vrfyResult = BytesUtil.subBytes(aField55, p, len);
                        result = BytesUtil.mergeBytes(result,
                                emvL2.makeTLV(new byte[]{(byte) tag}, vrfyResult));
                        issuerAuthIf.setScript(result);
                    }
                    break;
                case 0x91:
                    //发卡行认证数据 (最多16字节)
                    if (len <= 16) {
                        // A longer value keeps only its first 16 bytes while p below still skips
                        // the full length; a zero length stores an empty array.
                        temp = len;
                    } else {
                        temp = 16;
                    }
                    if (temp > 0) {
                        issuerAuthIf.setIssuerAuthData(
                                BytesUtil.subBytes(aField55, p, temp));
                    } else {
                        issuerAuthIf.setIssuerAuthData(new byte[0]);
                    }
                    break;
                case 0x89:
                    //授权码
                    if (len <= 6) {
                        // The authorization code is capped the same way, at 6 bytes.
                        temp = len;
                    } else {
                        temp = 6;
                    }
                    if (temp > 0) {
                        issuerAuthIf.setAuthCode(
                                BytesUtil.subBytes(aField55, p, temp));
                    } else {
                        issuerAuthIf.setAuthCode(new byte[0]);
                    }
                    break;
            }
            p += len;
        }
        if (p == aField55Len) {
            Log.d(TAG, issuerAuthIf.toString());
            return issuerAuthIf;
        } else {
            return null;
        }
    }

    /**
     * 用于读取非接电子现金余额
     *
     * @return 电子现金余额（以元为单位），读取失败时返回空串
     */
    final String getTransQBalance() {
        // Reads 9F5D from the kernel; only a 6-byte value is accepted, expanded from BCD to 12
        // cent digits and converted by cent2yun. For example 00 00 00 01 23 45 becomes the digits
        // 000000012345. Any other length or a failed read gives the empty result.
        Log.d(TAG, "getTransQBalance");

        BytesArray data = new BytesArray();
        if (emvL2.getTLVData(0x9F5D, data) == 0) {

            if (data.getData().length == 6) {
                return TransUtils.cent2yun(new String(BytesUtil
                        .bcdBytes2Asc(data.getData())));
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 取得候选应用名称列表
     *
     * @param appList AppInfo列表
     */
    static ArrayList toAppNames(ArrayList appList) {
        // List order is kept, so position i in the names matches position i in the candidate list
        // that a UI choice refers to. Every element must be a CandidateAppInfo, and names are
        // decoded with the platform default charset.
        ArrayList appNameList = new ArrayList();
        for (int i = 0; i < appList.size(); i++) {
            CandidateAppInfo appInfo = (CandidateAppInfo) appList.get(i);
            appNameList.add(i, new String(appInfo
                    .getAppName()));
        }
        return appNameList;
    }

    /**
     * 解析一条圈存日志。
     */
    private HashMap parseLoadLog(byte[] aTagList, byte[] aLoadLog) {
        // Record layout: bytes 0 and 1 are stored as hex, bytes 2 to 7 and 8 to 13 are six-byte
        // BCD cent amounts for the balance before and after, and the remaining bytes hold values
        // laid out by aTagList. For example a 20-byte record leaves 6 bytes for those values. A
        // field whose lookup gives 0 or a negative error code is left out of the map.
        int index = 0;
        HashMap hash = new HashMap();
        byte[] loadInst = BytesUtil.subBytes(aLoadLog, 0, 1);
        byte[] loadResult = BytesUtil.subBytes(aLoadLog, 1, 1);
        hash.put("", BytesUtil.bytes2HexString(loadInst));
        hash.put("", BytesUtil.bytes2HexString(loadResult));
        // 圈存前余额
        index += 2;
        byte[] availBal = BytesUtil.subBytes(aLoadLog, index, 6);
        hash.put("AMT_BEFORE", TransUtils.cent2yun(new String(
                BytesUtil.bcdBytes2Asc(availBal))));
        // 圈存后余额
        index += 6;
        byte[] loadAmt = BytesUtil.subBytes(aLoadLog, index, 6);
        hash.put("AMT_AFTER", TransUtils.cent2yun(new String(BytesUtil
                .bcdBytes2Asc(loadAmt))));

        // PARSE TLV LIST
        index += 6;
        // value is shared by every lookup; a successful lookup sets new data on it before that
        // data is read.
        BytesArray value = new BytesArray();
        byte[] tlvList = BytesUtil.subBytes(aLoadLog, index,
                aLoadLog.length - index);

        // 9f36
        if (extractTlvValue(aTagList, tlvList,
                0x9F36, value) > 0) {
            hash.put("", BytesUtil
                    .bytes2HexString(value.getData()));
        }

        // 9f1a
        if (extractTlvValue(aTagList, tlvList,
                0x9F1A, value) > 0) {
            hash.put("", BytesUtil
                    .bytes2HexString(value.getData()));
        }

        // 9a 日期
        if (extractTlvValue(aTagList, tlvList,
                0x9A, value) > 0) {
            hash.put("", formatDate(BytesUtil
                    .bytes2HexString(value.getData())));
        }

        // 9f21
        if (extractTlvValue(aTagList, tlvList,
                0x9F21, value) > 0) {
            hash.put("", formatTime(BytesUtil
                    .bytes2HexString(value.getData())));
        }
        // 9f4e
        if (extractTlvValue(aTagList, tlvList,
                0x9F4E, value) > 0) {
            byte[] via = value.getData();
            try {
                hash.put("", new String(via, ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return hash;

    }

    /**
     * 解析一条交易日志。
     */
    final HashMap parseTransLog(byte[] aTagList, byte[] aLog) {

        // A transaction log record holds only the values laid out by aTagList, so lookups start at
        // offset 0 of aLog. The amounts 9F02 and 9F03 are BCD cents converted with cent2yun, 9A
        // and 9F21 go through formatDate and formatTime, and the rest are kept as hex; absent or
        // malformed tags are left out.
        HashMap hash = new HashMap();
        byte[] logData;
        BytesArray value = new BytesArray();

        // 9f02
        if (extractTlvValue(aTagList, aLog,
                0x9F02, value) > 0) {
            logData = value.getData();
            hash.put("", TransUtils.cent2yun(new String(
                    BytesUtil.bcdBytes2Asc(logData))));
        }

        // 9f03
        if (extractTlvValue(aTagList, aLog,
                0x9F03, value) > 0) {
            logData = value.getData();
            hash.put("", TransUtils.cent2yun(new String(
                    BytesUtil.bcdBytes2Asc(logData))));
        }

        // 9f36
        if (extractTlvValue(aTagList, aLog,
                0x9F36, value) > 0) {
            hash.put("", BytesUtil
                    .bytes2HexString(value.getData()));
        }
        // 9c
        if (extractTlvValue(aTagList, aLog,
                0x9C, value) > 0) {
            hash.put("", BytesUtil
                    .bytes2HexString(value.getData()));
        }
        // 9f1a
        if (extractTlvValue(aTagList, aLog,
                0x9F1A, value) > 0) {
            hash.put("", BytesUtil
                    .bytes2HexString(value.getData()));
        }
        // 5f2a
        if (extractTlvValue(aTagList, aLog, 0x5F2A,
                value) > 0) {
            hash.put("", BytesUtil
                    .bytes2HexString(value.getData()));
        }
        // 9a
        if (extractTlvValue(aTagList, aLog,
                0x9A, value) > 0) {
            hash.put("", formatDate(BytesUtil
                    .bytes2HexString(value.getData())));
        }
        // 9f21
        if (extractTlvValue(aTagList, aLog,
                0x9F21, value) > 0) {
            hash.put("", formatTime(BytesUtil
                    .bytes2HexString(value.getData())));
        }
        // 9f4e
        if (extractTlvValue(aTagList, aLog,
                0x9F4E, value) > 0) {
            logData = value.getData();
            try {
                hash.put("", new String(logData, ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return hash;
    }

    /**
     * 按Tag列表（仅含Tag和长度）在值数据中检索对应的Tag，并将对应Tag的Value复制到指定的缓存中，返回对应Tag对应Value的长度
     *
     * @param aTagList 日志格式中的Tag和长度列表
     * @param aData    按Tag列表顺序排列的值数据
     * @param aTag     要检索的Tag
     * @param aValue   检索到的值
     * @return 正确时，返回找到对应Tag的长度；未找到时返回0；错误时，返回错误码
     */
    private static int extractTlvValue(byte[] aTagList, byte[] aData, int aTag,
                                       BytesArray aValue) {
        // The tag list holds tags and lengths without values, so a value's offset in aData is the
        // sum of the lengths of the primitive entries listed before it. Example: list 9F 02 06 9A
        // 03 searched for 0x9A; 9F02 adds 6 to the offset, then 9A matches with length 3, so data
        // bytes 6 to 8 are copied and 3 is returned.
        int i = 0;
        int tempTag;
        int tagLen;
        int lenByteCount;
        int tagDataLen = 0;
        byte tempValue[];
        int tagListCount = aTagList.length;

        while (i < tagListCount) {
            tempTag = aTagList[i] & 0xFF;
            i++;
            // Bytes 00 and FF between entries are padding and are skipped.
            if (tempTag == 0xFF || tempTag == 0) {
                continue;
            }

            /* TAG can contain '2' ot '3' bytes. */
            if ((tempTag & 0x1F) == 0x1F) {
                // If the second tag byte has its high bit set, more tag bytes follow; they are
                // skipped and tempTag becomes 0, so such a tag matches no real tag searched for,
                // yet its length still counts toward the offset.
                tempTag = (tempTag << 8) + (aTagList[i] & 0xFF);
                i++;

                if ((tempTag & 0x80) != 0) {
                    while (i < tagListCount && (aTagList[i] & 0x80) != 0) {
                        i++;
                    }
                    if (i >= tagListCount) {
                        return -8006;
                    }
                    tempTag = 0;
                }
            }

            /* length of TAG can contain 1, 2 or 3 bytes. */
            if ((aTagList[i] & 0x80) != 0) {
                // Long form: the low seven bits give how many length bytes follow, read
                // big-endian, so 82 01 00 gives 256.
                lenByteCount = aTagList[i] & 0x7F;
                int remeindLen = aTagList[i] & 0xFF;
                if (remeindLen + lenByteCount > tagListCount) {
                    return -8006;
                }
                i += 1;
                tagLen = 0;
                for (int j = 0; j < lenByteCount; j++) {
                    tagLen = (tagLen << 8) + (aTagList[i] & 0xFF);
                    i += 1;
                }
            } else {
                tagLen = aTagList[i] & 0xFF;
                i += 1;
            }

            if (tempTag == aTag) {
                // 判断tag对应value的长度是否超出预期值
                if (tagDataLen + tagLen > aData.length) {
                    return -8006;
                }
                tempValue = new byte[tagLen];
                System.arraycopy(aData, tagDataLen, tempValue, 0, tempValue.length);
                aValue.setData(tempValue);
                return tagLen;
            }
            /*
             * 结构化TAG的值长度不计入总的TAG VALUE长度中
             */
            if ((tempTag & 0xFF00) != 0 ? (tempTag & 0x2000) == 0 : (tempTag & 0x20) == 0) {
                tagDataLen += tagLen;
            }
        }

        // Reaching the end of the list without a match gives 0, which both parse methods treat as
        // absent.
        return 0;
    }

    /**
     * Parses the hex date text with one pattern and reformats it with another, both in the device
     * locale; when parsing fails the input string is returned unchanged, so the log still shows
     * the raw value.
     */
    private static String formatDate(String date) {
        String formatDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate, Locale.getDefault());
        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        SimpleDateFormat outFormat = new SimpleDateFormat("", Locale.getDefault());

        return outFormat.format(parsedDate);
    }

    /**
     * Same as formatDate for times, also returning the input unchanged on ParseException.
     */
    private static String formatTime(String time) {
        String formatTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat(formatTime, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        SimpleDateFormat outFormat = new SimpleDateFormat("", Locale.getDefault());
        return outFormat.format(date);
    }

    /**
     * arg1 is the candidate index; a negative one reports -8004. -8003 is reported as an error,
     * another failure that leaves candidates asks the UI to choose again with onSelApp(names,
     * false), and a failure with none left reports its code. On success, query mode posts 31 for
     * transaction or load logs and 32 for the balance; otherwise onSetTLV is called and the flow
     * waits for onSetTLVResp.
     */
    int finalSelect(Message message) {
        Log.d(TAG, "finalSelect:aidNo=" + message.arg1);
        int aidNo = message.arg1;
        if (aidNo < 0) {
            listener.onErrorCode(-8004);
            return -8004;
        }
        ArrayList appList = new ArrayList();
        int ret = emvL2.finalSelect(aidNo, appList);
        if (ret == -8003) {
            listener.onErrorCode(ret);
            return ret;
        }
        if (ret != 0) {
            if (appList.size() > 0) {
                ArrayList appNames = toAppNames(appList);
                listener.onSelApp(appNames, false);
                return ret;
            }
            listener.onErrorCode(ret);
            return ret;
        }
        if (transMode == 1) {
            // 查询流程：交易/圈存日志读日志，否则读电子现金余额
            int what = -1;
            if (logType == 0 || logType == 1) {
                what = 31;
            } else if (logType == 2) {
                what = 32;
            }
            Message next = Message.obtain(handler);
            next.what = what;
            next.sendToTarget();
            return ret;
        }
        listener.onSetTLV();
        return ret;
    }

    /**
     * Loads the stored terminal data, initializing it and reading again if the first read fails,
     * then overwrites the merchant, terminal and flag fields from transData and writes the result
     * to kernel memory. It then fills startAppData for this transaction and posts 1 for contact
     * input or 21 for contactless; any other input type reports -8020 but still returns 0.
     */
    int initEmvData() {
        Log.d(TAG, "initEmvData");
        TerminalFixData termData = new TerminalFixData();
        if (emvL2.getTermData(termData) != 0) {
            emvL2.initTermData();
            int getRet = emvL2.getTermData(termData);
            if (getRet != 0) {
                listener.onErrorCode(getRet);
                return getRet;
            }
        }
        termData.setMerchName(transData.getMerchantName().getBytes());
        termData.setMerchId(transData.getMerchantId().getBytes());
        termData.setTermId(transData.getTerminalId().getBytes());
        termData.setSupportSM(transData.isSupportSM() ? (byte) 1 : (byte) 0);
        termData.setECTSI(transData.isSupportEC() ? (byte) 1 : (byte) 0);
        termData.setForceOnline(transData.isMandatoryOnline() ? (byte) 1 : (byte) 0);
        int setRet = emvL2.setTermDataToMemory(termData);
        if (setRet != 0) {
            listener.onErrorCode(setRet);
            return setRet;
        }
        startAppData.setOtherAmt(0);
        startAppData.setPosSer(BytesUtil.int2Bytes(transData.getSerialNumber()));
        startAppData.setTransAmt((int) transData.getAmount());
        // Date and time digits are packed to BCD, two digits per byte, and only the first three
        // bytes are kept; a time of 123456 becomes 12 34 56.
        byte[] tradeDate = BytesUtil.asc2BCDBytes(transData.getTradeDate().getBytes());
        startAppData.setTransDate(BytesUtil.subBytes(tradeDate, 0, 3));
        byte[] tradeTime = BytesUtil.asc2BCDBytes(transData.getTradeTime().getBytes());
        startAppData.setTransTime(BytesUtil.subBytes(tradeTime, 0, 3));
        startAppData.setTransType(transData.getTransType());
        int inputType = transData.getInputType();
        Message message;
        if (inputType == 0) {
            message = Message.obtain(handler);
            message.what = 1;
        } else {
            if (inputType != 1) {
                listener.onErrorCode(-8020);
                return 0;
            }
            message = Message.obtain(handler);
            message.what = 21;
        }
        message.sendToTarget();
        return 0;
    }

    /**
     * Runs one kernel cardholder verification step. processRestrict enters it with arg1 0, arg2 0
     * and empty data; onInputPinResp and onCertVerifyResp come back with arg1 1, the UI's command
     * in arg2 and any PIN in the data bundle. Kernel result 0 ends verification, 1 and 2 ask for a
     * PIN, 3 asks for a certificate check, and any other code is reported.
     */
    int cardholderVerify(Message message) {
        Log.d(TAG, "cardholderVerify:flag=" + message.arg1 + ",cmd=" + message.arg2);
        int flag = message.arg1;
        int cmd = message.arg2;
        byte[] inData = message.getData().getByteArray("data");
        BytesArray verifyData = new BytesArray();
        verifyData.setData(inData);
        int ret = emvL2.cardHolderValidate(flag, cmd, verifyData);
        if (ret == 0) {
            // 主账号(5A)和主账号序列号(5F34)
            int[] tags = {0x5A, 0x5F34};
            BytesArray tlvData = new BytesArray();
            String pan = "";
            String panSn = "";
            // The PAN (5A) and its sequence number (5F34) are read in one call, decoded from BCD
            // and passed to onRiskManage, whose answer onRiskManageResp posts as message 8; an
            // absent sequence number stays empty.
            if (emvL2.getTLVDataEx(tags, tlvData) == 0) {
                byte[] panData = emvL2.findTLV(false, tags[0], tlvData.getData());
                pan = panData != null ? new String(BytesUtil.bcdBytes2Asc(panData)).replace("", "") : "";
                byte[] panSnData = emvL2.findTLV(false, tags[1], tlvData.getData());
                if (panSnData != null && panSnData.length != 0) {
                    panSn = new String(BytesUtil.bcdBytes2Asc(panSnData));
                }
            }
            listener.onRiskManage(pan, panSn);
        } else if (ret == 1) {
            listener.onInputPin(true, pinTryCount);
        } else if (ret == 2) {
            // On a retry, byte 1 of the data the kernel returned is the try count shown to the UI,
            // read unsigned.
            byte[] data = verifyData.getData();
            listener.onInputPin(false, data[1] & 0xFF);
        } else if (ret == 3) {
            byte[] data = verifyData.getData();
            // Certificate request layout: byte 3 selects one of six certificate types, byte 4 is
            // the number's length and the number starts at byte 5; a type outside 0..5 leaves
            // certType as initialized.
            int certLen = data[4] & 0xFF;
            String certType = "";
            switch (data[3]) {
                case 0:
                    certType = new StringBuilder("").append("").toString();
                    break;
                case 1:
                    certType = new StringBuilder("").append("").toString();
                    break;
                case 2:
                    certType = new StringBuilder("").append("").toString();
                    break;
                case 3:
                    certType = new StringBuilder("").append("").toString();
                    break;
                case 4:
                    certType = new StringBuilder("").append("").toString();
                    break;
                case 5:
                    certType = new StringBuilder("").append("").toString();
                    break;
            }
            String certNo = new String(BytesUtil.subBytes(data, 5, certLen));
            listener.onCertVerify(certType, certNo);
        } else {
            listener.onErrorCode(ret);
        }
        return ret;
    }

    /**
     * Builds the contact candidate list (first argument 0, where the contactless step passes 1)
     * for the current transMode. The UI chooses when there are several candidates or when the
     * single one has priority bit 0x80 set; otherwise message 2 is posted with index 0, the same
     * form onSelAppResp uses, so an automatic and a user choice arrive alike.
     */
    int createList() {
        Log.d(TAG, "createList");
        ArrayList appList = new ArrayList();
        int ret = emvL2.startAppSelection(0, transMode, appList);
        if (ret != 0) {
            listener.onErrorCode(ret);
        } else if (appList.size() > 1
                || (byte) (((CandidateAppInfo) appList.get(0)).getPriority() & 0x80) != 0) {
            ArrayList appNames = toAppNames(appList);
            listener.onSelApp(appNames, true);
        } else {
            Message message = Message.obtain(handler);
            message.what = 2;
            message.arg1 = 0;
            message.sendToTarget();
        }
        return ret;
    }

    /**
     * Under mandatory online the TVR is edited before terminal risk management: bit 0x10 of its
     * second byte is cleared and bit 0x08 of its fourth byte is set, and a failed read or write
     * ends the flow with that code. arg1 1, sent by onRiskManageResp for a blacklisted card,
     * reaches the kernel as true. Success posts 9.
     */
    int riskManage(Message message) {
        Log.d(TAG, "riskManage_forceonline=" + transData.isMandatoryOnline());
        Log.d(TAG, "riskManage_blackCard:msg.arg1=" + message.arg1);
        if (transData.isMandatoryOnline()) {
            // 强制联机时修改TVR(95)
            BytesArray tvr = new BytesArray();
            int getRet = emvL2.getTLVData(0x95, tvr);
            if (getRet != 0) {
                listener.onErrorCode(getRet);
                return getRet;
            }
            byte[] data = tvr.getData();
            data[1] &= 0xEF;
            data[3] |= 0x08;
            int setRet = emvL2.setTLVData(0x95, data);
            if (setRet != 0) {
                listener.onErrorCode(setRet);
                return setRet;
            }
        }
        int ret = emvL2.terminalRiskManage(message.arg1 == 1);
        if (ret != 0) {
            listener.onErrorCode(ret);
            return ret;
        }
        Message next = Message.obtain(handler);
        next.what = 9;
        next.sendToTarget();
        return ret;
    }

    /**
     * Before asking for processing options, 9F03 is set to six zero bytes and 9F1E gets eight zero
     * bytes if it has no value; the kernel then uses the startAppData stored by initEmvData. -8031
     * sends the remaining candidates back to the UI, 0 posts 4, -8002 is reported and returned as
     * -8503, and other codes are reported unchanged.
     */
    int getProcOption() {
        Log.d(TAG, "getProcOption");
        emvL2.setTLVData(0x9F03, new byte[6]);
        BytesArray array = new BytesArray();
        if (emvL2.getTLVData(0x9F1E, array) != 0) {
            emvL2.setTLVData(0x9F1E, new byte[8]);
        }
        ArrayList appList = new ArrayList();
        int ret = emvL2.getProcOption(startAppData, appList);
        if (ret == -8031) {
            ArrayList appNames = toAppNames(appList);
            listener.onSelApp(appNames, false);
        } else if (ret == 0) {
            Message message = Message.obtain(handler);
            message.what = 4;
            message.sendToTarget();
        } else if (-8002 == ret) {
            listener.onErrorCode(-8503);
            ret = -8503;
        } else {
            listener.onErrorCode(ret);
        }
        return ret;
    }

    /**
     * Finishes after the host reply posted by onlineProcResp: arg1 is the online result and the
     * bundle carries the response code, authorization code and field 55. Issuer authentication
     * data and scripts come from parseField55, while the authorization code is taken from the
     * bundle; an unparsable field 55 passes both as null. The QPBOC flow uses the kernel's
     * contactless follow-up, other flows the contact one.
     */
    int onlineFollow(Message message) {
        Log.d(TAG, "onlineFollow:retCode=" + message.arg1);
        int retCode = message.arg1;
        Bundle data = message.getData();
        byte[] respCode = data.getByteArray(KEY_RESP_CODE);
        byte[] authCode = data.getByteArray(KEY_AUTH_CODE);
        byte[] field55 = data.getByteArray(KEY_FIELD55);
        if (respCode != null) {
            Log.d(TAG, "" + BytesUtil.bytes2HexString(respCode));
        }
        if (authCode != null) {
            Log.d(TAG, "byAuthCode=" + BytesUtil.bytes2HexString(authCode));
        }
        byte[] issuerAuthData = null;
        byte[] script = null;
        if (field55 != null) {
            Log.d(TAG, "field55:" + BytesUtil.bytes2HexString(field55));
            IssuerAuthData authData = parseField55(field55, field55.length);
            if (authData != null) {
                issuerAuthData = authData.getIssuerAuthData();
                script = authData.getScript();
            }
        }
        BytesArray scriptResult = new BytesArray();
        Bundle bundle = new Bundle();
        int ret;
        if (transData.getTransFlow() == PROC_QPBOC) {
            ret = emvL2.clss_OnlineFollowProc(retCode, respCode, authCode, issuerAuthData, script, scriptResult);
            bundle.putString(KEY_STATUS_DETAIL,
                    ret == 0 ? DETAIL_ONLINE_RESULT_TC_QPBOC : DETAIL_ONLINE_RESULT_AAC_QPBOC);
        } else {
            ret = emvL2.onlineFollowProc(retCode, respCode, authCode, issuerAuthData, script, scriptResult);
            BytesArray tvr = new BytesArray();
            if (emvL2.getTLVData(0x95, tvr) == 0) {
                byte[] tvrData = tvr.getData();
                // After the contact follow-up, any of bits 0x40, 0x20 or 0x10 in the fifth TVR
                // byte makes the result -8008 even when the kernel returned 0.
                if ((tvrData[4] & 0x40) != 0) {
                    ret = -8008;
                }
                if ((tvrData[4] & 0x30) != 0) {
                    ret = -8008;
                }
            }
            // retCode 0, an online success, gives the TC or AAC detail; any other retCode gives
            // the offline TC or AAC variant.
            if (retCode == 0) {
                bundle.putString(KEY_STATUS_DETAIL,
                        ret == 0 ? DETAIL_ONLINE_RESULT_TC : DETAIL_ONLINE_RESULT_AAC);
            } else {
                bundle.putString(KEY_STATUS_DETAIL,
                        ret == 0 ? DETAIL_ONLINE_RESULT_OFFLINE_TC : DETAIL_ONLINE_RESULT_OFFLINE_AAC);
            }
        }
        // Every nonzero code is collapsed to -8008 before the listener sees it.
        int result = -8008;
        if (ret == 0) {
            result = ret;
        }
        if (transData.getInputType() == 1) {
            bundle.putString(KEY_STATUS, STATUS_CL_ONLINE);
        } else {
            bundle.putString(KEY_STATUS, STATUS_IC_ONLINE);
        }
        byte[] scriptData = scriptResult.getData();
        // Script results are added only when the kernel produced some.
        if (scriptData != null && scriptData.length > 0) {
            bundle.putByteArray(KEY_SCRIPT_RESULT, scriptData);
        }
        listener.onTransFinish(result, bundle);
        return result;
    }

    /**
     * Reads the application records, then needs the PAN (5A), which is decoded from BCD and passed
     * to onConfirmCardNo; onConfirmCardNoResp decides whether the flow goes on.
     */
    int readApp() {
        Log.d(TAG, "readApp");
        int ret = emvL2.readAppData();
        if (ret != 0) {
            listener.onErrorCode(ret);
            return ret;
        }
        BytesArray panData = new BytesArray();
        if (ret != emvL2.getTLVData(0x5A, panData)) {
            listener.onErrorCode(ret);
            return ret;
        }
        String pan = new String(BytesUtil.bcdBytes2Asc(panData.getData())).replace("", "");
        listener.onConfirmCardNo(pan);
        return ret;
    }

    /**
     * Contactless pre-processing with a four-byte TTQ that differs between the QPBOC flow and
     * other flows, the mandatory-online flag as a byte and the startAppData from initEmvData.
     * Success posts 22, the same message the contactless queries start from.
     */
    int clss_preProcess(Message message) {
        Log.d(TAG, "");
        byte[] ttq;
        if (transData.getTransFlow() == PROC_QPBOC) {
            ttq = new byte[]{0x36, 0x00, 0x40, (byte) 0x80};
        } else {
            ttq = new byte[]{0x56, 0x00, 0x00, (byte) 0x80};
        }
        int forceOnline = transData.isMandatoryOnline() ? 1 : 0;
        int ret = emvL2.clss_PreProcessEx(ttq, (byte) forceOnline, startAppData);
        if (ret == 0) {
            Message next = Message.obtain(handler);
            next.what = 22;
            next.sendToTarget();
        } else {
            listener.onErrorCode(ret);
        }
        return ret;
    }

    /**
     * -8033 is let through like 0, so the flow still posts 6; other failures are reported and stop
     * it.
     */
    int offlineDataAuth() {
        Log.d(TAG, "offlineDataAuth");
        int ret = emvL2.offlineDataAuth();
        if (ret != 0 && ret != -8033) {
            listener.onErrorCode(ret);
            return ret;
        }
        Message message = Message.obtain(handler);
        message.what = 6;
        message.sendToTarget();
        return ret;
    }

    /**
     * No prompt is shown on contactless: the chosen index goes out in arg1 of message 23. An empty
     * list, or one where ByteBits.isHighBit reports bit 8 of every priority byte high, leaves
     * index equal to size and reports -8003.
     */
    int clss_createAppList(Message message) {
        Log.d(TAG, "clss_createAppList");
        ArrayList appList = new ArrayList();
        int ret = emvL2.startAppSelection(1, transMode, appList);
        if (ret != 0) {
            listener.onErrorCode(ret);
            return ret;
        }
        // 选择第一个无需持卡人确认的应用
        int size = appList.size();
        int selected = 0;
        int index;
        for (index = 0; index < size; index++) {
            if (!ByteBits.isHighBit(((CandidateAppInfo) appList.get(index)).getPriority(), 8)) {
                selected = index;
                break;
            }
        }
        if (index == size) {
            listener.onErrorCode(-8003);
            return -8003;
        }
        Message next = Message.obtain(handler);
        next.what = 23;
        next.arg1 = selected;
        next.sendToTarget();
        return ret;
    }

    /**
     * The zero arg1 and arg2 and the empty data mark the first cardholder verification call, as
     * opposed to the arg1 1 answers from onInputPinResp and onCertVerifyResp.
     */
    int processRestrict() {
        Log.d(TAG, "processRestrict");
        int ret = emvL2.processRestrict();
        if (ret != 0) {
            listener.onErrorCode(ret);
            return ret;
        }
        Message message = Message.obtain(handler);
        message.what = 7;
        message.arg1 = 0;
        message.arg2 = 0;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", new byte[0]);
        message.setData(bundle);
        message.sendToTarget();
        return ret;
    }

    /**
     * -8031 repeats the automatic choice over the returned list and posts 23 again, so selection
     * repeats until a candidate succeeds or none qualifies (-8003). Other failures are reported to
     * the listener as -8001 while the kernel code is returned. Success then branches like
     * finalSelect: query mode posts 31 or 32, otherwise onSetTLV.
     */
    int clss_finalSelect(Message message) {
        Log.d(TAG, "" + message.arg1);
        int aidNo = message.arg1;
        ArrayList appList = new ArrayList();
        int ret = emvL2.finalSelect(aidNo, appList);
        if (ret == -8031) {
            int size = appList.size();
            int selected = 0;
            int index;
            for (index = 0; index < size; index++) {
                if (!ByteBits.isHighBit(((CandidateAppInfo) appList.get(index)).getPriority(), 8)) {
                    selected = index;
                    break;
                }
            }
            if (index == size) {
                listener.onErrorCode(-8003);
                return -8003;
            }
            Message next = Message.obtain(handler);
            next.what = 23;
            next.arg1 = selected;
            next.sendToTarget();
            return ret;
        }
        if (ret != 0) {
            listener.onErrorCode(-8001);
            return ret;
        }
        if (transMode == 1) {
            int what = -1;
            if (logType == 0 || logType == 1) {
                what = 31;
            } else if (logType == 2) {
                what = 32;
            }
            Message next = Message.obtain(handler);
            next.what = what;
            next.sendToTarget();
            return ret;
        }
        listener.onSetTLV();
        return ret;
    }

    /**
     * -8051 and -8034 both hand the card to online processing: a fresh callBackBundle records the
     * TAA detail, onlineProc is called, and the host answer comes back through onlineProcResp. Any
     * other nonzero code becomes -8008 with the AAC detail and 0 gives TC; both finish offline
     * with the IC offline status.
     */
    int actionAnalysis() {
        Log.d(TAG, "actionAnalysis");
        int ret = emvL2.actionAnalysis();
        if (ret == -8051) {
            callBackBundle = new Bundle();
            callBackBundle.putString(KEY_STATUS_DETAIL, DETAIL_TAA_EC_ARQC);
            listener.onlineProc();
            return ret;
        }
        if (ret == -8034) {
            callBackBundle = new Bundle();
            callBackBundle.putString(KEY_STATUS_DETAIL, DETAIL_TAA_ARQC);
            listener.onlineProc();
            return ret;
        }
        Bundle bundle = new Bundle();
        if (ret != 0) {
            ret = -8008;
            bundle.putString(KEY_STATUS_DETAIL, DETAIL_TAA_AAC);
        } else {
            bundle.putString(KEY_STATUS_DETAIL, DETAIL_TAA_TC);
        }
        bundle.putString(KEY_STATUS, STATUS_IC_OFFLINE);
        Log.d(TAG, "getTransECBalance");
        BytesArray array = new BytesArray();
        String balance;
        // Both reads fill array, so the 9F10 value replaces the 9F74 one and 9F74 only has to be
        // present. The balance is bytes 10 to 14 of the 9F10 value, five BCD cent bytes, taken
        // only when that value is longer than 15 bytes.
        if (emvL2.getTLVData(0x9F74, array) == 0 && emvL2.getTLVData(0x9F10, array) == 0
                && array.getData().length > 15) {
            byte[] balanceData = BytesUtil.subBytes(array.getData(), 10, 5);
            balance = TransUtils.cent2yun(new String(BytesUtil.bcdBytes2Asc(balanceData)));
        } else {
            balance = "";
        }
        bundle.putString(KEY_EC_BALANCE, balance);
        listener.onTransFinish(ret, bundle);
        return ret;
    }

    /**
     * Reads card values 9F51 and DF71 into the fields returned by clss_getCurrency and gives 9F1E
     * eight zero bytes when it has no value. The kernel result then branches: -8048 posts 25,
     * -8052 posts 4, -8049 goes online with the QPBOC ARQC detail, -8050 finishes offline with AAC
     * and the 9F5D balance, and every other code is reported.
     */
    int clss_getProcOption(Message message) {
        Log.d(TAG, "clss_getProcOption");
        if (emvL2.getCardData(new byte[]{(byte) 0x9F, 0x51}, qpbocCurrencyData) == 0) {
            Log.d(TAG, "" + qpbocCurrencyData.toHexString());
        }
        if (emvL2.getCardData(new byte[]{(byte) 0xDF, 0x71}, qpbocCurrencyExtData) == 0) {
            Log.d(TAG, "" + qpbocCurrencyExtData.toHexString());
        }
        BytesArray array = new BytesArray();
        if (emvL2.getTLVData(0x9F1E, array) != 0) {
            emvL2.setTLVData(0x9F1E, new byte[8]);
        }
        ArrayList appList = new ArrayList();
        int ret = emvL2.clss_getProcOption(appList);
        Message next;
        int what;
        if (ret == -8048) {
            next = Message.obtain(handler);
            what = 25;
        } else {
            if (ret == -8049) {
                callBackBundle = new Bundle();
                callBackBundle.putString(KEY_STATUS_DETAIL, DETAIL_QPBOC_ARQC);
                listener.onlineProc();
                return ret;
            }
            if (ret == -8050) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_STATUS, STATUS_CL_OFFLINE);
                bundle.putString(KEY_EC_BALANCE, getTransQBalance());
                bundle.putString(KEY_STATUS_DETAIL, DETAIL_QPBOC_AAC);
                listener.onTransFinish(ret, bundle);
                return ret;
            }
            if (ret != -8052) {
                listener.onErrorCode(ret);
                return ret;
            }
            next = Message.obtain(handler);
            what = 4;
        }
        next.what = what;
        next.sendToTarget();
        return ret;
    }

    /**
     * -8025 goes online instead of failing when ByteBits.isHighBit reports bit 4 of the first CTQ
     * (9F6C) byte high; otherwise it is reported. Success posts 26.
     */
    int clss_readApp() {
        Log.d(TAG, "clss_readApp");
        int ret = emvL2.readAppData();
        if (ret == -8025) {
            BytesArray ctq = new BytesArray();
            if (emvL2.getTLVData(0x9F6C, ctq) == 0 && ByteBits.isHighBit(ctq.getData()[0], 4)) {
                listener.onlineProc();
                return ret;
            }
            listener.onErrorCode(ret);
            return ret;
        }
        if (ret != 0) {
            listener.onErrorCode(ret);
            return ret;
        }
        Message message = Message.obtain(handler);
        message.what = 26;
        message.sendToTarget();
        return ret;
    }

    /**
     * Final contactless decision: 0 finishes offline with TC, -8034 calls onlineProc and records
     * the QPBOC ARQC detail in callBackBundle, and any other code finishes offline with AAC and
     * result -8008. Both offline results carry the 9F5D balance from getTransQBalance.
     */
    int clss_offlineDataAuth() {
        Log.d(TAG, "clss_offlineDataAuth");
        int ret = emvL2.offlineDataAuth();
        if (ret == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STATUS, STATUS_CL_OFFLINE);
            bundle.putString(KEY_EC_BALANCE, getTransQBalance());
            bundle.putString(KEY_STATUS_DETAIL, DETAIL_QPBOC_TC);
            listener.onTransFinish(ret, bundle);
        } else if (-8034 == ret) {
            listener.onlineProc();
            callBackBundle = new Bundle();
            callBackBundle.putString(KEY_STATUS_DETAIL, DETAIL_QPBOC_ARQC);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STATUS, STATUS_CL_OFFLINE);
            bundle.putString(KEY_EC_BALANCE, getTransQBalance());
            bundle.putString(KEY_STATUS_DETAIL, DETAIL_QPBOC_AAC);
            listener.onTransFinish(-8008, bundle);
            ret = -8008;
        }
        return ret;
    }

    /**
     * Gets the log format, a tag-and-length list, and the record count for logType, then reads
     * records 1 to itemNum. A failure on record 1 reports -8016, while a failure on a later record
     * keeps the records read so far. Each record map gets its number under recNo, and the list
     * goes to onTransFinish under KEY_EMV_TRANSLOG with a status for the log type.
     */
    int readTransLog() {
        Log.d(TAG, "readTransLog");
        ArrayList logList = new ArrayList();
        BytesArray logFormat = new BytesArray();
        int ret = emvL2.getCardlogFormat(logType, logFormat);
        if (ret != 0) {
            listener.onErrorCode(ret);
            return ret;
        }
        int itemNum = emvL2.getCardlogItemNum(logType);
        // A count of zero reports -8016; ret is 0 at this point and is what gets returned.
        if (itemNum == 0) {
            listener.onErrorCode(-8016);
            return ret;
        }
        int recNo = 1;
        // The condition is checked after the body, so record 1 is read even when the count is
        // negative.
        do {
            BytesArray item = new BytesArray();
            int itemRet = emvL2.getCardlogIteminfo(logType, recNo, item);
            if (itemRet != 0) {
                if (recNo == 1) {
                    listener.onErrorCode(-8016);
                    return itemRet;
                }
                break;
            }
            HashMap map;
            if (logType == 0) {
                map = parseTransLog(logFormat.getData(), item.getData());
            } else if (logType == 1) {
                map = parseLoadLog(logFormat.getData(), item.getData());
            } else {
                map = new HashMap();
            }
            map.put("recNo", "" + recNo);
            logList.add(map);
        } while (++recNo <= itemNum);
        Bundle bundle = new Bundle();
        if (logType == 0) {
            bundle.putString(KEY_STATUS, STATUS_TRANS_LOG);
        } else if (logType == 1) {
            bundle.putString(KEY_STATUS, STATUS_LOAD_LOG);
        } else {
            bundle.putString(KEY_STATUS, "ERROR");
        }
        bundle.putSerializable(KEY_EMV_TRANSLOG, logList);
        listener.onTransFinish(0, bundle);
        return 0;
    }

    /**
     * Reads the balance straight from the card (9F79) and passes the raw bytes to the byte-array
     * form of cent2yun.
     */
    int readECBalance() {
        Log.d(TAG, "readECBalance");
        BytesArray array = new BytesArray();
        int ret = emvL2.getCardData(0x9F79, array);
        if (ret == 0) {
            String balance = TransUtils.cent2yun(array.getData());
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STATUS, STATUS_EC_BALANCE);
            bundle.putString(KEY_EC_BALANCE, balance);
            listener.onTransFinish(ret, bundle);
        } else {
            listener.onErrorCode(ret);
        }
        return ret;
    }

    /**
     * Parameter management passes straight to the kernel and returns its code.
     */
    public int addAIDTLV(byte[] atlv) {
        return emvL2.addAIDTLV(atlv);
    }

    public int addCAPKTLV(byte[] aTLV) {
        return emvL2.addCAPKTLV(aTLV);
    }

    public int clearAllAID() {
        return emvL2.clearAllAid();
    }

    public int clearAllCAPK() {
        return emvL2.clearAllCAPKey();
    }

    public int clearKernelTransLog() {
        Log.d(TAG, "clearKernelTransLog");
        return emvL2.clearKernelLog();
    }


    /**
     * 联机处理结果回传
     *
     * @param aRetCode    0--联机成功；非0--联机失败
     * @param aRespBundle 含{@link #KEY_RESP_CODE}、{@link #KEY_AUTH_CODE}、{@link #KEY_FIELD55}的响应数据
     */
    public void onlineProcResp(int aRetCode, Bundle aRespBundle) {
        // onlineFollow reads byte arrays under KEY_RESP_CODE, KEY_AUTH_CODE and KEY_FIELD55 from
        // this bundle, and any of them may be absent; aRetCode travels in arg1 of message 10.
        Log.d(TAG, "onlineProcResp:retCode=" + aRetCode);
        Message message = Message.obtain(handler);
        message.what = 10;

        message.arg1 = aRetCode;
        message.setData(aRespBundle);
        message.sendToTarget();
    }

    /**
     * @param selectedIndex 选中的应用序号
     */
    public void onSelAppResp(int selectedIndex) {
        // The index refers to the names list given to onSelApp and is posted in arg1 of message 2,
        // the same form createList uses for an automatic choice.
        Log.d(TAG, "" + selectedIndex);
        Message message = Message.obtain(handler);
        message.what = 2;
        message.arg1 = selectedIndex;
        message.sendToTarget();
    }

    /**
     * The check result goes back as a verification command: arg1 1 marks a response, retCode
     * becomes arg2, and the data is an empty array.
     */
    public void onCertVerifyResp(int retCode) {
        Log.d(TAG, "onCertVerifyResp:result=" + retCode);
        Message message = Message.obtain(handler);
        message.what = 7;
        message.arg1 = 1;
        message.arg2 = retCode;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", new byte[0]);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Declining stops the flow with no further callback. In the simple flow accepting finishes
     * with STATUS_SIMPLE_COMPLETE and result 0; otherwise message 5 continues the full flow.
     */
    public void onConfirmCardNoResp(boolean isContinue) {
        Log.d(TAG, "onConfirmCardNoResp:isOk=" + isContinue);
        if (!isContinue) {
            return;
        }
        if (transData.getTransFlow() == EmvProc.PROC_SIMPLE) {
            // 简易流程到此结束
            Bundle endBundle = new Bundle();
            endBundle.putString(EmvProc.KEY_STATUS,
                    EmvProc.STATUS_SIMPLE_COMPLETE);
            listener.onTransFinish(0, endBundle);
        } else {
            Message message = Message.obtain(handler);
            message.what = 5;
            message.sendToTarget();
        }
    }

    /**
     * riskManage passes arg1 1 to the kernel as true.
     */
    public void onRiskManageResp(boolean isBlackCard) {
        Log.d(TAG, "onRiskManageResp:isBlackCard=" + isBlackCard);
        Message message = Message.obtain(handler);
        message.what = 8;
        message.arg1 = isBlackCard ? 1 : 0; // 1: 黑名单卡
        message.sendToTarget();
    }

    /**
     * @param aPin PIN数据，可为null
     */
    public void onInputPinResp(int cmd, byte[] aPin) {
        // cmd becomes arg2 of message 7 with arg1 1; a null PIN is sent as an empty array, so
        // cardholderVerify finds a byte array under data in every case.
        Log.d(TAG, "onInputPinResp:cmd=" + cmd);
        Message message = Message.obtain(handler);
        message.what = 7;
        message.arg1 = 1;
        message.arg2 = cmd;
        Bundle bundle = new Bundle();
        if (aPin != null) {
            bundle.putByteArray("data", aPin);
        } else {
            bundle.putByteArray("data", new byte[0]);
        }
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Resumes after onSetTLV with message 3 for contact input or 24 for contactless.
     */
    public void onSetTLVResp() {
        Message message = Message.obtain(handler);
        int inputType = transData.getInputType();
        if (inputType == 0) {
            message.what = 3;
        } else if (inputType == 1) {
            message.what = 24;
        }
        message.sendToTarget();
    }

    public int operateAID(String aid, int action, byte[] aidParam) {
        return emvL2.operateAID(aid, action,
                aidParam);
    }

    public int operateCAPK(String rid, int action, byte[] capkParam) {
        return emvL2.operateCAPK(rid, action,
                capkParam);
    }

    public byte[] makeTLV(byte[] tag, byte[] vaule) {
        return emvL2.makeTLV(tag, vaule);
    }

    /**
     * For example {0x2A, 0x5F} gives 0x5F2A and {0x9A, 0x00} gives 0x9A; findTLV is then called
     * with false as its first argument.
     */
    public byte[] parseTLV(byte[] tag, byte[] tlvdata) {
        // 两字节tag时tag[1]作为高字节，tag[1]为0时按单字节处理
        int tagInt = 0;

        if (tag.length == 1) {
            tagInt += tag[0] & 0xFF;
        } else if (tag.length != 2) {
            return null;
        } else {
            if (tag[1] == 0) {
                tagInt = tag[0] & 0xFF;
            } else {
                tagInt = ((tag[1] & 0xFF) << 8) + (tag[0] & 0xFF);
            }
        }

        return emvL2.findTLV(false, tagInt, tlvdata);
    }


    /**
     * Byte-array tag forms of the kernel TLV calls, for callers outside the step methods, which
     * use the int forms.
     */
    public int setTLVData(byte[] aTag, byte[] aValue) {
        return emvL2.setTLVData(aTag, aValue);
    }

    public int getTLVData(byte[] aTag, BytesArray aValue) {
        return emvL2.getTLVData(aTag, aValue);
    }

    public int getTLVDataEx(byte[][] aTagList, BytesArray aValue) {
        return emvL2.getTLVDataEx(aTagList, aValue);
    }

    public int getCardData(byte[] aTag, BytesArray aValue) {
        return emvL2.getCardData(aTag, aValue);
    }

    public EmvL2 getEmvL2() {
        return emvL2;
    }

    public int selectBizId(String aBizId) {
        return emvL2.selectBizId(aBizId);
    }

    /**
     * Returns the hex of the two card values read by the last clss_getProcOption.
     */
    public HashMap clss_getCurrency() {
        HashMap map = new HashMap();
        map.put("", qpbocCurrencyData.toHexString());
        map.put("", qpbocCurrencyExtData.toHexString());
        return map;
    }

    /**
     * Read after onlineProc to get the detail recorded by actionAnalysis, clss_getProcOption or
     * clss_offlineDataAuth; the bundle stays until the next online handoff replaces it.
     */
    public Bundle getCallBackBundle() {
        return callBackBundle;
    }

    public TransData getTransData() {
        return transData;
    }

    public String getErrorString(int aErrorCode) {
        return EmvL2.getCommErrorString(aErrorCode);
    }

    /**
     * Fetches the field 55 data through getTLVDataEx with its fixed int tag list and logs it as
     * hex when the call returns 0.
     */
    public int getIc55Data(BytesArray ic55data) {
        int ret;
        ret = getEmvL2().getTLVDataEx(new int[]{}, ic55data);
        if (ret == 0) {
            Log.d(TAG, "" + BytesUtil.bytes2HexString(ic55data.getData()));
        }
        return ret;
    }


}
