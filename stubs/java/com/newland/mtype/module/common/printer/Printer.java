// Stand-in for the Newland device SDK (com.newland.mtype): the thermal printer; it keeps what it printed.
package com.newland.mtype.module.common.printer;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Printer {
    /** Whether there is paper; a run takes it away to see the paper-out answer. */
    public static volatile boolean paper = true;
    /** The scripts printed so far, decoded from GBK, and the images they named. */
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
    public static final Map<String, Bitmap> images = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public PrinterResult printByScript(PrintContext context, byte[] script, Map<String, Bitmap> bitmaps, long timeout, TimeUnit unit)
            throws UnsupportedEncodingException {
        if (!paper) {
            return PrinterResult.OUTOF_PAPER;
        }
        printed.add(new String(script, "GBK"));
        if (bitmaps != null) images.putAll(bitmaps);
        return PrinterResult.SUCCESS;
    }
}
