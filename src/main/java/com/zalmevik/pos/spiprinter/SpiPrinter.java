/*
 * Drives a printer over an SPComm packet link, with battery readings and print-voltage switching
 * done through the SPManager service. Text is not sent at once: Printer_TextStr stages records in
 * a 20 KB buffer split into 1024-byte blocks, each opened by a two-byte length, and Printer_Start
 * later sends each used block as a print command and resets the staging. Images skip staging: they
 * are scaled and packed to one bit per pixel by BmpToByte, then sent in packets of at most 1900
 * data bytes. Each command goes through sendPacket, which marks the static print state busy during
 * the exchange, and the four-byte reply is turned into a status code by checkResponse.
 */
package com.zalmevik.pos.spiprinter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.RemoteException;
import android.util.Log;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.spcomm.SPManager;
import com.zalmevik.pos.util.BytesUtil;

import java.io.UnsupportedEncodingException;

public class SpiPrinter {
    /**
     * These are the return codes of the public methods: 0 means success and negative values mean
     * failures.
     */
    public static final int PRINTER_OK = 0x00;
    public static final int PRINTER_ERROR = -0x01;
    public static final int PRINTER_ERROR_BMP_NULL = -0x02;
    public static final int PRINTER_ERROR_FEEDPAPER_PARA = -0x03;
    public static final int PRINTER_ERROR_NOPAPER = -0x04;
    public static final int PRINTER_ERROR_HOT = -0x05;
    public static final int PRINTER_ERROR_BUSY = -0x06;
    public static final int PRINTER_ERROR_MEMORYOUT = -0x07;
    public static final int PRINTER_ERROR_GRAYPARA = -0x08;
    public static final int PRINTER_ERROR_FONTSIZE = -0x09;
    public static final int PRINTER_ERROR_BOLDFONT = -0x0a;
    public static final int PRINTER_ERROR_PATTERN = -0x0b;
    public static final int PRINTER_ERROR_IMG_MODE = -0x0c;
    public static final int PRINTER_ERROR_LOWPOWER = -0x0d;
    public static final int FONT_SIZE_SMALL = 0x00;
    public static final int FONT_SIZE_MEDIUM = 0x01;
    public static final int FONT_SIZE_LARGE = 0x02;
    public static final int FONT_ATTR_NORMAL = 0x00;
    public static final int FONT_ATTR_BOLD = 0x01;
    public static final int PRN_LEFT = 0x00;
    public static final int PRN_CENTER = 0x01;
    public static final int PRN_RIGHT = 0x02;

    private BmpToByte bmpConverter = null;

    private SPComm spComm = null;
    /**
     * This is the text staging area: 20 blocks of 1024 bytes, each starting with a two-byte length
     * of the records after it.
     */
    private byte[] printBuffer = null;
    /**
     * This is the next write position in printBuffer, and 2 means empty, just past the first
     * block's length header. Printer_Start, Printer_CleanBuff and replies of state 1 to 3 reset it
     * to 2.
     */
    private int offset = 2;
    /**
     * This is static, so it is shared by all instances. It holds PRINTER_ERROR_BUSY while a packet
     * exchange runs and PRINTER_OK otherwise, and Printer_getStatus returns it instead of querying
     * while it is not OK.
     */
    private static int printState = 0;

    /**
     * This is static and is reassigned by each constructor.
     */
    private static SPManager spManager = null;

    public SpiPrinter() {
        bmpConverter = new BmpToByte();
        spComm = SPComm.getInstance();
        printBuffer = new byte[1024 * 20];
        spManager = SPManager.getInstance();
        offset = 2;
    }

