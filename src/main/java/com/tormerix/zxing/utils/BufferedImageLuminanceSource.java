package com.tormerix.zxing.utils;

import com.google.zxing.LuminanceSource;

import java.awt.image.BufferedImage;

/**
 * Lets zxing read a BufferedImage: each pixel's grey level, with transparent pixels taken as white.
 */
public class BufferedImageLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public BufferedImageLuminanceSource(BufferedImage image) {
        super(image.getWidth(), image.getHeight());
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            if ((argb >>> 24) == 0) {
                luminances[i] = (byte) 0xFF;
            } else {
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                luminances[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
