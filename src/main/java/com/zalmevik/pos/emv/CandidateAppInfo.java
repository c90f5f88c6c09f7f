/*
 * Holds one candidate application offered for cardholder selection: a priority byte plus name and
 * AID bytes, with setters keeping the caller's arrays as given.
 */
package com.zalmevik.pos.emv;

/**
 * 持卡人选择候选应用信息
 */
public class CandidateAppInfo {
	
	private byte priority;

	private byte[] appName;

	private byte[] aid;

	public byte[] getAid() {
		return aid;
	}

	public byte[] getAppName() {
		return appName;
	}

	public byte getPriority() {
		return priority;
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public void setAppName(byte[] appName) {
		this.appName = appName;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}

}
