/*
 * Holds the values used to start an EMV transaction: the transaction and other amounts as ints, a
 * transaction type byte, and the date, time and POS serial as byte arrays. No field has an initial
 * value, so the arrays are null until set, and setters store the given arrays and amounts without
 * any check.
 */
package com.zalmevik.pos.emv;

import java.io.Serializable;

/**
 * 启动EMV交易用参数
 */
public class StartAppData implements Serializable {
	
    /** 交易金额*/
	private int transAmt;
    /** 其它金额*/
	private int otherAmt;
    /** 交易类型*/
	private byte transType;
    /** 交易开始的日期*/    
	private byte[] transDate;
    /** 交易开始的时间*/
	private byte[] transTime;
    /** POS流水号*/
	private byte[] posSer;
	
	public int getOtherAmt() {
		return otherAmt;
	}
	public byte[] getPosSer() {
		return posSer;
	}
	public int getTransAmt() {
		return transAmt;
	}
	public byte[] getTransDate() {
		return transDate;
	}
	public byte[] getTransTime() {
		return transTime;
	}
	public byte getTransType() {
		return transType;
	}
	public void setOtherAmt(int otherAmt) {
		this.otherAmt = otherAmt;
	}
	public void setPosSer(byte[] posSer) {
		this.posSer = posSer;
	}
	/**
	 * No range check is applied, so zero or negative amounts are stored as given.
	 */
	public void setTransAmt(int transAmt) {
		this.transAmt = transAmt;
	}
	/**
	 * Stores the caller's array reference; its length and format are not checked here.
	 */
	public void setTransDate(byte[] transDate) {
		this.transDate = transDate;
	}
	public void setTransTime(byte[] transTime) {
		this.transTime = transTime;
	}
	public void setTransType(byte transType) {
		this.transType = transType;
	}
	
}
