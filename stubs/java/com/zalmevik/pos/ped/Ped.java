/*
 * Stand-in for the zalmevik terminal SDK's PIN entry device (not served). Keys reach a real PED
 * only by key injection, which this terminal has none of, so every key is missing.
 */
package com.zalmevik.pos.ped;

public class Ped {

    private static final int PED_ERR_NO_KEY = -3801;

    public int Ped_desEncByKey(byte keyType, byte keyIndex, byte mode, byte algorithm, byte[] in, byte[] out) {
        return PED_ERR_NO_KEY;
    }
}
