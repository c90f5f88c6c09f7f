/*
 * Holds contactless pre-processing parameters for one AID: the kernel type, four limits that each
 * have a separate flag byte, the reader TTQ bytes and several single-byte flags. Unlike
 * ClssAidInfo, the array fields here have no initial value, so getAID and getReaderTTQ return null
 * until they are set.
 */
package com.zalmevik.pos.emv;

/**
* 非接预处理参数结构
*/
public class ClssPreProcInfo {
	
	/**
	 * Kernel type codes run from 0x00 to 0x06; they are int constants, while the kernType field is
	 * a byte.
	 */
	public static final int KERNTYPE_DEF = 0x00;
	
	public static final int KERNTYPE_JCB = 0x01;
	
	public static final int KERNTYPE_MC = 0x02;

	public static final int KERNTYPE_VIS = 0x03;
	
	public static final int KERNTYPE_PBOC = 0x04;
	
	public static final int KERNTYPE_AE = 0x05;
	
	public static final int KERNTYPE_RFU = 0x06;

	private byte[] aid;
	
	/**
	 * Stored apart from aid and never checked against its length.
	 */
	private byte aidLen;

	/** 内核类型 */
	private byte kernType;
	/** 终端最低限额 */
	private int termFLmt;
	/** 终端最低限额标志 */
	private byte termFLmtFlg;
	/** 非接交易限额 */
	private int rdClssTxnLmt;
	/** 非接交易限额标志 */
	private byte rdClssTxnLmtFlg;
	/** CVM限额 */
	private int rdCvmLmt;
	/** CVM限额标志 */
	private byte rdCvmLmtFlg;
	/** 非接最低限额 */
	private int rdClssFLmt;
	/** 非接最低限额标志 */
	private byte rdClssFLmtFlg;
	/** 读卡器交易属性(TTQ) */
	private byte[] readerTTQ;
	/** 状态检查标志 */
	private byte statusCheckFlg;
	/** 是否支持金额0 */
	private byte zeroAmtNoAllowed;
	/** 密文版本17标志 */
	private byte crypto17Flg;
	
	/**
	 * Returns the stored reference, null until setAID is called.
	 */
	public byte[] getAID() {
		return aid;
	}
	
	public byte getAidLen() {
		return aidLen;
	}

	public int getTermFLmt() {
		return termFLmt;
	}

	public byte getTermFLmtFlg() {
		return termFLmtFlg;
	}

	public int getRdClssTxnLmt() {
		return rdClssTxnLmt;
	}

	public byte getRdClssTxnLmtFlg() {
		return rdClssTxnLmtFlg;
	}

	/**
	 * Accessor names use CVM in capitals while the field is rdCvmLmt; callers must use these
	 * method names.
	 */
	public int getRdCVMLmt() {
		return rdCvmLmt;
	}

	public byte getRdCVMLmtFlg() {
		return rdCvmLmtFlg;
	}

	public int getRdClssFLmt() {
		return rdClssFLmt;
	}

	public byte getRdClssFLmtFlg() {
		return rdClssFLmtFlg;
	}

	public byte[] getReaderTTQ() {
		return readerTTQ;
	}

	public byte getStatusCheckFlg() {
		return statusCheckFlg;
	}

	public byte getZeroAmtNoAllowed() {
		return zeroAmtNoAllowed;
	}

	public byte getCrypto17Flg() {
		return crypto17Flg;
	}

	public byte getKernType() {
		return kernType;
	}

	public void setAID(byte[] Aid) {
		this.aid = Aid;
	}

	public void setAidLen(byte len) {
		this.aidLen = len;
	}

	/**
	 * Each limit is an int paired with its own flag byte, and the two are set through separate
	 * setters.
	 */
	public void setTermFLmt(int termFLmt) {
		this.termFLmt = termFLmt;
	}

	public void setTermFLmtFlg(byte termFLmtFlg) {
		this.termFLmtFlg = termFLmtFlg;
	}

	public void setRdClssTxnLmt(int rdClssTxnLmt) {
		this.rdClssTxnLmt = rdClssTxnLmt;
	}

	public void setRdClssTxnLmtFlg(byte rdClssTxnLmtFlg) {
		this.rdClssTxnLmtFlg = rdClssTxnLmtFlg;
	}

	public void setRdCVMLmt(int rdCvmLmt) {
		this.rdCvmLmt = rdCvmLmt;
	}

	public void setRdCVMLmtFlg(byte rdCvmLmtFlg) {
		this.rdCvmLmtFlg = rdCvmLmtFlg;
	}

	public void setRdClssFLmt(int rdClssFLmt) {
		this.rdClssFLmt = rdClssFLmt;
	}

	public void setRdClssFLmtFlg(byte rdClssFLmtFlg) {
		this.rdClssFLmtFlg = rdClssFLmtFlg;
	}

	public void setReaderTTQ(byte[] readerTTQ) {
		this.readerTTQ = readerTTQ;
	}

	public void setStatusCheckFlg(byte statusCheckFlg) {
		this.statusCheckFlg = statusCheckFlg;
	}

	public void setZeroAmtNoAllowed(byte zeroAmtNoAllowed) {
		this.zeroAmtNoAllowed = zeroAmtNoAllowed;
	}

	public void setCrypto17Flg(byte crypto17Flg) {
		this.crypto17Flg = crypto17Flg;
	}

	/**
	 * Takes a byte, so the int constants need a cast, for example (byte) KERNTYPE_VIS stores 0x03.
	 */
	public void setKernType(byte kernType) {
		this.kernType = kernType;
	}
}
