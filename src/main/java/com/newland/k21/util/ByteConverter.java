package com.newland.k21.util;

/**
 * Byte conversions of the K21 frames.
 */
public class ByteConverter {

    /** Reads the first digits BCD digits of the bytes (two a byte) as a number. */
    public static int bytesToInt(byte[] bcd, int digits) {
        int value = 0;
        for (int i = 0; i < digits && i / 2 < bcd.length; i++) {
            int b = bcd[i / 2] & 0xff;
            value = value * 10 + (i % 2 == 0 ? b >> 4 : b & 0x0f);
        }
        return value;
    }
}
