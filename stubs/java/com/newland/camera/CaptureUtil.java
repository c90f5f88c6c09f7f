// Stand-in for the Newland camera scan library (com.newland.camera): the camera scan helper; it runs the decode loop of com.newland.camera.decode.
package com.newland.camera;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceView;

import com.newland.camera.camera.CameraManager;
import com.newland.camera.decode.CaptureActivityHandler;

public class CaptureUtil {
    private final SurfaceView surface;
    private OnScanListener listener;
    private int timeout;
    private CaptureActivityHandler handler;

    public CaptureUtil(SurfaceView surface, Activity activity, boolean hasSurface) {
        this.surface = surface;
    }

    /** Starts the camera decode loop; the listener hears a code, or onFinished after timeout seconds. */
    public void starScan(OnScanListener listener, int timeoutSeconds) {
        this.listener = listener;
        this.timeout = timeoutSeconds;
        handler = new CaptureActivityHandler(this);
    }

    public void stopScan() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public OnScanListener getOnScanListener() {
        return listener;
    }

    public int getTimeout() {
        return timeout;
    }

    /** The crop is the whole frame. */
    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    public int getCropWidth() {
        return CameraManager.height;
    }

    public int getCropHeight() {
        return CameraManager.width;
    }
}
