/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): its constants. */
package com.tormerix.define;

public class ConstParam {
    /** Where the terminal keeps receipt images. */
    public static final String BILL_Path = "/sdcard/bill/";
}
