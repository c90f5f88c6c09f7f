/*
 * Holds the terminal parameters for one AID as plain bytes and byte arrays, with a getter and
 * setter for each field and a toString that renders them all as one pipe-separated line. Array
 * fields start as empty arrays rather than null, so a fresh instance prints without error. Neither
 * getters nor setters copy arrays, so a change made through either side shows up in the other.
 * Length fields are stored separately and are never derived from the arrays they describe.
 */
package com.zalmevik.pos.emv;

import com.zalmevik.pos.util.BytesUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Serializable, so every field here, including each byte array, is part of the serialized form;
 * adding or renaming fields changes that form.
 */
public class AidInfo implements Serializable {
	/**
	 * Empty by default. toString passes it straight to BytesUtil.bytes2HexString, so a null stored
	 * by setAID would reach that call.
	 */
	private byte[] aid = new byte[0];
	/**
	 * Independent of aid.length, and nothing here keeps the two in step. As a Java byte it is
	 * signed, so a stored 0x80 reads back and prints as -128.
	 */
	private byte aidLength;
	private byte appSelIndicator;
	private byte terminalPriority;
	private byte[] termAppVer = new byte[0];
	private byte tdolLength;
	private byte[] tdol = new byte[0];
	private byte ddolLength;
	private byte[] ddol = new byte[0];
	/**
	 * The percentages are single signed bytes. toString prints them as hex through a one-byte
	 * array, not as decimal.
	 */
	private byte maxTargetPercentage;
	private byte targetPercentage;
	/**
	 * Amounts and limits are held as raw byte arrays with no parsing; their encoding and length
	 * are whatever the caller supplies.
	 */
	private byte[] floorLimit = new byte[0];
	private byte riskManDataLength;
	private byte[] riskManData = new byte[0];
	private byte[] threshold = new byte[0];
	private byte[] tacDefault = new byte[0];
	private byte[] tacDenial = new byte[0];
	private byte[] tacOnline = new byte[0];
	private byte termType;
	private byte[] termCap = new byte[0];
	private byte[] addTermCap = new byte[0];
	private byte[] termCountryCode = new byte[0];
	private byte[] trnCurrencyCode = new byte[0];
	private byte trnCurrencyExponent;
	private byte[] merCateCode = new byte[0];
	private byte transCateCode;
	private byte[] ecTfl = new byte[0];
	private byte[] rfCvmLimit = new byte[0];
	private byte[] rfOfflineLimit = new byte[0];
	private byte[] rfTransLimit = new byte[0];
	private byte[] transProp = new byte[0];
	private byte statusCheck;
	private byte[] trnReferCurrencyCode = new byte[0];
	private byte trnReferCurrencyExponent;
	private byte[] acquirerId = new byte[0];
	private byte[] merchId = new byte[0];
	private byte[] termId = new byte[0];
	/**
	 * Stored as raw bytes; toString decodes it as GBK text.
	 */
	private byte[] merchName = new byte[0];

	/**
	 * Returns the live array, so writing into it changes this object.
	 */
	public byte[] getAID() {
		return aid;
	}

	/**
	 * Returns the stored length byte, not aid.length.
	 */
	public byte getAID_length() {
		return aidLength;
	}

	public byte[] getAcquirerID() {
		return acquirerId;
	}

	public byte[] getAddTermCap() {
		return addTermCap;
	}

	public byte getAppSelIndicator() {
		return appSelIndicator;
	}

	public byte[] getDDOL() {
		return ddol;
	}

	public byte getDDOL_Length() {
		return ddolLength;
	}

	public byte[] getEC_TFL() {
		return ecTfl;
	}

	public byte[] getFloorLimit() {
		return floorLimit;
	}

	public byte getMaxTargetPer() {
		return maxTargetPercentage;
	}

	public byte[] getMerCateCode() {
		return merCateCode;
	}

	public byte[] getMerchId() {
		return merchId;
	}

	public byte[] getMerchName() {
		return merchName;
	}

	public byte[] getRFCVMLimit() {
		return rfCvmLimit;
	}

	public byte[] getRFOfflineLimit() {
		return rfOfflineLimit;
	}

	public byte[] getRFTransLimit() {
		return rfTransLimit;
	}

	public byte[] getRiskManData() {
		return riskManData;
	}

	/**
	 * Returns the stored count byte, which may differ from getRiskManData().length.
	 */
	public byte getRiskManData_Length() {
		return riskManDataLength;
	}

	public byte getStatusCheck() {
		return statusCheck;
	}

	public byte[] getTAC_Default() {
		return tacDefault;
	}

	public byte[] getTAC_Denial() {
		return tacDenial;
	}

	public byte[] getTAC_Online() {
		return tacOnline;
	}

	public byte[] getTDOL() {
		return tdol;
	}

	public byte getTDOL_Length() {
		return tdolLength;
	}

	public byte getTargetPer() {
		return targetPercentage;
	}

	public byte[] getTermAppVer() {
		return termAppVer;
	}

	public byte[] getTermCap() {
		return termCap;
	}

	public byte[] getTermCountryCode() {
		return termCountryCode;
	}

