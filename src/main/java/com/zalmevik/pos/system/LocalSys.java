/*
 * Sends system commands to the module behind SPComm and decodes the replies: clock read and write,
 * a handshake returning 20 bytes, and random bytes. Each command goes through transceive, treats a
 * negative return as a transport failure, then reads a 4-byte big-endian status at the start of
 * the reply before copying any payload. One shared instance is created lazily by getInstance, and
 * Sys reaches the handshake through it.
 */
package com.zalmevik.pos.system;

import android.util.Log;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.spcomm.SPManager;

public class LocalSys {

	public static final int SYSTEM_OK = 0;
	public static final int SYSTEM_ERROR = -1;
	public static final int SYSTEM_ERROR_SETTIME_PARA = -2;
	public static final int SYSTEM_ERROR_SNLEN = -3;

	private SPComm spComm = null;
	private static LocalSys instance;

	public LocalSys() {
		spComm = SPComm.getInstance();
		SPManager.getInstance();
	}

	/**
	 * Only commType and the payload vary between commands; the other packetComm arguments are
	 * fixed, and the raw result is handed back for callers to test against zero.
	 */
	private int transceive(byte commType, byte[] txdata, int txdataLen,
			byte[] rxData) {

		int ret = spComm.packetComm((byte) 0, commType, (byte) 47, txdata,
				txdataLen, rxData, 3000);

		return ret;
	}

	/**
	 * 打印出数组中的字节，调试用
	 * 
	 * @param data
	 */
	private static void logBytes(byte[] data) {
		String s = "";
		for (int i = 0; i < data.length; i++) {
			s = s + String.format("%2X", data[i]).replace(" ", "0") + " ";
		}
		Log.e("carman", s);
	}

	/**
	 * 四个字节转整型
	 * 
	 * @param b
	 * @return
	 */
	private static int bytesToInt(byte[] b) {
		// Big-endian: bytes 00 00 00 02 give 2; the & 0xff masks stop negative bytes from
		// sign-extending.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static LocalSys getInstance() {

		if (instance == null) {
			instance = new LocalSys();
		}
		return instance;
	}

	/**
	 * The 11-byte reply is 4 status bytes then 7 time bytes copied out unchanged, so data must
	 * hold at least 7 bytes.
	 */
	public int Sys_GetRTCTime(byte[] data) {
		/* Send system command */
		byte[] result = new byte[11];
		if (transceive((byte) 1, null, 0, result) < 0) {
			return SYSTEM_ERROR;
		}
		Log.i("carman", "Sys_GetRTCTime");
		logBytes(result);
		byte[] byteCode = new byte[4];
		System.arraycopy(result, 0, byteCode, 0, 4);
		int code = bytesToInt(byteCode);
		if (code != 0) {
			return SYSTEM_ERROR;
		}
		System.arraycopy(result, 4, data, 0, 7);
		return SYSTEM_OK;
	}

	public int Sys_SetRTCTime(byte[] data) {
		/* Send systme command */
		byte[] result = new byte[4];
		if (transceive((byte) 2, data, data.length, result) < 0) {
			return SYSTEM_ERROR;
		}

		Log.i("carman", "Sys_SetTime");
		logBytes(result);
		int code = bytesToInt(result);
		// Only status codes 1 and 2 map to errors; 0 and any other value return SYSTEM_OK.
		if (code == 1) {
			return SYSTEM_ERROR;
		} else if (code == 2) {
			return SYSTEM_ERROR_SETTIME_PARA;
		}
		return SYSTEM_OK;
	}

	/**
	 * 与安全模块握手
	 * 
	 * @param data
	 * @return
	 */
	final int shakeHands(byte[] data) {
		// DC enter code: 0xbe 0xef 0xed
		byte[] dienterid = new byte[] { (byte) 0xbe, (byte) 0xef, (byte) 0xed };
		// The reply is 4 status bytes plus a 20-byte payload; data must hold 20 bytes, which
		// Sys_ReadVerInfo checks before calling.
		byte[] result = new byte[24];

		if (transceive((byte) 0, dienterid, 3, result) < 0) {
			return SYSTEM_ERROR;
		}
		Log.i("carman", "Sys_Shakehands");
		logBytes(result);

		byte[] byteCode = new byte[4];
		System.arraycopy(result, 0, byteCode, 0, 4);
		Log.i("carman", "respCode");
		logBytes(byteCode);
		int code = bytesToInt(byteCode);

		if (0 != code) {
			return SYSTEM_ERROR;
		}
		System.arraycopy(result, 4, data, 0, 4 + 16);
		return SYSTEM_OK;
	}

	/**
	 * 获取安全模块产生的随机数。
	 * 
	 * @param r
	 *            出参,随机数
	 * @param cnt
	 *            入参，需要的随机数长度
	 * @return 成功返回0，失败返回-1
	 */
	public int localSys_GetRandom(byte[] r, int cnt) {

		// The reply buffer holds only 6 header bytes plus 64, so larger requests are refused.
		if (cnt > 64) {
			return SYSTEM_ERROR;
		}

		byte[] temp = new byte[2];
		// The count goes out as a 16-bit big-endian value built nibble by nibble: cnt 16 gives
		// bytes 0x00 and 0x10.
		temp[0] = (byte) (((cnt / 16 / 16 / 16 & 0xf) << 4) + (cnt / 16 / 16 & 0xf));
		temp[1] = (byte) (((cnt / 16 & 0xf) << 4) + (cnt % 16 & 0xf));

		/* Send system command */
		byte[] result = new byte[6 + 64];
		if (transceive((byte) 5, temp, 2, result) < 0) {
			return SYSTEM_ERROR;
		}
		Log.i("carman", "Sys_GetRandom");
		logBytes(result);
		byte[] byteCode = new byte[4];
		System.arraycopy(result, 0, byteCode, 0, 4);
		int code = bytesToInt(byteCode);
		if (code != 0) {
			return SYSTEM_ERROR;
		}
		byte[] len = new byte[2];
		System.arraycopy(result, 4, len, 0, 2);
		// The copy length comes from the reply's 2-byte header, not from cnt, so r must fit
		// whatever length the module reports.
		System.arraycopy(result, 6, r, 0,
				((len[0] & 0xf0) >> 4) * 16 * 16 * 16 + (len[0] & 0x0f) * 16
						* 16 + ((len[1] & 0xf0) >> 4) * 16
						+ (len[1] & 0x0f));
		return SYSTEM_OK;
	}
}
