package com.dalvonor.smartpos.porting;

/**
 * Plain codes reported by IndustryCardTypeNCListener, not bit flags, since values such as 0x81 and
 * 0x83 share bits. These are not the codes resetNC takes. NC_MIFARE_ONE and NC_MIFARE_S50 both
 * describe S50 cards with different codes.
 */
public class IndustryCardType {
    /**
     * 不支持的卡类型
     */
    public static final int NC_UNSUPPORTED = 0x00;

    /**
     * typeA类卡片
     */
    public static final int NC_TYPEA = 0x01;

    /**
     * typeB类卡片
     */
    public static final int NC_TYPEB = 0x02;

    /**
     * mifare one(s50)
     */
    public static final int NC_MIFARE_ONE = 0x10;

    /**
     * mifare one (s50)
     */
    public static final int NC_MIFARE_S50 = 0x20;

    /**
     * mifare one (s70)
     */
    public static final int NC_MIFARE_ONE_S70 = 0x40;

    /**
     * UltraLight卡片
     */
    public static final int NC_MIFARE_ULTRALIGHT = 0x50;

    /**
     * UltraLight C卡片
     */
    public static final int NC_MIFARE_ULTRALIGHT_C = 0x51;

    /**
     * Mifare Plus卡片
     */
    public static final int NC_MIFARE_PLUS = 0x60;

    /**
     * Mifare DESFIRE卡片
     */
    public static final int NC_MIFARE_DESFIRE = 0x70;

    /**
     * cpu卡、Ultralight C卡、desfire cpu卡
     */
    public static final int NC_MIFARE_CPU = 0x80;

    /**
     * mifare pro(x)
     */
    public static final int NC_MIFARE_PRO = 0x81;
    
    /**
     * 非接触S50pro
     */
    public static final int NC_MIFARE_S50_PRO=0x82;
    
    /**
     * 非接触S70pro
     */
    public static final int NC_MIFARE_S70_PRO=0x83;
}
