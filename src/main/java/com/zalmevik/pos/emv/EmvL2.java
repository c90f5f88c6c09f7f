/*
 * Drives an EMV level-2 kernel that runs on a separate processor reached through
 * SPComm.packetComm. Most methods pack their arguments into a fixed byte layout and send it with a
 * command class, a sub-command, the constant byte 47 and a millisecond timeout. They then unpack a
 * reply that starts with a four-byte status word followed by method-specific data. Most methods
 * pass a negative packetComm result back unchanged and shift a nonzero status into the
 * ERR_EMV_BASE range, so callers see a single set of negative codes. Parameter tables (AIDs, CA
 * public keys, revocation entries and terminal data) use paired pack and unpack layouts, and AID
 * and key edits go through a business-name index held in ApkMng. The transaction-step methods keep
 * no state between calls here, so their order is left to the caller, and candidate lists are
 * filled by parseCandidates.
 */
package com.zalmevik.pos.emv;

import android.util.Log;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.util.BytesArray;
import com.zalmevik.pos.util.BytesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Singleton wrapper. The constructor is private and getInstance hands out one object, so every
 * caller shares the same SPComm link and the same ApkMng name index that operateAID, operateCAPK
 * and selectBizId work on.
 */
public class EmvL2 {
    /**
     * Created lazily by getInstance while it holds lock; stays null until the first call.
     */
    private static EmvL2 instance;
    /**
     * Monitor for the lazy creation in getInstance; it is the EmvL2 class object itself.
     */
    private static Object lock = EmvL2.class;
    private String moduleVersion = "";
    private SPComm spComm = null;
    /**
     * Business-name index. operateAID, operateCAPK and selectBizId select, add and delete names in
     * it around each AID or CAPK change.
     */
    private ApkMng mPackageInfo = new ApkMng();
    /**
     * Filled once by getInstance from get5810Verion; stays empty if that read fails.
     */
    private static String version5810 = "";
    private static String TAG = "";

    /**
     * Private, so instances come only from getInstance. It only fetches the shared SPComm object
     * and does no device I/O.
     */
    private EmvL2() {
        spComm = SPComm.getInstance();
    }

