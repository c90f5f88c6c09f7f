/*
 * RecyclerView decoration that reserves dividerHeight pixels below every item and paints a #d1d1d1
 * bar into that gap. The bar spans the RecyclerView's width minus its left and right padding.
 * getItemOffsets makes the room, and onDraw fills it under each visible child except the last one.
 */
package cn.dordara.catering.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MatchparentLineItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分割线高度
     */
    private int dividerHeight;
    /**
     * 分割线画笔
     */
    private Paint dividerPaint;

    public MatchparentLineItemDecoration(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#d1d1d1"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the bottom gap, including the last one, even though onDraw paints no bar
        // under the last visible child.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获取可见的条目数
        int childNum = parent.getChildCount();
        //获取左边离屏幕的距离
        int left = parent.getPaddingLeft();

        //获取右边离屏幕的距离
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stopping at childNum-1 skips the last visible child: with 5 children on screen, 4 bars
        // are drawn, and with 0 or 1 child none are drawn.
        for (int i=0; i<(childNum-1); i++) {
            View view = parent.getChildAt(i);

            //拿到条目下边的 y 坐标
            int top = view.getBottom();

            // The bar runs from the child's bottom edge down by dividerHeight, which is exactly
            // the gap reserved in getItemOffsets.
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint);

        }

    }

}
