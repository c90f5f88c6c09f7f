/*
 * Draws a PIN entry view with a row of six boxes that fill with dots as digits are entered, and
 * below them a 4×3 keypad with ten digits, a delete icon and a "确 认" key. onMeasure derives every
 * size from the measured width, and onDraw and getCoordinate both use those fields, so both need a
 * measure pass first. setPsLen sets the dot count and the colour scheme of the delete and confirm
 * keys. setRandomNumber or loadRandomKeyboardfinished set which digit is on each key.
 * getCoordinate exports the on-screen key rectangles as bytes.
 */
package com.newland.smartpos.porting.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.newland.kuaiqian.R;

/**
 * 输入密码键盘。
 */
public class N900PinKeyBoard extends View {
    /**
     * Digit shown at each key position: indexes 0–2 are row one, 3–6 are row two (the fourth of
     * them in the right column), and 7–9 are row three.
     */
    private int[] nums;
    private int space_left = 21, space_top = 80;
    private int strokewidth = 1;
    private Path path;
    /**
     * height is the y of the keypad top and heightkey its bottom; heightpwd is the height of the
     * box row.
     */
    private float width, height, heightpwd, heightkey;
    private DisplayMetrics dm;
    private float recH, circleradius;
    private Paint paint;
    private int maxpslen = 6, pslen = 0, contentsize;
    private int[] coordinateInt;
    private Context context;

    public N900PinKeyBoard(Context context) {
        super(context);
        // Both constructors read the display metrics and build the path, paint and default digit
        // order before any draw.
        getScreenResolution(context);
        this.context = context;
        init();
    }

