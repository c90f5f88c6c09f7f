/* Stand-in for the ShengBen P2000 SDK's constants (vendor SDK, not served): called members only. */
package com.tormerix.define;

public class ConstParam {

    /** Where the terminal keeps bill images. */
    public static final String BILL_Path = "/sdcard/tormerix/bill/";
}
