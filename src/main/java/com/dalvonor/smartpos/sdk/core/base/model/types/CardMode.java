/*
 * Card entry modes, each a three-digit code with a description. Apart from NONE, each pair shares
 * its first two digits and ends in 1 with a PIN and 2 without, e.g. 021 and 022.
 */
package com.dalvonor.smartpos.sdk.core.base.model.types;

/**
 * 卡输入方式
 *
 */
public enum CardMode {

	NONE("012", "无磁无密"),
	MAGNETIC_PWD("021", "磁条卡有密"),
	MAGNETIC("022", "磁条卡无密"),
	IC_PWD("051", "iC卡有密"),
	IC("052", "iC卡无密"),
	RF_PWD("071", "挥卡有密"),
	RF("072", "挥卡无密");

	private String code;

	private String description;

	private CardMode(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
