/*
 * Holds one contactless AID parameter set: the AID with a separate length byte, a status check
 * flag, and the floor, CVM, offline and transaction limits plus transaction properties as raw byte
 * arrays. The array fields start as empty arrays, not null, but every setter stores whatever it is
 * given, null included.
 */
package com.zalmevik.pos.emv;

/**
 * Aid参数结构
 */
public class ClssAidInfo {
	
	private byte[] AID = new byte[0];
	/**
	 * Set on its own through setAID_length; nothing here keeps it equal to AID.length.
	 */
	private byte AID_length;
	/** 状态检查标志 */
	private byte statusCheck;
	/** 终端最低限额 */
	private byte[] floorLimit = new byte[0];
	/** 非接触CVM限额 */
	private byte[] RFCVMLimit = new byte[0];
	/** 非接触脱机限额 */
	private byte[] RFOfflineLimit = new byte[0];
	/** 非接交易限额 */
	private byte[] RFTransLimit = new byte[0];
	/** 交易属性 */
	private byte[] transProp = new byte[0];

	public byte[] getAID() {
		return AID;
	}

	public byte getAID_length() {
		return AID_length;
	}

	public byte[] getFloorLimit() {
		return floorLimit;
	}

	public byte[] getRFCVMLimit() {
		return RFCVMLimit;
	}

	public byte[] getRFOfflineLimit() {
		return RFOfflineLimit;
	}

	public byte[] getRFTransLimit() {
		return RFTransLimit;
	}

	public byte getStatusCheck() {
		return statusCheck;
	}

	public byte[] getTransProp() {
		return transProp;
	}

	/**
	 * Keeps the array reference itself, so later changes the caller makes to the array show
	 * through getAID.
	 */
	public void setAID(byte[] aID) {
		AID = aID;
	}

	public void setAID_length(byte b) {
		AID_length = b;
	}

	public void setFloorLimit(byte[] floorLimit) {
		this.floorLimit = floorLimit;
	}

	public void setRFCVMLimit(byte[] rFCVMLimit) {
		RFCVMLimit = rFCVMLimit;
	}

	public void setRFOfflineLimit(byte[] rFOfflineLimit) {
		RFOfflineLimit = rFOfflineLimit;
	}

	public void setRFTransLimit(byte[] rFTransLimit) {
		RFTransLimit = rFTransLimit;
	}

	public void setStatusCheck(byte statusCheck) {
		this.statusCheck = statusCheck;
	}

	public void setTransProp(byte[] transProp) {
		this.transProp = transProp;
	}

}
