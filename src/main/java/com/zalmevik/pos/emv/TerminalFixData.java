/*
 * Holds the terminal's fixed parameters: type and capability bytes, flags for forced online, EC,
 * advices, batch capture, SM and PSE selection, and the terminal, merchant and IFD identifiers as
 * byte arrays. Byte fields default to 0 and array fields to null, since none has an initial value.
 * Getters and setters store and return the fields directly with no checks, and several accessor
 * names differ in spelling or case from their fields, so callers must use the method names as
 * written.
 */
package com.zalmevik.pos.emv;

import java.io.Serializable;

/**
 * 终端参数结构
 */
public class TerminalFixData implements Serializable {
	
	/** 终端类型 */
	private byte terminalType;
	
	/** 强制联机 */
	private byte forceOnline;
	
	/** 终端支持的交易类型 */
	private byte capTransType;
	
	/** 终端性能 */
	private byte[] capability;
	
	/** 附加终端性能 */
	private byte[] exCapability;
	
	/** IFD序列号 */
    private byte[] ifdSerialNum;
	
	/** 是否支持EC交易 */	
	private byte ecTsi;
	
	/** 电子现金终端限额检查 */
	private byte ecTermLimitCheck;
	
	/** 是否支持通知 */
	private byte supportAdvices;
	
	/** 是否支持批量数据捕获 */
	private byte batchCapture;
	
	/** 是否支持SM */
	private byte supportSM;
	
	/** 交易类型值 */
	private byte transTypeValue;
	
	/** 是否支持PSE选择 */
	private byte surportPseSel;
	
	/**
	 * Read through getGetDataPIN and written through setGetDataPIN.
	 */
	private byte getDataPin;

	/**
	 * Terminal id, merchant id and merchant name are byte arrays that stay null until set.
	 */
	private byte[] termId;

	private byte[] merchId;

	private byte[] merchName;

	public byte getBatchCapture() {
		return batchCapture;
	}

	public byte getCapTransType() {
		return capTransType;
	}

	public byte[] getCapability() {
		return capability;
	}

	/**
	 * Exposes the ecTsi field under the name getECTSI.
	 */
	public byte getECTSI() {
		return ecTsi;
	}
	
	/**
	 * Exposes ecTermLimitCheck under the name getEC_TermLimitCheck.
	 */
	public byte getEC_TermLimitCheck() {
		return ecTermLimitCheck;
	}

	public byte[] getExCapability() {
		return exCapability;
	}

	public byte getForceOnline() {
		return forceOnline;
	}

	/**
	 * The doubled prefix comes from the accessor convention applied to the getDataPin field.
	 */
	public byte getGetDataPIN() {
		return getDataPin;
	}

	public byte[] getIFDSerialNum() {
		return ifdSerialNum;
	}
	
	public byte[] getMerchId() {
		return merchId;
	}

	public byte[] getMerchName() {
		return merchName;
	}

	
	public byte getSupportAdvices() {
		return supportAdvices;
	}

	public byte getSupportSM() {
		return supportSM;
	}

	/**
	 * Returns surportPseSel; the accessor keeps the field's spelling, with PSE in capitals.
	 */
	public byte getSurportPSESel() {
		return surportPseSel;
	}

	public byte[] getTermId() {
		return termId;
	}

	public byte getTerminalType() {
		return terminalType;
	}

	public byte getTransTypeValue() {
		return transTypeValue;
	}

	public void setBatchCapture(byte batchCapture) {
		this.batchCapture = batchCapture;
	}

	public void setCapTransType(byte capTransType) {
		this.capTransType = capTransType;
	}

	/**
	 * Stores the array reference itself, so later changes by the caller show through
	 * getCapability.
	 */
	public void setCapability(byte[] capability) {
		this.capability = capability;
	}

	public void setECTSI(byte ecTsi) {
		this.ecTsi = ecTsi;
	}
	
	public void setEC_TermLimitCheck(byte ecTermLimitCheck) {
		this.ecTermLimitCheck = ecTermLimitCheck;
	}
	
	public void setExCapability(byte[] exCapability) {
		this.exCapability = exCapability;
	}
		
	public void setForceOnline(byte forceOnline) {
		this.forceOnline = forceOnline;
	}

	public void setGetDataPIN(byte getDataPIN) {
		this.getDataPin = getDataPIN;
	}

	/**
	 * Stores the given serial bytes by reference with no length check.
	 */
	public void setIFDSerialNum(byte[] ifdSerialNum) {
		this.ifdSerialNum = ifdSerialNum;
	}	
	
	public void setMerchId(byte[] merchId) {
		this.merchId = merchId;
	}

	public void setMerchName(byte[] merchName) {
		this.merchName = merchName;
	}	
	
	public void setSupportAdvices(byte supportAdvices) {
		this.supportAdvices = supportAdvices;
	}

	public void setSupportSM(byte supportSM) {
		this.supportSM = supportSM;
	}

	public void setSurportPSESel(byte surportPSESel) {
		this.surportPseSel = surportPSESel;
	}
	
	public void setTermId(byte[] termId) {
		this.termId = termId;
	}
	
	public void setTerminalType(byte terminalType) {
		this.terminalType = terminalType;
	}
	
	public void setTransTypeValue(byte transTypeValue) {
		this.transTypeValue = transTypeValue;
	}
	
}
