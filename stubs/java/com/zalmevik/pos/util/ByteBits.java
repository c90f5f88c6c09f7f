/* Stand-in for the zalmevik terminal SDK's bit helper (not served). */
package com.zalmevik.pos.util;

public class ByteBits {

    /** Whether bit n (1 = lowest, 8 = highest) of b is set: isHighBit((byte) 0x80, 8) is true. */
    public static boolean isHighBit(byte b, int n) {
        return ((b >> (n - 1)) & 1) != 0;
    }
}
