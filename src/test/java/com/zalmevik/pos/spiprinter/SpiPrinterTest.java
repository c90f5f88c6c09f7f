/*
 * Prints through SpiPrinter to the POS service, which records each printed text line or image as
 * one entry in printout(). Text and images are staged with Printer_TextStr and Printer_Image, and
 * Printer_Start sends them. The last test also checks the limits of the staging buffer: each
 * record must fit in a block, and the buffer holds at most 20 KB.
 */
package com.zalmevik.pos.spiprinter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalmevik.pos.Terminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import cn.com.android.pos.PosService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpiPrinterTest {

    @Test
    public void printsTextAndAnImage() {
        PosService pos = Terminal.pos();
        SpiPrinter printer = new SpiPrinter();
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_init());
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_getStatus());
        // This text has multi-byte characters, and the printout must keep them unchanged.
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_TextStr("5号桌", SpiPrinter.FONT_SIZE_LARGE,
                SpiPrinter.FONT_ATTR_BOLD, SpiPrinter.PRN_CENTER));
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_TextStr("合计 88.00", SpiPrinter.FONT_SIZE_MEDIUM,
                SpiPrinter.FONT_ATTR_NORMAL, SpiPrinter.PRN_LEFT));
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_Start());
        // A logo 768 wide is scaled to the paper's 384 dots and sent in several packets.
        Bitmap logo = Bitmap.createBitmap(768, 200, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLACK);
        // This image is added after Printer_Start and still prints: 768x200 is halved in both
        // directions to 384x100.
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_Image(logo, 0));
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_feedPaper(3, 0));
        assertEquals(Arrays.asList("5号桌", "合计 88.00", "[image 384x100]"), pos.printout());
    }

    @Test
    public void startingAgainWithNothingStagedPrintsNothing() {
        PosService pos = Terminal.pos();
        SpiPrinter printer = new SpiPrinter();
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_TextStr("5号桌", SpiPrinter.FONT_SIZE_LARGE,
                SpiPrinter.FONT_ATTR_BOLD, SpiPrinter.PRN_CENTER));
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_Start());
        // The list is saved after the first job so the test can show that the second start adds
        // nothing.
        List<String> printed = pos.printout();
        // The first job was sent and emptied the buffer; a second start has nothing to print.
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_Start());
        assertEquals(printed, pos.printout());
    }

    @Test
    public void aRecordThatFitsNeitherItsBlockNorTheBufferIsRefused() {
        PosService pos = Terminal.pos();
        SpiPrinter printer = new SpiPrinter();
        // Terminal.pos() does not clear the printout, so only entries after this index are
        // counted.
        int from = pos.printout().size();
        // 1016 characters are accepted and 1017 are refused, so each text record uses 5 bytes
        // beyond its characters (1021 - 1016).
        char[] line = new char[1016];
        Arrays.fill(line, 'x');
        // A block holds 1021 bytes of records after its header: one byte more is refused.
        assertEquals(SpiPrinter.PRINTER_ERROR_MEMORYOUT, printer.Printer_TextStr(new String(line) + "x",
                SpiPrinter.FONT_SIZE_SMALL, SpiPrinter.FONT_ATTR_NORMAL, SpiPrinter.PRN_LEFT));
        // The refused record stages nothing, since printed.get(0) is a full 1016-character line;
        // these nineteen records fill nineteen blocks.
        for (int i = 0; i < 19; i++) {
            assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_TextStr(new String(line),
                    SpiPrinter.FONT_SIZE_SMALL, SpiPrinter.FONT_ATTR_NORMAL, SpiPrinter.PRN_LEFT));
        }
        // This short record still fits in the twentieth block.
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_TextStr("5号桌", SpiPrinter.FONT_SIZE_LARGE,
                SpiPrinter.FONT_ATTR_BOLD, SpiPrinter.PRN_CENTER));
        // This one would end exactly at the 20 KB mark.
        assertEquals(SpiPrinter.PRINTER_ERROR_MEMORYOUT, printer.Printer_TextStr(new String(line, 0, 1007),
                SpiPrinter.FONT_SIZE_SMALL, SpiPrinter.FONT_ATTR_NORMAL, SpiPrinter.PRN_LEFT));
        // The 1007-character record was refused, so the job prints exactly the nineteen long lines
        // and the table line.
        assertEquals(SpiPrinter.PRINTER_OK, printer.Printer_Start());
        List<String> printed = pos.printout().subList(from, pos.printout().size());
        assertEquals(20, printed.size());
        assertEquals(new String(line), printed.get(0));
        assertEquals("5号桌", printed.get(19));
    }
}
