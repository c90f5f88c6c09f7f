// Stand-in for the Newland camera scan library (com.newland.camera): the rear camera; it shows the frame that a run puts in front of it.
package com.newland.camera.camera;

import android.os.Handler;
import android.os.SystemClock;

public class CameraManager {
    private static final CameraManager instance = new CameraManager();
    /** The luminance frame (one byte a pixel) that the camera sees, as a run puts it. */
    public static volatile byte[] frame;
    public static volatile int width;
    public static volatile int height;
    private volatile boolean previewing;

    public static CameraManager get() {
        return instance;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    /** Sends the next preview frame to the handler (arg1 width, arg2 height), when there is one. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        new Thread() {
            @Override
            public void run() {
                while (previewing && frame == null) {
                    SystemClock.sleep(20);
                }
                if (previewing && handler != null) {
                    handler.obtainMessage(what, width, height, frame).sendToTarget();
                }
            }
        }.start();
    }

    public void requestAutoFocus(Handler handler, int what) {
    }
}
