package com.cyrador.merchant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Bottom tab button that can show a red round badge with a number (the cart count) at the top
 * right of its top icon; counts above 99 show as "99+".
 */
public class MyRadioButton extends AppCompatRadioButton {

    private boolean isShowMessageNum = false;
    private int messageNum = 0;
    private Paint circlePaint;
    private Paint textPaint;

    public MyRadioButton(Context context) {
        super(context);
        init();
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#FF3B30"));
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIsShowMessageNum(boolean isShowMessageNum) {
        this.isShowMessageNum = isShowMessageNum;
        invalidate();
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShowMessageNum || messageNum <= 0) {
            return;
        }
        String text = messageNum > 99 ? "99+" : String.valueOf(messageNum);
        float density = getResources().getDisplayMetrics().density;
        float radius = 8 * density;
        float textWidth = textPaint.measureText(text);
        float halfWidth = Math.max(radius, textWidth / 2 + 4 * density);

        // 角标位于顶部图标的右上角；没有图标时位于按钮右上角
        Drawable top = getCompoundDrawables()[1];
        float cx;
        float cy;
        if (top != null) {
            cx = getWidth() / 2f + top.getBounds().width() / 2f;
            cy = getPaddingTop() + radius / 2;
        } else {
            cx = getWidth() - getPaddingRight() - halfWidth;
            cy = getPaddingTop() + radius;
        }
        cx = Math.min(cx, getWidth() - halfWidth);
        cy = Math.max(cy, radius);
        canvas.drawRoundRect(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius, radius, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