    public N900PinKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        getScreenResolution(context);
        this.context = context;
        init();
    }

    private void getScreenResolution(Context context) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(dm);
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        nums = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example for width 720: recH 112, heightpwd 114, keypad top 194, keypad height 720
        // − 194 = 526, so each key row is about 175 pixels tall.
        height = heightpwd + space_top;
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(space_left + strokewidth, strokewidth, width - space_left - strokewidth, heightpwd
                - strokewidth, paint);
        // White background for the keypad, from its top to heightkey.
        canvas.drawRect(0, height, width, heightkey, paint);
        paint.setColor(context.getResources().getColor(R.color.gray));
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(strokewidth);
        canvas.drawRect(space_left + strokewidth, strokewidth, width - space_left - strokewidth, heightpwd
                - strokewidth, paint);
        // Five dividers split the frame into six boxes, at x = 22 + (i + 1) × recH.
        for (int i = 0; i < maxpslen - 1; i++) {
            canvas.drawLine(strokewidth + space_left + (i + 1) * recH, strokewidth,
                    strokewidth + space_left + (i + 1) * recH, heightpwd - strokewidth, paint);
        }
        paint.setStyle(Style.FILL);
        paint.setColor(Color.BLACK);
        if (pslen > 0) {
            // Dots never exceed the box count, even if pslen was set past it.
            if (pslen > maxpslen) {
                pslen = maxpslen;
            }
            for (int i = 0; i < pslen; i++) {
                // Each dot is centred in its box; with recH 112 the first is at x 78 with radius
                // 14.
                canvas.drawCircle(space_left + i * recH + 1 + recH / 2, heightpwd / 2, circleradius, paint);
            }
            // With six digits the confirm key turns red with white text; with one to five it is
            // grey with grey text and a red delete icon.
            if (pslen == 6) {
                paint.setColor(context.getResources().getColor(R.color.red));
                paint.setTextSize(contentsize);
                canvas.drawRect(width / 4 * 3 + 1, height + (heightkey - heightpwd - space_top) / 3 * 2, width,
                        heightkey, paint);
                drawdelete(canvas, width / 8 * 7, height + (heightkey - heightpwd - space_top) / 6,
                        (heightkey - heightpwd - space_top) / 11);
                paint.setColor(Color.WHITE);
                drawStringCenter(canvas, width / 8 * 7, height + (heightkey - heightpwd - space_top) / 6 * 5, "确 认");

            } else {
                paint.setColor(context.getResources().getColor(R.color.gray_2));
                paint.setTextSize(contentsize);
                canvas.drawRect(width / 4 * 3 + 1, height + (heightkey - heightpwd - space_top) / 3 * 2, width,
                        heightkey, paint);
                paint.setColor(context.getResources().getColor(R.color.red));
                drawdelete(canvas, width / 8 * 7, height + (heightkey - heightpwd - space_top) / 6,
                        (heightkey - heightpwd - space_top) / 11);
                paint.setColor(context.getResources().getColor(R.color.gray));
                drawStringCenter(canvas, width / 8 * 7, height + (heightkey - heightpwd - space_top) / 6 * 5, "确 认");
            }
        } else {
            // With no digits the confirm key is red and the delete icon grey.
            paint.setColor(context.getResources().getColor(R.color.red));
            canvas.drawRect(width / 4 * 3 + 1, height + (heightkey - heightpwd - space_top) / 3 * 2, width,
                    heightkey, paint);
            paint.setColor(Color.WHITE);
            drawStringCenter(canvas, width / 8 * 7, height + (heightkey - heightpwd - space_top) / 6 * 5, "确 认");
            paint.setColor(context.getResources().getColor(R.color.gray));
            paint.setTextSize(contentsize);
            drawdelete(canvas, width / 8 * 7, height + (heightkey - heightpwd - space_top) / 6,
                    (heightkey - heightpwd - space_top) / 11);
        }
        paint.setColor(context.getResources().getColor(R.color.gray));
        paint.setStrokeWidth(1);
        // Grid lines: four horizontal edges of the three key rows and three vertical dividers at
        // quarter widths.
        canvas.drawLine(0, height, width, height, paint);
        canvas.drawLine(0, height + (heightkey - heightpwd - space_top) / 3, width, height
                + (heightkey - heightpwd - space_top) / 3, paint);
        canvas.drawLine(0, height + (heightkey - heightpwd - space_top) / 3 * 2, width, height
                + (heightkey - heightpwd - space_top) / 3 * 2, paint);
        canvas.drawLine(0, heightkey, width, heightkey, paint);
        canvas.drawLine(width / 4, height, width / 4, heightkey, paint);
        canvas.drawLine(width / 2, height, width / 2, heightkey, paint);
        canvas.drawLine(width / 4 * 3, height, width / 4 * 3, heightkey, paint);

        paint.setColor(context.getResources().getColor(R.color.gray_number));
        paint.setTextSize(contentsize + 10);
        // Digit centres are column midpoints at 1/8, 3/8, 5/8 and 7/8 of the width and row
        // midpoints at 1/6, 3/6 and 5/6 of the keypad height.
        drawStringCenter(canvas, width / 8, height + (heightkey - heightpwd - space_top) / 6, nums[0] + "");
        drawStringCenter(canvas, width / 8 * 3, height + (heightkey - heightpwd - space_top) / 6, nums[1] + "");
        drawStringCenter(canvas, width / 8 * 5, height + (heightkey - heightpwd - space_top) / 6, nums[2] + "");
        drawStringCenter(canvas, width / 8, height + (heightkey - heightpwd - space_top) / 6 * 3, nums[3] + "");
        drawStringCenter(canvas, width / 8 * 3, height + (heightkey - heightpwd - space_top) / 6 * 3, nums[4] + "");
        drawStringCenter(canvas, width / 8 * 5, height + (heightkey - heightpwd - space_top) / 6 * 3, nums[5] + "");
        drawStringCenter(canvas, width / 8 * 7, height + (heightkey - heightpwd - space_top) / 6 * 3, nums[6] + "");
        drawStringCenter(canvas, width / 8, height + (heightkey - heightpwd - space_top) / 6 * 5, nums[7] + "");
        drawStringCenter(canvas, width / 8 * 3, height + (heightkey - heightpwd - space_top) / 6 * 5, nums[8] + "");
        drawStringCenter(canvas, width / 8 * 5, height + (heightkey - heightpwd - space_top) / 6 * 5, nums[9] + "");
    }

    /**
     * The width and height parameters are the text centre, not the view size. It shifts x left by
     * half the measured text width and puts the baseline half the text height below the centre,
     * less the descent.
     */
    private void drawStringCenter(Canvas canvas, float width, float height, String string) {
        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(4);
        FontMetrics fm = paint.getFontMetrics();
        int wordStartX = (int) paint.measureText(string);
        int wordStartY = (int) Math.ceil(fm.descent - fm.ascent);
        int descent = (int) (fm.descent);
        canvas.drawText(string, width - wordStartX / 2, height - descent + wordStartY / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        // With space_left 21 and stroke 1 this is (width − 48) / 6; for width 720 each box is 112
        // pixels wide.
        recH = (width - maxpslen + strokewidth * (1) - strokewidth - space_left * 2) / maxpslen;
        heightpwd = recH + strokewidth * 2;
        circleradius = recH / 8;
        // The measured height spec is ignored, so the view is always as tall as it is wide.
        heightkey = width;
        // Pick the first text size at which the label no longer fits a key cell
        for (int i = 15; i < 100; i++) {
            paint.setTextSize(i);
            FontMetrics fm = paint.getFontMetrics();
            float height = fm.descent - fm.ascent;
            float width = paint.measureText("确认");
            // For width 720 the limits are 90 pixels of height or 90 of width. If no size up to 99
            // passes, contentsize keeps its previous value, 0 at first.
            if (height > heightkey / 8 || width > this.width / 8) {
                contentsize = i;
                break;
            }
        }
        setMeasuredDimension((int) width, (int) heightkey);
    }

    /**
     * keyMapData needs at least 11 bytes. Subtracting 0x30 turns an ASCII digit into its value, so
     * 0x37 becomes 7, and the values fill nums in key-position order.
     */
    public void loadRandomKeyboardfinished(byte[] keyMapData) {
        // ASCII digits of the key map; the byte at index 3 is not a key
        byte[] keyValues = { keyMapData[0], keyMapData[1], keyMapData[2], keyMapData[4], keyMapData[5], keyMapData[6],
                keyMapData[7], keyMapData[8], keyMapData[9], keyMapData[10]};
        int[] n = new int[10];
        for (int i = 0; i < 10; i++) {
            n[i] = keyValues[i] - 0x30;
        }
        setRandomNumber(n);
    }

    /**
     * The array is stored as given and must hold at least ten entries for onDraw; invalidate
     * redraws the view with the new order.
     */
    public void setRandomNumber(int[] n) {
        nums = n;
        invalidate();
    }

    public byte[] getCoordinate() {
        int[] loaction = new int[2];
        getLocationOnScreen(loaction);
        // Recomputes the keypad top here so the result does not depend on onDraw having run.
        height = heightpwd + space_top;
        // x0 to x4 are the column edges on screen and y0 to y3 the row edges.
        int x0 = loaction[0];
        int x1 = (int) (loaction[0] + width / 4);
        int x2 = (int) (loaction[0] + width / 2);
        int x3 = (int) (loaction[0] + width / 4 * 3);
        int x4 = (int) (loaction[0] + width);
        int y0 = (int) (loaction[1] + height);
        int y1 = (int) (loaction[1] + (heightkey - heightpwd - space_top) / 3 + height);
        int y2 = (int) (loaction[1] + (heightkey - heightpwd - space_top) / 3 * 2 + height);
        int y3 = (int) (loaction[1] + heightkey);
        // The array is rebuilt only while the view's screen y is non-zero; otherwise the one built
        // by an earlier call is returned. Each key is left, top, right, bottom, row by row, for 48
        // values, followed by twelve more for 60 ints and 120 bytes.
        if (loaction[1] != 0) {
            coordinateInt = new int[]{x0, y0, x1, y1, x1, y0, x2, y1, x2, y0, x3, y1, x3, y0, x4, y1,
                    x0, y1, x1, y2, x1, y1, x2, y2, x2, y1, x3, y2, x3, y1, x4, y2,
                    x0, y2, x1, y3, x1, y2, x2, y3, x2, y2, x3, y3, x3, y2, x4, y3,
                    x0, y0, x0, y0, x0, y0, x0, y0, 0, 0,100,200};
        }
        // Each coordinate as two big-endian bytes
        byte[] coordinateByte = new byte[coordinateInt.length * 2];
        int byteIndex = 0;
        for (int i = 0; i < coordinateInt.length; i++) {
            // For example 720 (0x02D0) becomes 0x02 then 0xD0; values above 65535 lose their high
            // bits.
            coordinateByte[byteIndex++] = (byte) ((coordinateInt[i] >> 8) & 0xFF);
            coordinateByte[byteIndex++] = (byte) (coordinateInt[i] & 0xFF);
        }
        return coordinateByte;
    }

    /**
     * Draws a backspace outline centred on (x, y): a point on the left at x − 0.75·size, a flat
     * right edge at x + 0.75·size, height size, and an X inset by a fixed 12 pixels. It leaves the
     * paint in stroke style with width 4.
     */
    private void drawdelete(Canvas canvas, float x, float y, float size) {
        float leftx, topy;
        leftx = x - size / 4 * 3;
        topy = y - size / 2;
        path.reset();
        path.moveTo(leftx, topy + size / 2);
        path.lineTo(leftx + size / 2, topy);
        path.lineTo(leftx + size / 2 * 3, topy);
        path.lineTo(leftx + size / 2 * 3, topy + size);
        path.lineTo(leftx + size / 2, topy + size);
        path.close();
        path.moveTo(leftx + size / 2 + 12, topy + 12);
        path.lineTo(leftx + size / 2 * 3 - 12, topy + size - 12);
        path.moveTo(leftx + size / 2 * 3 - 12, topy + 12);
        path.lineTo(leftx + size / 2 + 12, topy + size - 12);
        paint.setStrokeWidth(4);
        paint.setStyle(Style.STROKE);
        canvas.drawPath(path, paint);
    }

    /**
     * Clamps to the range 0 to maxpslen, so 9 becomes 6 and −1 becomes 0, then redraws.
     */
    public void setPsLen(int psLen) {
        if (psLen > maxpslen) {
            pslen = maxpslen;
        } else if (psLen < 0) {
            pslen = 0;
        } else {
            pslen = psLen;
        }
        this.invalidate();
    }
}
