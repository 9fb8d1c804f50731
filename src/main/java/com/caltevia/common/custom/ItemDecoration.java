/*
 * RecyclerView decoration that reserves a gap to the right of and below every item and, unless it
 * is set to set offsets only, paints those gaps in one colour before the items are drawn.
 */
package com.caltevia.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间隔（dp），可画成指定颜色
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int mDividerWidth;
    private int mDividerHeight;
    /**
     * When true, the gaps are reserved but left unpainted.
     */
    private boolean mOnlySetItemOffsetsButNoDraw;

    public ItemDecoration(Context context, int color, float dividerWidth, float dividerHeight) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to the nearest pixel: 0.5 dp at density 3 gives 1.5 +
        // 0.5 = 2 px.
        mDividerWidth = (int) (dividerWidth * scale + 0.5f);
        mDividerHeight = (int) (dividerHeight * scale + 0.5f);
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
        mOnlySetItemOffsetsButNoDraw = onlySetItemOffsetsButNoDraw;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same right and bottom inset, so the last column and the last row
        // also get a gap.
        outRect.set(0, 0, mDividerWidth, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOnlySetItemOffsetsButNoDraw) {
            return;
        }
        // Only attached children are painted, so gaps are drawn only around items currently laid
        // out.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            // The bottom strip extends mDividerWidth past the item's right edge, so it also fills
            // the corner where the two gaps meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mDividerWidth, child.getBottom() + mDividerHeight, mPaint);
            // The right strip spans only the item's own height.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerWidth, child.getBottom(), mPaint);
        }
    }
}
