/*
 * Draws a text view inside a filled, rounded gray box with a small triangular pointer on its top
 * edge, like a speech bubble. The box and the pointer are painted first and the superclass draws
 * the text afterwards, so the text lands on top.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 自定义显示气泡框
 */

public class ArrowTextView extends AppCompatTextView {

    public ArrowTextView(Context context) {
        super(context);
    }

    public ArrowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();//抗锯齿
        p.setAntiAlias(true);
        p.setStrokeWidth(2);
        p.setColor(Color.parseColor("#ff999999"));
        int height = this.getHeight();
        int width = this.getWidth();
        int adjustMent = 10;

        // The box reaches 10 pixels past the padding on every side and has a corner radius of 8;
        // the Paint uses its default fill style, so the box is solid.
        canvas.drawRoundRect(new RectF(getPaddingLeft() - adjustMent, getPaddingTop() - adjustMent,
                width - getPaddingRight() + adjustMent, height - getPaddingBottom() + adjustMent), 8, 8, p);
        Path path = new Path();
        int lineWidth = 20;

        int tvW = width/6;
        int originY = 0;


        int pathStartXLeft = tvW;
        int pathStartY = originY;
        int pathMiddleYLeft = getPaddingTop();//上移到文字框的顶部
        int pathEndXLeft = tvW -lineWidth;
        int pathEndY = getPaddingTop();
        // With a width of 300 and a top padding of 20, the tip is at (50, 0) and the base runs
        // from (30, 20) to (70, 20). The pointer therefore sits one sixth of the way across and is
        // 40 pixels wide.
        path.moveTo(pathStartXLeft, pathStartY);//设置起始点
        path.lineTo(pathEndXLeft, pathMiddleYLeft);//画直线
        path.lineTo(pathEndXLeft + 2*lineWidth, pathEndY);//画直线

        path.close();//闭合
        canvas.drawPath(path, p);//最后绘制到画布上
        super.onDraw(canvas);
    }
}
