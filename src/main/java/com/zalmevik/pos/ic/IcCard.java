/*
 * Drives a contact IC card slot through SPComm.packetComm: detect card, power up and read the ATR,
 * exchange ISO APDUs, and close. Every request uses the same first and third header bytes (1 and
 * 47), and the middle byte selects the operation: 1 detect, 2 init, 3 close, 4 APDU. Each reply
 * starts with a four-byte status in which 0 means success. Methods return an ICC_* code and also
 * store an outcome in errCode, which Icc_GetErrCode reports. On a transport failure they return
 * ICC_FAIL_COMM, but errCode keeps the raw negative packetComm result.
 */
package com.zalmevik.pos.ic;

import android.util.Log;

import com.zalmevik.pos.apdutrans.ApduResp;
import com.zalmevik.pos.apdutrans.ApduSend;
import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.util.BytesUtil;

public class IcCard {
    private SPComm spComm = null;
    /**
     * Shared by all commands; it holds either an ICC_* code or the raw negative packetComm result.
     */
    private int errCode = 0;

    public static final int ICC_OK = 0; // 执行IC命令正确
    public static final int ICC_FAIL_RESP = ICC_OK - 10601; // 响应错误或有效数据长度值错
    public static final int ICC_FAIL_REMOVE = ICC_OK - 10602; // 卡已拔出（卡座中已无卡）
    public static final int ICC_FAIL_COMM = ICC_OK - 10603; // 通讯错
    public static final int ICC_FAIL_CARDTYPE = ICC_OK - 10604; // 卡片类型错或插卡失败（不匹配)
    public static final int ICC_FAIL = ICC_OK - 10600; // 失败

    public IcCard() {
        spComm = SPComm.getInstance();
    }

    /**
     * "%2X" pads with a space, which replace turns into '0'; a byte of 0x0A prints as 0A. A zero
     * or negative len logs an empty line.
     */
    private static void logHex(byte[] b, int len){
        String msg = "";
        for(int i=0; i<len; i++){
            msg+=String.format("%2X", b[i]).replace(" ", "0")+" ";
        }
        Log.d("readSpCommPort",msg);
    }

    public int Icc_Close(byte ucSlot) {
        byte[] sendBuf, recvBuf;
        sendBuf = new byte[2];
        recvBuf = new byte[100];

        sendBuf[0] = (byte) 0x00;
        sendBuf[1] = ucSlot;

        int iRet = spComm.packetComm((byte) 1, (byte) 3, (byte) 47, sendBuf, 2, recvBuf,
                3000);

        // A negative return from packetComm is treated as a transport failure; anything else
        // counts as a reply and its status is read.
        if (iRet < 0) {
            errCode = iRet;
            return ICC_FAIL_COMM;
        }
        int rc = BytesUtil.bytes2Int(BytesUtil.subBytes(recvBuf, 0, 4));
        if (rc == 0) {
            errCode = ICC_OK;
        } else {
            errCode = ICC_FAIL_RESP;
        }

        return errCode;
    }

    public int Icc_Detect(byte ucSlot, byte ucMode) {
        byte[] sendBuf, recvBuf;
        sendBuf = new byte[2];
        recvBuf = new byte[100];

        sendBuf[0] = ucSlot;
        sendBuf[1] = ucMode;

        int iRet = spComm.packetComm((byte) 1, (byte) 1, (byte) 47, sendBuf, 2, recvBuf,
                2000);

        if (iRet < 0) {
            errCode = iRet;
            return ICC_FAIL_COMM;
        }
        // Status 1 means no card in the slot and 2 means the wrong card type; any other nonzero
        // status is a response error.
        int rc = BytesUtil.bytes2Int(BytesUtil.subBytes(recvBuf, 0, 4));
        if (rc == 0) {
            errCode = ICC_OK;
        } else if (rc == 1) {
            errCode = ICC_FAIL_REMOVE;
        } else if (rc == 2) {
            errCode = ICC_FAIL_CARDTYPE;
        } else {
            errCode = ICC_FAIL_RESP;
        }
        return errCode;
    }