    /**
     * The first call builds the instance and then reads the 5810 version over the link, with a
     * 1000 ms timeout, while still holding lock. Concurrent first callers therefore wait for that
     * round trip; later calls just return the stored instance.
     */
    public static EmvL2 getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new EmvL2();
                version5810 = instance.get5810Verion();
                Log.d(TAG, "verion5810:" + version5810);
            }
            return instance;
        }
    }

    //增加AID
    public int addAIDTLV(byte[] tlv) {
        // Parses an AID TLV block with parseAidTLV, which fills defaults for absent tags, then
        // sends it with addAid. Any parse failure is reported as ERROR_PARAM; otherwise addAid's
        // code is returned. tlv must be non-null, because its length is read before the parser's
        // own null check.
        AidInfo aid = new AidInfo();
        int ret;
        ret = parseAidTLV(tlv, tlv.length, aid);
        if (ret != EMV_OK) return ERROR_PARAM;
        ret = addAid(aid);
        return ret;
    }

    //增加公钥
    public int addCAPKTLV(byte[] tlv) {
        // Same two steps for a CA public key: parseCapkTLV, then addCAPKey, with parse failures
        // turned into ERROR_PARAM. The EmvCapk starts fresh, so fields whose tags are absent keep
        // EmvCapk's own initial values.
        EmvCapk capk = new EmvCapk();
        int ret;
        ret = parseCapkTLV(tlv, tlv.length, capk);
        if (ret != EMV_OK) return ERROR_PARAM;
        ret = addCAPKey(capk);
        return ret;
    }

    // operate: 1 增加, 2 删除, 3 清空
    public int operateAID(String name, int operate, byte[] data) {
        // Applies one AID change under a business name: operate 1 adds, 2 deletes the AID named in
        // data, and 3 clears all AIDs; any other value gives ERROR_PARAM. Delete and clear first
        // select the name and return 0 without touching the device if it is not registered. They
        // drop the name from the index once the device reports no remaining entries: AIDs and
        // CAPKs for delete, and CAPKs only for clear, which has just emptied the AIDs.
        int ret = 0;
        int capkNum = 0;
        int aidNum = 0;
        // An empty name falls back to the default business name; a null name throws, because
        // isEmpty is called on it.
        if (name.isEmpty())
            name = "com.zalmevik.pos.biz";
        if (operate == 1) {
            // Adding goes through selectBizId, so the name is registered (evicting others if
            // needed) before the AID is stored. A nonzero code from selectBizId stops the add.
            ret = selectBizId(name);
            if (ret != 0)
                return ret;
            ret = addAIDTLV(data);
            Log.d(TAG, "" + ret);
            return ret;
        } else if (operate == 2) {
            ret = mPackageInfo.apkSelNameIndex(name);
            Log.d(TAG, "apkSelNameIndex ret =" + ret);
            // An unknown name counts as nothing to delete, so the call reports success.
            if (ret != 0)
                return 0;
            AidInfo aid = new AidInfo();
            // Only the AID tag (9F06) of data matters here; the other parsed fields are discarded
            // once delAid has the AID bytes.
            ret = parseAidTLV(data, data.length, aid);
            Log.d(TAG, "" + ret);
            if (ret != EMV_OK) {
                return ERROR_PARAM;
            }
            ret = delAid(aid.getAID());
            Log.d(TAG, "" + ret);
            // getCapkNum and getAidNum send the same counts query twice. A negative error from
            // either also counts as nonzero, so the name is kept.
            capkNum = getCapkNum();
            aidNum = getAidNum();
            Log.d(TAG, "" + aidNum + " capkNum = " + capkNum);
            // 仍有公钥或AID时保留业务索引
            if (capkNum != 0 || aidNum != 0) {
                // While entries remain, a not-found delete is reported as success. Example:
                // deleting an absent AID while three CAPKs remain gives ERR_NOTFOUND from delAid
                // and 0 from here.
                if (ret == ERR_NOTFOUND)
                    return 0;
                return ret;
            }
        } else if (operate == 3) {
            ret = mPackageInfo.apkSelNameIndex(name);
            Log.d(TAG, "apkSelNameIndex ret =" + ret);
            if (ret != 0)
                return 0;
            ret = clearAllAid();
            Log.d(TAG, "" + ret);
            capkNum = getCapkNum();
            Log.d(TAG, "the same capkNum = " + capkNum);
            // Clearing AIDs leaves only CAPKs to check. If any remain, the name is kept and
            // clearAllAid's code is returned, with ERR_NOTFOUND mapped to 0.
            if (capkNum != 0) {
                if (ret == ERR_NOTFOUND)
                    return 0;
                return ret;
            }
        } else {
            return ERROR_PARAM;
        }
        // Reached only by delete or clear when the tables are empty. It removes the name and
        // returns 0 whatever the earlier device result was.
        mPackageInfo.apkDelNameIndex(name);
        return 0;
    }

    // operate: 1 增加, 2 删除, 3 清空
    public int operateCAPK(String name, int operate, byte[] data) {
        // Mirror of operateAID for CA public keys. Delete picks the key by its index (9F22) and
        // RID (9F06) from data, and clearing keeps the name while any AID remains.
        int ret = 0;
        int capkNum = 0;
        int aidNum = 0;
        if (name.isEmpty())
            name = "com.zalmevik.pos.biz";
        if (operate == 1) {
            ret = selectBizId(name);
            if (ret != 0)
                return ret;
            ret = addCAPKTLV(data);
            Log.d(TAG, "" + ret);
            return ret;
        } else if (operate == 2) {
            ret = mPackageInfo.apkSelNameIndex(name);
            Log.d(TAG, "apkSelNameIndex ret =" + ret);
            if (ret != 0)
                return 0;
            EmvCapk capk = new EmvCapk();
            ret = parseCapkTLV(data, data.length, capk);
            Log.d(TAG, "unzipCapkDownLoadData ret =" + ret);
            // parseCapkTLV returns only EMV_OK or ERROR_PARAM, so testing for a negative value is
            // the same as testing for failure.
            if (ret < 0) {
                return ERROR_PARAM;
            }
            ret = delCAPKey(capk.getCA_PKIndex(), capk.getRID());
            Log.d(TAG, "" + ret);
            capkNum = getCapkNum();
            aidNum = getAidNum();
            Log.d(TAG, "" + aidNum + " capkNum = " + capkNum);
            // 仍有公钥或AID时保留业务索引
            if (capkNum != 0 || aidNum != 0) {
                if (ret == ERR_NOTFOUND)
                    return 0;
                return ret;
            }
        } else if (operate == 3) {
            ret = mPackageInfo.apkSelNameIndex(name);
            Log.d(TAG, "apkSelNameIndex ret =" + ret);
            if (ret != 0)
                return 0;
            ret = clearAllCAPKey();
            Log.d(TAG, "" + ret);
            aidNum = getAidNum();
            Log.d(TAG, "the same aidNum = " + aidNum);
            // After the keys are cleared, only the AID count decides whether the business name is
            // kept.
            if (aidNum != 0) {
                if (ret == ERR_NOTFOUND)
                    return 0;
                return ret;
            }
        } else {
            return ERROR_PARAM;
        }
        mPackageInfo.apkDelNameIndex(name);
        return 0;
    }


    /**
     * Makes bizId the selected name, registering it when needed, and returns 0 or the first
     * failing ApkMng code. If selection fails, the current names are listed, and when four or more
     * are registered all of them are removed before the new name is added. A fifth name therefore
     * wipes the four existing entries and ends up alone.
     */
    public int selectBizId(String bizId) {
        int ret;
        if (bizId.isEmpty())
            bizId = "com.zalmevik.pos.biz";
        ret = mPackageInfo.apkSelNameIndex(bizId);
        Log.d(TAG, "apkSelNameIndex ret=" + ret);
        if (ret == 0)
            return ret;
        ArrayList<String> list = new ArrayList<String>();
        mPackageInfo.apkGetNameIndex(list);
        Log.d(TAG, " apkGetNameIndex list.size() =" + list.size());
        // The limit of four registered names is enforced by clearing the whole index rather than
        // evicting a single name.
        if (list.size() >= 4) {
            mPackageInfo.apkDelAllNameIndex();
        }
        ret = mPackageInfo.apkAddNameIndex(bizId);
        Log.d(TAG, " apkAddNameIndex ret =" + ret);
        if (ret != 0)
            return ret;
        // Adding does not itself select the name, so a second select is needed before later AID or
        // CAPK writes land under it.
        ret = mPackageInfo.apkSelNameIndex(bizId);
        Log.d(TAG, "apkSelNameIndex ret =" + ret);
        if (ret == 0)
            return ret;
        return ret;
    }

    /**
     * Success code of the kernel calls and of both TLV parsers.
     */
    public static final int EMV_OK = 0;

    /**
     * Stored as int after a byte cast; each value fits in a byte, so they stay 0x00, 0x10 and
     * 0x11.
     */
    public static final int RD_CVM_NO = (byte) 0x00;
    public static final int RD_CVM_SIG = (byte) 0x10;
    public static final int RD_CVM_ONLINE_PIN = (byte) 0x11;

    /**
     * Same byte-cast pattern; the values run from 0 to 4.
     */
    public static final int ONLINE_APPROVE = (byte) 0x00;
    public static final int ONLINE_FAILED = (byte) 0x01;
    public static final int ONLINE_REFER = (byte) 0x02;
    public static final int ONLINE_DENIAL = (byte) 0x03;
    public static final int ONLINE_ABORT = (byte) 0x04;

    /**
     * Two error bases. Codes below ERR_EMV_OFFSET (-8500) are produced on this side, such as
     * ERR_RECVDATA_LEN = -8501 for short replies. Device statuses land near ERR_EMV_BASE (-8000)
     * through sw - 8000 or ret + ERR_EMV_BASE, which are the same arithmetic, so a status of -13
     * becomes -8013, the value of ERR_NOTFOUND.
     */
    public final static int ERR_EMV_OFFSET = -8500;
    public static final int ERR_EMV_BASE = -8000;
    public static final int ERR_RECVDATA_LEN = ERR_EMV_OFFSET - 1;/**< 从底层收到的数据长度不够 */
    public static final int ERR_EMVRSP = ERR_EMV_BASE - 1;/**< host response error */
    public static final int ERR_APPBLOCK = ERR_EMV_BASE - 2;
    public static final int ERR_NOAPP = ERR_EMV_BASE - 3;
    public static final int ERR_USERCANCEL = ERR_EMV_BASE - 4;
    public static final int ERR_TIMEOUT = ERR_EMV_BASE - 5;
    public static final int ERR_EMVDATA = ERR_EMV_BASE - 6;
    public static final int ERR_NOTACCEPT = ERR_EMV_BASE - 7;
    public static final int ERR_EMVDENIAL = ERR_EMV_BASE - 8;
    public static final int ERR_KEYEXP = ERR_EMV_BASE - 9;
    public static final int ERR_NOPINPAD = ERR_EMV_BASE - 10;
    public static final int ERR_NOPIN = ERR_EMV_BASE - 11;/**< PIN is not entered */
    public static final int ERR_CAPKCHECKSUM = ERR_EMV_BASE - 12;
    public static final int ERR_NOTFOUND = ERR_EMV_BASE - 13;
    public static final int ERR_NODATA = ERR_EMV_BASE - 14;
    public static final int ERR_OVERFLOW = ERR_EMV_BASE - 15;
    public static final int ERR_NOTRANSLOG = ERR_EMV_BASE - 16;
    public static final int ERR_NORECORD = ERR_EMV_BASE - 17;
    public static final int ERR_NOLOGITEM = ERR_EMV_BASE - 18;
    public static final int ERR_ICCRESET = ERR_EMV_BASE - 19;
    public static final int ERR_ICCCMD = ERR_EMV_BASE - 20;
    public static final int ERR_ICCBLOCK = ERR_EMV_BASE - 21;
    public static final int ERR_ICCNORECORD = ERR_EMV_BASE - 22;
    public static final int ERR_GENAC1_6985 = ERR_EMV_BASE - 23;
    public static final int ERR_USECONTACT = ERR_EMV_BASE - 24;
    public static final int ERR_APPEXP = ERR_EMV_BASE - 25;
    public static final int ERR_BLACKLIST = ERR_EMV_BASE - 26;
    public static final int ERR_GPORSP = ERR_EMV_BASE - 27;
    public static final int ERR_TRANSEXCEEDED = ERR_EMV_BASE - 28;
    public static final int ERR_USEMAG = ERR_EMV_BASE - 29;
    public static final int ERR_FDDAFAIL = ERR_EMV_BASE - 30;
    public static final int ERR_APPNEXT = ERR_EMV_BASE - 31;
    public static final int ERR_LASTRECORD = ERR_EMV_BASE - 32;
    public static final int ERR_AUTHFAIL = ERR_EMV_BASE - 33;
    public static final int ERR_ONLINE_REQ = ERR_EMV_BASE - 34;
    public static final int ERR_EC_ONLINE_REQ = ERR_EMV_BASE - 51;
    public static final int ERR_CL_PBOC = ERR_EMV_BASE - 52;
    public static final int ERR_LASTRECORD_APPEXP = ERR_EMV_BASE - 35;
    public static final int ERR_GPORSP_6985 = ERR_EMV_BASE - 36;
    public static final int ERR_ICC_MUTI_COLLISION = ERR_EMV_OFFSET - 2;
    public static final int ERR_TERMINIATE = ERR_EMV_OFFSET - 3;
    public static final int ERR_PINBLOCK = ERR_EMV_BASE - 38;

    /**
     * Returned by both TLV parsers for any malformed input, and by operateAID and operateCAPK for
     * an unknown operate value.
     */
    public static final int ERROR_PARAM = ERR_EMV_BASE - 43;/**< 参数错误 */
    public static final int ERR_USEIC = ERR_EMV_BASE - 44;/**< 应该用IC卡 */
    public static final int ERROR_FAILED = ERR_EMV_BASE - 45;/**< 失败 */
    public static final int ERR_ARQC_QPBOC = ERR_EMV_BASE - 49;/**< QPBOC  交易必须联机 */
    public static final int ERROR_AMT_ZERO = ERR_EMV_BASE - 47;/**< 交易金额为零 */
    public static final int ERR_TC_QPBOC = ERR_EMV_BASE - 48;/**< QPBOC  脱机结束 */
    public static final int ERR_AAC_QPBOC = ERR_EMV_BASE - 50;/**<  QPBOC拒绝 */
    //EMV 库内部处理错误码定义
    public static final int EMV_DATA_EXIST = ERR_EMV_BASE - 40;/**< 数据已存在*/
    public static final int EMV_FILE_ERR = ERR_EMV_BASE - 41;/**< 文件操作错误 */
    public static final int ERR_NUM_EXCEED = ERR_EMV_BASE - 42;/**<   数量超过最大值错误 */

    /**
     * Lookup table for getCommErrorString. It is declared as a raw LinkedHashMap, so the looked-up
     * value is cast to String there.
     */
    private final static LinkedHashMap comErrorCode2string = new CommErrorCodes();

    /**
     * Values for the byMode argument of startAppSelection.
     */
    public final static int APPLIST_NORMAL_TRANS = 0;
    public final static int APPLIST_READ_LOG = 1;
    public final static int CVM_ONLINE_PIN = 1;
    public final static int CVM_OFFLINE_PIN = 2;
    public final static int CVM_PBOC_CERT = 3;

    /**
     * Log types for getCardlogItemNum, getCardlogIteminfo and getCardlogFormat; getCardlogItemNum
     * treats every value other than LOGTYPE_TRANSLOG alike.
     */
    public static final int LOGTYPE_TRANSLOG = 0;
    public static final int LOGTYPE_LOADLOG = 1;
    public static final int LOGTYPE_EC_BALANCE = 2;


    /**********************************************************************************************
     * 描  述：初始化EMV库
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int initEmvLib() {
        // Template that most device calls follow. packetComm sends class 0x13, sub-command 0x08
        // and the fixed byte 47 with an empty payload into a 256-byte reply buffer under a 10 s
        // timeout. It returns the reply length or a negative error, and the error is passed up
        // unchanged. The reply starts with a status word read by bytes2Int: a nonzero status is
        // returned shifted by -8000, and zero gives EMV_OK.
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x13, (byte) 0x08, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return sw;
    }

    /**********************************************************************************************
     * 描  述：初始化TLV数据
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int initTLV() {
        // Same request and status handling as initEmvLib, with sub-command 0x09.
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x13, (byte) 0x09, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }

    /**********************************************************************************************
     * 描  述：清空所有AID参数
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int clearAllAid() {
        // Empties the device's AID table with class 0x11, sub-command 0x04. operateAID uses this
        // result together with getCapkNum afterwards to decide whether to keep the business name.
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x11, (byte) 0x04, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }


    /**
     * Unpacks candidate applications from a kernel reply. Bytes 4-5 give the list length, and
     * records of 51 bytes start at offset 6: an AID length byte, a 16-byte AID field, a 32-byte
     * name plus one more byte, and a priority byte. Tracing the first record: AID length at 6, AID
     * from 7, name at 23 to 54, priority at 56, next record at 57. A length that is not a multiple
     * of 51 returns ERR_RECVDATA_LEN before any record is added; records are appended after
     * existing list entries.
     */
    private static int parseCandidates(byte[] recv_data, List<CandidateAppInfo> CandidatelistData) {
        short list_len = BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data, 4, 2));
        CandidateAppInfo element = null;
        if ((list_len % 51) != 0)
            return ERR_RECVDATA_LEN;
        int j = 6;
        for (int k = 0; k < (list_len / 51); k++) {
            element = new CandidateAppInfo();
            element.setAid(BytesUtil.subBytes(recv_data, j + 1, recv_data[j] & 0xFF));
            j += 17;
            element.setAppName(BytesUtil.subBytes(recv_data, j, 32));
            j += 33;
            element.setPriority(recv_data[j++]);
            CandidatelistData.add(element);
        }
        return EMV_OK;
    }

    /*****************************************************************************
     功    能：解析TLV格式的AID参数，未出现的标签使用默认值
     ******************************************************************************/
    private static int parseAidTLV(byte[] tlv, int len, AidInfo aid) {
        // Fills every AidInfo field with a default, then walks tag-length-value items and
        // overwrites the fields whose tags it knows, skipping unknown tags. A tag is two bytes
        // when the low five bits of its first byte are all set, otherwise one byte. A length byte
        // of 0x80 or more is followed by the actual one-byte length. An item running past len, or
        // a walk that does not end exactly at len, gives ERROR_PARAM, and aid then still holds the
        // defaults plus any fields set before the failure.
        if (tlv == null || aid == null)
            return ERROR_PARAM;
        // The same two-byte code is used for both the transaction currency and the terminal
        // country.
        byte[] code = {0x01, 0x56};
        aid.setTrnCurrencyCode(code);
        aid.setTermCountryCode(code);
        aid.setTrnCurrencyExp((byte) 2);
        aid.setTermCap(new byte[]{});
        aid.setTermType((byte) 0x22);
        // Defaults with fixed widths that addAid sends as they are: five bytes of additional
        // terminal capabilities and four of transaction properties.
        aid.setAddTermCap(new byte[]{0x60, 0x00, (byte) 0xF0, (byte) 0xA0, 0x01});
        aid.setTransProp(new byte[]{0x26, 0x00, 0x00, (byte) 0x80});
        aid.setStatusCheck((byte) 0);
        aid.setTerminalPriority((byte) 0);
        aid.setTDOL_Length((byte) 0);
        aid.setTDOL(new byte[0]);
        aid.setMerCateCode(new byte[2]);
        aid.setTransCateCode((byte) 0);
        aid.setAcquirerID(new byte[6]);
        byte[] merchId = BytesUtil.hexString2Bytes("");
        byte[] termId = BytesUtil.hexString2Bytes("");
        aid.setMerchId(merchId);
        aid.setMerchName("TEST".getBytes());
        aid.setTermId(termId);
        aid.setTrnReferCurrencyExp((byte) 0);
        aid.setTrnReferCurrencyCode(new byte[2]);
        aid.setRiskManData_Length((byte) 0);
        aid.setRiskManData(new byte[0]);
        // Checked after the defaults, so a caller passing a len beyond the array still gets a
        // default-filled aid along with the error.
        if (len > tlv.length)
            return ERROR_PARAM;
        int index;
        int valueLen;
        for (index = 0; index < len; index += valueLen) {
            int tag;
            // Example: first byte 0x9F has its low bits equal to 0x1F, so 9F 06 forms tag 0x9F06
            // and index moves by two; a byte such as 0x50 is a one-byte tag.
            if ((tlv[index] & 0x1F) == 0x1F) {
                if (index + 1 >= len)
                    return ERROR_PARAM;
                tag = ((tlv[index] & 0xFF) << 8) + (tlv[index + 1] & 0xFF);
                index += 2;
            } else {
                tag = tlv[index] & 0xFF;
                index++;
            }
            if (index >= len)
                return ERROR_PARAM;
            // Example: bytes 81 C8 give a value length of 200 and advance index by two; a byte
            // 0x10 gives length 16 and advances by one.
            if ((tlv[index] & 0xFF) > 0x7F) {
                if (index + 1 >= len)
                    return ERROR_PARAM;
                valueLen = tlv[index + 1] & 0xFF;
                index += 2;
            } else {
                valueLen = tlv[index] & 0xFF;
                index++;
            }
            // valueLen is at most 255, and this check keeps every subBytes call below inside the
            // first len bytes.
            if (valueLen > len - index)
                return ERROR_PARAM;
            switch (tag & 0xFFFF) {
                case 0x9F06:
                    aid.setAID_length((byte) valueLen);
                    aid.setAID(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0x9F1B:
                    aid.setFloorLimit(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0x9F7B:
                    // The amount fields 9F7B, DF19, DF20 and DF21 pass through
                    // BytesUtil.bcd2HexBytes before storage; 9F1B and the other fields keep the
                    // raw value bytes.
                    aid.setEC_TFL(BytesUtil.bcd2HexBytes(BytesUtil.subBytes(tlv, index, valueLen)));
                    break;
                case 0xDF01:
                    // Single-byte fields take only the first value byte. The index < len guard
                    // stops a read past the end when a zero-length value closes the data.
                    if (index < len)
                        aid.setAppSelIndicator(tlv[index]);
                    break;
                case 0x9F08:
                // Both version tags fill the same field, so whichever appears later in the block
                // wins.
                case 0x9F09:
                    aid.setTermAppVer(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF11:
                    aid.setTAC_Default(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF12:
                    aid.setTAC_Online(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF13:
                    aid.setTAC_Denial(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF14:
                    aid.setDDOL_Length((byte) valueLen);
                    aid.setDDOL(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF15:
                    aid.setThreshold(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF16:
                    if (index < len)
                        aid.setMaxTargetPer(tlv[index]);
                    break;
                case 0xDF17:
                    if (index < len)
                        aid.setTargetPer(tlv[index]);
                    break;
                case 0xDF18: {
                    // 按标志置/清终端性能第2字节的0x40位
                    byte[] termCap = aid.getTermCap();
                    // Takes effect only when TermCap already has at least two bytes; otherwise the
                    // tag changes nothing. A value byte of 1 sets bit 0x40 of the second byte and
                    // any other value clears it, since 0xBF is the complement of 0x40.
                    if (termCap != null && termCap.length > 1 && index < len) {
                        if (tlv[index] == 1)
                            termCap[1] |= 0x40;
                        else
                            termCap[1] &= 0xBF;
                        aid.setTermCap(termCap);
                    }
                    break;
                }
                case 0xDF19:
                    aid.setRFOfflineLimit(BytesUtil.bcd2HexBytes(BytesUtil.subBytes(tlv, index, valueLen)));
                    break;
                case 0xDF20:
                    aid.setRFTransLimit(BytesUtil.bcd2HexBytes(BytesUtil.subBytes(tlv, index, valueLen)));
                    break;
                case 0xDF21:
                    aid.setRFCVMLimit(BytesUtil.bcd2HexBytes(BytesUtil.subBytes(tlv, index, valueLen)));
                    break;
                default:
                    break;
            }
        }
        // Each step advances by exactly the parsed value length, so index == len means the last
        // item ended on the boundary.
        if (index == len)
            return EMV_OK;
        return ERROR_PARAM;
    }

    /*****************************************************************************
     功    能：解析TLV格式的公钥参数
     ******************************************************************************/
    private static int parseCapkTLV(byte[] tlv, int len, EmvCapk capk) {
        // Walks TLV items exactly like parseAidTLV but sets no defaults, so fields for absent tags
        // keep the EmvCapk's prior values. Modulus and exponent lengths are taken from their value
        // lengths. The expiry tag DF05 accepts only 8 or 4 value bytes; any other size fails at
        // once with ERROR_PARAM.
        if (tlv == null || capk == null)
            return ERROR_PARAM;
        if (len > tlv.length)
            return ERROR_PARAM;
        int index;
        int valueLen;
        for (index = 0; index < len; index += valueLen) {
            int tag;
            if ((tlv[index] & 0x1F) == 0x1F) {
                if (index + 1 >= len)
                    return ERROR_PARAM;
                tag = ((tlv[index] & 0xFF) << 8) + (tlv[index + 1] & 0xFF);
                index += 2;
            } else {
                tag = tlv[index] & 0xFF;
                index++;
            }
            if (index >= len)
                return ERROR_PARAM;
            if ((tlv[index] & 0xFF) > 0x7F) {
                if (index + 1 >= len)
                    return ERROR_PARAM;
                valueLen = tlv[index + 1] & 0xFF;
                index += 2;
            } else {
                valueLen = tlv[index] & 0xFF;
                index++;
            }
            if (valueLen > len - index)
                return ERROR_PARAM;
            switch (tag & 0xFFFF) {
                case 0x9F06:
                    capk.setRID(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0x9F22:
                    if (index < len)
                        capk.setCA_PKIndex(tlv[index]);
                    break;
                case 0xDF02:
                    // The length kept here is what addCAPKey sends in its one-byte length slot
                    // ahead of the 248-byte modulus field.
                    capk.setLengthOfCAPKModulus(valueLen);
                    capk.setCAPKModulus(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF03:
                    capk.setChecksumHash(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF04:
                    capk.setLengthOfCAPKExponent(valueLen);
                    capk.setCAPKExponent(BytesUtil.subBytes(tlv, index, valueLen));
                    break;
                case 0xDF05:
                    // 有效期：8字节ASCII或4字节BCD
                    if (valueLen == 8) {
                        // For the 8-byte form, the first two characters are dropped and the
                        // remaining six ASCII digits become three BCD bytes through asc2BCDBytes.
                        capk.setCAPKExpDate(BytesUtil.asc2BCDBytes(BytesUtil.subBytes(tlv, index + 2, 6)));
                        break;
                    }
                    if (valueLen == 4) {
                        // For the 4-byte form, the first byte is dropped and the last three bytes
                        // are kept as they are, giving the same three-byte date width as the ASCII
                        // form.
                        capk.setCAPKExpDate(BytesUtil.subBytes(tlv, index + 1, 3));
                        break;
                    }
                    return ERROR_PARAM;
                case 0xDF06:
                    if (index < len)
                        capk.setCA_HashAlgoIndicator(tlv[index]);
                    break;
                case 0xDF07:
                    if (index < len)
                        capk.setCA_PKAlgoIndicator(tlv[index]);
                    break;
                default:
                    break;
            }
        }
        if (index == len)
            return EMV_OK;
        return ERROR_PARAM;
    }

    /*****************************************************************************
     功    能：读公钥数量
     ******************************************************************************/
    public int getCapkNum() {
        // Reads the table counts with class 0x13, sub-command 0x0D. The reply carries one byte
        // each for CA keys, AIDs and revocation entries at offsets 4, 5 and 6, which is why at
        // least 7 bytes are required. A count is 0 to 255, so any negative result is an error
        // code.
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x13, (byte) 0x0D, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        if (read_len < 7)
            return ERR_RECVDATA_LEN;
        return (recv_data[4] & 0xFF);
    }

    /*****************************************************************************
     功    能：读AID数量
     ******************************************************************************/
    public int getAidNum() {
        // Same query as getCapkNum; the AID count is the byte at offset 5.
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x13, (byte) 0x0D, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        int sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        if (read_len < 7)
            return ERR_RECVDATA_LEN;
        return (recv_data[5] & 0xFF);
    }

    /*****************************************************************************
     功    能：读IPK证书吊销表数量
     ******************************************************************************/
    public int getIPKNum() {
        // Same query again; the revocation-entry count is the byte at offset 6.
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x13, (byte) 0x0D, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        int sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        if (read_len < 7)
            return ERR_RECVDATA_LEN;
        return (recv_data[6] & 0xFF);
    }


    /**********************************************************************************************
     * 描  述：增加CAPK参数
     * 输  入：capk CAPK参数
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int addCAPKey(EmvCapk capk) {
        // Packs one CA public key in the order getCAPKey reads back with a 5-byte RID. The fields
        // are: RID, key index, hash and key algorithm bytes, modulus length, the modulus
        // zero-padded or cut to 248 bytes, exponent length, the exponent in 3 bytes, the expiry
        // date, and the checksum in 32 bytes. A 176-byte modulus, for instance, is followed by 72
        // zero bytes.
        byte[] pData = BytesUtil.mergeBytes(capk.getRID()
                , new byte[]{capk.getCA_PKIndex(),
                        capk.getCA_HashAlgoIndicator(),
                        capk.getCA_PKAlgoIndicator(),
                        (byte) capk.getLengthOfCAPKModulus()}
                , Arrays.copyOf(capk.getCAPKModulus(), 248)
                , new byte[]{(byte) capk.getLengthOfCAPKExponent()}
                , Arrays.copyOf(capk.getCAPKExponent(), 3)
                , capk.getCAPKExpDate()
                , Arrays.copyOf(capk.getChecksumHash(), 32)
        );
        int sw = -1;
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x10, (byte) 0x01, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(BytesUtil.subBytes(recv_data, 0, 4));
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }


    /**********************************************************************************************
     * 描  述：删除RID对应的指定索引的CAPK参数
     * 输  入：pbyKeyIndex CAPK索引
     *               pbyPKRID  CAPK的RID
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int delCAPKey(byte pbyKeyIndex,
                         byte[] pbyPKRID) {
        // Deletes by key index plus RID. The RID is zero-padded or cut to exactly 5 bytes, so the
        // request is always 6 bytes long.
        byte[] pPKRID = Arrays.copyOf(pbyPKRID, 5);
        int sw = -1;
        byte[] pData = BytesUtil.mergeBytes(new byte[]{pbyKeyIndex}, pPKRID);
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x10, (byte) 0x03, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;

    }


    /**********************************************************************************************
     * 描  述：获取指定索引的CAPK参数
     * 输  入：pbyCKIndex CAPK索引  取值范围0~255
     *               pCAPKInfo  查询到的公钥值
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int getCAPKey(int byCkIndex,
                         EmvCapk pCAPKInfo) {
        // Asks for one stored key by index and unpacks it from fixed offsets: RID 4-8, index 9,
        // hash algorithm 10, key algorithm 11, modulus length 12, and the modulus from 13 in a
        // 248-byte field. Then come the exponent length at 261, the exponent from 262, the date at
        // 265-267 and the checksum from 268. The checksum is 20 bytes when the hash indicator is 1
        // and 32 otherwise; 268 + 32 = 300 is why shorter replies give ERR_RECVDATA_LEN.
        int sw = -1;
        byte[] pData = new byte[1];
        pData[0] = (byte) byCkIndex;
        byte[] recv_data = new byte[400];
        int read_len = spComm.packetComm((byte) 0x10, (byte) 0x02, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(BytesUtil.subBytes(recv_data, 0, 4));
        if (sw != 0) {
            return sw - 8000;
        }
        if (read_len < 300)
            return ERR_RECVDATA_LEN;

        pCAPKInfo.setRID(BytesUtil.subBytes(recv_data, 4, 5));
        pCAPKInfo.setCA_PKIndex(recv_data[9]);
        pCAPKInfo.setCA_HashAlgoIndicator(recv_data[10]);
        pCAPKInfo.setCA_PKAlgoIndicator(recv_data[11]);
        pCAPKInfo.setLengthOfCAPKModulus(recv_data[12] & 0xFF);
        pCAPKInfo.setCAPKModulus(BytesUtil.subBytes(recv_data, 13, recv_data[12] & 0xFF));
        pCAPKInfo.setLengthOfCAPKExponent(recv_data[261] & 0xFF);
        pCAPKInfo.setCAPKExponent(BytesUtil.subBytes(recv_data, 262, recv_data[261] & 0xFF));
        pCAPKInfo.setCAPKExpDate(BytesUtil.subBytes(recv_data, 265, 3));
        if (pCAPKInfo.getCA_HashAlgoIndicator() == 1)
            pCAPKInfo.setChecksumHash(BytesUtil.subBytes(recv_data, 268, 20));
        else
            pCAPKInfo.setChecksumHash(BytesUtil.subBytes(recv_data, 268, 32));
        return 0;
    }

    /**********************************************************************************************
     * 描  述：删除所有的CAPK参数
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int clearAllCAPKey() {
        // Class 0x10, sub-command 0x04 empties the key table; operateCAPK then checks getAidNum
        // before dropping the business name.
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x10, (byte) 0x04, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }


    /**********************************************************************************************
     * 描  述：添加IPK证书吊销表
     * 输  入：pbyPKSN        IPK证书吊销证书序列号
     *               pbyPKRID       RID
     *               byPKIndex    IPK索引
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int addIPKRevoke(byte[] pbyPKSN,
                            byte[] pbyPKRID,
                            int byPKIndex) {
        // Request is the RID, one index byte and the serial number, concatenated as given;
        // delIPKRevoke uses the same order with sub-command 0x02.
        byte[] pData = BytesUtil.mergeBytes(pbyPKRID, new byte[]{(byte) byPKIndex}, pbyPKSN);
        int sw = -1;
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x12, (byte) 0x01, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }

        return 0;
    }

    /**********************************************************************************************
     * 描  述：删除IPK证书吊销表
     * 输  入：pbyPKSN        IPK证书吊销证书序列号
     *               pPKRID       RID
     *               byPKIndex    IPK索引
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int delIPKRevoke(byte[] pbyPKSN,
                            byte[] pPKRID,
                            int byPKIndex) {

        // Same layout as addIPKRevoke; the entry is named by all three parts together.
        byte[] pData = BytesUtil.mergeBytes(pPKRID, new byte[]{(byte) byPKIndex}, pbyPKSN);
        int sw = -1;
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x12, (byte) 0x02, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }


    /**********************************************************************************************
     * 描  述：删除所有IPK证书吊销表
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int clearAllIPKRevoke() {
        // Class 0x12, sub-command 0x04 removes every revocation entry.
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x12, (byte) 0x04, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }


    /**********************************************************************************************
     * 描  述：获取指定索引的IPK证书吊销表
     * 输  入：byIpkIndex    Ipk索引
     *               pIPKInfo     IPK证书吊销表
     * 输  出：
     * 返回值 ：错误码
     * 其  他：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int getIPKRevoke(int byIpkIndex,
                            CertInfo pIPKInfo) {
        // Reads one entry by index. The reply holds the RID at 4-8, the key index at 9 and a
        // 3-byte serial at 10-12, so 13 bytes are the minimum accepted.
        int sw = -1;
        byte[] pData = new byte[1];
        pData[0] = (byte) byIpkIndex;
        byte[] recv_data = new byte[400];

        int read_len = spComm.packetComm((byte) 0x12, (byte) 0x03, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(BytesUtil.subBytes(recv_data, 0, 4));
        if (sw != 0) {
            return sw - 8000;
        }
        if (read_len < 13)
            return ERR_RECVDATA_LEN;
        pIPKInfo.setRid(BytesUtil.subBytes(recv_data, 4, 5));
        pIPKInfo.setCapki(recv_data[9]);
        pIPKInfo.setSn(BytesUtil.subBytes(recv_data, 10, 3));
        return 0;
    }


    /**********************************************************************************************
     * 描  述：获取模块版本
     * 返回值 ：版本字符串
     *********************************************************************************************/
    public String getModuleVersion() {
        return moduleVersion;
    }


    /**********************************************************************************************
     * 描  述：读取5810版本
     * 返回值 ：版本字符串，失败时为空串
     *********************************************************************************************/
    public String get5810Verion() {
        // Called once from getInstance, with a shorter 1000 ms timeout. Every byte after the four
        // status bytes becomes the version text, decoded with the platform default charset. Any
        // link or status failure yields an empty string.
        String version = "";
        int sw = -1;
        byte[] pData = new byte[]{};
        byte[] recv_data = new byte[1024];
        int read_len = spComm.packetComm((byte) 0x00, (byte) 0x00, (byte) 47, pData, 3, recv_data, 1000);
        if (read_len < 0)
            return "";
        sw = BytesUtil.bytes2Int(BytesUtil.subBytes(recv_data, 0, 4));
        if (sw != 0) {
            return "";
        } else {
            read_len = read_len - 4;
            byte[] verion_data = new byte[read_len];
            System.arraycopy(recv_data, 4, verion_data, 0, read_len);
            version = new String(verion_data);
            return version;
        }
    }

    /**********************************************************************************************
     * 描  述：读取内核版本
     * 返回值 ：版本字符串，失败时为空串
     *********************************************************************************************/
    public String getKernelVersion() {
        // The reply has a length byte at offset 4 followed by the version text. Replies of 5 bytes
        // or fewer, link errors and a nonzero status all give an empty string.
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x13, (byte) 0x03, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return "";
        if (BytesUtil.bytes2Int(recv_data) != 0)
            return "";
        if (read_len <= 5)
            return "";
        int version_len = recv_data[4] & 0xFF;
        return new String(BytesUtil.subBytes(recv_data, 5, version_len));
    }

////////////////////conctact card/////////////////////////////


    /**********************************************************************************************
     * 描  述：terminal risk manage
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int terminalRiskManage(boolean isSupport) {
        // The support flag travels as a single byte, 1 for true and 0 for false, with class 0x14,
        // sub-command 0x0A.
        byte[] pData = new byte[1];
        if (isSupport)
            pData[0] = 1;
        else
            pData[0] = 0;
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x14, (byte) 0x0A, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        return 0;
    }

    /**********************************************************************************************
     * 描  述：处理限制
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int processRestrict() {
        // Sends class 0x14, sub-command 0x08 with no payload.
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x14, (byte) 0x08, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        return 0;
    }

    /**********************************************************************************************
     * 描  述：终端行为分析
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int actionAnalysis() {
        // Sends a single zero byte with a 20 s timeout, longer than the usual 10 s, then maps a
        // nonzero status as initEmvLib does.
        int sw = -1;
        byte[] pData = new byte[]{0};
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x14, (byte) 0x0B, (byte) 47, pData, pData.length, recv_data, 20000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }


    /**********************************************************************************************
     * 描  述：清空所有交易事务记录
     * 输  入：
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int clearKernelLog() {
        // Class 0x13, sub-command 0x04 empties the kernel's transaction records; status handling
        // is as in initEmvLib.
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x13, (byte) 0x04, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        return 0;
    }


    /**********************************************************************************************
     * 描  述：增加AID参数
     * 输  入：pAID AID数据源 参考《AID属性表》
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int addAid(AidInfo apAid) {
        // Builds the AID record in the order getAid unpacks it; each getAid offset is the position
        // here plus the four status bytes. The record runs from the AID length, the AID in 16
        // bytes, the selection indicator, priority and a 2-byte version, through TDOL and DDOL
        // (each a length plus 40 bytes), to the 9-byte risk data field. Fields passed without
        // Arrays.copyOf go out at their own length, so they must already have the widths getAid
        // reads: 4 bytes for floor limit, threshold and each amount limit, 5 for each TAC, 2 for
        // the codes.
        byte[] psectData = BytesUtil.mergeBytes(new byte[]{apAid.getAID_length()}
                , Arrays.copyOf(apAid.getAID(), 16)
                , new byte[]{apAid.getAppSelIndicator(),
                        apAid.getTerminalPriority()}
                , Arrays.copyOf(apAid.getTermAppVer(), 2)
                , new byte[]{apAid.getTDOL_Length()}
                , Arrays.copyOf(apAid.getTDOL(), 40)
                , new byte[]{apAid.getDDOL_Length()}
                , Arrays.copyOf(apAid.getDDOL(), 40)
                , new byte[]{apAid.getMaxTargetPer(), apAid.getTargetPer()}
                , apAid.getFloorLimit()
                , apAid.getThreshold()
                , apAid.getTAC_Default()
                , apAid.getTAC_Denial()
                , apAid.getTAC_Online()
                , new byte[]{apAid.getTermType()}
                , Arrays.copyOf(apAid.getTermCap(), 3)
                , apAid.getAddTermCap()
                , apAid.getTermCountryCode()
                , apAid.getTrnCurrencyCode()
                , new byte[]{apAid.getTrnCurrencyExp()}
                , apAid.getMerCateCode()
                , new byte[]{apAid.getTransCateCode()}
                , apAid.getEC_TFL()
                , apAid.getRFCVMLimit()
                , apAid.getRFOfflineLimit()
                , apAid.getRFTransLimit()
                , apAid.getTransProp()
                , new byte[]{apAid.getStatusCheck()}
                , Arrays.copyOf(apAid.getAcquirerID(), 6)
                , Arrays.copyOf(apAid.getMerchId(), 15)
                , Arrays.copyOf(apAid.getMerchName(), 256)
                , Arrays.copyOf(apAid.getTermId(), 8)
                , apAid.getTrnReferCurrencyCode()
                , new byte[]{apAid.getTrnReferCurrencyExp()}
                , new byte[]{apAid.getRiskManData_Length()}
                , Arrays.copyOf(apAid.getRiskManData(), 9)
        );
        int sw = -1;
        byte[] recv_data = new byte[256];
        // Class 0x11, sub-command 0x01 stores the record. A negative link result is returned as
        // is, and a nonzero status is shifted by -8000.
        int read_len = spComm.packetComm((byte) 0x11, (byte) 0x01, (byte) 47, psectData, psectData.length, recv_data, 10000);
        if (read_len < 0) {
            return read_len;
        } else {
            sw = BytesUtil.bytes2Int(recv_data);
            if (sw != 0) {
                return sw - 8000;
            }
            return 0;
        }
    }

    /**********************************************************************************************
     * 描  述：删除AID参数
     * 输  入：pAID 所要删除的AID
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/

    public int delAid(byte[] pbyAID) {
        // The request is one length byte followed by the AID bytes, so the AID must be at most 255
        // bytes long.
        int sw = -1;
        byte[] pData = BytesUtil.mergeBytes(new byte[]{(byte) pbyAID.length}, pbyAID);
        byte[] recv_data = new byte[256];
        int read_len = spComm.packetComm((byte) 0x11, (byte) 0x03, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0) {
            return 0;
        } else {
            sw = BytesUtil.bytes2Int(recv_data);
            if (sw != 0) {
                return sw - 8000;
            }
            return 0;
        }
    }

    /**********************************************************************************************
     * 描  述：根据索引获取AID参数
     * 输  入：byAIDIndex  获取AID的索引  取值0~255
     *               pAIDInfo    AID信息
     * 输  出：
     * 返回值 ：错误码
     * 其  它：返回值见附录《错误码定义》
     *********************************************************************************************/
    public int getAid(int byAIDIndex,
                      AidInfo pAIDInfo) {
        // Reads the AID stored at the given index and unpacks it at the offsets addAid writes,
        // shifted by the four status bytes. The AID, TDOL, DDOL and risk data are cut to their own
        // length bytes; the fixed fields are copied at full width. Replies shorter than 452 bytes
        // give ERR_RECVDATA_LEN.
        int sw = -1;
        int temp_len = 0;
        byte[] pData = new byte[1];
        pData[0] = (byte) byAIDIndex;
        byte[] recv_data = new byte[1024];
        int read_len = spComm.packetComm((byte) 0x11, (byte) 0x02, (byte) 47, pData, pData.length, recv_data, 10000);
        if (read_len < 0) {
            return read_len;
        }
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        if (read_len < 452)
            return ERR_RECVDATA_LEN;

        temp_len = recv_data[4] & 0xFF;
        pAIDInfo.setAID_length((byte) temp_len);
        pAIDInfo.setAID(BytesUtil.subBytes(recv_data, 5, temp_len));
        pAIDInfo.setAppSelIndicator(recv_data[21]);
        pAIDInfo.setTerminalPriority(recv_data[22]);
        pAIDInfo.setTermAppVer(BytesUtil.subBytes(recv_data, 23, 2));
        temp_len = recv_data[25] & 0xFF;
        pAIDInfo.setTDOL_Length((byte) temp_len);
        pAIDInfo.setTDOL(BytesUtil.subBytes(recv_data, 26, temp_len));
        temp_len = recv_data[66] & 0xFF;
        pAIDInfo.setDDOL_Length((byte) temp_len);
        pAIDInfo.setDDOL(BytesUtil.subBytes(recv_data, 67, temp_len));
        pAIDInfo.setMaxTargetPer(recv_data[107]);
        pAIDInfo.setTargetPer(recv_data[108]);
        pAIDInfo.setFloorLimit(BytesUtil.subBytes(recv_data, 109, 4));
        pAIDInfo.setThreshold(BytesUtil.subBytes(recv_data, 113, 4));
        pAIDInfo.setTAC_Default(BytesUtil.subBytes(recv_data, 117, 5));
        pAIDInfo.setTAC_Denial(BytesUtil.subBytes(recv_data, 122, 5));
        pAIDInfo.setTAC_Online(BytesUtil.subBytes(recv_data, 127, 5));
        pAIDInfo.setTermType(recv_data[132]);
        pAIDInfo.setTermCap(BytesUtil.subBytes(recv_data, 133, 3));
        pAIDInfo.setAddTermCap(BytesUtil.subBytes(recv_data, 136, 5));
        pAIDInfo.setTermCountryCode(BytesUtil.subBytes(recv_data, 141, 2));
        pAIDInfo.setTrnCurrencyCode(BytesUtil.subBytes(recv_data, 143, 2));
        pAIDInfo.setTrnCurrencyExp(recv_data[145]);
        pAIDInfo.setMerCateCode(BytesUtil.subBytes(recv_data, 146, 2));
        pAIDInfo.setTransCateCode(recv_data[148]);
        pAIDInfo.setEC_TFL(BytesUtil.subBytes(recv_data, 149, 4));
        pAIDInfo.setRFCVMLimit(BytesUtil.subBytes(recv_data, 153, 4));
        pAIDInfo.setRFOfflineLimit(BytesUtil.subBytes(recv_data, 157, 4));
        pAIDInfo.setRFTransLimit(BytesUtil.subBytes(recv_data, 161, 4));
        pAIDInfo.setTransProp(BytesUtil.subBytes(recv_data, 165, 4));
        pAIDInfo.setStatusCheck(recv_data[169]);
        pAIDInfo.setAcquirerID(BytesUtil.subBytes(recv_data, 170, 6));
        pAIDInfo.setMerchId(BytesUtil.subBytes(recv_data, 176, 15));
        pAIDInfo.setMerchName(BytesUtil.subBytes(recv_data, 191, 256));
        pAIDInfo.setTermId(BytesUtil.subBytes(recv_data, 447, 8));
        pAIDInfo.setTrnReferCurrencyCode(BytesUtil.subBytes(recv_data, 455, 2));
        pAIDInfo.setTrnReferCurrencyExp(recv_data[457]);
        temp_len = recv_data[458] & 0xFF;
        pAIDInfo.setRiskManData_Length((byte) temp_len);
        pAIDInfo.setRiskManData(BytesUtil.subBytes(recv_data, 459, temp_len));

        return 0;
    }


    /**********************************************************************************************
     * 描  述：以默认值写入终端数据
     *********************************************************************************************/
    public void initTermData() {
        // Writes a default terminal profile through the same path as setTermData. The empty
        // capability becomes three zero bytes in writeTermData, and the merchant name and IFD
        // serial are padded to 256 and 8 bytes.
        TerminalFixData Data = new TerminalFixData();
        Data.setMerchId(BytesUtil.hexString2Bytes(""));
        Data.setMerchName("EMV LIBRARY".getBytes());
        Data.setTermId(BytesUtil.hexString2Bytes(""));
        Data.setSupportSM((byte) 1);
        Data.setTerminalType((byte) 0x22);
        Data.setCapability(new byte[]{});
        Data.setExCapability(new byte[]{0x60, 0x00, (byte) 0xf0, (byte) 0xa0, 0x01});
        Data.setCapTransType((byte) 0x02);
        Data.setForceOnline((byte) 0x0);
        Data.setGetDataPIN((byte) 0x01);
        Data.setSurportPSESel((byte) 0x01);
        Data.setECTSI((byte) 0x01);
        Data.setEC_TermLimitCheck((byte) 1);
        Data.setIFDSerialNum("Terminal".getBytes());
        Data.setTransTypeValue((byte) 0x00);
        Data.setSupportAdvices((byte) 0x01);
        Data.setBatchCapture((byte) 0x01);
        writeTermData(Data, true);
    }

    /**********************************************************************************************
     * 描  述：获取终端数据
     * 输  入：
     * 输  出：pTlvData - 终端数据
     * 返回值：详见错误码定义
     *********************************************************************************************/
    public int getTermData(TerminalFixData pTlvData) {
        // Reads through sub-command 0x0A, the read counterpart of setTermData.
        return readTermData(pTlvData, true);
    }

    /**********************************************************************************************
     * 描  述：将终端数据写入内存
     * 输  入：pTlvData - 终端数据
     * 输  出：
     * 返回值：详见错误码定义
     *********************************************************************************************/
    public int setTermDataToMemory(TerminalFixData pTlvData) {
        // Writes through sub-command 0x0F; getTermDataFromMemory is its read counterpart with
        // sub-command 0x10.
        return writeTermData(pTlvData, false);
    }

    /**********************************************************************************************
     * 描  述：从内存获取终端数据
     * 输  入：
     * 输  出：pTlvData - 终端数据
     * 返回值：详见错误码定义
     *********************************************************************************************/
    public int getTermDataFromMemory(TerminalFixData pTlvData) {
        return readTermData(pTlvData, false);
    }


    /**
     * Writes through sub-command 0x07; getTermData reads with 0x0A.
     */
    public int setTermData(TerminalFixData pTlvData) {
        return writeTermData(pTlvData, true);
    }

    /**
     * Serialises terminal data to 306 bytes: merchant name 256, merchant id 15, terminal id 8, two
     * single bytes, capability 3, and the extended capability as held (5 expected by
     * readTermData). These are followed by six flag bytes, an IFD serial of 8 and three more
     * flags. flag true picks sub-command 0x07 and false picks 0x0F; the status comes from the
     * first four reply bytes.
     */
    private int writeTermData(TerminalFixData mTerminalFixData, boolean flag) {
        int ret = -1;
        byte[] pData = BytesUtil.mergeBytes(Arrays.copyOf(mTerminalFixData.getMerchName(), 256)
                , Arrays.copyOf(mTerminalFixData.getMerchId(), 15)
                , Arrays.copyOf(mTerminalFixData.getTermId(), 8)
                , new byte[]{mTerminalFixData.getSupportSM()}
                , new byte[]{mTerminalFixData.getTerminalType()}
                , Arrays.copyOf(mTerminalFixData.getCapability(), 3)
                , mTerminalFixData.getExCapability()
                , new byte[]{mTerminalFixData.getCapTransType()
                        , mTerminalFixData.getForceOnline()
                        , mTerminalFixData.getGetDataPIN()
                        , mTerminalFixData.getSurportPSESel()
                        , mTerminalFixData.getECTSI()
                        , mTerminalFixData.getEC_TermLimitCheck()}
                , Arrays.copyOf(mTerminalFixData.getIFDSerialNum(), 8)
                , new byte[]{mTerminalFixData.getTransTypeValue()
                        , mTerminalFixData.getSupportAdvices()
                        , mTerminalFixData.getBatchCapture()}
        );
        byte[] recv_data = new byte[400];
        int cmd = 0x0F;
        if (flag)
            cmd = 0x07;
        ret = spComm.packetComm((byte) 0x13, (byte) cmd, (byte) 47, pData, pData.length, recv_data, 10000);

        if (ret < 0)
            return ret;

        int result = BytesUtil.bytes2Int(BytesUtil.subBytes(recv_data, 0, 4));
        if (result != 0) {
            ret = result - 8000;
            return ret;
        }
        return 0;
    }


    /**
     * Reads the same 306-byte layout after the four status bytes, so the last field sits at offset
     * 309 and replies under 310 bytes give ERR_RECVDATA_LEN. flag true uses sub-command 0x0A and
     * false uses 0x10.
     */
    private int readTermData(TerminalFixData mTerminalFixData, boolean flag) {
        int sw = -1;
        byte[] pData = new byte[0];
        byte[] recv_data = new byte[400];
        int cmd = 0x10;
        if (flag)
            cmd = 0x0A;
        int read_len = spComm.packetComm((byte) 0x13, (byte) cmd, (byte) 47, pData, 0, recv_data, 10000);
        if (read_len < 0)
            return read_len;
        sw = BytesUtil.bytes2Int(recv_data);
        if (sw != 0) {
            return sw - 8000;
        }
        if (read_len < 310)
            return ERR_RECVDATA_LEN;
        mTerminalFixData.setMerchName(BytesUtil.subBytes(recv_data, 4, 256));
        mTerminalFixData.setMerchId(BytesUtil.subBytes(recv_data, 260, 15));
        mTerminalFixData.setTermId(BytesUtil.subBytes(recv_data, 275, 8));
        mTerminalFixData.setSupportSM(recv_data[283]);
        mTerminalFixData.setTerminalType(recv_data[284]);
        mTerminalFixData.setCapability(BytesUtil.subBytes(recv_data, 285, 3));
        mTerminalFixData.setExCapability(BytesUtil.subBytes(recv_data, 288, 5));
        mTerminalFixData.setCapTransType(recv_data[293]);
        mTerminalFixData.setForceOnline(recv_data[294]);
        mTerminalFixData.setGetDataPIN(recv_data[295]);
        mTerminalFixData.setSurportPSESel(recv_data[296]);
        mTerminalFixData.setECTSI(recv_data[297]);
        mTerminalFixData.setEC_TermLimitCheck(recv_data[298]);
        mTerminalFixData.setIFDSerialNum(BytesUtil.subBytes(recv_data, 299, 8));
        mTerminalFixData.setTransTypeValue(recv_data[307]);
        mTerminalFixData.setSupportAdvices(recv_data[308]);
        mTerminalFixData.setBatchCapture(recv_data[309]);
        return 0;
    }


    /**
     * Looks the code up in comErrorCode2string, boxing it to Integer. A code without an entry
     * comes back as its decimal text, so -8501 with no entry would return "-8501".
     */
    public static String getCommErrorString(int code) {
        String msg = (String) comErrorCode2string.get(code);
        if (msg == null)
            return code + "";
        return msg;
    }
    /*----------------------------------------------------------------------------*/
    //                                EMV Kernel
    /*----------------------------------------------------------------------------*/
    public int getTLVData(int tag, BytesArray DataFromICC) {
        // Tags below 0x100 are sent as one byte and wider ones as the two bytes from short2Bytes.
        // The byte[] overload then pads or cuts the tag to two bytes, so a one-byte tag goes out
        // followed by a zero byte.
        return getTLVData((tag < 0x100) ? new byte[]{(byte) tag} : BytesUtil.short2Bytes((short) tag), DataFromICC);
    }

    /**
     * Converts each int tag the same way as getTLVData(int) and passes the list to the byte[][]
     * overload.
     */
    public int getTLVDataEx(int tagList[], BytesArray dataFromICC) {
        byte[][] tagL = new byte[tagList.length][];
        for (int i = 0; i < tagList.length; i++) {
            if (tagList[i] < 0x100) {
                tagL[i] = new byte[1];
                tagL[i][0] = (byte) tagList[i];
            } else {
                tagL[i] = BytesUtil.short2Bytes((short) tagList[i]);
            }
        }
        return getTLVDataEx(tagL, dataFromICC);
    }

    /**
     * Sends the 2-byte tag with class 0x13, sub-command 0x02. On success the reply holds a 2-byte
     * value length at offset 4 and the value from offset 6. When the reply is 6 bytes or shorter,
     * DataFromICC is left unchanged.
     */
    public int getTLVData(byte[] tag, BytesArray DataFromICC) {
        tag = Arrays.copyOf(tag, 2);

        byte[] pInData = tag;
        byte[] recv_data = new byte[300];
        int recv_len = spComm.packetComm((byte) 0x13, (byte) 0x02, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (recv_len < 0)
            return recv_len;
        int ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        } else {
            if (recv_len > 6) {
                DataFromICC.setData(BytesUtil.subBytes(recv_data, 6, BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data, 4, 2))));
            }
        }
        return ret;
    }

    public int getTLVDataEx(byte[][] tagList, BytesArray dataFromICC) {

        int pInLen = 0;
        // The request is a count byte followed by two bytes per tag, so three tags make 7 bytes.
        // The count occupies one byte, so at most 255 tags fit; each tag is padded or cut to two
        // bytes.
        byte[] pInData = new byte[2 * tagList.length + 1];
        byte byblocknum = (byte) tagList.length;

        pInData[pInLen++] = byblocknum;

        for (int i = 0; i < tagList.length; i++) {
            System.arraycopy(Arrays.copyOf(tagList[i], 2), 0, pInData, pInLen, 2);
            pInLen += 2;
        }

        byte[] recv_data = new byte[2048];
        int i_recv = spComm.packetComm((byte) 0x13, (byte) 0x0E, (byte) 47, pInData, pInLen, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        int ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        // At least the status and the 2-byte length must have arrived. A zero or negative length
        // stores an empty array rather than leaving the previous data in place.
        if (i_recv < 6)
            return ERR_RECVDATA_LEN;
        short data_len = BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data, 4, 2));
        if (data_len > 0) {
            dataFromICC.setData(BytesUtil.subBytes(recv_data, 6, data_len));
        } else {
            dataFromICC.setData(new byte[0]);
        }

        return ret;
    }

    public int getCardData(int tag, BytesArray dataFromCard) {
        // Same tag encoding as getTLVData(int), for the card-data request.
        return getCardData((tag < 0x100) ? new byte[]{(byte) tag} : BytesUtil.short2Bytes((short) tag), dataFromCard);
    }

    public int getCardData(byte[] tag, BytesArray dataFromCard) {
        // Sends the 2-byte tag with class 0x15, sub-command 0x04. The reply is read like
        // getTLVData's, with a 2-byte length at offset 4 and the value from 6, but a reply shorter
        // than 6 bytes is an error here.
        byte[] pInData = Arrays.copyOf(tag, 2);
        byte[] recv_data = new byte[300];
        int recv_len = spComm.packetComm((byte) 0x15, (byte) 0x04, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (recv_len < 0)
            return recv_len;
        int ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        if (recv_len < 6)
            return ERR_RECVDATA_LEN;
        dataFromCard.setData(BytesUtil.subBytes(recv_data, 6, BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data, 4, 2))));
        return ret;
    }

    /**
     * Builds a BER-style TLV. Lengths under 0x80 use one byte, lengths under 0x100 the form 0x81
     * nn, and larger ones 0x82 followed by two bytes, high byte first. Examples: 5 gives 05, 200
     * gives 81 C8, 300 gives 82 01 2C. Only the low 16 bits of a larger length fit, and the tag
     * bytes are copied as given.
     */
    public byte[] makeTLV(byte[] tag, byte[] value) {
        byte[] lengthBytes = null;
        int valueLength = value.length;
        if (valueLength < 0x80) {
            lengthBytes = new byte[1];
            lengthBytes[0] = (byte) valueLength;
        } else if (valueLength < 0x100) {
            lengthBytes = new byte[2];
            lengthBytes[0] = (byte) 0x81;
            lengthBytes[1] = (byte) valueLength;
        } else {
            lengthBytes = new byte[3];
            lengthBytes[0] = (byte) 0x82;
            lengthBytes[1] = (byte) (valueLength >> 8);
            lengthBytes[2] = (byte) valueLength;
        }
        return BytesUtil.mergeBytes(tag, lengthBytes, value);
    }

    /**********************************************************************************************
     * 描  述：在TLV数据中查找指定标签的值
     * 输  入：deepSearch  为true时不跳过原始型标签的值，逐字节继续查找
     *               tag         要查找的标签
     *               data        TLV数据
     * 返回值：找到的值，未找到为null
     *********************************************************************************************/
    public byte[] findTLV(boolean deepSearch, int tag, byte[] data) {
        // Scans data for the first item whose tag equals tag and returns a copy of its value,
        // skipping 0x00 and 0xFF padding bytes between items. Values of constructed tags are not
        // skipped, so the scan continues inside them; primitive values are skipped unless
        // deepSearch is true. Example: in 70 04 5A 02 12 34, tag 0x70 is constructed, so the scan
        // enters it and returns 12 34 for tag 0x5A. Truncated input returns null.
        int length = data.length;
        int index = 0;
        while (index < length) {
            // 0x00 和 0xFF 为填充字节
            if (data[index] != -1 && data[index] != 0) {
                if (index >= length)
                    return null;
                int curTag;
                if ((data[index] & 0x1F) == 0x1F) {
                    int next = index + 1;
                    if (next >= length)
                        return null;
                    curTag = ((data[index] & 0xFF) << 8) + (data[next] & 0xFF);
                    index += 2;
                    if ((curTag & 0x80) == 0x80) {
                        // 超过两字节的标签不参与匹配
                        for (; index < length && (data[index] & 0x80) == 0x80; index++) {
                        }
                        if (index >= length)
                            return null;
                        curTag = 0;
                    }
                } else {
                    curTag = data[index] & 0xFF;
                    index++;
                }
                if (index >= length)
                    return null;
                int valueLen;
                // A length byte 0x8n means the next n bytes hold the length, most significant
                // first; for 82 01 2C the length is 300.
                if ((data[index] & 0x80) == 0x80) {
                    int lenBytes = data[index] & 0x7F;
                    // Makes sure all n length bytes lie inside data before they are read.
                    if (index + lenBytes >= length)
                        return null;
                    index++;
                    int k = 0;
                    valueLen = 0;
                    while (k < lenBytes) {
                        valueLen = (valueLen << 8) + (data[index] & 0xFF);
                        k++;
                        index++;
                    }
                } else {
                    valueLen = data[index] & 0xFF;
                    index++;
                }
                if (tag == curTag) {
                    // A value running past the end gives null rather than a partial copy.
                    if (valueLen < 0 || valueLen > length - index)
                        return null;
                    return BytesUtil.subBytes(data, index, valueLen);
                }
                // The constructed bit is 0x20 of the first tag byte: bit 0x2000 of curTag for a
                // two-byte tag, bit 0x20 for a one-byte tag. For example, 0x9F06 is primitive and
                // 0x70 is constructed.
                boolean primitive = (curTag & 0xFF00) != 0 ? (curTag & 0x2000) == 0 : (curTag & 0x20) == 0;
                // 构造型标签不跳过值，继续在其内部查找
                if (primitive && !deepSearch) {
                    // With deepSearch, primitive values are not skipped and are read byte by byte
                    // as if they held tags, so a match can come from inside a value.
                    index += valueLen;
                }
                continue;
            }
            index++;
        }
        return null;
    }

    public int setTLVData(int tag, byte[] sTLV) {
        byte[] tag_byte;
        // Values under 256 become a one-byte tag and others the two bytes from short2Bytes. Unlike
        // getTLVData, the tag is not padded, because makeTLV places it directly in front of the
        // length.
        if (tag < 256) {    //1字节
            tag_byte = new byte[1];
            tag_byte[0] = (byte) tag;
        } else {//2字节
            tag_byte = BytesUtil.short2Bytes((short) tag);
        }

        return setTLVData(tag_byte, sTLV);
    }

    public int setTLVData(byte[] tag, byte[] sTLV) {
        byte[] recv_data = new byte[256];
        // Wraps the value in one TLV with makeTLV and sends it with class 0x13, sub-command 0x01;
        // the reply carries only a status.
        byte[] temp = makeTLV(tag, sTLV);
        int recv_len = spComm.packetComm((byte) 0x13, (byte) 0x01, (byte) 47, temp, temp.length, recv_data, 10000);
        if (recv_len < 0)
            return recv_len;
        int ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        return ret;
    }

    /**********************************************************************************************
     * 描  述：开始应用选择
     * 输  入：byMode         应用选择方式，取值：APPLIST_NORMAL_TRANS（正常交易）、APPLIST_READ_LOG（读交易日志）。
     *      byCardPinSupp   持卡人PIN相关标志
     * 输  出：pAppNameList 候选应用列表
     * 返回值：详见错误码定义
     * 其  它：
     *********************************************************************************************/
    public int startAppSelection(int byMode, int byCardPinSupp, java.util.List<CandidateAppInfo> pAppNameList) {
        // Sends the mode and the PIN flag as one byte each, with a 30 s timeout. On success the
        // candidate records in the reply are appended to pAppNameList by parseCandidates; on
        // failure the list is not touched.
        byte[] pInData = new byte[2];
        pInData[0] = (byte) byMode;
        pInData[1] = (byte) byCardPinSupp;

        byte[] recv_data = new byte[2048];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x02, (byte) 47, pInData, pInData.length, recv_data, 30000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        parseCandidates(recv_data, pAppNameList);
        return ret;
    }

    /**********************************************************************************************
     * 描  述：最终应用选择
     * 输  入：byIndex     选用应用的索引
     * 输  出：pAppNameList 失败时返回的候选应用列表
     * 返回值：详见错误码定义
     * 其  它：
     *********************************************************************************************/
    public int finalSelect(int byIndex, List<CandidateAppInfo> pAppNameList) {
        // Sends the chosen candidate index as one byte. On a nonzero status the reply still
        // carries a candidate list, which is appended to pAppNameList before the status is mapped
        // into the ERR_EMV_BASE range.
        byte[] pInData = new byte[1];
        pInData[0] = (byte) byIndex;

        byte[] recv_data = new byte[2048];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x04, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            parseCandidates(recv_data, pAppNameList);
            ret = ret + ERR_EMV_BASE;
        }
        return ret;
    }

    /**********************************************************************************************
     * 描  述：获取处理选项
     * 输  入：startData   交易流水、交易金额、其他金额、交易日期、交易时间、交易类型
     * 输  出：pAppNameList 失败时返回的候选应用列表
     * 返回值：详见错误码定义
     * 其  他：
     *********************************************************************************************/
    public int getProcOption(StartAppData startData, List<CandidateAppInfo> pAppNameList) {
        // The request is the transaction serial, the amount and other amount as produced by
        // int2Bytes, the date, the time and the transaction-type byte, all as held. A failure
        // reply's candidate list is appended to pAppNameList.
        byte[] pInData = BytesUtil.mergeBytes(startData.getPosSer(),
                BytesUtil.int2Bytes(startData.getTransAmt()),
                BytesUtil.int2Bytes(startData.getOtherAmt()),
                startData.getTransDate(),
                startData.getTransTime(),
                new byte[]{startData.getTransType()});

        byte[] recv_data = new byte[2048];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x05, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            parseCandidates(recv_data, pAppNameList);
            ret = ret + ERR_EMV_BASE;
        }

        return ret;
    }

    /**********************************************************************************************
     * 描  述：选中应用，启动交易
     * 输  入：
     *               byIndex     选用应用的索引
     *               startAppData 交易流水、交易金额、其他金额、交易日期、交易时间、交易类型
     * 输  出：pAppNameList 失败时返回的候选应用列表
     * 返回值：详见错误码定义
     * 其  它：
     *********************************************************************************************/
    public int startApplication(int byIndex, StartAppData startAppData, List<CandidateAppInfo> pAppNameList) {
        // Same transaction data as getProcOption, preceded by the selected candidate index, sent
        // with class 0x14, sub-command 0x03 and a 20 s timeout. Failure replies fill pAppNameList
        // the same way.
        byte[] pInData = BytesUtil.mergeBytes(new byte[]{(byte) byIndex}
                , startAppData.getPosSer()
                , BytesUtil.int2Bytes(startAppData.getTransAmt())
                , BytesUtil.int2Bytes(startAppData.getOtherAmt())
                , startAppData.getTransDate()
                , startAppData.getTransTime()
                , new byte[]{startAppData.getTransType()});
        byte[] recv_data = new byte[2048];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x03, (byte) 47, pInData, pInData.length, recv_data, 20000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            parseCandidates(recv_data, pAppNameList);
            ret = ret + ERR_EMV_BASE;
        }
        return ret;
    }

    /**********************************************************************************************
     * 描  述：持卡人校验
     * 输  入：ulTransAmt、byTransType 各取低字节发送
     *               data        附加数据，可为空
     * 输  出：data        返回的校验结果数据
     * 返回值：详见错误码定义
     *********************************************************************************************/
    public int cardHolderValidate(int ulTransAmt, int byTransType, BytesArray data) {
        // Only the low byte of each argument is sent, so an amount of 0x1234 goes out as 0x34.
        // Without extra data the request is three bytes, the third a zero length; with data it is
        // the two bytes, a length byte and the data, so the data must fit in 255 bytes.
        byte[] pInData = BytesUtil.mergeBytes(new byte[]{(byte) ulTransAmt, (byte) byTransType});
        if (data.getData() == null || data.getData().length == 0) {
            pInData = Arrays.copyOf(pInData, 3);
        } else {
            pInData = BytesUtil.mergeBytes(pInData, new byte[]{(byte) data.getData().length}, data.getData());
        }

        byte[] recv_data = new byte[256];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x09, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        // data is replaced before the status check, with bytes from offset 4 whose count is the
        // byte at offset 8 plus 5; a value of 3 at offset 8 copies offsets 4 to 11. Only a
        // negative status is mapped into the ERR_EMV_BASE range; a positive one is returned as is.
        data.setData(BytesUtil.subBytes(recv_data, 4, (recv_data[8] & 0xff) + 5));
        if (ret < 0) {
            return ret + ERR_EMV_BASE;
        }
        return ret;
    }


    /**
     * Returns the two bytes that follow the status; replies under 6 bytes give ERR_RECVDATA_LEN.
     */
    public int getTransFlag(BytesArray outdolprocessData) {
        byte[] pInData = new byte[0];

        byte[] recv_data = new byte[2048];
        int i_recv;
        int ret = -1;

        i_recv = spComm.packetComm((byte) 0x13, (byte) 0x0C, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        if (i_recv < 6)
            return ERR_RECVDATA_LEN;
        outdolprocessData.setData(BytesUtil.subBytes(recv_data, 4, 2));
        return ret;
    }


    /**
     * Reads the APDU trace with class 0x15, sub-command 0x05 and a 30 s timeout. From offset 6 the
     * reply is a run of records: a marker byte of 87 or 82, a 2-byte length, then that many data
     * bytes. Each record becomes one hex line ending in CR LF, the first other marker ends the
     * scan, and failures give an empty string.
     */
    public String getApduTraceLog() {
        String result = "";
        byte[] pInData = new byte[0];
        byte[] recv_data = new byte[4060];
        int recv_len = spComm.packetComm((byte) 0x15, (byte) 0x05, (byte) 47, pInData, pInData.length, recv_data, 30000);
        if (recv_len < 0)
            return "";
        int ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return "";
        }
        int i_index = 6;
        byte[] data_len;
        while (i_index < recv_len) {
            if (87 == recv_data[i_index]) {
                result += "";
            } else if (82 == recv_data[i_index]) {
                result += "";
            } else {
                break;
            }
            data_len = BytesUtil.subBytes(recv_data, ++i_index, 2);
            short slen = BytesUtil.bytes2Short(data_len);
            i_index += 2;
            byte[] ITem = BytesUtil.subBytes(recv_data, i_index, slen);
            i_index += slen;
            result += (BytesUtil.bytes2HexString(ITem) + "\r\n");
        }

        return result;
    }

    /**********************************************************************************************
     * 描  述：获取交易日志记录数量
     * 输  入：byLogType  日志类型
     * 输  出：
     * 返回值：记录数量，读取失败为0
     * 其  它：LOGTYPE_TRANSLOG:交易日志  LOGTYPE_LOADLOG:圈存日志  LOGTYPE_EC_BALANCE:qPBOC交易日志，读取电子现金余额
     *********************************************************************************************/
    public int getCardlogItemNum(int byLogType) {
        // Reads the log-entry tag through getTLVData: 0x9F4D for LOGTYPE_TRANSLOG and 0xDF4D for
        // any other type. The value must be exactly two bytes, and the count is the second one, so
        // 0B 0A yields 10. Any failure or other length yields 0, which cannot be told apart from
        // an empty log.
        int kernel_num = 0;
        int tag = 0x9F4D;
        if (byLogType != LOGTYPE_TRANSLOG)
            tag = 0xDF4D;
        BytesArray dataFromICC = new BytesArray();
        int ret = getTLVData(tag, dataFromICC);
        if (ret == EMV_OK) {
            if (dataFromICC.getData() == null || 2 != dataFromICC.getData().length) {
                return 0;
            }
            kernel_num = dataFromICC.getData()[1] & 0xFF;
        }
        return kernel_num;
    }

    /**********************************************************************************************
     * 描  述：从卡中获取交易日志记录
     * 输  入：byOrderNo  序号
     *               byLogType  日志类型
     * 输  出：pLogItemList 获取到的交易记录
     * 返回值：详见错误码定义
     * 其  它：LOGTYPE_TRANSLOG:交易日志  LOGTYPE_LOADLOG:圈存日志  LOGTYPE_EC_BALANCE:qPBOC交易日志，读取电子现金余额
     *********************************************************************************************/
    public int getCardlogIteminfo(int byOrderNo, int byLogType, BytesArray pLogItemList) {
        // The request is the log type, then the record number, one byte each. The record comes
        // back as a 2-byte length at offset 4 and the data from offset 6.
        byte[] recv_data = new byte[300];
        byte[] pInData = new byte[2];
        pInData[0] = (byte) byLogType;
        pInData[1] = (byte) byOrderNo;
        int i_recv;
        int ret = -1;

        i_recv = spComm.packetComm((byte) 0x13, (byte) 0x05, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;

        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        if (i_recv < 6)
            return ERR_RECVDATA_LEN;
        pLogItemList.setData(BytesUtil.subBytes(recv_data, 6, BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data, 4, 2))));
        return ret;
    }

    /**********************************************************************************************
     * 描  述：从卡中获取交易日志格式定义
     * 输  入：byLogType  日志类型
     * 输  出：pLogFormat 获取到的格式
     * 返回值：详见错误码定义
     * 其  它：LOGTYPE_TRANSLOG:交易日志  LOGTYPE_LOADLOG:圈存日志  LOGTYPE_EC_BALANCE:qPBOC交易日志，读取电子现金余额
     *********************************************************************************************/
    public int getCardlogFormat(int byLogType, BytesArray pLogFormat) {
        // Same reply layout as getCardlogIteminfo, with only the log type sent and sub-command
        // 0x06.
        byte[] recv_data = new byte[300];
        byte[] pInData = new byte[1];
        pInData[0] = (byte) byLogType;

        int i_recv;
        int ret = -1;

        i_recv = spComm.packetComm((byte) 0x13, (byte) 0x06, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        if (i_recv < 6)
            return ERR_RECVDATA_LEN;
        pLogFormat.setData(BytesUtil.subBytes(recv_data, 6, BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data, 4, 2))));
        return ret;
    }

    /**********************************************************************************************
     * 描  述：获取PAN序列号 Acquire PAN sequence number
     * 输  入：
     * 输  出：pPANSeq - 2字节数据
     * 返回值：详见错误码定义
     * 其  它：出错时直接返回底层状态码
     *********************************************************************************************/
    public int getPanSFI(BytesArray pPANSeq) {
        // Uses a 3 s timeout. On success the two bytes right after the status become pPANSeq.
        byte[] rByteOutBuf = new byte[256];

        int i_recv = spComm.packetComm((byte) 0x13, (byte) 0x11, (byte) 47, new byte[0], 0, rByteOutBuf, 3000);
        if (i_recv < 0)
            return i_recv;
        int ret = BytesUtil.bytes2Int(rByteOutBuf);
        if (ret != 0) {
            return ret;
        }

        pPANSeq.setData(new byte[]{rByteOutBuf[4], rByteOutBuf[5]});
        return ret;
    }

    /**********************************************************************************************
     * 描  述：联机交易后续处理
     * 输  入：
     *               iCardAuthRslt       联机结果
     *               pbyIssuerAuthData   发卡行认证数据，没有时送2字节0
     *               pbyIssuerScript1    发卡行脚本1，没有送空
     *               pIssASRsp           授权响应，没有送空
     *               pbyECAuthData       电子现金认证数据，没有送空
     * 输  出：OutDolProcessData 脚本处理结果
     * 返回值：详见错误码定义
     * 其  它：
     *********************************************************************************************/
    public int onlineFollowProc(int iCardAuthRslt, byte[] pbyIssuerAuthData, byte[] pbyIssuerScript1, byte[] pIssASRsp, byte[] pbyECAuthData, BytesArray OutDolProcessData) {
        // Builds the request as the result byte and the issuer authentication data (two zero bytes
        // when absent). Then come a one-byte length plus the issuer script, a one-byte length plus
        // the authorisation response, and a two-byte length plus the EC authentication data; null
        // or empty parts send only their zero length. With nothing optional the request is 1 + 2 +
        // 1 + 1 + 2 = 7 bytes, and the script and response must each stay under 256 bytes because
        // their lengths are cast to one byte.
        if (pbyIssuerAuthData == null || pbyIssuerAuthData.length == 0) {
            pbyIssuerAuthData = new byte[2];
            pbyIssuerAuthData[0] = (byte) 0;
            pbyIssuerAuthData[1] = (byte) 0;
        }

        int pbyIssuerScript1_len = 0;
        if (pbyIssuerScript1 != null) {
            pbyIssuerScript1_len = pbyIssuerScript1.length;
        }

        int pIssASRsp_len = 0;
        if (pIssASRsp != null) {
            pIssASRsp_len = pIssASRsp.length;
        }

        int pbyECAuthData_len = 0;
        if (pbyECAuthData != null) {
            pbyECAuthData_len = pbyECAuthData.length;
        }

        byte[] pInData = BytesUtil.mergeBytes(new byte[]{(byte) iCardAuthRslt}, pbyIssuerAuthData
                , new byte[]{(byte) pbyIssuerScript1_len}, pbyIssuerScript1_len == 0 ? new byte[0] : pbyIssuerScript1
                , new byte[]{(byte) pIssASRsp_len}, pIssASRsp_len == 0 ? new byte[0] : pIssASRsp
                , BytesUtil.short2Bytes((short) pbyECAuthData_len), pbyECAuthData_len == 0 ? new byte[0] : pbyECAuthData);

        byte[] recv_data = new byte[1024];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x0C, (byte) 47, pInData, pInData.length, recv_data, 20000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        // Script results at offset 6, with their 2-byte length at offset 4, are stored even when
        // the status is nonzero, so they are available after a failed follow-up.
        short scriptreslen = BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data, 4, 2));
        if (scriptreslen > 0) {
            OutDolProcessData.setData(BytesUtil.subBytes(recv_data, 6, scriptreslen));
        }

        if (ret != EMV_OK) {
            ret = ret + ERR_EMV_BASE;
        }

        return ret;
    }

    /**********************************************************************************************
     * 描  述：脱机数据认证
     * 输  入：无
     * 输  出：无
     * 返回值：详见错误码定义
     * 其  它：
     *********************************************************************************************/

    public int offlineDataAuth() {
        // Class 0x14, sub-command 0x07 with an empty payload; a nonzero status is mapped into the
        // ERR_EMV_BASE range.
        int ret = -1;

        byte[] pInData = new byte[0];
        byte[] recv_data = new byte[256];
        int i_recv;

        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x07, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            ret = ret + ERR_EMV_BASE;
        }
        return ret;
    }


    /**
     * Sends the AID bytes after a one-byte length. The reply after the status is a run of 38-byte
     * records: AID length, a 16-byte AID field, four 4-byte limits, 4-byte transaction properties
     * and a status-check byte. An 80-byte reply holds (80 - 4) / 38 = 2 records; a nonzero
     * remainder gives ERR_RECVDATA_LEN before any record is added.
     */
    public int getClssAid(byte[] eAID, java.util.List<ClssAidInfo> aidArrayData) {
        byte[] pData = BytesUtil.mergeBytes(new byte[]{(byte) eAID.length}, eAID);
        byte[] recv_data = new byte[2048];
        int ret = -1;

        int i_recv = spComm.packetComm((byte) 0x11, (byte) 0x06, (byte) 47, pData, pData.length, recv_data, 20000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            return ret + ERR_EMV_BASE;
        }
        int item_num = (i_recv - 4) / 38;
        if ((i_recv - 4) % 38 != 0)
            return ERR_RECVDATA_LEN;
        ClssAidInfo element = null;
        int i_index = 4;
        for (int k = 0; k < item_num; k++) {
            element = new ClssAidInfo();
            element.setAID_length(recv_data[i_index++]);
            element.setAID(BytesUtil.subBytes(recv_data,i_index,element.getAID_length() & 0xFF));
            i_index += 16;
            element.setFloorLimit(BytesUtil.subBytes(recv_data,i_index,4));
            i_index += 4;
            element.setRFCVMLimit(BytesUtil.subBytes(recv_data,i_index,4));
            i_index += 4;
            element.setRFOfflineLimit(BytesUtil.subBytes(recv_data,i_index,4));
            i_index += 4;
            element.setRFTransLimit(BytesUtil.subBytes(recv_data,i_index,4));
            i_index += 4;
            element.setTransProp(BytesUtil.subBytes(recv_data,i_index,4));
            i_index += 4;
            element.setStatusCheck(recv_data[i_index++]);
            aidArrayData.add(element);
        }
        return ret;
    }

    /*----------------------------------------------------------------------------*/
    //                                EMV Libs
    /*----------------------------------------------------------------------------*/

    /**********************************************************************************************
     * 描  述：非接预处理
     * 输  入：byCryptoIn：前置数据
     *     byCryptoType：类型
     *     startAppPara :开始应用参数
     * 输  出：
     * 返回值 ：详见错误码定义
     *********************************************************************************************/
