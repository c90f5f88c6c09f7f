// Stand-in for the Newland device SDK (com.newland.mtype): the barcode scanner; it reads the code that a run shows it.
package com.newland.mtype.module.common.scanner;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

public class BarcodeScanner {
    /** The code held in front of the scanner; null while there is none. */
    public static volatile String code;
    private volatile boolean stopped;

    public void initScanner(Context context, SurfaceView surface, int camera) {
    }

    /** Scans on a thread of its own until a code is seen, the scan is stopped or the time is up. */
    public void startScan(final long timeout, final TimeUnit unit, final ScannerListener listener, boolean beep) {
        stopped = false;
        new Thread() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + unit.toMillis(timeout);
                while (!stopped && code == null && System.currentTimeMillis() < end) {
                    SystemClock.sleep(10);
                }
                String seen = code;
                if (!stopped && seen != null) {
                    listener.onResponse(new String[]{seen});
                }
                listener.onFinish();
            }
        }.start();
    }

    public void stopScan() {
        stopped = true;
    }
}
