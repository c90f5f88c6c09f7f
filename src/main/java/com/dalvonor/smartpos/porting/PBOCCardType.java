/*
 * Values for CardInfo.pbocCardType, the PBOC account category of a card that was read.
 */
package com.dalvonor.smartpos.porting;

public enum PBOCCardType {
    PBOC_UNKNOW,
    PBOC_DEBIT,
    PBOC_CREDIT,
    PBOC_QUASI_CREDIT,
    PBOC_EC
}