	public byte[] getTermId() {
		return termId;
	}

	public byte getTermType() {
		return termType;
	}

	public byte getTerminalPriority() {
		return terminalPriority;
	}

	public byte[] getThreshold() {
		return threshold;
	}

	public byte getTransCateCode() {
		return transCateCode;
	}

	public byte[] getTransProp() {
		return transProp;
	}

	public byte[] getTrnCurrencyCode() {
		return trnCurrencyCode;
	}

	public byte getTrnCurrencyExp() {
		return trnCurrencyExponent;
	}

	public byte[] getTrnReferCurrencyCode() {
		return trnReferCurrencyCode;
	}

	public byte getTrnReferCurrencyExp() {
		return trnReferCurrencyExponent;
	}

	/**
	 * Keeps the caller's array without copying and leaves aidLength unchanged, so setAID_length
	 * must also be called to keep the two matching.
	 */
	public void setAID(byte[] aid) {
		this.aid = aid;
	}

	public void setAID_length(byte aidLength) {
		this.aidLength = aidLength;
	}

	public void setAcquirerID(byte[] acquirerId) {
		this.acquirerId = acquirerId;
	}

	public void setAddTermCap(byte[] addTermCap) {
		this.addTermCap = addTermCap;
	}

	public void setAppSelIndicator(byte appSelIndicator) {
		this.appSelIndicator = appSelIndicator;
	}

	/**
	 * As with setAID, the DDOL length is a separate field, set through setDDOL_Length.
	 */
	public void setDDOL(byte[] ddol) {
		this.ddol = ddol;
	}

	public void setDDOL_Length(byte ddolLength) {
		this.ddolLength = ddolLength;
	}

	public void setEC_TFL(byte[] ecTfl) {
		this.ecTfl = ecTfl;
	}

	public void setFloorLimit(byte[] floorLimit) {
		this.floorLimit = floorLimit;
	}

	public void setMaxTargetPer(byte maxTargetPercentage) {
		this.maxTargetPercentage = maxTargetPercentage;
	}

	public void setMerCateCode(byte[] merCateCode) {
		this.merCateCode = merCateCode;
	}

	public void setMerchId(byte[] merchId) {
		this.merchId = merchId;
	}

	public void setMerchName(byte[] merchName) {
		this.merchName = merchName;
	}

	public void setRFCVMLimit(byte[] rfCvmLimit) {
		this.rfCvmLimit = rfCvmLimit;
	}

	public void setRFOfflineLimit(byte[] rfOfflineLimit) {
		this.rfOfflineLimit = rfOfflineLimit;
	}

	public void setRFTransLimit(byte[] rfTransLimit) {
		this.rfTransLimit = rfTransLimit;
	}

	/**
	 * riskManDataLength is not updated here.
	 */
	public void setRiskManData(byte[] riskManData) {
		this.riskManData = riskManData;
	}

	public void setRiskManData_Length(byte riskManDataLength) {
		this.riskManDataLength = riskManDataLength;
	}

	public void setStatusCheck(byte statusCheck) {
		this.statusCheck = statusCheck;
	}

	public void setTAC_Default(byte[] tacDefault) {
		this.tacDefault = tacDefault;
	}

	public void setTAC_Denial(byte[] tacDenial) {
		this.tacDenial = tacDenial;
	}

	public void setTAC_Online(byte[] tacOnline) {
		this.tacOnline = tacOnline;
	}

	/**
	 * tdolLength stays as it was; it is set through setTDOL_Length.
	 */
	public void setTDOL(byte[] tdol) {
		this.tdol = tdol;
	}

	public void setTDOL_Length(byte tdolLength) {
		this.tdolLength = tdolLength;
	}

	public void setTargetPer(byte targetPercentage) {
		this.targetPercentage = targetPercentage;
	}

	public void setTermAppVer(byte[] termAppVer) {
		this.termAppVer = termAppVer;
	}

	public void setTermCap(byte[] termCap) {
		this.termCap = termCap;
	}

	public void setTermCountryCode(byte[] termCountryCode) {
		this.termCountryCode = termCountryCode;
	}

	public void setTermId(byte[] termId) {
		this.termId = termId;
	}

	public void setTermType(byte termType) {
		this.termType = termType;
	}

	public void setTerminalPriority(byte terminalPriority) {
		this.terminalPriority = terminalPriority;
	}

	public void setThreshold(byte[] threshold) {
		this.threshold = threshold;
	}

	public void setTransCateCode(byte transCateCode) {
		this.transCateCode = transCateCode;
	}

	public void setTransProp(byte[] transProp) {
		this.transProp = transProp;
	}

	public void setTrnCurrencyCode(byte[] trnCurrencyCode) {
		this.trnCurrencyCode = trnCurrencyCode;
	}

	public void setTrnCurrencyExp(byte trnCurrencyExponent) {
		this.trnCurrencyExponent = trnCurrencyExponent;
	}

	public void setTrnReferCurrencyCode(byte[] trnReferCurrencyCode) {
		this.trnReferCurrencyCode = trnReferCurrencyCode;
	}

