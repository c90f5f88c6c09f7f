// Stand-in for the Newland device SDK (com.newland.mtype): contactless card kinds.
package com.newland.mtype.module.common.rfcard;

public enum RFCardType {
    ACARD, BCARD, M1CARD
}
