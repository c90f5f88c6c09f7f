/*
 * Static helpers for amounts and card numbers. The cent2yun methods turn a cent-count digit
 * string, or BCD bytes, into a decimal string with two fraction digits. The track-2 helper cuts
 * the PAN off at the first 0xD nibble, and removePanEndChar trims trailing F padding from an ASCII
 * PAN.
 */
package com.zalmevik.pos.emvproc;

import com.zalmevik.pos.util.BytesUtil;

public class TransUtils {
    public static String cent2yun(String cent) {
        int i;
        String defVal = "0.00";
        StringBuilder centBuf = new StringBuilder(defVal);
        // Digits are not checked; any non-'0' character simply stops the leading-zero strip.
        StringBuilder tempBuf = new StringBuilder(cent);
        // 清除前导零
        for (i = 0; i < tempBuf.length(); i++) {
            if (tempBuf.charAt(i) != '0') {
                break;
            }
        }
        if (i > 0) {
            tempBuf.delete(0, i);
        }
        int len = tempBuf.length();
        // Short values are padded from "0.00": an empty string gives 0.00, "5" gives 0.0 + 5 =
        // 0.05, and "12" gives 0.12. Longer ones get a dot before the last two digits, so "000123"
        // is stripped to "123" and becomes 1.23.
        if (len <= 2) // 0.01
        {
            tempBuf.insert(0, centBuf.substring(0, 4 - len));
        } else {
            tempBuf.insert(len - 2, '.');
        }
        return tempBuf.toString();
    }

    public static String cent2yun(byte[] cent) {
        // The BCD bytes are first expanded to ASCII digits, then the same strip-and-pad rules
        // apply; decoded digits "00000123" give 1.23.
        String tmp = new String(BytesUtil.bcdBytes2Asc(cent));
        String defVal = "0.00";
        StringBuilder centBuf = new StringBuilder(defVal);
        StringBuilder tempBuf = new StringBuilder(tmp);
        // 清除前导零
        int i;
        for (i = 0; i < tempBuf.length(); i++) {
            if (tempBuf.charAt(i) != '0')
                break;
        }
        if (i > 0)
            tempBuf.delete(0, i);

        int len = tempBuf.length();
        if (len <= 2) // 0.01
        {
            tempBuf.insert(0, centBuf.substring(0, 4 - len));
        } else {
            tempBuf.insert(len - 2, '.');
        }
        return tempBuf.toString();
    }

    public static byte[] getPanFromTrack2Equ(byte[] track2) {
        int i;

        for (i = 0; i < track2.length; i++) {
            // A separator in the high nibble ends the PAN on a byte boundary, so only the bytes
            // before it are kept.
            if ((track2[i] & 0xF0) == 0xD0) {
                return BytesUtil.subBytes(track2, 0, i);
            }

            // A separator in the low nibble keeps that byte but replaces the separator with F
            // padding; for example, 12 3D 45 gives 12 3F.
            if ((track2[i] & 0x0F) == 0x0D) {
                byte[] pan = BytesUtil.subBytes(track2, 0, i + 1);
                pan[i] = (byte) ((0xF0 & pan[i]) + 0x0F);
                return pan;
            }
        }
        // With no separator nibble, the input array itself is returned.
        return track2;
    }

    public static byte[] removePanEndChar(byte[] tlvPan) {
        int i;
        // The scan stops at index 13, so at least the first 13 bytes, or the whole array if
        // shorter, are kept; ASCII "1234567890123456FF" becomes "1234567890123456".
        for (i = tlvPan.length - 1; i > 12; i--) {
            if ((tlvPan[i] != 'F') && (tlvPan[i] != 'f')) {
                break;
            }
        }
        return BytesUtil.subBytes(tlvPan, 0, i + 1);
    }
}