    public int Icc_GetErrCode() {
        // Also prints the code to standard output each time it is read.
        System.out.println(errCode);
        return errCode;
    }

    public int Icc_Init(byte ucSlot, byte ucMode, byte[] pAtr) {
        byte[] sendBuf, recvBuf;
        int recvInt = 0;
        sendBuf = new byte[2];
        recvBuf = new byte[200];

        sendBuf[0] = ucSlot;
        sendBuf[1] = ucMode;

        int iRet = spComm.packetComm((byte) 1, (byte) 2, (byte) 47, sendBuf, 2, recvBuf,
                3000);

        if (iRet < 0) {
            errCode = iRet;
            return ICC_FAIL_COMM;
        }

        recvInt = BytesUtil.bytes2Int(BytesUtil.subBytes(recvBuf, 0, 4));

        if (recvInt == 0) {
            errCode = ICC_OK;
        } else if (recvInt == 2) {
            errCode = ICC_FAIL_CARDTYPE;
        } else {
            errCode = ICC_FAIL_RESP;
            return errCode;
        }

        int index = 4;
        // The ATR length sits at offset 4, and the ATR itself follows from offset 5. The length is
        // a signed byte, so lengths above 127 are negative and skip the copy. pAtr must have room
        // for recvAtrLen bytes, or arraycopy throws.
        byte recvAtrLen = recvBuf[index++];
        System.out.println("icApi-Icc_Init-recvAtrLen " + recvAtrLen);
        System.out.println("icApi-Icc_Init-index " + index);
        if (recvAtrLen > 0) {
            System.arraycopy(recvBuf, index, pAtr, 0, recvAtrLen);
        }
        logHex(pAtr,recvAtrLen);
        return errCode;
    }

    public int Icc_IsoCommand(byte ucSlot, ApduSend pApduSend, ApduResp pApduResp) {
        // Request layout: slot, command bytes, Lc as one byte, the first Lc bytes of dataIn, then
        // Le as two bytes. Lc is masked to 0 to 255, so dataIn must hold at least that many bytes.
        byte[] cmdBuf = BytesUtil.mergeBytes(new byte[] { ucSlot }, pApduSend.getCommand(),
                new byte[] { (byte) (pApduSend.getLc() & 0xFF) },
                BytesUtil.subBytes(pApduSend.getDataIn(), 0, pApduSend.getLc() & 0xFF),
                BytesUtil.short2Bytes(pApduSend.getLe()));
        byte[] recvApduBuf = new byte[300];

        int iRet = spComm.packetComm((byte) 1, (byte) 4, (byte) 47, cmdBuf, cmdBuf.length, recvApduBuf,
                5000);

        if (iRet < 0) {
            errCode = iRet;
            return ICC_FAIL_COMM;
        }

        // The reader status is checked before the length, so a failed status is reported even for
        // short replies.
        if (BytesUtil.bytes2Int(BytesUtil.subBytes(recvApduBuf, 0, 4)) != 0) {
            errCode = ICC_FAIL_RESP;
            return ICC_FAIL_RESP;
        }

        // A usable reply needs four status bytes plus the two status-word bytes, so anything under
        // 6 is rejected.
        if (iRet < 6) {
            errCode = ICC_FAIL_RESP;
            return ICC_FAIL_RESP;
        }

        // The status words are the last two received bytes, and the iRet - 6 bytes between them
        // and the status form the data. With iRet of 10, for example, data is at offsets 4 to 7
        // and the status words are at 8 and 9.
        pApduResp.setSWA(recvApduBuf[iRet - 2]);
        pApduResp.setSWB(recvApduBuf[iRet - 1]);
        byte[] d_out = BytesUtil.subBytes(recvApduBuf, 4, iRet - 6);
        pApduResp.setDataOut(d_out);

        return ICC_OK;
    }
}
