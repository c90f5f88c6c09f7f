/*
 * Manages AID name-index files held by the device behind SPComm: each method builds a request,
 * sends it with packetComm and turns the reply into an int result. A request is either empty or
 * one length byte followed by the encoded name, and every call uses 0x2F as its third command
 * byte, with the first two bytes picking the operation. A negative packetComm result is returned
 * unchanged. Otherwise the status read from the start of the reply must be 0, and the two list
 * methods then parse names from offset 4 onward into the caller's list.
 */
package com.zalmevik.pos.emv;

import android.util.Log;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.util.BytesUtil;

import java.util.List;

/**
 * 应用管理<p>
 */
public class ApkMng {
	/** 正确 */
	public static final int EMV_OK = 0;
	
	/**
	 * Each error code below is this base minus an offset, for example ERR_NOTFOUND is -8000 - 13 =
	 * -8013 and ERR_NOAPP is -8003, so statuses shifted by -8000 in the methods compare directly
	 * with these constants.
	 */
	public static final int ERR_EMV_BASE = -8000;
	
	/** 未找到记录 */
	public static final int	ERR_NOTFOUND =			ERR_EMV_BASE	-13;
	
	/** 参数错误 */
	public static final int	ERROR_PARAM =		ERR_EMV_BASE	-43;
	
	/** 文件错误 */
	public static final int	EMV_FILE_ERR =		ERR_EMV_BASE	-41;
	
	/** 超出应用限制 */
	public static final int ERR_APP_EXCEED =	ERR_EMV_BASE	-53;
	
	/** 无应用 */
	public static final int	ERR_NOAPP =			ERR_EMV_BASE	-3;
	
	/** spcomm操作类 */
	private SPComm spComm = null;
	
	public ApkMng() {
		// Every command in this class goes through the SPComm obtained here.
		spComm = SPComm.getInstance();
	}
	
	/**
	 * 添加AID文件名索引<p>
	 *
	 * @param NameIndex
	 *
	 * @return 0成功<p>
	 * 		   <0失败<p>
	 * 		   ERR_APP_EXCEED应用超出限制<p>
	 * 		   ERROR_PARAM参数错误<p>
	 * 		   <other>查阅核心库错误码
	 */
	public int apkAddNameIndex(String NameIndex) {
		
		int ret = 0;
		
		// Null names and names longer than 100 characters are rejected with ERROR_PARAM before
		// anything is sent.
		if(NameIndex == null || NameIndex.length() > 100)
			return ERROR_PARAM;
		
		// getBytes() with no argument encodes with the platform default charset.
		byte[] arrName = NameIndex.getBytes();
		byte[] nameLen = new byte[] { (byte)arrName.length };		
		// Payload layout is length then name, so the name "AB" is sent as the bytes 02 41 42.
		byte[] sendData = BytesUtil.mergeBytes(nameLen, arrName);
		
		byte[] rspData = new byte[256];
		
		ret = spComm.packetComm((byte)0x16, (byte)0x01, (byte)0x2F, sendData, sendData.length, rspData, 5000);
		// A negative packetComm result is passed straight back, without the -8000 shift that
		// device statuses get.
		if(ret < 0) {
			return ret;
		}
		
		// The response starts with a status word. A nonzero status is moved into this class's
		// range by subtracting 8000, as EmvL2 does, so status -41 comes back as -8041.
		int state = BytesUtil.bytes2Int(rspData);
		if(state != 0) {
			return state - 8000;
		}
		
		return 0;
	}
	
	/**
	 * 清除所有数据文件<p>
	 *
	 * @return 0成功<p>
	 *         <0失败<p>	 
	 * 		   <other>查阅核心库错误码
	 */
	public int apkClearAllData() {
		
		int ret = 0;
		byte[] sendData = new byte[0];
		
		byte[] rspData = new byte[256];
		
		// The only command here that uses 0x5A 0x5A instead of 0x16 as its leading bytes; it sends
		// an empty payload with length 0.
		ret = spComm.packetComm((byte)0x5A, (byte)0x5A, (byte)0x2F, sendData, 0, rspData, 5000);
		if(ret < 0) {
			return ret;
		}
		
		int state = BytesUtil.bytes2Int(rspData);
		if(state != 0) {
			return state - 8000;
		}
		
		return 0;
	}
	
	/**
	 * 删除所有AID文件名索引<p>
	 *
	 * @return 0成功<p>
	 *         <0失败<p>
	 * 		   <other>查阅核心库错误码
	 */
	public int apkDelAllNameIndex() {
		int ret = 0;
		
		byte[] sendData = new byte[0];
		
		byte[] rspData = new byte[256];
		
		ret = spComm.packetComm((byte)0x16, (byte)0x04, (byte)0x2F, sendData, 0, rspData, 5000);
		if(ret < 0) {
			return ret;
		}
		
		int state = BytesUtil.bytes2Int(rspData);
		if(state != 0) {
			return state - 8000;
		}
		
		return 0;
	}
	