    /**
     * 发送数据包
     *
     * @param cmdID 命令ID
     * @param data  数据
     * @param len   数据大小
     * @param resp  返回的数据
     * @return 执行结果
     */
    private int sendPacket(byte cmdID, byte[] data, int len, byte[] resp) {
        int result;

        // Without the service it returns SPManager.ERROR_SPCOMM_SERV before touching printState or
        // the link.
        if (spManager.getIPosManager() == null) {
            return SPManager.ERROR_SPCOMM_SERV;
        }

        // Commands 0x04 to 0x07 (print start, image data, feed and cut) switch the print voltage
        // on for the exchange and off afterwards. A failed switch is only logged.
        if (cmdID >= 0x04 && cmdID <= 0x07) {
            try {
                Log.i("SpiPrinter", "SetPrintVoltage open = " + spManager.getIPosManager().SetPrintVoltage("open"));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        printState = PRINTER_ERROR_BUSY;
        // The link result is passed back unchanged. Callers treat a negative value as a link
        // failure and read the reply only otherwise.
        result = spComm.packetComm((byte) 0x04, cmdID, (byte) 0x2f, data,
                len, resp, 8000);
        printState = PRINTER_OK;

        if (cmdID >= 0x04 && cmdID <= 0x07) {
            try {
                Log.i("SpiPrinter", "SetPrintVoltage close = " + spManager.getIPosManager().SetPrintVoltage("close"));

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e("SpiPrinter", "packetCommRet = " + result);

        return result;
    }

    /**
     * Builds one image-data packet (command 0x05). It holds the pack count and this packet's
     * number, each cut to one byte, then bytes per row and rows in the chunk as two big-endian
     * bytes each, then the gray level and the row data. That makes 7 header bytes plus
     * sendBuf.length.
     */
    private int sendImagePacket(int packCont, int packSeq, byte[] sendBuf,
                                byte gray, int pitch, int wByte) {
        int result = -1;
        byte dataLen[] = new byte[2];
        dataLen[0] = (byte) packCont;
        dataLen[1] = (byte) packSeq;

        int cmdParaLen = 2 + 2 + 2 + 1 + sendBuf.length;
        byte[] cmdPara = new byte[cmdParaLen];
        int index = 0;

        System.arraycopy(dataLen, 0, cmdPara, index, dataLen.length);
        index += dataLen.length;

        byte[] packLen = toBcdBytes(wByte);
        System.arraycopy(packLen, 0, cmdPara, index, packLen.length);
        index += packLen.length;

        packLen = toBcdBytes(pitch);
        System.arraycopy(packLen, 0, cmdPara, index, packLen.length);
        index += packLen.length;

        cmdPara[index++] = gray;

        // Only the 7 header bytes are logged here, because the image data is appended after this
        // call.
        logHexBytes("sendPrintBmpCmd para", cmdPara, index);
        System.arraycopy(sendBuf, 0, cmdPara, index, sendBuf.length);
        index += sendBuf.length;

        byte[] resp = new byte[4];
        int sendRet = sendPacket((byte) 0x05, cmdPara, cmdPara.length, resp);

        result = sendRet;
        if (result < 0) {
            result = PRINTER_ERROR;
        } else {
            Log.i("SpiPrinter", "Printer_Image");
            logResponse(resp);
            result = checkResponse(0x05, resp);
        }
        return result;
    }

    /**
     * Logs the first pitch bytes as two-digit uppercase hex, so data must hold at least pitch
     * bytes.
     */
    private static void logHexBytes(String sign, byte[] data, int pitch) {
        byte[] temp = new byte[pitch];
        Log.i("SpiPrinter", sign);
        System.arraycopy(data, 0, temp, 0, pitch);
        String str = "";
        for (int i = 0; i < pitch; i++) {
            str += String.format("%2X", temp[i]).replace(" ", "0") + " ";
        }
        Log.e("SpiPrinter", str);
    }

    /**
     * 数字转为两字节大端表示
     *
     * @param data 数字
     * @return 两字节数据
     */
    private static byte[] toBcdBytes(int data) {
        // For example, 300 gives i = 1, so temp[0] = 0x01, and then i = 18, so temp[1] = (2 << 4)
        // + 12 = 0x2C, and 0x012C is 300. Values above 0xFFFF lose their higher bits.
        byte[] temp = new byte[2];
        int i;
        i = data / 16 / 16;
        temp[0] = (byte) ((((i / 16) & 0x0f) << 4) + (i & 0x0f));
        i = data / 16;
        temp[1] = (byte) (((i & 0x0f) << 4) + (data % 16 & 0x0f));
        return temp;
    }

    /**
     * Maps a reply to a code. For init and gray (0x01, 0x02), any nonzero state gives -1. For
     * print, data, status, feed and cut, state 1 means no paper and state 2 means overheating.
     * States 1 to 3 also reset offset to 2, dropping staged text, and state 3 or any higher state
     * returns -1. Unknown command IDs return -1.
     */
    private int checkResponse(int cmdID, byte[] response) {
        int result = -1;
        int state = 0;
        // The status is the first four bytes, big-endian.
        state = BytesUtil.bytes2Int(response);

        Log.i("SpiPrinter", "error_RespMsg respCode = " + state);

        switch (cmdID) {
            case 0x01:
            case 0x02: // 打印机初始化,设置打印浓度
                if (state == 0) {
                    result = 0;
                } else {
                    result = -1;
                }
                break;
            case 0x06:
            case 0x07:
            case 0x03: // 获得打印机状态
            case 0x05: // 传输打印数据
            case 0x04: // 启动打印
                if (state == 0) {
                    result = 0;
                } else if (state == 1) {
                    offset = 2;
                    result = PRINTER_ERROR_NOPAPER;
                } else if (state == 2) {
                    offset = 2;
                    result = PRINTER_ERROR_HOT;
                } else if (state == 3) {
                    offset = 2;
                }
                break;
        }
        return result;
    }

    private static void logResponse(byte[] response) {
        String str = "";
        for (int i = 0; i < response.length; i++) {
            str += String.format("%2X", response[i]).replace(" ", "0") + " ";
        }
        Log.e("SpiPrinter", str);
    }

    /**
     * Discards staged text by moving the write position back to the start. Printer_Start counts
     * blocks from offset alone, so the older bytes are never sent.
     */
    public void Printer_CleanBuff() {
        offset = 2;
    }

    /**
     * Thresholds the image first so that dark colours become pure black, which is all that
     * Printer_Image prints.
     */
    public int Printer_ColorImage(Bitmap bitmap, int gray) {
        Bitmap newBit = BmpToByte.convertToBlackWhite(bitmap);
        return Printer_Image(newBit, gray);
    }

    /**
     * Prints a bitmap at once, without staging. gray must be 0 to 2 and is sent in every packet,
     * and only pixels whose red, green and blue are all zero print.
     */
    public int Printer_Image(Bitmap bitmap, int gray) {
        int result = -1;
        if (bitmap == null) {
            result = PRINTER_ERROR_BMP_NULL;
            System.out.println("Printer_appendImage PRINTER_ERROR_BMP_NULL");
            return result;
        }

        if ((gray < 0) || (gray > 2)) {
            return PRINTER_ERROR_IMG_MODE;
        }

        bitmap = bmpConverter.compMat(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Log.i("SpiPrinter", "w = " + w + " h = " + h);

        int wByte = w % 8;
        wByte = (wByte == 0) ? w / 8 : (w / 8 + 1);

        byte[] sendBuf = new byte[h * wByte];
        bmpConverter.bmpWriteBuf(bitmap, sendBuf, true);

        byte[] cmdPara;
        int encode = 1900;
        // This is the number of rows per packet that keeps one packet's data within 1900 bytes. A
        // 384-pixel row is 48 bytes, which gives 39 rows (1872 bytes).
        int packHeight = encode / wByte;

        // An image under 1900 bytes goes in one packet, so there is no remainder.
        if (sendBuf.length < encode) {
            packHeight = h;
        }

        // For example, h = 100 rows leaves 22 rows over, which makes 2 full packets plus one
        // partial, so packCont is 3. Each packet carries this total and its own 1-based number.
        int left_px = h % packHeight;
        int packCont = h / packHeight;
        packCont = (left_px != 0) ? packCont + 1 : packCont;

        int sendLen;
        sendLen = packHeight * wByte;

        Log.i("SpiPrinter", "Printer_Image packHeight = " + packHeight + "sendLen = " + sendLen + "wByte = " + wByte);

        cmdPara = new byte[sendLen];

        // Full packets are sent in order, and the first non-zero result stops the rest.
        for (int i = 0; i < h / packHeight; i++) {
            int packSeq = i + 1;
            System.arraycopy(sendBuf, i * sendLen, cmdPara,
                    0, sendLen);

            result = sendImagePacket(packCont, packSeq, cmdPara,
                    (byte) gray, packHeight, wByte);
            if (result != 0) {
                break;
            }
        }

        //分批传送，最后一包把余数发送完
        if ((result == 0) && (left_px != 0) && (h / packHeight != 0)) { // 最后一包
            // The buffer is h × wByte bytes, so the remainder is exactly left_px rows, for example
            // 4800 % 1872 = 1056 = 22 × 48. It is taken from the buffer's end and sent as packet
            // number packCont.
            sendLen = sendBuf.length % sendLen;
            cmdPara = new byte[sendLen];
            Log.i("SpiPrinter", "Printer_Image left packHeight = " + left_px + "sendLen = " + sendLen);
            System.arraycopy(sendBuf, (sendBuf.length - sendLen), cmdPara,
                    0, sendLen);
            result = sendImagePacket(packCont, packCont, cmdPara,
                    (byte) gray, left_px, wByte);
        }
        return result;
    }


    /**
     * Uses the same chunked send as Printer_Image, but any nonzero pixel prints and sizeW must be
     * above 0 and at most 384. sizeW becomes the target width only when the bitmap is wider than
     * 384; narrower bitmaps keep their size.
     */
    public int Printer_SignatureImage(Bitmap bitmap, int gray, float sizeW) {
        int result = -1;
        if (bitmap == null) {
            result = PRINTER_ERROR_BMP_NULL;
            System.out.println("Printer_appendImage PRINTER_ERROR_BMP_NULL");
            return result;
        }

        if ((gray < 0) || (gray > 2)) {
            return PRINTER_ERROR_IMG_MODE;
        }

        if ((sizeW > 384) || sizeW <= 0) {
            return PRINTER_ERROR;
        }

        if (bitmap.getWidth() > 384) {
            float sx = sizeW / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(sx, sx);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Log.i("SpiPrinter", "w = " + w + " h = " + h);

        int wByte = w % 8;
        wByte = (wByte == 0) ? w / 8 : (w / 8 + 1);

        byte[] sendBuf = new byte[h * wByte];
        bmpConverter.bmpWriteBuf(bitmap, sendBuf, false);

        byte[] cmdPara;
        int encode = 1900;
        int packHeight = encode / wByte;

        if (sendBuf.length < encode) {
            packHeight = h;
        }

        int left_px = h % packHeight;
        int packCont = h / packHeight;
        packCont = (left_px != 0) ? packCont + 1 : packCont;

        int sendLen;
        sendLen = packHeight * wByte;

        Log.i("SpiPrinter", "Printer_Image packHeight = " + packHeight + "sendLen = " + sendLen + "wByte = " + wByte);

        cmdPara = new byte[sendLen];

        for (int i = 0; i < h / packHeight; i++) {
            int packSeq = i + 1;
            System.arraycopy(sendBuf, i * sendLen, cmdPara,
                    0, sendLen);

            result = sendImagePacket(packCont, packSeq, cmdPara,
                    (byte) gray, packHeight, wByte);
            if (result != 0) {
                break;
            }
        }
        //分批传送，最后一包把余数发送完
        if ((result == 0) && (left_px != 0) && (h / packHeight != 0)) { // 最后一包
            sendLen = sendBuf.length % sendLen;
            cmdPara = new byte[sendLen];
            Log.i("SpiPrinter", "Printer_Image left packHeight = " + left_px + "sendLen = " + sendLen);
            System.arraycopy(sendBuf, (sendBuf.length - sendLen), cmdPara,
                    0, sendLen);
            result = sendImagePacket(packCont, packCont,
                    cmdPara, (byte) gray, left_px, wByte);
        }
        return result;
    }

    /**
     * Sends staged text, with each block in use going out as one command 0x04 packet of the length
     * in its header. A link failure returns at once and leaves offset as it is, a bad reply stops
     * too, and only full success resets offset here.
     */
    public int Printer_Start() {
        int result;
        int blockCount = offset / 1024;
        int partialBlockLen = offset % 1024;
        int sendLen;
        int index = 0;
        byte[] resp = new byte[4];

        // Blocks in use, rounded up: offset 1500 spans two blocks. A block holding only its
        // two-byte header (offset 2 after a reset) has nothing staged.
        blockCount = (partialBlockLen > 2) ? blockCount + 1 : blockCount;

        for (int i = 0; i < blockCount; i++) {
            // The header is big-endian: the high byte is shifted up and the low byte is rebuilt
            // from its two nibbles, so 0x00 0x23 gives 35.
            sendLen = ((int) printBuffer[i << 10] << 8)
                    + (((printBuffer[(i << 10) + 1] & 0xf0) >> 4) << 4)
                    + (printBuffer[(i << 10) + 1] & 0x0F);
            byte[] cmdPara = new byte[sendLen];
            System.arraycopy(printBuffer, (i << 10) + 2, cmdPara,
                    index, sendLen);

            int sendRet = sendPacket((byte) 0x04, cmdPara, cmdPara.length, resp);
            if (sendRet < 0) {
                return PRINTER_ERROR;
            }
            logResponse(resp);
            result = checkResponse(0x04, resp);
            if (result != PRINTER_OK) {
                return result;
            }
        }
        Log.i("SpiPrinter", "Printer_Start");
        offset = 2;
        return PRINTER_OK;
    }

    /**
     * Stages one text line in printBuffer without printing it, and Printer_Start sends it later.
     * It accepts font sizes 0 to 4, normal or bold, and left, center or right alignment. A null
     * string returns -1, and a staged line returns 0.
     */
    public int Printer_TextStr(String str, int fontSize, int fontAttr, int align) {
        int result = -1;
        int strlen;
        if ((fontSize < FONT_SIZE_SMALL) || (fontSize > 0x04)) {
            return PRINTER_ERROR_FONTSIZE;
        }
        if ((fontAttr != FONT_ATTR_NORMAL) && (fontAttr != FONT_ATTR_BOLD)) {
            return PRINTER_ERROR_BOLDFONT;
        }

        if ((align < PRN_LEFT) || (align > PRN_RIGHT)) {
            return PRINTER_ERROR_PATTERN;
        }

        if (str == null) {
            return result;
        }

        try {
            // The record holds GB2312 bytes, so its length is in bytes rather than characters, and
            // a Chinese character counts as 2.
            strlen = str.getBytes("GB2312").length;
            int cmdPara_len = 3 + 2 + strlen;
            byte[] cmdPara = new byte[cmdPara_len];

            int index = 0;
            // The record layout is size, attribute and alignment, then the byte length as two
            // big-endian bytes, then the text.
            cmdPara[index++] = (byte) fontSize;
            cmdPara[index++] = (byte) fontAttr;
            cmdPara[index++] = (byte) align;
            cmdPara[index++] = (byte) ((strlen >> 8) & 0xff);
            cmdPara[index++] = (byte) (strlen);

            System.arraycopy(str.getBytes("GB2312"), 0, cmdPara, index,
                    str.getBytes("GB2312").length);
            index += str.getBytes("GB2312").length;

            // Staging is capped at 20 KB, and a record must end before that mark, since one that
            // reaches it would start again past the last block. A record also has to fit in one
            // block after its header without reaching the block's end, so at most 1021 bytes. A
            // record that does not fit is dropped with PRINTER_ERROR_MEMORYOUT and offset is
            // unchanged.
            if ((offset + strlen + 5) >= 1024 * 20 || cmdPara_len > 1021) {
                result = PRINTER_ERROR_MEMORYOUT;
            } else {
                // 如果加上本次则跨界，则直接另起一包
                int newOffset = offset + strlen + 5;
                // For example, offset 1000 and a 35-byte record would end at 1035 in block 1. The
                // record instead starts at 1026, after block 1's length header, and block 0's own
                // length leaves its unused tail out.
                if ((newOffset / 1024) != (offset / 1024)) {
                    offset = ((newOffset / 1024) * 1024) + 2;
                }

                System.arraycopy(cmdPara, 0, printBuffer, offset, cmdPara_len);
                offset += cmdPara_len;

                // Rewrites the length header of the block that now holds offset. After the jump
                // above, 1061 % 1024 - 2 = 35 goes to bytes 1024 and 1025.
                int lenBuff = (offset % 1024) - 2;
                byte[] temp = toBcdBytes(lenBuff);
                // 填写长度
                System.arraycopy(temp, 0, printBuffer, (offset / 1024) << 10, 2);

                result = 0;
                logHexBytes("Printer_TextStr para", cmdPara, 5);
            }
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }

        return result;
    }

    /**
     * Sends the cut command 0x07 with no data.
     */
    public int Printer_cutPaper() {
        int result = -1;
        byte[] resp = new byte[4];
        int sendRet = sendPacket((byte) 0x07, null, 0, resp);
        if (sendRet < 0) {
            result = PRINTER_ERROR;
        } else {
            Log.i("SpiPrinter", "Printer_cutPaper");
            logResponse(resp);
            result = checkResponse(0x07, resp);
        }
        return result;
    }

    /**
     * Feeds paper with command 0x06. feedLine must be 0 to 255 and feedMode 0 or 1, and each is
     * sent as one byte.
     */
    public int Printer_feedPaper(int feedLine, int feedMode) {
        int result = -1;
        if ((feedLine > 255) || (feedLine < 0)) {
            return PRINTER_ERROR_FEEDPAPER_PARA;
        }
        if ((feedMode != 0) && (feedMode != 0x01)) {
            return PRINTER_ERROR_FEEDPAPER_PARA;
        }

        byte[] cmdPara = new byte[2];
        int index = 0;
        cmdPara[index++] = (byte) (feedLine & 0xff);
        cmdPara[index++] = (byte) (feedMode & 0xff);
        logHexBytes("Printer_feedPaper para", cmdPara, index);
        byte[] resp = new byte[4];
        int sendRet = sendPacket((byte) 0x06, cmdPara, cmdPara.length, resp);
        if (sendRet < 0) {
            result = PRINTER_ERROR;
        } else {
            Log.i("SpiPrinter", "Printer_feedPaper");
            logResponse(resp);
            result = checkResponse(0x06, resp);
        }
        return result;
    }

    /**
     * Reports readiness. It returns busy while an exchange is running, then the printer's status
     * reply, then low power if the battery voltage is below 210000. A failed voltage query leaves
     * batteryV at 0, which also reports low power.
     */
    public int Printer_getStatus() {
        int result = -1;

        if (printState != PRINTER_OK) {
            return printState;
        }

        byte[] resp = new byte[4];
        int sendRet = sendPacket((byte) 0x03, null, 0, resp);
        if (sendRet < 0) {
            result = PRINTER_ERROR;
        } else {
            Log.i("SpiPrinter", "Printer_getStatus");
            logResponse(resp);
            result = checkResponse(0x03, resp);

            if (result != PRINTER_OK) {
                return result;
            }

            int batteryV = 0;
            try {
                batteryV = spManager.getIPosManager().GetBatteryVoltage();

                Log.i("SpiPrinter", "batteryV = " + batteryV);

            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (batteryV < 210000) {
                return PRINTER_ERROR_LOWPOWER;
            }
            result = PRINTER_OK;
        }
        return result;
    }

    /**
     * Sends the init command 0x01 with no data, and any nonzero reply state gives -1.
     */
    public int Printer_init() {
        int result = -1;
        byte[] resp = new byte[4];
        int sendRet = sendPacket((byte) 0x01, null, 0, resp);
        if (sendRet < 0) {
            result = PRINTER_ERROR;
        } else {
            Log.i("SpiPrinter", "Printer_init");
            logResponse(resp);
            result = checkResponse(0x01, resp);
        }
        return result;
    }

    /**
     * Sets the print density: gray 0 to 6 is sent as it is, and 0x63 picks a level from the
     * battery voltage.
     */
    public int Printer_setGray(int gray) {
        int result = -1;
        int batteryV;

        if (((gray < 0) || (gray > 0x06)) && (gray != 0x63)) {
            return PRINTER_ERROR_GRAYPARA;
        }
        byte[] cmdPara = new byte[2];
        int index = 0;
        cmdPara[index++] = (byte) gray;

        if (gray == 0x63 && spManager.getIPosManager() != null) {
            // Level 4 is used by default and when the voltage query fails. Level 3 is used at or
            // above 1890000. Without the service there is nothing to ask, and the send fails.
            cmdPara[0] = 4;
            try {
                batteryV = spManager.getIPosManager().GetBatteryVoltage();

                Log.i("SpiPrinter", "batteryV = " + batteryV);

                if (batteryV >= 1890000) {
                    cmdPara[0] = 3;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        byte[] resp = new byte[4];
        // Only the first byte of the two-byte cmdPara is sent.
        int sendRet = sendPacket((byte) 0x02, cmdPara, 1, resp);
        if (sendRet < 0) {
            result = PRINTER_ERROR;
        } else {
            Log.i("SpiPrinter", "Printer_setGray");
            logResponse(resp);
            result = checkResponse(0x02, resp);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
