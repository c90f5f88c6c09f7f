/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): printer constants. */
package com.nld.cloudpos.data;

public class PrinterConstant {
    public enum FontType {FONTTYPE_N, FONTTYPE_S}

    public enum Align {ALIGN_CENTER}
}