	/**
	 * 删除或禁用某个AID文件<p>
	 *
	 * @param NameIndex
	 *
	 * @return 0成功<p>
	 *         <0失败<p>
	 * 		   ERROR_PARAM参数错误<p>
	 * 		   <other>查阅核心库错误码
	 */
	public int apkDelNameIndex(String NameIndex) {
		int ret = 0;
		
		if(NameIndex == null || NameIndex.length() > 100)
			return ERROR_PARAM;
		
		byte[] arrName = NameIndex.getBytes();
		byte[] nameLen = new byte[] { (byte)arrName.length };		
		byte[] sendData = BytesUtil.mergeBytes(nameLen, arrName);
		// Logs the exact payload as hex under this tag, which shows the length byte ahead of the
		// name.
		Log.d("apkDelNameIndex:sendData", BytesUtil.bytes2HexSpaceString(sendData));
		
		byte[] rspData = new byte[256];
		
		ret = spComm.packetComm((byte)0x16, (byte)0x03, (byte)0x2F, sendData, sendData.length, rspData, 5000);
		if(ret < 0) {
			return ret;
		}
		
		int state = BytesUtil.bytes2Int(rspData);
		if(state != 0) {
			return state - 8000;
		}
		
		return 0;
	}
	
	/**
	 * 获取当前的AID文件名索引<p>
	 *
	 * @param NameIndex
	 *
	 * @return 0成功<p>
	 *         <0失败<p>
	 * 		   <other>查阅核心库错误码
	 */
	public int apkGetCurNameIndex(List<String> NameIndex) {
		int ret = 0;
		
		byte[] sendData = new byte[0];
		// Larger reply buffer than the 256 bytes used by commands that return only a status.
		byte[] rspData = new byte[2048];
		
		ret = spComm.packetComm((byte)0x16, (byte)0x06, (byte)0x2F, sendData, 0, rspData, 5000);
		if(ret < 0) {
			return ret;
		}
		
		int state = BytesUtil.bytes2Int(rspData);
		if(state != 0) {
			return state - 8000;
		}
		
		// The name length sits at offset 4 and is read unsigned, so it ranges 0 to 255; the name
		// starts at offset 5.
		int curLen = rspData[4] & 0xFF;
		
		byte[] nameBytes = BytesUtil.subBytes(rspData, 5, curLen);
		String names = new String(nameBytes);
		
		// A zero-length name is reported as ERROR_PARAM even though the device status was 0.
		if(names.isEmpty()) {
			return ERROR_PARAM;
		}
		
		// Appends one name without clearing the list, so the caller must pass a non-null list and
		// any old entries stay.
		NameIndex.add(names);
		
		return 0;
	}
	
	/**
	 * 获得所支持的AID文件名索引<p>
	 *
	 * @param NameIndex
	 *
	 * @return 0成功<p>
	 *        <0失败<p>
	 * 		  ERR_NOAPP无应用<p>
	 * 		  ERROR_PARAM参数错误<p>
	 * 		  <other>查阅核心库错误码
	 */
	public int apkGetNameIndex(List<String> NameIndex) {
		
		int ret = 0;
		
		byte[] sendData = new byte[0];
		byte[] rspData = new byte[2048];
		
		ret = spComm.packetComm((byte)0x16, (byte)0x02, (byte)0x2F, sendData, 0, rspData, 5000);
		if(ret < 0) {
			return ret;
		}
		
		int state = BytesUtil.bytes2Int(rspData);
		if(state != 0) {
			return state - 8000;
		}
		
		// The application count at offset 4 is read as a signed byte, so only values 1 to 127 get
		// past the ERR_NOAPP check.
		int arrAppNum = rspData[4];
		if(arrAppNum <= 0) {
			return ERR_NOAPP;
		}
		
		// Offsets 5 and 6 hold the total length of the joined names, which start at offset 7; the
		// count at offset 4 is not compared with the number of names found.
		int totalLen = BytesUtil.bytes2Short(BytesUtil.subBytes(rspData, 5, 2));
		
		byte[] nameBytes = BytesUtil.subBytes(rspData, 7, totalLen);
		String names = new String(nameBytes);
		
		if(names.isEmpty()) {
			return ERROR_PARAM;
		}
		
		// 索引名以分号分隔
		String[] arrNames = names.split(";");
		
		// String.split drops trailing empty strings, so "A;B;" adds just "A" and "B"; existing
		// list entries are kept.
		for(int i = 0; i < arrNames.length; i++) {
			NameIndex.add(arrNames[i]);
		}
		
		return 0;
	}
	
	/**
	 * 选择某一AID文件<p>
	 *
	 * @param NameIndex
	 *
	 * @return 0成功<p>
	 *         <0失败<p>
	 * 		   ERROR_PARAM参数错误
	 * 		   EMV_FILE_ERR 文件不存在<br>
	 * 		   <other>查阅核心库错误码
	 */
	public int apkSelNameIndex(String NameIndex) {
		
		int ret = 0;
		
		if(NameIndex == null || NameIndex.length() > 100)
			return ERROR_PARAM;
		
		byte[] arrName = NameIndex.getBytes();
		byte[] nameLen = new byte[] { (byte)arrName.length };
		byte[] sendData = BytesUtil.mergeBytes(nameLen, arrName);
		
		byte[] rspData = new byte[256];
		
		// Same payload as add and delete; only the second command byte, 0x05, differs.
		ret = spComm.packetComm((byte)0x16, (byte)0x05, (byte)0x2F, sendData, sendData.length, rspData, 5000);
		if(ret < 0) {
			return ret;
		}
		
		int state = BytesUtil.bytes2Int(rspData);
		if(state != 0) {
			return state - 8000;
		}
		
		return 0;
	}
	
}
