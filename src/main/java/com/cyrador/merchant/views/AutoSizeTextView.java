/*
 * Shrinks a TextView's font until its text fits on one line. Each draw measures the text with a
 * copy of the view's paint and lowers the size one pixel at a time until it fits the width inside
 * the padding. That size is then applied in pixels.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 控制显示的文字能够在一行显示完全
 */

public class AutoSizeTextView extends AppCompatTextView {

    private Paint mTextPaint;
    private float mTextSize;

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after every draw; the size only goes down, because each pass starts from the
        // current text size.
        refitText(this.getText().toString(), this.getWidth());
    }

    private void refitText(String text, int textWidth) {
        if (text == null || textWidth <= 0) {
            return;
        }
        mTextPaint = new Paint();
        // A copy, so trial sizes never change the view's own paint before the final size is
        // chosen.
        mTextPaint.set(this.getPaint());
        int availableWidth = this.getWidth() - this.getPaddingLeft()
                - this.getPaddingRight();
        float[] textWidths = new float[text.length()];
        Rect rect = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        int textRealWidth = rect.width();
        mTextSize = this.getTextSize();

        // Stops only when the ink bounds are strictly narrower than the space, e.g. 120 px at size
        // 40 against 100 px available steps down to the first size whose bounds are under 100 px.
        while (textRealWidth >= availableWidth) {
            mTextSize--;
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.getTextBounds(text, 0, text.length(), rect);
            textRealWidth = rect.width();
        }
        // Pixel units, because mTextSize came from getTextSize, which reports pixels.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }
}
