/*
 * Captures a handwritten signature by drawing touch strokes and exporting them as a cropped image.
 * Touch events build a Path. Each finished stroke is committed to a backing bitmap, and onDraw
 * paints a guide grid, that bitmap and the stroke still in progress. The touch handlers track the
 * vertical extent of the strokes and count move events; the count drives hasStrokes() and the
 * SignListener callback. getCacheBitmap() crops the bitmap to that extent, scales it and puts it
 * on a white background. The backing bitmap is created on the first measure pass, so the view must
 * be measured before it is touched, cleared or exported.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;

/**
 * 电子手写签名控件
 *
 */

public class HandWriteView extends View {

    private Context context;

    /**
     * Drawn only in onDraw and never into the backing bitmap, so the grid does not appear in the
     * exported image.
     */
    private Bitmap gridBitmap;

    private Paint paint;
    private Path path;

    private Canvas canvas;
    /**
     * Holds every committed stroke; canvas draws into it, and onSizeChanged may replace both with
     * larger copies.
     */
    private Bitmap bitmap;
    private RectF dirtyRect;

    //笔迹宽度 dp
    private static final float STROKE_WIDTH_DP = 3.5f;
    // 视图宽度
    private int viewWidth;
    // 视图高度
    private int viewHeight;

    //当前点坐标
    private float currentX;
    private float currentY;

    private float previousX;
    private float previousY;

    /**
     * Counts move events since the last clear, not strokes; a tap with no movement adds nothing.
     */
    private long pointCount;

    /**
     * Pixels kept above the highest and below the lowest touch point when cropping.
     */
    private static final int CROP_PADDING = 60;

    //签名码
    private String signatureCode = null;

    /**
     * Vertical extent of the signature, seeded by the first in-bounds down event and widened only
     * by move events inside the view.
     */
    private float minY = 0;
    private float maxY = 0;

    /**
     * Cleared after the first in-bounds down event, so later down events never reset minY and
     * maxY.
     */
    private boolean firstTouch = true;

    /*签名状态回调接口*/
    private SignListener signListener;

    /**
     * Empty hook that clear() calls after erasing.
     */
    public void onCleared() {
    }

