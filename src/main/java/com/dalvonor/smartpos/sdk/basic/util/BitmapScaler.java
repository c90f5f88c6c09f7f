/*
 * Reduces Android bitmaps in two ways, and no call makes use of another's result. compressToSize
 * lowers the JPEG quality step by step until the encoded size fits. scaleBitmap and scaleByDp
 * resize by a matrix or a target height, and recycleBitmap frees a bitmap and requests garbage
 * collection.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

public class BitmapScaler {

    /**
     * 压缩图片
     *
     * @param bitmap 源图片
     * @param size   最大大小，单位：KB
     * @return 压缩后图片
     */
    public static Bitmap compressToSize(Bitmap bitmap, int size) {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 每次降低10的质量重新压缩，直到不超过指定大小
        int quality = 100;
        // Sizes are measured in whole kilobytes by integer division, so an encoding of 1023 bytes
        // counts as 0 KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
        System.out.println("图片压缩前大小：" + (outStream.toByteArray().length / 1024) + "KB");
        boolean isChanged = false;

        // Quality steps down from 100 to 90 and on to 10, so there are at most nine re-encodings.
        // The loop stops at 10 even if the encoding is still over the limit, so the result can
        // exceed size.
        while ((quality > 10) && ((outStream.toByteArray().length / 1024) > size)) {
            quality -= 10;
            outStream.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            System.out.println("质量压缩到原来的" + quality + "%时大小为：" + (outStream.toByteArray().length / 1024) + "KB");
            isChanged = true;
        }

        System.out.println("图片压缩后大小：" + (outStream.toByteArray().length / 1024) + "KB");
        if (isChanged) {
            // When re-encoding happened, the decoded copy replaces the source, and the source is
            // recycled, so callers must not touch the bitmap they passed in. Otherwise the same
            // instance comes back untouched.
            Bitmap compressed = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.toByteArray().length);
            recycleBitmap(bitmap);
            return compressed;
        }
        return bitmap;
    }

    /**
     * 压缩图片
     *
     * @param bitmap    源图片
     * @param newWidth  新宽
     * @param newHeight 新高
     * @param use       true:按相同比例缩, false:宽高分别缩
     * @return 压缩后图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean use) {
        // The source is returned unchanged only when both dimensions are strictly smaller, so one
        // axis can still be enlarged.
        if (bitmap.getWidth() < newWidth && bitmap.getHeight() < newHeight) {
            return bitmap;
        }
        float scaleX;
        scaleX = new BigDecimal(newWidth)
                .divide(new BigDecimal(bitmap.getWidth()), 4, BigDecimal.ROUND_DOWN)
                .floatValue();
        float scaleY;
        scaleY = new BigDecimal(newHeight)
                .divide(new BigDecimal(bitmap.getHeight()), 4, BigDecimal.ROUND_DOWN)
                .floatValue();
        if (use) {
            // Keeping the smaller factor fits the image inside the box. For example, 1000x500 into
            // 300x300 gives factors 0.3 and 0.6, so 0.3 is used and the result is 300x150.
            scaleX = scaleX < scaleY ? scaleX : scaleY;
            scaleY = scaleX;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按dp值来缩放bitmap
     *
     * @param bitmap 原bitmap
     * @param dp     新高度
     * @return 压缩后图片
     */
    public static Bitmap scaleByDp(Bitmap bitmap, int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int newHeight = (int) (dp * density);
        // The height is dp times density, truncated, and the width keeps the aspect ratio. For
        // example, 40 dp at density 2.0 gives a height of 80, so a 300x150 source becomes 160x80.
        // The source is not recycled.
        Bitmap result = Bitmap.createScaledBitmap(bitmap, (int) (newHeight * bitmap.getWidth() / (double) bitmap.getHeight()), newHeight, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // This encoding only feeds the size log, and the returned bitmap is the scaled one, not
        // recompressed.
        result.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        System.out.println("图片压缩后大小：" + (bos.toByteArray().length / 1024) + "KB");
        return result;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}
