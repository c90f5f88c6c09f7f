/*
 * Shows a barcode value to the POS service and reads it through Scanner: open, one read into a
 * 100-byte buffer where the returned count limits the text, then close, with 0 meaning success.
 */
package com.zalmevik.pos.scanner;

import static org.junit.Assert.assertEquals;

import com.zalmevik.pos.Terminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void readsTheCodeInView() {
        Terminal.pos().showBarcode("6901234567892");
        Scanner scanner = new Scanner();
        assertEquals(0, scanner.Scanner_Open());
        byte[] buffer = new byte[100];
        int n = scanner.Scanner_ReadData(buffer, buffer.length);
        assertEquals("6901234567892", new String(buffer, 0, n));
        assertEquals(0, scanner.Scanner_Close());
    }
}
