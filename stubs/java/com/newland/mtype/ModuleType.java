// Stand-in for the Newland device SDK (com.newland.mtype): the terminal modules a device offers.
package com.newland.mtype;

public enum ModuleType {
    COMMON_SWIPER, COMMON_ICCARDREADER, COMMON_RFCARDREADER, COMMON_CARDREADER, COMMON_PININPUT, COMMON_PRINTER, COMMON_BARCODESCANNER
}
