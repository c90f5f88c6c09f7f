package com.newland.smartpos.porting.impl;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (ECB, no padding) for key material handed to the PIN pad.
 */
public class DesUtil {

    /**
     * Encrypts data (a multiple of 8 bytes) with a 16-byte double-length or 24-byte key; null if
     * it can't.
     */
    public static byte[] encrype3Des(byte[] key, byte[] data) {
        if (key == null || data == null || data.length % 8 != 0) {
            return null;
        }
        try {
            byte[] k = new byte[24];
            System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
            if (key.length == 16) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
