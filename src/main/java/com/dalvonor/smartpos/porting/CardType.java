package com.dalvonor.smartpos.porting;

/**
 * 卡类型定义
 */
public enum CardType {
    /**
     * The single interface a card was actually read through. EntryMode lists the allowed
     * combinations.
     */
    MAGNETIC_CARD, //磁条卡
    IC_CARD, //接触式IC卡
    RF_CARD //非接触IC卡
}
