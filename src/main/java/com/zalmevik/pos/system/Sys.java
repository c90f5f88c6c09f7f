/*
 * Wraps module commands and some local Android queries behind one API. Each module command builds
 * a request, sends it through transceive or transceiveTagged, which differ only in the first
 * packetComm argument, treats a negative return as failure, then decodes a 4-byte big-endian
 * status where 0 means success before reading the payload after it. Serial-number replies carry a
 * length byte at offset 4 followed by the value, and Sys_ReadLaKaLaVer caches them per instance.
 * Setting the time updates the module first and then the Android side through SPManager, while
 * reading it uses only the Android clock.
 */
package com.zalmevik.pos.system;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.spcomm.SPManager;
import com.zalmevik.pos.util.BytesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Sys { 
	/*Error code*/
	public static final int SYSTEM_OK = 0;
	public static final int SYSTEM_ERROR = -1;
	public static final int SYSTEM_ERROR_SETTIME_PARA = -2;
	public static final int SYSTEM_ERROR_SNLEN = -3;
	public static final int SYSTEM_ERROR_TYPE = -4;

	public static final byte SYSTEM_CUSTOMER_SN = 1;
	public static final byte SYSTEM_CUSTOMER_KSN = 2;
	/*Customer type for Sys_ReadLaKaLaVer*/
	public static final byte SYSTEM_LAKALA_SN = 1;
	public static final byte SYSTEM_LAKSLA_KSN = 2;
	
	private SPComm			spComm 		= null;
	/**
	 * Static, so each new Sys overwrites the one reference shared by all instances.
	 */
	private static SPManager		spManager 	= null;
	private Context context;
	/**
	 * Cache layout: byte 0 holds the length and the following bytes the value; the matching flag
	 * turns on after the first successful read.
	 */
	private byte[] cachedKsn = new byte[64];
	private byte[] cachedSn = new byte[64];
	private boolean ksnCached = false;
	private boolean snCached = false;

	public Sys(Context context) {
		this.spComm		= SPComm.getInstance();
		this.spManager  = SPManager.getInstance();
		this.context = context;
	}
	
	private int transceive(byte commType, byte[] txdata, int txdataLen, byte[] rxData){
		return spComm.packetComm((byte) 0, commType, (byte) 47, txdata, txdataLen, rxData, 3000);
	}
	
	private int transceiveTagged(byte commType, byte[] txdata, int txdataLen, byte[] rxData){
		return spComm.packetComm((byte) -94, commType, (byte) 47, txdata, txdataLen, rxData, 3000);
	}
	
	/**
	 * 打印出数组中的字节，调试用
	 * @param data
	 */
	private static void logBytes(byte[] data) {
		String s = "";
		for (int i = 0; i < data.length; i++) {
			s = s +  String.format("%2X", data[i]).replace(" ", "0") + " ";
		}
		Log.e("carman", s);
	}

	/**
	 * 把数值按十六进制拆成四个半字节，存入两个字节
	 * @param decimal
	 * @return
	 */
	private static byte[] intToBcd2(int decimal) {
		byte[] temp = new byte[2];
		temp[0] = (byte) (((decimal / 16 / 16 / 16 & 0xf) << 4) + (decimal / 16 / 16 & 0xf));
		temp[1] = (byte) (((decimal / 16 & 0xf) << 4) + (decimal % 16 & 0xf));
		return temp;
	}
	
	/**
	 * Decodes one packed-decimal byte: 0x25 gives 2*10+5 = 25.
	 */
	private static int bcdToInt(byte value) {
		return ((value & 0xf0) >> 4) * 10 + (value & 0x0f);
	}
    
	/**
	 * 通过反射读取系统属性中的序列号
	 * @return
	 */
    private static String getMsnNo(){
    	Method get;
		try {
			// Looked up by reflection on every call; a missing class or method returns null.
			get = Class.forName("android.os.SystemProperties").getMethod("getStable", String.class, String.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		try {
			String serialNo = (String) get.invoke(null, "stable.sys.msnno", "000000");
			// An empty result is reported as null, so callers see either null or a non-empty
			// string.
			if (null == serialNo || serialNo.length() == 0) {
				return null;
			}
			return serialNo;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
    }
    
    /**
     * 四个字节转整型
     * @param b
     * @return 
     */
    private static int bytesToInt(byte[] b){
    	return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }
    
    /**
     * 读取MSN
     * @param data
     * @return
     */
    private static int readMsnInto(byte[] data) {
		// The buffer must hold at least 32 bytes, though only the property's byte length is
		// written and returned.
		if (data.length < 32) {
			return SYSTEM_ERROR_SNLEN;
		}
		String sn = getMsnNo();
		if (null != sn) {
			System.arraycopy(sn.getBytes(), 0, data, 0, sn.getBytes().length);
			return sn.getBytes().length;
		}
		return SYSTEM_ERROR;
    }

	/**
	 * 让模块蜂鸣
	 * @param beepLevel
	 * @param mSec
	 * @return
	 */
	public int Sys_Beep(int beepLevel, int mSec) {
		// Levels 0 to 3 only; the first field is 600 + 700 × level, so level 0 sends 600 and level
		// 3 sends 2700.
		if (beepLevel < 0 || beepLevel > 3) {
			return SYSTEM_ERROR;
		}
		
		byte[] data	= new byte[8];
		byte[] temp = intToBcd2(600 + 700 * beepLevel);
		System.arraycopy(temp, 0, data, 0, 2);
		temp		= intToBcd2(100);
		System.arraycopy(temp, 0, data, 2, 2);
		temp		= intToBcd2(100);
		System.arraycopy(temp, 0, data, 4, 2);
		// The request is four 16-bit fields in order: the level value, two fixed 100s, then mSec,
		// which keeps only its low 16 bits.
		temp 		= intToBcd2(mSec);
		System.arraycopy(temp, 0, data, 6, 2);
		byte[] rxData = new byte[4];
		if (transceive((byte) 3, data, 8, rxData) < 0) {
			return SYSTEM_ERROR;
		}
		
		Log.i("carman", "Sys_Beep");
		logBytes(rxData);
		int code = bytesToInt(rxData);
		if (code != 0) {
			return SYSTEM_ERROR;
		}
		return SYSTEM_OK;
	}
	
	/**
	 * @return 获得linux内核版本的字符串描述
	 */
	public String Sys_GetAndroidKernelVersion() {
		Process process = null;
		String line = null;
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String kernelVersion = "";
		try {
			process = Runtime.getRuntime().exec("cat /proc/version");
			is = process.getInputStream();
			isr= new InputStreamReader(is);  //此处两行代码用来读取命令的输出
			br = new BufferedReader(isr, 8*1024);
		
			while ((line = br.readLine()) != null) {
				kernelVersion = kernelVersion + line;
			}
		} catch (IOException e) {

			e.printStackTrace();
			return null;
		} finally {
			try {
				// Closing the BufferedReader also closes the reader and stream beneath it, so the
				// stream is closed directly only when the reader was never built.
				if (br != null) {
					br.close();
				} else if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		if (kernelVersion != null) {
			// Keeps the token after "version " up to the next space: "Linux version X.Y (...)"
			// gives "X.Y".
			int beginIndex = kernelVersion.indexOf("version ");
			kernelVersion = kernelVersion.substring(beginIndex + 8);
			int endIndex = kernelVersion.indexOf(" ");
			kernelVersion = kernelVersion.substring(0, endIndex);
		}
		
		return kernelVersion;
	}
	
	/**
	 * @return 返回Android的版本
	 */
	public String Sys_GetAndroidOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取设备序列号，分为PBOC类的SN与KSN，通过type控制
	 * @param snsn	SN存放的缓冲区
	 * @param type	SN的类型PBOC类的SN与KSN
	 * @return 返回读取到的数据的长度
	 */
	public int Sys_GetCUPDeviceSn(byte[] snsn, byte type) {
		byte[] snTmp = new byte[32];
		int len = 0;
		
		// Type 0 reads through Sys_ReadSN with its property fallback; any other value reads the
		// customer SN.
		if (type == 0) {
			len = Sys_ReadSN(snTmp);
		} else {
			len = Sys_ReadCustomerSN(snTmp);
		}
		
		// A failed or empty read returns 0; otherwise the fixed 8-character prefix is added only
		// when missing, so a 10-character SN becomes 18.
		if (len > 0) {
			byte[] sn = new byte[len];
			System.arraycopy(snTmp, 0, sn, 0, len);
			String strSn = new String(sn);
			if (!(strSn.startsWith("00002204"))) {
				strSn = "00002204" + strSn;
			}
			System.arraycopy(strSn.getBytes(), 0, snsn, 0, strSn.getBytes().length);
			return strSn.length();
		}
		return 0;
	}
	
	/**
	 * @return 返回的软件（SDK）版本
	 */
	public String Sys_GetCurSdkVersion() {
		return "1.01.16.0701";
	}
	
	/**
	 * 获取设备的品牌与型号
	 * @param brand
	 * @param model
	 * @return 
	 */
	public int Sys_GetDeviceTypeAndModel(byte[] brand, byte[] model) {
		System.arraycopy("04".getBytes(), 0, brand, 0, "04".getBytes().length);
		System.arraycopy("HI98".getBytes(), 0, model, 0, "HI98".getBytes().length);
		return "HI98".getBytes().length;
	}
	
	/**
	 * 取安全模块中的SN*k值，通过snsn中的数据加密keysh
	 * @param snsn		SNSN数据
	 * @param keysh		KEYSH数据
	 * @param kshlen	KEYSH长度
	 * @return 返回snsn*key
	 */
	public byte[] Sys_GetEncryptCUPDeviceSn(byte[] snsn, byte[] keysh, int kshlen) {
		int snlen = snsn.length;
		if(snlen <= 0) {
			return null;
		}
		// Request layout: SN length byte, SN bytes, key length byte, key bytes.
		byte[] txData = new byte[1 + snlen + 1 + kshlen];
		txData[0] = (byte) snlen;
		System.arraycopy(snsn, 0, txData, 1, snlen);
		txData[snlen + 1] = (byte) kshlen;
		System.arraycopy(keysh, 0, txData, 1 + snlen + 1, kshlen);

		byte[] rxData = new byte[4 + 8]; // len SNSN*key值的长度
		int len = 0;
		len = spComm.packetComm(
				(byte) -93,
				(byte) 33,
				(byte) 47,	txData, txData.length, rxData,	3000);
		// A packetComm result shorter than the 12-byte buffer yields null before the status is
		// checked.
		if(len < rxData.length) {
			return null;
		} 
		byte[] byteCode = new byte[4];
		System.arraycopy(rxData, 0, byteCode, 0, 4);
		logBytes(byteCode);
		int code = bytesToInt(byteCode);
		if(code != 0) {
			return null;
		}
		byte[] encryptSNSN = new byte[8];
		System.arraycopy(rxData, 4, encryptSNSN, 0, encryptSNSN.length);
		return encryptSNSN;
	}
	
	/**
	 * @return 返回硬件版本
	 */
	public String Sys_GetHardWireVersion() {
		return "1.0.0";
	}
	
	/**
	 * @return 返回生产商
	 */
	public String Sys_GetManufacture() {
		return "Hisense";
	}
	
	/**
	 * @return 返回产品的型号
	 */
	public String Sys_GetModel() {
		return "HI98";
	}

	/**
	 * 返回安全模块产生的随机数
	 * @param rand
	 * @return
	 */
	public int Sys_GetRandom(byte[] rand) {
		// Always asks for 8 bytes; the reply's 2-byte length, decoded nibble by nibble, sets how
		// many bytes reach rand.
		byte[] data = intToBcd2(8);
		byte[] result = new byte[64];
		if(transceive((byte) 5, data, 2, result) < 0)
		{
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
		System.arraycopy(result, 6, rand, 0, ((len[0] & 0xf0) >> 4) * 16 * 16 * 16 + (len[0] & 0x0f) * 16 * 16 + ((len[1] & 0xf0) >> 4) * 16 + (len[1] & 0x0f));
		return SYSTEM_OK;
	}
	
	public int Sys_ReadLaKaLaVer(byte customerType, byte[] data) {
		// Any other type returns SYSTEM_ERROR_TYPE without contacting the module, and a cached
		// value is served without a call.
		if (customerType != SYSTEM_LAKALA_SN && customerType != SYSTEM_LAKSLA_KSN) {
			return SYSTEM_ERROR_TYPE;
		}
		
		if (customerType == SYSTEM_LAKALA_SN && snCached) {
			System.arraycopy(cachedSn, 1, data, 0, cachedSn[0]);
			return cachedSn[0];
		} else if (customerType == SYSTEM_LAKSLA_KSN && ksnCached) {
			System.arraycopy(cachedKsn, 1, data, 0, cachedKsn[0]);
			return cachedKsn[0];
		}
			
		byte[] txData = new byte[1 + 1];
		txData[0] = customerType;
		byte[] result = new byte[4 + 32];

		// Only the first request byte, the type code, is sent.
		if(transceiveTagged((byte) 7, txData, 1, result) < 0) {
			return SYSTEM_ERROR;
		}
		
		Log.i("carman", "Sys_ReadLaKaLaVer");
		byte[] byteCode = new byte[4];
		System.arraycopy(result, 0, byteCode, 0, 4);
		logBytes(byteCode);
		int code = bytesToInt(byteCode);
		if (code != 0) {
			return SYSTEM_ERROR;
		}
		// Reply byte 4 is the value's length and the value starts at offset 5; the same bytes then
		// fill the matching cache.
		System.arraycopy(result, 4 + 1, data, 0, result[4]);
		if (customerType == SYSTEM_LAKALA_SN) {
			snCached = true;
			cachedSn[0] = result[4];
			System.arraycopy(data, 0, cachedSn, 1, result[4]);
		} else if (customerType == SYSTEM_LAKSLA_KSN) {
			ksnCached = true;
			cachedKsn[0] = result[4];
			System.arraycopy(data, 0, cachedKsn, 1, result[4]);
		}
		return result[4];
	}
	
	/**
	 * @return 获取底层算法库的版本号
	 */
	public String Sys_GetSecurityDriverVersion() {
		return "1.0.0";
	}
	
	/**
	 * 设置系统时间，这里是通过setHI98Time函数设置的
	 * @param time
	 * @return
	 */
	
	public int Sys_SetTime(byte[] time) {
		byte[] result = new byte[4];
		// The module must accept the time before the Android side changes; status 1 and 2 map to
		// errors, and any other code continues.
		if (transceive((byte) 2, time, time.length, result) < 0) {
			return SYSTEM_ERROR;
		}
		
		Log.i("carman", "Sys_SetTime");
		logBytes(result);
		int code = bytesToInt(result);
		if (code == 1) {
			return SYSTEM_ERROR;
		} else if (code == 2) {
			return SYSTEM_ERROR_SETTIME_PARA;
		}
		
		// Each input byte is packed decimal: a minute byte 0x25 becomes 25, and the year byte is
		// offset by 2000.
		int year    = bcdToInt(time[0]) + 2000;
		int month	= bcdToInt(time[1]);
		int day		= bcdToInt(time[2]);
		int hour	= bcdToInt(time[3]);
		int minute	= bcdToInt(time[4]);
		int second	= bcdToInt(time[5]);
		spManager.getIPosManager().setHI98Time(year, month, day, hour, minute, second);
		return SYSTEM_OK;
	}
	
	/**
	 * 获取系统的时间
	 * @param time
	 * @return
	 */
	public int Sys_GetTime(byte[] time) {
    	//Get Week Day
    	//byteTime[6] is week day
        Calendar cal = Calendar.getInstance();
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7; this goes into time[6].
        int day = cal.get(Calendar.DAY_OF_WEEK);
        	
		Date systemTime = new Date();
		
		// The BCD time is always written with 24-hour hours, whatever the 12/24 setting.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		
		String time_24	= sdf.format(systemTime);
		// The first six converted bytes go into time, so time must hold at least 7 bytes; the
		// method always returns 0.
		byte timeBCD[] 	= BytesUtil.asc2BCDBytes(time_24.getBytes());
		System.arraycopy(timeBCD, 0, time, 0, 6);
		time[6] = (byte)day;
		return 0;
	}

	public boolean Sys_IsExist_Snkey() {
		byte[] result = new byte[100];
		// True only when the transport succeeds and the status code is 0.
		if(spComm.packetComm((byte) -94, (byte) 19, (byte) 47,	null, 0, result, 2000) < 0) {
			return false;
		}

		int code = BytesUtil.bytes2Int(BytesUtil.subBytes(result, 0, 4));
		if(code != 0) {
			return false;
		} else {
			return true;
		}
	}

	public int Sys_ReadCustomerSN(byte[] customerSN) {
		byte[] txData = new byte[1 + 1];
		// Same reply layout as the SN read in Sys_ReadLaKaLaVer, but never cached.
		txData[0] = SYSTEM_CUSTOMER_SN;
		byte[] result = new byte[4 + 32];

		if(transceiveTagged((byte) 7, txData, 1, result) < 0) {
			return SYSTEM_ERROR;
		}
		
		Log.i("carman", "SYSTEM_CUSTOMER_SN");
		byte[] byteCode = new byte[4];
		System.arraycopy(result, 0, byteCode, 0, 4);
		logBytes(byteCode);
		int code = bytesToInt(byteCode);
		if (code != 0) {
			return SYSTEM_ERROR;
		}
		System.arraycopy(result, 4 + 1, customerSN, 0, result[4]);
		return result[4];
	}
	
	public int Sys_ReadSN(byte[] sn) {
		byte[] txData = null;
		byte[] result = new byte[4 + 32];

		// A transport failure or non-zero status falls back to the system property through
		// readMsnInto, which needs a 32-byte buffer.
		if(transceiveTagged((byte) 2, txData, 0, result) < 0)
		{
			return readMsnInto(sn);
		}
		
		Log.i("carman", "Sys_ReadSN");
		byte[] byteCode = new byte[4];
		System.arraycopy(result, 0, byteCode, 0, 4);
		logBytes(byteCode);
		int code = bytesToInt(byteCode);
		if (code != 0) {
			return readMsnInto(sn);
		}
		
		System.arraycopy(result, 4 + 1, sn, 0, result[4]);
		return result[4];
	}

	/**
	 * 读取版本信息函数
	 * @param mode	模块名称
	 * @param data	版本号存储的数据
	 * @return 如果成功返回0,失败返回-1，版本号存到data中
	 */
	public int Sys_ReadVerInfo(String mode, byte[] data) {
		
		// Needs 20 bytes, matching what shakeHands copies for "SP"; "AP" copies the Android
		// release string, and other modes return SYSTEM_ERROR.
		if (data.length < 20) {
			return SYSTEM_ERROR;
		}
		
		if (mode.equals("SP")) {
			return LocalSys.getInstance().shakeHands(data);
		} else if (mode.equals("AP")) {
			String str = Build.VERSION.RELEASE;
			System.arraycopy(str.getBytes(), 0, data, 0, str.getBytes().length);
			return 0;
		}
		
		return SYSTEM_ERROR;
	}
	
	/**
	 * 蜂鸣器停止
	 * @return 停止成功返回0,失败返回-1
	 */
	public int Sys_StopBeep() {
		byte[] result = new byte[4];

		if(transceive((byte) 18, null, 0, result) < 0) {
			return SYSTEM_ERROR;
		}
		
		Log.i("carman", "Sys_StopBeep");
		logBytes(result);
		
		int code = bytesToInt(result);
		if(code != 0) {				
			return SYSTEM_ERROR;
		}
		return SYSTEM_OK;
	}
}