public int clss_PreProcessEx(
                             byte[] byCryptoIn,
                             byte byCryptoType,
                             StartAppData startAppPara)
    {

        // Request order: the crypto input as given, the type byte, the amount and other amount via
        // int2Bytes, the serial and the transaction type. The date and time follow, each padded or
        // cut to 4 bytes; the reply carries only a status.
        byte[] pInData = BytesUtil.mergeBytes(byCryptoIn, new byte[]{byCryptoType},
                BytesUtil.int2Bytes(startAppPara.getTransAmt()),
                BytesUtil.int2Bytes(startAppPara.getOtherAmt()),
                startAppPara.getPosSer(),
                new byte[]{startAppPara.getTransType()},
                Arrays.copyOf(startAppPara.getTransDate(), 4),
                Arrays.copyOf(startAppPara.getTransTime(), 4));
        byte[] recv_data = new byte[256];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x10, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) {
            ret = ret + ERR_EMV_BASE;
        }

        return ret;
    }

/**********************************************************************************************
 * 描  述：EMV读应用数据
 * 输  入：
 * 输  出：
 * 返回值：详见错误码定义
 * 其  它：
 *********************************************************************************************/

public int readAppData()
    {
        // Reads application records with a 30 s timeout, longer than most calls; the reply is
        // status only.
        byte[] pInData = new byte[0];
        byte[] recv_data = new byte[256];
        int i_recv;
        int ret = -1;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x06, (byte) 47, pInData, pInData.length, recv_data, 30000);
        if (i_recv < 0)
            return i_recv;
        ret = BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK) { ret = ret + ERR_EMV_BASE; }
        return ret;
    }


