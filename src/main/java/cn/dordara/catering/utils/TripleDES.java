package cn.dordara.catering.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES in ECB mode without padding over hex strings. The key is 16 or 32 or 48 hex digits
 * (single, double or triple length); the data is a multiple of 16 hex digits.
 */
public class TripleDES {

    public static String encrypt(String data, String key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static String decrypt(String data, String key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static String run(int mode, String data, String key) {
        try {
            byte[] k = hex(key);
            byte[] full = new byte[24];
            for (int i = 0; i < 24; i++) {
                // K1K2 becomes K1K2K1, and a single key K1K1K1.
                full[i] = k[i % k.length];
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(full, "DESede"));
            byte[] out = cipher.doFinal(hex(data));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e("TripleDES: " + e.getMessage());
            return null;
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