	public void setTrnReferCurrencyExp(byte trnReferCurrencyExponent) {
		this.trnReferCurrencyExponent = trnReferCurrencyExponent;
	}

	/**
	 * Builds the string by repeated concatenation in a fixed order, one name and value per field
	 * each followed by a pipe, ending with MerchName and no trailing pipe. Length fields print as
	 * signed decimal, single-byte fields and most arrays as hex via BytesUtil.bytes2HexString, and
	 * three identifier fields as text.
	 */
	@Override
	public String toString() {
		// Concatenating a byte gives decimal, so an aidLength of 7 prints as AID_length=7| and
		// 0x90 prints as -112.
		String details = "AID_length=" + aidLength + "|";
		details += "AID=" + BytesUtil.bytes2HexString(aid) + "|";
		// Wrapping the single byte in a one-element array reuses the array hex converter. These
		// single-byte fields use ':' where arrays and lengths use '='.
		details += "AppSelIndicator:"
				+ BytesUtil.bytes2HexString(new byte[] { appSelIndicator })
				+ "|";
		details += "TerminalPriority:"
				+ BytesUtil.bytes2HexString(new byte[] { terminalPriority })
				+ "|";
		details += "TermAppVer:" + BytesUtil.bytes2HexString(termAppVer) + "|";

		details += "TDOL_Length=" + tdolLength + "|";
		details += "TDOL=" + BytesUtil.bytes2HexString(tdol) + "|";
		details += "DDOL_Length=" + ddolLength + "|";
		details += "DDOL=" + BytesUtil.bytes2HexString(ddol) + "|";
		details += "MaxTargetPer:"
				+ BytesUtil.bytes2HexString(new byte[] { maxTargetPercentage })
				+ "|";
		details += "TargetPer:"
				+ BytesUtil.bytes2HexString(new byte[] { targetPercentage })
				+ "|";
		details += "FloorLimit=" + BytesUtil.bytes2HexString(floorLimit) + "|";

		details += "Threshold=" + BytesUtil.bytes2HexString(threshold) + "|";
		details += "TAC_Default=" + BytesUtil.bytes2HexString(tacDefault) + "|";
		details += "TAC_Denial=" + BytesUtil.bytes2HexString(tacDenial) + "|";
		details += "TAC_Online=" + BytesUtil.bytes2HexString(tacOnline) + "|";
		details += "TermType:"
				+ BytesUtil.bytes2HexString(new byte[] { termType }) + "|";
		details += "TermCap=" + BytesUtil.bytes2HexString(termCap) + "|";
		details += "AddTermCap=" + BytesUtil.bytes2HexString(addTermCap) + "|";
		details += "TermCountryCode=" + BytesUtil.bytes2HexString(termCountryCode) + "|";
		details += "TrnCurrencyCode=" + BytesUtil.bytes2HexString(trnCurrencyCode) + "|";
		details += "TrnCurrencyExp:" + BytesUtil.bytes2HexString(new byte[] { trnCurrencyExponent }) + "|";
		details += "MerCateCode=" + BytesUtil.bytes2HexString(merCateCode) + "|";
		details += "TransCateCode:"	+ BytesUtil.bytes2HexString(new byte[] { transCateCode }) + "|";
		
		details += "EC_TFL=" + BytesUtil.bytes2HexString(ecTfl) + "|";
		details += "RFCVMLimit=" + BytesUtil.bytes2HexString(rfCvmLimit) + "|";
		details += "RFOfflineLimit=" + BytesUtil.bytes2HexString(rfOfflineLimit) + "|";

		details += "RFTransLimit=" + BytesUtil.bytes2HexString(rfTransLimit) + "|";
		details += "TransProp=" + BytesUtil.bytes2HexString(transProp) + "|";
		details += "StatusCheck:" + BytesUtil.bytes2HexString(new byte[] { statusCheck }) + "|";
		details += "TrnReferCurrencyCode=" + BytesUtil.bytes2HexString(trnReferCurrencyCode) + "|";
		details += "TrnReferCurrencyExp:" + BytesUtil.bytes2HexString(new byte[] { trnReferCurrencyExponent }) + "|";

		details += "RiskManData_Length=" + riskManDataLength + "|";
		details += "RiskManData=" + BytesUtil.bytes2HexString(riskManData) + "|";
		// AcquirerID stays hex, while the merchant and terminal IDs that follow are decoded as
		// text.
		details += "AcquirerID=" + BytesUtil.bytes2HexString(acquirerId) + "|";
		// Decoded with the platform default charset, so text for non-ASCII bytes can vary between
		// devices.
		details += "MerchId=" + new String(merchId) + "|";
		details += "TermId=" + new String(termId) + "|";

		// GBK is requested by name, which can throw the checked UnsupportedEncodingException,
		// hence the try.
		try {
			details += "MerchName=" + new String(merchName, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			// If GBK is unavailable, the stack trace is printed and the name falls back to hex, so
			// toString still returns a full line.
			details += "MerchName=" + BytesUtil.bytes2HexString(merchName);
		}

		return details;
	}
}
