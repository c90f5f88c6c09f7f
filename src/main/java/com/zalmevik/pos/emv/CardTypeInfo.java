package com.zalmevik.pos.emv;

/**
 * 卡类型
 */
public class CardTypeInfo {
	
	/** IC卡类型 */
	public final static int IC_CARD  = 0;
	/** 非接卡类型 */
	public final static int CL_CARD  = 1;
	/** 磁条卡类型 */
	public final static int MAG_CARD = 2;
}
