/* Stand-in for the APOS device service SDK (com.velrorio.cloudpos.aidl, not served): one line of text to print. */
package com.velrorio.cloudpos.aidl.printer;

public class PrintItemObj {

    public enum ALIGN {LEFT, CENTER, RIGHT}

    private final String text;
    private final int fontSize;
    private final boolean bold;
    private final ALIGN align;

    public PrintItemObj(String text) {
        this(text, 8);
    }

    public PrintItemObj(String text, int fontSize) {
        this(text, fontSize, false);
    }

    public PrintItemObj(String text, int fontSize, boolean bold) {
        this(text, fontSize, bold, ALIGN.LEFT);
    }

    public PrintItemObj(String text, int fontSize, boolean bold, ALIGN align) {
        this.text = text;
        this.fontSize = fontSize;
        this.bold = bold;
        this.align = align;
    }

    public String getText() {
        return text;
    }
}
