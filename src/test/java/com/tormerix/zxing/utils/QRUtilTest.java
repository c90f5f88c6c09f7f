/*
 * Writes a QR code and a barcode to image files in a JUnit temporary folder through QRUtil, then
 * decodes each file with QRUtil.read and expects the encoded text back; native graphics mode gives
 * real bitmaps to encode and decode.
 */
package com.tormerix.zxing.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAQrCodeAndABarcodeToFilesAndReadsThemBack() throws Exception {
        File qr = folder.newFile("table5.png");
        QRUtil.getRQWriteFile("https://order.catering.example/t/5", 200, qr);
        assertEquals("https://order.catering.example/t/5", QRUtil.read(qr));

        // This only builds a path, unlike newFile above, so getBarcodeWriteFile must create the
        // file that read then opens.
        File barcode = new File(folder.getRoot(), "order.bmp");
        QRUtil.getBarcodeWriteFile("20250301123000", 320, 80, barcode.getPath());
        assertEquals("20250301123000", QRUtil.read(barcode));
    }
}
