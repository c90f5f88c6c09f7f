/* Stand-in for the Newland cloud POS service SDK (com.nld.cloudpos, not served): one line of text to print. */
package com.nld.cloudpos.aidl.printer;

import com.nld.cloudpos.data.PrinterConstant;

public class PrintItemObj {

    public enum ALIGN {LEFT, CENTER, RIGHT}

    private final String text;
    private final int fontSize;
    private final PrinterConstant.FontType fontType;
    private final ALIGN align;
    private final boolean wordWrap;

    public PrintItemObj(String text) {
        this(text, 1, PrinterConstant.FontType.FONTTYPE_N, ALIGN.LEFT, false);
    }

    public PrintItemObj(String text, int fontSize, PrinterConstant.FontType fontType, ALIGN align, boolean wordWrap) {
        this.text = text;
        this.fontSize = fontSize;
        this.fontType = fontType;
        this.align = align;
        this.wordWrap = wordWrap;
    }

    public String getText() {
        return text;
    }
}
