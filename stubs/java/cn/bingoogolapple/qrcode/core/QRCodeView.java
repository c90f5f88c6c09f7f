// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core, not served); decodes with zxing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * A scanner view. This host has no camera: what the camera would see is handed in with
 * {@link #showToCamera(Bitmap)} (a frame, decoded with zxing: QR codes and bar codes) or
 * {@link #showToCamera(String)} (a code as read). While the view is spotting (after startCamera
 * and startSpot), the first code read goes to the delegate's onScanQRCodeSuccess; one handed in
 * before that waits for the next view that starts spotting.
 */
public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static QRCodeView spotting;
    private static Object waiting;

    private Delegate delegate;
    private boolean previewing;
    private boolean scanRect;
    private final Paint rectPaint = new Paint();

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** Puts a frame before the camera: it is decoded and, if it holds a code, read. */
    public static void showToCamera(Bitmap frame) {
        present(frame);
    }

    /** Puts a code before the camera, as if read from a frame. */
    public static void showToCamera(String code) {
        present(code);
    }

    private static void present(Object seen) {
        if (spotting != null) {
            spotting.read(seen);
        } else {
            waiting = seen;
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        previewing = true;
    }

    public void stopCamera() {
        stopSpot();
        previewing = false;
        scanRect = false;
        invalidate();
    }

    public void showScanRect() {
        scanRect = true;
        invalidate();
    }

    public void startSpot() {
        if (!previewing) {
            return;
        }
        spotting = this;
        if (waiting != null) {
            Object seen = waiting;
            waiting = null;
            read(seen);
        }
    }

    public void stopSpot() {
        if (spotting == this) {
            spotting = null;
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void read(Object seen) {
        final String code = seen instanceof Bitmap ? decode((Bitmap) seen) : (String) seen;
        if (code == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (spotting == QRCodeView.this && delegate != null) {
                    delegate.onScanQRCodeSuccess(code);
                }
            }
        });
    }

    /** The text of the code in the frame, or null if zxing finds none. */
    private static String decode(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(bitmap).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, rectPaint);
        }
    }
}
