/*
 * Draws text as Android bitmaps with ZXing. createQrCode encodes a square QR matrix and passes it
 * to renderMatrix, which paints set modules black and stamps a logo near the centre. createBarcode
 * draws a CODE_128 matrix by itself. Unset pixels stay 0, which is fully transparent in ARGB_8888.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {

    /**
     * Offset from the centre to the logo's top-left corner, so the logo is centred only when it is
     * 80 pixels square.
     */
    private static final int LOGO_SIZE = 40;

    /**
     * addLogo only decides whether the logo pixels are stamped; logo is read before that check, so
     * a Bitmap is needed either way. A 400x400 matrix puts the logo at (160, 160), and setPixels
     * throws if the logo runs past the bitmap edge.
     */
    private static Bitmap renderMatrix(BitMatrix matrix, boolean addLogo, Bitmap logo) {
        int imageWidth = matrix.getWidth();
        int imageHeight = matrix.getHeight();
        int centerX = imageWidth / 2;
        int centerY = imageHeight / 2;
        final int black = 0xFF000000;

        int[] pixels = new int[imageWidth * imageHeight];
        for (int y = 0; y < imageHeight; y++) {
            for (int x = 0; x < imageWidth; x++) {
                boolean color = matrix.get(x, y);
                if (!addLogo) {
                    if (color) {
                        pixels[y * imageWidth + x] = black;
                    }
                } else {
                    if (color) {
                        pixels[y * imageWidth + x] = black;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        int[] imgPixels = getPixelArray(logo);
        if (addLogo && imgPixels.length > 0) {
            bitmap.setPixels(imgPixels, 0, logo.getWidth(), centerX - LOGO_SIZE, centerY - LOGO_SIZE, logo.getWidth(),
                    logo.getHeight());
        }
        return bitmap;
    }

    /**
     * The bitmap takes the matrix's actual size, and ZXing may make that larger than requested
     * when the content needs more room.
     */
    public static Bitmap createBarcode(String barcodeData, int newWidth, int barcodeHeight)
            throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix barMatrix = writer.encode(barcodeData, BarcodeFormat.CODE_128,
                newWidth, barcodeHeight, hints);
        int barWidth = barMatrix.getWidth();
        int barHeight = barMatrix.getHeight();
        int[] barPixels = new int[barWidth * barHeight];
        for (int y = 0; y < barHeight; y++) {
            for (int x = 0; x < barWidth; x++) {
                if (barMatrix.get(x, y)) {
                    barPixels[y * barWidth + x] = 0xFF000000;
                }
            }
        }

        Bitmap barcodeBitmap = Bitmap.createBitmap(barWidth, barHeight, Bitmap.Config.ARGB_8888);
        barcodeBitmap.setPixels(barPixels, 0, barWidth, 0, 0, barWidth, barHeight);

        return barcodeBitmap;
    }

    /**
     * A half size of 150 gives a 300x300 code; level H keeps the code readable while the logo
     * covers its centre.
     */
    public static Bitmap createQrCode(String content, Bitmap logo, int imageHalfSize) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        int imageSize = imageHalfSize * 2;

        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, imageSize, imageSize, hints);
        return renderMatrix(bitMatrix, true, logo);
    }

    /**
     * Splits the text into groups of 4, 4, 4 and 6 joined by two spaces, so "123456789012345678"
     * gives "1234  5678  9012  345678". trim removes the spaces that the empty match at the end
     * adds. Characters past the 18th follow on with no separator.
     */
    public static String formatWithSpaces(String text) {
        String target = "(.{0,4})(.{0,4})(.{0,4})(.{0,6})";
        String replacement = "$1" + "  " + "$2" + "  " + "$3" + "  " + "$4";
        return text.replaceAll(target, replacement).trim();
    }

    /**
     * Copies all ARGB pixels, row by row, into one array of width * height.
     */
    private static int[] getPixelArray(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
