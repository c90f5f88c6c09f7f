/*
 * Holds one CA public key record (RID, key index, hash and key algorithm indicators, modulus,
 * exponent, expiry date and checksum hash) and can be serialized. Array fields start as empty
 * arrays, and the modulus and exponent lengths are kept as separate ints that nothing here checks
 * against the arrays. toString joins most fields as hex for logging.
 */
package com.zalmevik.pos.emv;

import com.zalmevik.pos.util.BytesUtil;

import java.io.Serializable;

/**
 * CA公钥参数结构
 */
public class EmvCapk implements Serializable{

	/** 注册应用商标识 */
	private byte[] rid = new byte[0];
	
	/** CA公钥索引 */
	private byte caPkIndex;
	
	/** HASH算法标识   01=SHA-1 */
	private byte caHashAlgoIndicator;
	
	/** 非对称加密算法标识  01=RSA算法 */
	private byte caPkAlgoIndicator;
	
	/** 公钥模量 */
	private byte[] capkModulus = new byte[0];
	
	/** CA公钥模量长度 */
	private int lengthOfCapkModulus;
	
	/** 公钥指数 */
	private byte[] capkExponent = new byte[0];
	
	/** CA公钥指数长度 1 or3 */
	private int lengthOfCapkExponent;
	
	/** CA公钥有效期 YYMMDD */
	private byte[] capkExpDate = new byte[0];
	
	/** 所有数据HASH校验值（20字节）*/
	private byte[] checksumHash = new byte[0];
	
	/**
	 * Leaves the byte fields at 0, the length fields at 0 and the array fields empty.
	 */
	public EmvCapk() {
	}

	public byte[] getCAPKExpDate() {
		return capkExpDate;
	}

	public byte[] getCAPKExponent() {
		return capkExponent;
	}

	public byte[] getCAPKModulus() {
		return capkModulus;
	}

	public byte getCA_HashAlgoIndicator() {
		return caHashAlgoIndicator;
	}

	public byte getCA_PKAlgoIndicator() {
		return caPkAlgoIndicator;
	}

	public byte getCA_PKIndex() {
		return caPkIndex;
	}

	public byte[] getChecksumHash() {
		return checksumHash;
	}

	public int getLengthOfCAPKExponent() {
		return lengthOfCapkExponent;
	}

	/**
	 * Returns the stored length, not capkModulus.length, so it can differ from the actual modulus.
	 */
	public int getLengthOfCAPKModulus() {
		return lengthOfCapkModulus;
	}

	public byte[] getRID() {
		return rid;
	}

	public void setCAPKExpDate(byte[] capkExpDate) {
		this.capkExpDate = capkExpDate;
	}

	/**
	 * Unlike the other setters, a null argument is ignored here and the previous exponent, empty
	 * by default, is kept.
	 */
	public void setCAPKExponent(byte[] capkExponent) {
		if(capkExponent != null) {
			this.capkExponent = capkExponent;
		}

	}

	/**
	 * Stores null if given null, replacing the empty default.
	 */
	public void setCAPKModulus(byte[] capkModulus) {
		this.capkModulus = capkModulus;
	}

	public void setCA_HashAlgoIndicator(byte caHashAlgoIndicator) {
		this.caHashAlgoIndicator = caHashAlgoIndicator;
	}

	public void setCA_PKAlgoIndicator(byte caPkAlgoIndicator) {
		this.caPkAlgoIndicator = caPkAlgoIndicator;
	}

	public void setCA_PKIndex(byte caPkIndex) {
		this.caPkIndex = caPkIndex;
	}

	public void setChecksumHash(byte[] checksumHash) {
		this.checksumHash = checksumHash;
	}

	public void setLengthOfCAPKExponent(int lengthOfCapkExponent) {
		this.lengthOfCapkExponent = lengthOfCapkExponent;
	}

	public void setLengthOfCAPKModulus(int lengthOfCapkModulus) {
		this.lengthOfCapkModulus = lengthOfCapkModulus;
	}

	public void setRID(byte[] rid) {
		this.rid = rid;
	}
	
	/**
	 * Builds the string by repeated concatenation; checksumHash is not included.
	 */
	@Override
	public String toString()
	{
		String sTempString = "";
		
		sTempString += "RID=" + BytesUtil.bytes2HexString(rid) + "|";
		// Each single-byte field is wrapped in a one-element array so the same hex helper as for
		// the arrays can format it.
		sTempString += "CA_PKIndex=" + BytesUtil.bytes2HexString(new byte[]{caPkIndex});
		sTempString += "CA_HashAlgoIndicator=" + BytesUtil.bytes2HexString(new byte[]{caHashAlgoIndicator});
		sTempString += "CA_PKAlgoIndicator=" + BytesUtil.bytes2HexString(new byte[]{caPkAlgoIndicator});
		sTempString += "CAPKExpDate=" + BytesUtil.bytes2HexString(capkExpDate) + "|";
		// Lengths are printed as decimal ints, while every other field in this string goes through
		// the hex helper.
		sTempString += "LengthOfCAPKExponent=" + lengthOfCapkExponent + "|";
		sTempString += "CAPKExponent=" + BytesUtil.bytes2HexString(capkExponent) + "|";
		sTempString += "LengthOfCAPKModulus=" + lengthOfCapkModulus + "|";
		sTempString += "CAPKModulus=" + BytesUtil.bytes2HexString(capkModulus) + "|";
		
		return sTempString;
	}
}