/**********************************************************************************************
 * 描  述：非接预处理，按AID下发预处理参数
 * 输  入：stStartAppPara 开始应用参数
 *         stPreProcInfoListArrayData 预处理参数列表，最后一项以"FF"结尾
 * 返回值：详见错误码定义
 *********************************************************************************************/

public int clss_PreProcess(StartAppData stStartAppPara,               java.util.List<ClssPreProcInfo> stPreProcInfoListArrayData)
    {
        // The request is a header followed by one block per list entry. The header holds the
        // amount, other amount, serial, type, date and time padded to 4 bytes, and a count byte.
        // Each block holds four limits, the AID padded to 17 bytes, the AID length, the kernel
        // type, three flag bytes, the reader TTQ as held, four limit-enable flags and a 2-byte
        // marker. The marker is 0x46 0x46, the "FF" end mark, on the last entry and two zero bytes
        // on the others. The count is one byte, so the list must hold at most 255 entries, and an
        // empty list sends the header alone.
        ClssPreProcInfo psPreProcInfo = null;
        byte[] pInData = null;
        byte[] temp = null;

        pInData = BytesUtil.mergeBytes(  BytesUtil.int2Bytes(stStartAppPara.getTransAmt())
                                        ,BytesUtil.int2Bytes(stStartAppPara.getOtherAmt())
                                        ,stStartAppPara.getPosSer()
                                        ,new byte[]{stStartAppPara.getTransType()}
                                        ,Arrays.copyOf(stStartAppPara.getTransDate(),4)
                                        ,Arrays.copyOf(stStartAppPara.getTransTime(),4)
                                        ,new byte[]{(byte) stPreProcInfoListArrayData.size()});

        for (int i = 0; i < stPreProcInfoListArrayData.size(); i++) {
            byte[] flag = new byte[2];
            if (i == stPreProcInfoListArrayData.size() - 1) {
                flag[0] = 0x46;
                flag[1] = 0x46;
            }
            psPreProcInfo = stPreProcInfoListArrayData.get(i);
            temp = BytesUtil.mergeBytes(  BytesUtil.int2Bytes(psPreProcInfo.getTermFLmt())
                                        , BytesUtil.int2Bytes(psPreProcInfo.getRdClssTxnLmt())
                                        , BytesUtil.int2Bytes(psPreProcInfo.getRdCVMLmt())
                                        , BytesUtil.int2Bytes(psPreProcInfo.getRdClssFLmt())
                                        ,Arrays.copyOf(psPreProcInfo.getAID(),17)
                                        ,new byte[]{psPreProcInfo.getAidLen()}
                                        ,new byte[]{psPreProcInfo.getKernType()}
                                        ,new byte[]{psPreProcInfo.getCrypto17Flg()}
                                        ,new byte[]{psPreProcInfo.getZeroAmtNoAllowed()}
                                        ,new byte[]{psPreProcInfo.getStatusCheckFlg()}
                                        ,psPreProcInfo.getReaderTTQ()
                                        ,new byte[]{psPreProcInfo.getTermFLmtFlg()}
                                        ,new byte[]{psPreProcInfo.getRdClssTxnLmtFlg()}
                                        ,new byte[]{psPreProcInfo.getRdCVMLmtFlg()}
                                        ,new byte[]{psPreProcInfo.getRdClssFLmtFlg()}
                                        ,flag);
            pInData = BytesUtil.mergeBytes(pInData,temp);
        }

        byte[] recv_data = new byte[256];
        int i_recv;
        int ret = -1;

        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x01,(byte) 47,pInData, pInData.length,recv_data,10000);
        if (i_recv < 0)
            return i_recv;

        ret =  BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK)
        {
            return ret + ERR_EMV_BASE;
        }

        return ret;
    }

