/*
 * Turns Android bitmaps into the packed one-bit rows the printer takes. convertToBlackWhite
 * thresholds a colour image to pure black and white, and compMat shrinks images wider than 384
 * pixels. bmpWriteBuf maps each pixel to 0 or 1 and packs each row eight pixels per byte, first
 * pixel in the top bit, padding the row's last byte with zeros. The result fills a buffer of
 * height × ceil(width / 8) bytes.
 */
package com.zalmevik.pos.spiprinter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BmpToByte {
    /**
     * 将bitmap转为黑白图像
     *
     * @param bitmap 源图
     * @return 变换后的图像
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth(); // 获取位图的宽
        int height = bitmap.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // The average of red, green and blue is taken and alpha is ignored. For example,
                // (200, 100, 30) averages 110, which is not above 127, so the pixel becomes black.
                grey = (red + green + blue) / 3;
                if (grey > 127) {
                    grey = 255;
                } else {
                    grey = 0;
                }
                pixels[width * i + j] = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
            }
        }
        // The output is opaque RGB_565, so any transparency in the source is dropped.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Packs eight 0/1 flags into one byte with the first flag in the top bit, so {1,0,0,0,0,0,0,1}
     * gives 0x81. Only the first eight entries are read, and b must hold at least eight.
     */
    private static byte packByte(byte[] b) {
        byte ret = 0;
        for (int i = 0; i < 8; i++) {
            if (b[i] != 0)
                ret |= (0x80 >> i);
        }
        return ret;
    }

    /**
     * Fills bmpBuf with height rows of ceil(width / 8) bytes each, so bmpBuf must hold at least
     * that many bytes for the final copy.
     */
    public void bmpWriteBuf(Bitmap bitmap, byte[] bmpBuf, boolean reverse) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] mPixels = new int[width * height];
        byte[] bit = new byte[width * height];

        bitmap.getPixels(mPixels, 0, width, 0, 0, width, height);

        // rgb trans to binary
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pointVal = mPixels[width * i + j];
                // With reverse, a pixel prints (1) only when its red, green and blue are all zero,
                // so black prints whatever its alpha. Without reverse, any nonzero ARGB value
                // prints, so opaque black 0xFF000000 prints and only 0x00000000 does not.
                if (reverse) {
                    bit[width * i + j] = (byte) ((pointVal & 0x000000ff | (pointVal >> 16 & 0x000000ff) | (pointVal >> 8 & 0x000000ff)) > 0 ? 0 : 1);
                } else {
                    if (pointVal != 0) {
                        bit[width * i + j] = 1;
                    } else {
                        bit[width * i + j] = (byte) (0);
                    }
                }
            }
        }

        byte temp;
        byte[] holdOn = new byte[width];
        byte[] b = new byte[8];

        // This is the number of bytes per row, rounded up, so a width of 20 gives 3.
        int wByte = width % 8;
        wByte = (wByte == 0) ? width / 8 : (width / 8 + 1);

        byte[] myByte = new byte[height * wByte];
        int k = 0;

        for (int i = 0; i < height; i++) {
            System.arraycopy(bit, i * width, holdOn, 0, width);
            for (int m = 0; m < width / 8; m++) {
                System.arraycopy(holdOn, m << 3, b, 0, 8);
                temp = packByte(b);
                myByte[k++] = temp;
            }
            // This packs a partial last byte. For width 20 the last 4 pixels go in the top 4 bits,
            // and the low 4 bits are cleared first because b still holds the previous group.
            if (wByte != (width / 8)) {
                for (int index = width % 8; index < 8; index++) {
                    b[index] = 0;
                }
                System.arraycopy(holdOn, (width / 8) << 3, b, 0, width % 8);
                temp = packByte(b);
                myByte[k++] = temp;
            }
        }
        System.arraycopy(myByte, 0, bmpBuf, 0, k);
    }

    /**
     * Shrinks images wider than 384 pixels to exactly 384 wide, keeping the aspect ratio with
     * filtering, so 768×200 scales by 0.5 to 384×100. Narrower images come back as the same
     * object.
     */
    public Bitmap compMat(Bitmap bit) {
        if (bit.getWidth() > 384) {
            float sx = (float) 384 / bit.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(sx, sx);
            return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
                    bit.getHeight(), matrix, true);
        } else {
            return bit;
        }
    }
}
