package com.dalvonor.smartpos.sdk.api.model;

/**
 * These codes are distinct values, not flags to combine, e.g. 96 (0x60) equals 0x20 | 0x40;
 * compare them with ==, not with bit masks.
 */
public class BLIndustryCardType {

    /**
     * 不支持的Type
     */
    public static final int NC_UNSUPPORTED = 0;

    public static final int NC_TYPEA = 1;

    public static final int NC_TYPEB = 2;

    public static final int NC_MIFARE_ONE = 16; // MIFARE ONE（0x10）

    public static final int NC_MIFARE_S50 = 32; // MIFARE ONE S50（0x20）

    public static final int NC_MIFARE_ONE_S70 = 64; // MIFARE ONE S70（0x40）

    public static final int NC_MIFARE_PLUS = 96; // MIFARE PLUS（0x60）

    public static final int NC_MIFARE_ULTRALIGHT = 80; // UltraLight（0x50）

    public static final int NC_MIFARE_ULTRALIGHT_C = 81; // UltraLight C（0x51）

    public static final int NC_MIFARE_DESFIRE = 112;// MIFARE DESFire（0x70）

    public static final int NC_MIFARE_CPU = 128;// CPU（0x80）

    public static final int NC_MIFARE_PRO = 129; // MIFARE ONE PRO（0x81）

    public static final int NC_MIFARE_S50_PRO = 130; // MIFARE ONE S50 PRO（0x82）

    public static final int NC_MIFARE_S70_PRO = 131; // MIFARE ONE S70 PRO（0x83）

}
