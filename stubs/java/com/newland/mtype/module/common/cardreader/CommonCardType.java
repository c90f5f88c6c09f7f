// Stand-in for the Newland device SDK (com.newland.mtype): the kinds of card the reader finds.
package com.newland.mtype.module.common.cardreader;

public enum CommonCardType {
    MSCARD, ICCARD, RFCARD
}
