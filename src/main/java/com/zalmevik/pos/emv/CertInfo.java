/*
 * Holds a certificate's serial number and RID bytes and the capki byte; setters store the caller's
 * arrays without copying.
 */
package com.zalmevik.pos.emv;

/**
 * 证书信息
 */
public class CertInfo {
	
	private byte[] sn;

	private byte[] rid;

	private byte capki;

	public byte getCapki() {
		return capki;
	}


	public byte[] getRid() {
		return rid;
	}


	public byte[] getSn() {
		return sn;
	}

	public void setCapki(byte capki) {
		this.capki = capki;
	}


	public void setRid(byte[] rid) {
		this.rid = rid;
	}


	public void setSn(byte[] sn) {
		this.sn = sn;
	}
}
