package com.cyrador.merchant.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动换行布局: the same wrapping row layout as FlowLayout, under the name GoodBuyWindow uses.
 */
public class LinefeedLayout extends FlowLayout {

    public LinefeedLayout(Context context) {
        super(context);
    }

    public LinefeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinefeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
