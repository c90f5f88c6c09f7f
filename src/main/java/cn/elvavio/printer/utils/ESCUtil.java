package cn.elvavio.printer.utils;

/**
 * ESC/POS commands for receipt printers.
 */
public class ESCUtil {

    private static final byte ESC = 0x1B, GS = 0x1D, LF = 0x0A;

    /** GS ( E function 5: print density, a 16-bit value (low byte first). */
    public static byte[] setPrinterDarkness(int value) {
        return new byte[]{GS, 0x28, 0x45, 0x04, 0x00, 0x05, 0x05, (byte) value, (byte) (value >> 8)};
    }

    public static byte[] boldOn() {
        return new byte[]{ESC, 0x45, 0x01};
    }

    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0x00};
    }

    public static byte[] alignLeft() {
        return new byte[]{ESC, 0x61, 0x00};
    }

    public static byte[] alignCenter() {
        return new byte[]{ESC, 0x61, 0x01};
    }

    /** lineNum line feeds. */
    public static byte[] nextLine(int lineNum) {
        byte[] out = new byte[lineNum];
        for (int i = 0; i < lineNum; i++) out[i] = LF;
        return out;
    }

    /** Characters num times as wide and as high (1 to 8). */
    public static byte[] fontSizeSetBig(int num) {
        int n = Math.max(1, Math.min(8, num)) - 1;
        return new byte[]{GS, 0x21, (byte) (n << 4 | n)};
    }

    /** Back from fontSizeSetBig(num) to characters of normal size. */
    public static byte[] fontSizeSetSmall(int num) {
        return new byte[]{GS, 0x21, 0x00};
    }
}
