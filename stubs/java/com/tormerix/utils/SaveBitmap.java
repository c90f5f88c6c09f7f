/*
 * Stand-in for the ShengBen P2000 SDK's bitmap saver (vendor SDK, not served): called members only.
 * Saves a bitmap as a one-bit-per-pixel BMP, dark pixels black, the form the terminal prints.
 */
package com.tormerix.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SaveBitmap {

    public void saveBmpOptimize(Bitmap bitmap, String path) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 31) / 32 * 4;
        int offset = 14 + 40 + 8;
        ByteBuffer bmp = ByteBuffer.allocate(offset + rowBytes * height).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(offset);
        bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 1).putInt(0)
                .putInt(rowBytes * height).putInt(2835).putInt(2835).putInt(2).putInt(2);
        bmp.putInt(0x000000).putInt(0xFFFFFF);
        int[] pixels = new int[width];
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                int c = pixels[x];
                boolean light = Color.alpha(c) < 128
                        || Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 >= 128000;
                if (light) {
                    row[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            bmp.put(row);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bmp.array());
        }
    }
}
