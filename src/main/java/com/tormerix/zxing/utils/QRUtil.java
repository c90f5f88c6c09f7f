/*
 * Turns text into QR codes or Code 128 barcodes with ZXing and decodes such images back to text.
 * There are two output paths: getRQ and getBarcode build a java.awt BufferedImage through
 * toBufferedImage, which the File-based writers save with ImageIO, while getRQBMP, getBarcodeBMP
 * and the createQRCode methods build an Android Bitmap, which the path-based writers hand to
 * SaveBitmap. The encoders map set matrix cells to BLACK and all other cells to WHITE. They report
 * a WriterException by returning null rather than throwing it.
 */
package com.tormerix.zxing.utils;

import android.graphics.Bitmap;

import com.tormerix.define.ConstParam;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.SaveBitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;

public class QRUtil {

    /**
     * Opaque ARGB colours; each set module in a BitMatrix becomes BLACK and every other pixel
     * WHITE.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * Character set passed to ZXing as the CHARACTER_SET hint when encoding, and for decoding in
     * read.
     */
    private static final String CODE = "utf-8";
    /**
     * Image format name given to ImageIO.write by the File-based writers.
     */
    private static final String type = "png";

    /**
     * 得到BufferedImage图像对象,用于生成二维码图片，BufferedImage
     *
     * @param txt
     * @param size
     * @return
     */
    public static BufferedImage getRQ(final String txt, Integer size) {
        // A missing size or one below 100 falls back to 200, e.g. 80 becomes 200 while 150 is
        // kept; there is no upper clamp here.
        if (size == null || size < 100) {
            size = 200;
        }
        try {
            Map<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, CODE);
            // Width and height are both size, giving a square QR code; only the character set hint
            // is set, so margin and error correction keep ZXing's defaults.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(txt, BarcodeFormat.QR_CODE, size,
                    size, hints);
            return QRUtil.toBufferedImage(bitMatrix);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 得到一维码BufferedImage图像对象,用于生成一维码图片，BufferedImage
     *
     * @param txt
     * @param width
     * @param height
     * @return
     */
    public static BufferedImage getBarcode(final String txt, Integer width, Integer height) {
        // A missing width below 200 or height below 50 is raised to that minimum, e.g. 120 by 30
        // becomes 200 by 50.
        if (width == null || width < 200) {
            width = 200;
        }
        if (height == null || height < 50) {
        	height = 50;
        }
        try {
            Map<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, CODE);
            BitMatrix bitMatrix = new MultiFormatWriter().encode(txt, BarcodeFormat.CODE_128, width,
                    height, hints);
            return QRUtil.toBufferedImage(bitMatrix);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 得到Bitmap图像对象,用于生成二维码图片，Bitmap
     *
     * @param txt
     * @param size
     * @return
     */
    public static Bitmap getRQBMP(final String txt, Integer size) {
        // Null means 240, and anything above 400 is cut to 400.
        if (size == null) {
            size = 240;
        }
        if (size > 400) {
            size = 400;
        }
        // Rounds down to a multiple of 8 because toBufferedImageBMP rejects a matrix whose width
        // is not one, e.g. 250 becomes 248.
        size = size - size % 8;
        try {
            Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, CODE);
            // No quiet-zone margin is added around the symbol.
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);

            LogUtil.i(QRUtil.class, "生成二维码" + "height = " + size);
            BitMatrix bitMatrix = new MultiFormatWriter().encode(txt, BarcodeFormat.QR_CODE, size,
                    size, hints);
            // A null result can come from the catch below or from the width check in
            // toBufferedImageBMP.
            return QRUtil.toBufferedImageBMP(bitMatrix);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 得到Bitmap图像对象,用于生成一维码图片，Bitmap
     *
     * @param txt
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getBarcodeBMP(final String txt, Integer width, Integer height) {
        if (width == null) {
            width = 240;
        }
        // Only width is clamped and rounded, e.g. 410 becomes 400 and 203 becomes 200; height is
        // passed on as given.
        if (width > 400) {
            width = 400;
        }
        width = width - width % 8;
        try {
            Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, CODE);
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            LogUtil.i(QRUtil.class, "生成一维码" + "width = " + width + " height = " + height);
            BitMatrix bitMatrix = new MultiFormatWriter().encode(txt, BarcodeFormat.CODE_128, width, height, hints);
            return QRUtil.toBufferedImageBMP(bitMatrix);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 生成二维码到指定文件路径
     *
     * @param txt
     * @param size
     * @param f
     * @throws IOException
     */
    public static void getRQWriteFile(final String txt, Integer size, final File f)
            throws IOException {
        // getRQ swallows its own errors and returns null, so that null is turned into an
        // IOException here, before ImageIO.write sees it.
        BufferedImage image = getRQ(txt, size);
        if (image == null) {
            throw new IOException("QR code encoding failed");
        }
        ImageIO.write(image, type, f);
    }

    /**
     * 生成一维码到指定文件路径
     * @param txt
     * @param width
     * @param height
     * @param f
     * @throws IOException
     */
    public static void getBarcodeWriteFile(final String txt, Integer width, Integer height, final File f)
            throws IOException {
        ImageIO.write(getBarcode(txt, width, height), type, f);
    }


    /**
     * 生成二维码到指定文件路径
     *
     * @param txt
     * @param size
     * @param filePath
     * @throws IOException
     */
    public static void getRQWriteFile(final String txt, Integer size, String filePath)
            throws IOException {
        // A null size becomes 240 here because createQRCode takes a primitive int; createQRCode
        // then clamps and rounds it, e.g. 240 stays 240.
        Bitmap bitmap = createQRCode(txt, size == null ? 240 : size);
        SaveBitmap saveBitmap = new SaveBitmap();
        saveBitmap.saveBmpOptimize(bitmap,filePath);
    }
    
    /**
     * 生成一维码到指定文件路径
     *
     * @param txt
     * @param width
     * @param height
     * @param filePath
     * @throws IOException
     */
    public static void getBarcodeWriteFile(final String txt, Integer width, Integer height, String filePath)
            throws IOException {
        // getBarcodeBMP may return null; then nothing is saved and no error is raised.
        Bitmap bitmap = getBarcodeBMP(txt, width, height);
        if (bitmap != null) {
            LogUtil.i(QRUtil.class, "bitmap位图宽度 = " + bitmap.getWidth());
            LogUtil.i(QRUtil.class, "bitmap位图高度 = " + bitmap.getHeight());
            SaveBitmap saveBitmap = new SaveBitmap();
            saveBitmap.saveBmpOptimize(bitmap,filePath);
        }
    }

    /**
     * 生成 BufferedImage
     *
     * @param matrix
     * @return
     */
    private static BufferedImage toBufferedImage(final BitMatrix matrix) {
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // Copies each matrix cell into one pixel, so the image has exactly the matrix dimensions.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? BLACK : WHITE);
            }
        }
        return image;
    }
    
