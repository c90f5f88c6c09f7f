package com.dalvonor.smartpos.sdk.core.payment.cp;

/**
 * One TLV entry of IC data (field 55): tag, value length in bytes, value as hex.
 */
public class EmvTag {
    public String tag;
    public int length;
    public String value;

    public EmvTag(String tag, int len, String value) {
        this.tag = tag;
        this.length = len;
        this.value = value;
    }
}