    public HandWriteView(Context context) {
        super(context);
        this.context = context;
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The first measure pass runs initDrawing(), which makes a new paint, path and backing bitmap at
     * the measured size and zeroes pointCount; later size changes are handled by onSizeChanged().
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth = measureWidth(widthMeasureSpec);
        int viewHeight = measureHeight(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        if (bitmap == null) {
            initDrawing(viewWidth, viewHeight);
        }

    }

    /**
     * AT_MOST and EXACTLY both take the spec size, so only UNSPECIFIED falls back to 500 px; for
     * example, a spec of AT_MOST 720 gives 720.
     */
    private int measureWidth(int measureSpec) {
        int result = 500;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 500;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    private void initDrawing(int viewWidth, int viewHeight) {
        // Taking focus here happens only once, on the first measure.
        requestFocus();
        currentX = 0;
        currentY = 0;

        previousX = 0;
        previousY = 0;

        pointCount = 0;

        // Converts the dp width to pixels, e.g. density 2.0 gives a 7 px stroke.
        float strokeWidth = context.getResources().getDisplayMetrics().density * STROKE_WIDTH_DP;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setSubpixelText(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        path = new Path();
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(bitmap);

        dirtyRect = new RectF();
        gridBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bill99_sign_view_grid);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int prevWidth = bitmap != null ? bitmap.getWidth() : 0;
        int prevHeight = bitmap != null ? bitmap.getHeight() : 0;

        // The bitmap never shrinks: going from 500x300 to 400x400 gives 500x400. Old strokes are
        // copied to the top-left, so existing ink keeps its position.
        Bitmap newBitmap = Bitmap.createBitmap(Math.max(prevWidth, w), Math.max(prevHeight, h), Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas();
        newCanvas.setBitmap(newBitmap);
        if (bitmap != null) {
            newCanvas.drawBitmap(bitmap, 0, 0, null);
        }

        bitmap = newBitmap;
        canvas = newCanvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order is grid, then committed strokes, then the live path, so ink always covers the
        // grid.
        drawGrid(canvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before dispatch because the down and move handlers read currentX and currentY,
        // not the event.
        currentX = event.getX();
        currentY = event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;

            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                return true;
            default:
                break;
        }
        // Other actions, such as cancel, go to View, so a stroke ended by cancel stays in the path
        // uncommitted until the next up event or getCacheBitmap().
        return super.onTouchEvent(event);
    }

    private void onTouchDown(MotionEvent event) {
        // The first down event counts only if it falls strictly inside the view; otherwise the
        // extent stays 0..0 until an in-bounds down.
        if (firstTouch && event.getX() > 0 && event.getX() < getWidth() && event.getY() > 0 && event.getY() < getHeight()) {
            minY = event.getY();
            maxY = event.getY();
            firstTouch = false;
        }

        previousX = currentX;
        previousY = currentY;

        // Starts a new subpath, so separate strokes are not joined by a line.
        path.moveTo(previousX, previousY);
    }

    private void onTouchMove(MotionEvent event) {
        // Points outside the view are ignored for the extent, which keeps the crop inside the
        // bitmap.
        if (event.getY() < minY && event.getY() > 0) {
            minY = event.getY();
        }
        if (event.getY() > maxY && event.getY() < getHeight()) {
            maxY = event.getY();
        }

        {
            // The previous point is the control point and the midpoint is the end point, which
            // smooths the line; previous (10,10) and current (20,30) give a curve ending at
            // (15,20).
            path.quadTo(previousX, previousY, (currentX + previousX) / 2, (currentY + previousY) / 2);
        }
        ++pointCount;

        updateDirtyRect();

        previousX = currentX;
        previousY = currentY;

        // Fires on every move and expects setOnSignListener to have been called before the user
        // draws.
        signListener.onSignStateChanged(hasStrokes());
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // Commits the finished stroke into the bitmap and empties the path, so onDraw redraws it
        // from the bitmap.
        canvas.drawPath(path, paint);
        path.reset();
    }

    private void updateDirtyRect() {
        dirtyRect.left = Math.min(currentX, previousX);
        dirtyRect.right = Math.max(currentX, previousX);
        dirtyRect.top = Math.min(currentY, previousY);
        dirtyRect.bottom = Math.max(currentY, previousY);
    }

    /**
     * Resetting pointCount makes hasStrokes() false; the new moveTo keeps the path anchored at the
     * last touch point.
     */
    public void clear() {
        pointCount = 0;
        path.reset();
        path.moveTo(currentX, currentY);
        if (canvas != null) {
            // Erasing to 0 makes the bitmap fully transparent, so only the grid shows afterwards.
            bitmap.eraseColor(0);
            canvas.drawColor(0);
            onCleared();
            invalidate();
            signListener.onSignStateChanged(hasStrokes());
        }
    }

    public boolean hasStrokes() {
        // Fewer than three move events count as no signature, so a tiny flick is not accepted.
        return pointCount >= 3;
    }

    public Bitmap getCacheBitmap() {
        //Save unfinished paths, if necessary.
        if (!path.isEmpty()) {
            canvas.drawPath(path, paint);
            path.reset();
        }

        //Crop empty space.
        final int desiredWidth = bitmap.getWidth();
        final int desiredHeight = bitmap.getHeight();

        // With minY 100, maxY 300 and height 500, the crop is rows 40 to 360, i.e. 320 rows; minY
        // 30 clamps top to 0.
        int top = minY - CROP_PADDING < 0 ? 0 : (int) minY - CROP_PADDING;
        int bottom = maxY + CROP_PADDING > desiredHeight ? desiredHeight : (int) maxY + CROP_PADDING;

        // Only rows are cropped; the full bitmap width is kept.
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, top, desiredWidth, bottom - top);
        //缩放签名图片
        cropped = com.dalvonor.smartpos.sdk.basic.util.BitmapScaler.scaleBitmap(cropped, 160, 288, true);

        Log2.forTag("CLIENT_BIZ").logFormat("width: %s  height: %s ", cropped.getWidth(), cropped.getHeight());

        // Strokes sit on a transparent bitmap, so they are copied onto an ARGB bitmap filled with
        // white to give an opaque background.
        Bitmap dest = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(),
                Bitmap.Config.ARGB_8888);

        // draw source bitmap into it!
        Canvas canvas = new Canvas(dest);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(cropped, 0, 0, new Paint());

        return dest;
    }

    private void drawGrid(Canvas canvas) {
        // Centred horizontally and placed at one third of the spare height: a 600x400 view with a
        // 300x100 grid draws it at (150,100).
        int x = (viewWidth - gridBitmap.getWidth()) / 2;
        int y = (viewHeight - gridBitmap.getHeight()) / 3;
        canvas.drawBitmap(gridBitmap, x, y, paint);

    }

    public void setOnSignListener(SignListener listener) {
        this.signListener = listener;
    }

    public void setSignatureCode(String signatureCode) {
        this.signatureCode = signatureCode;
    }

    public String getSignatureCode() {
        return signatureCode;
    }

    /**
     * 签名状态回调接口
     */
    public interface SignListener {
        void onSignStateChanged(boolean hasStrokes);
    }
}
