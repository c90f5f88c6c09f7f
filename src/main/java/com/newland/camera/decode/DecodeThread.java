package com.newland.camera.decode;

import android.os.Handler;
import android.os.Looper;

import com.newland.camera.CaptureUtil;

import java.util.concurrent.CountDownLatch;

/**
 * The thread on which camera frames are decoded; its handler is a DecodeHandler.
 */
final class DecodeThread extends Thread {
    private final CaptureUtil captureUtil;
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureUtil captureUtil) {
        this.captureUtil = captureUtil;
    }

    /** Waits until the thread's looper runs. */
    Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(captureUtil);
        ready.countDown();
        Looper.loop();
    }
}