    /**
     * Converts a matrix into an ARGB_8888 Android Bitmap, returning null when the width is not a
     * multiple of 8; callers round the requested width down first, so the check passes when the
     * encoder keeps that width.
     */
    private static Bitmap toBufferedImageBMP(final BitMatrix matrix) {
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        LogUtil.i(QRUtil.class, "toBufferedImageBMP 宽度  = " + width);
        LogUtil.i(QRUtil.class, "toBufferedImageBMP 长度  = " + height);
        int[] pixels = new int[width * height];
        if (width % 8 != 0 ) {
        	return null;
		}
        // Pixels are stored row by row: cell (x, y) goes to y * width + x, e.g. (3, 2) in an
        // 8-wide matrix lands at index 19.
        for (int y = 0; y < height; y++) {
        	for (int x = 0; x < width; x++) {
        		if (matrix.get(x, y)) {
        			pixels[y * width + x] = BLACK;
				}else {
					pixels[y * width + x] = WHITE;
				}
			}
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width read the array back in the same row order it was filled.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 解析二维码
     *
     * @param file
     * @return
     */
    public static String read(File file) {
        try {

            // A missing file raises an exception that the catch turns into null, as with an
            // unreadable image or one with no decodable code.
            if (file == null || !file.exists()) {
                throw new Exception(" File not found:" + file.getPath());
            }
            BufferedImage image = ImageIO.read(file);
            // The luminance source adapts the image to ZXing's input, and HybridBinarizer converts
            // it to the black-and-white bitmap the reader scans.
            LuminanceSource source = new BufferedImageLuminanceSource(image);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
            hints.put(DecodeHintType.CHARACTER_SET, CODE);
            // Without a format hint, MultiFormatReader tries every format it supports, so this
            // reads the Code 128 images as well as QR codes.
            Result result = new MultiFormatReader().decode(bitmap, hints);
            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Round-trip check: writes a Code 128 image with the default 200 by 50 size under
     * ConstParam.BILL_Path, then decodes it with read and prints the text.
     */
    public static void main(String[] args) throws Exception {
        File file = new File(ConstParam.BILL_Path + "sign/sign/" + "ewm.bmp");
        getBarcodeWriteFile("12345678900-J_j", null, null, file);
        System.out.println("-----成生成功----");
        System.out.println();
        String str = QRUtil.read(file);
        System.out.println("-----解析成功----");
        System.out.println(str);
    }
    
    /**
     * Same clamp to 400, rounding down to a multiple of 8 and hints as getRQBMP, e.g. 300 becomes
     * 296, but it fills pixels inline without the width check and has no null default.
     */
    public static Bitmap createQRCode(String content,int size){
    	if (size > 400) {
			size = 400;
		}
    	size = size - size % 8;
		Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, CODE);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        BitMatrix matrix = null;
        try {
			matrix = new MultiFormatWriter().encode(content,
					BarcodeFormat.QR_CODE, size, size, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        
        for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = BLACK;
				} else {
					pixels[y * width + x] = WHITE;
				}
			}
		}

		Bitmap bmp = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bmp.setPixels(pixels, 0, width, 0, 0, width, height);

		return bmp;
    }
    
    /**
     * Encodes in the caller's chosen BarcodeFormat as a square image, with the size clamped and
     * rounded as in createQRCode above, e.g. 500 becomes 400.
     */
    public static Bitmap createQRCode(String content,int size,BarcodeFormat format){
    	if (size > 400) {
			size = 400;
		}
    	size = size - size % 8;
		Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, CODE);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        BitMatrix matrix = null;
        try {
			matrix = new MultiFormatWriter().encode(content,
					format, size, size);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        
        for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = BLACK;
				} else {
					pixels[y * width + x] = WHITE;
				}
			}
		}

		Bitmap bmp = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bmp.setPixels(pixels, 0, width, 0, 0, width, height);

		return bmp;
    }
}