/**********************************************************************************************
 * 描  述：非接联机后续处理
 * 输  入：参数同onlineFollowProc
 * 输  出：OutDolProcessData 脚本处理结果
 * 返回值 ：详见错误码定义
 * 其  他：
 *********************************************************************************************/

    public int clss_OnlineFollowProc(int byCardAuthRslt,
                                     byte[] pbyIssuerAuthData,
                                     byte[] pbyIssuerScript1,
                                     byte[] pIssASRsp,
                                     byte[] pbyECAuthData,
                                     BytesArray OutDolProcessData)
    {
        // Same request and reply layout as onlineFollowProc, sent with sub-command 0x0D instead of
        // 0x0C.
        if (pbyIssuerAuthData == null || pbyIssuerAuthData.length == 0) {
            pbyIssuerAuthData = new byte[2];
            pbyIssuerAuthData[0] = (byte) 0;
            pbyIssuerAuthData[1] = (byte) 0;
        }

        int pbyIssuerScript1_len = 0;
        if (pbyIssuerScript1 != null) {
            pbyIssuerScript1_len = pbyIssuerScript1.length;
        }

        int pIssASRsp_len = 0;
        if (pIssASRsp != null) {
            pIssASRsp_len = pIssASRsp.length;
        }

        int pbyECAuthData_len = 0;
        if (pbyECAuthData != null) {
            pbyECAuthData_len = pbyECAuthData.length;
        }

        byte[] pInData = BytesUtil.mergeBytes(new byte[]{(byte) byCardAuthRslt}, pbyIssuerAuthData
                , new byte[]{(byte) pbyIssuerScript1_len} ,pbyIssuerScript1_len==0?new byte[0]:pbyIssuerScript1
                , new byte[]{(byte) pIssASRsp_len} ,pIssASRsp_len==0?new byte[0]:pIssASRsp
                ,BytesUtil.short2Bytes((short)pbyECAuthData_len),pbyECAuthData_len==0?new byte[0]:pbyECAuthData);


        byte[] recv_data = new byte[1024];
        int i_recv;
        int ret = -1;

        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x0D, (byte) 47, pInData, pInData.length,recv_data,20000);
        if (i_recv < 0)
            return i_recv;

        ret =  BytesUtil.bytes2Int(recv_data);

        int scriptreslen = BytesUtil.bytes2Short(BytesUtil.subBytes(recv_data,4,2));
        if (scriptreslen > 0)
        {
            OutDolProcessData.setData(BytesUtil.subBytes(recv_data,6,scriptreslen)) ;
        }

        if (ret != EMV_OK)
        {
            ret = ret + ERR_EMV_BASE;
        }

        return ret;
    }

