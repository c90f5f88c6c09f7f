// Stand-in for the Newland device SDK (com.newland.mtype): the kinds of cardholder certificate.
package com.newland.mtype.module.common.emv.level2;

public enum EmvCardholderCertType {
    ID_CARD, OFFICER_CARD, PASSPORT, ENTRY_PERMIT, TEMP_ID_CARD, OTHER
}
