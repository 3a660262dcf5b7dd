package com.cyrador.merchant.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing and divider lines for a RecyclerView grid, all in dp: space between neighbouring items
 * (split between the two sides), space above every item, and a grey divider line of the given
 * thickness drawn under and to the right of each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int topSpace;
    private final int dividerHeight;
    private final Paint dividerPaint;

    /**
     * @param space         左右间距(dp)
     * @param topSpace      上间距(dp)
     * @param dividerHeight 分割线宽度(dp)，0表示不画
     */
    public SpaceItemDecoration(int space, int topSpace, int dividerHeight) {
        this.space = space;
        this.topSpace = topSpace;
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#EEEEEE"));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int half = Math.round(space * density / 2f);
        int line = Math.round(dividerHeight * density);
        outRect.left = half;
        outRect.right = half + line;
        outRect.top = Math.round(topSpace * density);
        outRect.bottom = line;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight <= 0) {
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        int line = Math.round(dividerHeight * density);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 底部分割线
            c.drawRect(left, bottom, right + line, bottom + line, dividerPaint);
            // 右侧分割线
            c.drawRect(right, top, right + line, bottom, dividerPaint);
        }
    }
}
