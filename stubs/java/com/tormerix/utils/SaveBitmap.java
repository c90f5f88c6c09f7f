/* Stand-in for the P2000 ("ShengBen") terminal SDK (com.tormerix, not served): writes a bitmap as a 1-bit (black and white) BMP file for the printer. */
package com.tormerix.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmap {

    public void saveBmpOptimize(Bitmap bitmap, String filePath) throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int rowBytes = ((w + 31) / 32) * 4;
        int dataSize = rowBytes * h, offset = 14 + 40 + 8;
        byte[] out = new byte[offset + dataSize];
        le(out, 0, 'B' | 'M' << 8, 2);
        le(out, 2, out.length, 4);
        le(out, 10, offset, 4);
        le(out, 14, 40, 4);
        le(out, 18, w, 4);
        le(out, 22, h, 4);
        le(out, 26, 1, 2);
        le(out, 28, 1, 2);
        le(out, 34, dataSize, 4);
        le(out, 46, 2, 4);
        le(out, 58, 0xFFFFFF, 4);
        for (int y = 0; y < h; y++) {
            int row = offset + (h - 1 - y) * rowBytes;
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int luma = (Color.red(c) * 3 + Color.green(c) * 6 + Color.blue(c)) / 10;
                if (Color.alpha(c) < 128 || luma >= 128) out[row + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        File f = new File(filePath);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(out);
        }
    }

    private static void le(byte[] b, int at, int v, int n) {
        for (int i = 0; i < n; i++) b[at + i] = (byte) (v >> (8 * i));
    }
}