/**********************************************************************************************
 * 描  述：非接获取处理选项
 * 输  入：无
 * 输  出：pAppNameList 失败时返回的候选应用列表
 * 返回值 ：详见错误码定义
 * 其  他：
 *********************************************************************************************/
public int clss_getProcOption(                                 java.util.List<CandidateAppInfo> pAppNameList)
    {
        // Sends no payload. On a nonzero status, the reply's candidate list is appended to
        // pAppNameList before the code is mapped.
        int ret = -1;

        byte[] pInData = new byte[0];
        byte[] recv_data = new byte[2048];
        int i_recv;

        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x0E, (byte) 47, pInData, pInData.length, recv_data, 10000);
        if (i_recv < 0)
            return i_recv;

        ret =  BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK)
        {
            // 解析返回数据
            parseCandidates(recv_data, pAppNameList);
            return ret + ERR_EMV_BASE;
        }

        return ret;
    }


/**********************************************************************************************
 * 描  述：获取非接CVM类型
 * 输  入：
 * 输  出：
 * 返回值 ：CVM类型，通信失败时为错误码
 * 其  它：
 *********************************************************************************************/

public int clss_getCVMType()
    {
        // Uses a 5 s timeout, and the first four reply bytes are returned as the CVM type with no
        // status check. Only a negative link result is an error, so the value is a CVM value
        // rather than an EMV_OK-style status.
        int cvm = 0;
        byte[] pInData = new byte[0];
        byte[] recv_data = new byte[256];
        int i_recv;
        i_recv = spComm.packetComm((byte) 0x14, (byte) 0x0F, (byte) 47, pInData, pInData.length,recv_data,5000);
        if (i_recv < 0)
            return i_recv;
        cvm =  BytesUtil.bytes2Int(recv_data);
        return cvm;
    }



    /**
     * Sends the AID bytes after a one-byte length and returns the count in the byte at offset 4,
     * from 0 to 255; a reply shorter than 5 bytes gives ERR_RECVDATA_LEN.
     */
    public int getClssAidNum(byte[] eAID)
    {
        int ret = -1;
        byte[] pData = BytesUtil.mergeBytes(new byte[]{(byte) eAID.length}, eAID);
        byte[] recv_data = new byte[256];
        int i_recv = spComm.packetComm((byte)0x11,(byte)0x05,(byte)47,pData,pData.length,recv_data,10000);
        if (i_recv < 0)
            return i_recv;
        ret =  BytesUtil.bytes2Int(recv_data);
        if (ret != EMV_OK)
        {
            return ret + ERR_EMV_BASE;
        }
        if (i_recv<5)
            return ERR_RECVDATA_LEN;
        return (recv_data[4]&0xff);
    }


}
