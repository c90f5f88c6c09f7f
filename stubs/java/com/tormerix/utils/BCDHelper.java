/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): BCD and hex text. */
package com.tormerix.utils;

public class BCDHelper {
    /** The digits of len BCD bytes from offset: {0x12, 0x34} gives "1234". */
    public static String bcdToString(byte[] bcd, int offset, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + len; i++) sb.append(String.format("%02X", bcd[i] & 0xFF));
        return sb.toString();
    }

    /** The first len bytes as "0A FF ...". */
    public static String hex2DebugHexString(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(String.format("%02X ", data[i] & 0xFF));
        return sb.toString().trim();
    }
}
