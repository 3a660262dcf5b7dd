/*
 * Draws a clear button and, when enabled, a show/hide-password eye inside the right padding of an
 * AppCompatEditText, and turns taps on them into clearing the text or flipping the input type.
 * onTextChanged starts a slide-in animator when text first appears and a shrink animator when the
 * text becomes empty. onDraw reads whichever animator is running and keeps invalidating until it
 * stops. Interval, mWidth_clear and mRight are shared by onMeasure for the right padding, by the
 * draw methods to place icons, and by onTouchEvent for hit areas. Icons are bitmaps tinted with
 * the hint colour at the time they are created.
 */
package com.cyrador.merchant.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.cyrador.merchant.R;

/**
 * Description: 清除密码+显示/隐藏密码EditText
 */

public class ClearPasswordEditText extends AppCompatEditText {


    private final int CLEAR = R.drawable.clearfill;
    private final int CLOSE_EYE = R.drawable.close_eye;
    private final int OPEN_EYE = R.drawable.open_eye;

    private Bitmap mBitmap_clear; //清除按钮
    private Bitmap mBitmap_eye;  //显示/隐藏密码

    private final int ANIMATOR_TIME = 200; //动画所用时间
    private final int INTERVAL = 5; //图片的上下左右与边框的间距为5dp
    private final int WIDTH_OF_CLEAR = 23; //清除图片的宽度

    private int mWidth_clear; //clearbtn图片的宽度
    private int mPaddingRight;  //editText内容右边距
    /**
     * Interval is the 5dp gap around each icon in pixels, converted once in init.
     */
    private int Interval;
    private boolean isVisible = false; //clearbtn是否显示

    private ValueAnimator mAnimator_visible;
    private ValueAnimator mAnimator_gone;
    /**
     * mRight is an extra leftward offset in pixels for the clear icon, making room for the eye.
     * drawClear, drawClearGone, onTouchEvent and the padding all use it, and it is 0 when the eye
     * is hidden.
     */
    private int mRight = 0;
    private Context mContext;
    private boolean isShowPW = false; //是否显示密码
    private boolean isShowEye = false; //是否显示小眼睛


    public ClearPasswordEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        mContext = context;
        mBitmap_clear = createBitmap(CLEAR, context);
        mBitmap_eye = createBitmap(R.drawable.close_eye, context);
        Interval = dp2px(INTERVAL);
        mWidth_clear = dp2px(WIDTH_OF_CLEAR);
        // At density 2, Interval is (int)(5*2+0.5) = 10 and mWidth_clear is 46, so mPaddingRight
        // is 66.
        mPaddingRight = Interval + mWidth_clear + Interval;
        mAnimator_gone = ValueAnimator.ofFloat(1.0f, 0f).setDuration(ANIMATOR_TIME);
        // This animates an x offset from mWidth_clear + Interval down to 0, so the icons start one
        // slot further right and slide into place. mAnimator_gone instead runs a scale fraction
        // from 1 to 0.
        mAnimator_visible = ValueAnimator.ofInt(mWidth_clear + Interval,0).setDuration(ANIMATOR_TIME);
        // At construction isShowEye is still false, so mRight starts at 0 until setIsShowEye is
        // called.
        if(isShowEye) {
            mRight = mWidth_clear + 4 * Interval;
        } else {
            mRight = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is reapplied on every measure so the text stays clear of the icons. With the eye
        // shown at density 2, the right padding is 66 + 86 = 152px.
        setPadding(getPaddingLeft(), getPaddingTop(), mPaddingRight + mRight, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        // No update listener is attached to the animators, so onDraw calls invalidate itself to
        // get the next frame until the animator stops running.
        if (mAnimator_visible.isRunning()) {
            int right = (int) mAnimator_visible.getAnimatedValue();
            drawClear(right, canvas);
            if(isShowEye) {
                drawEye(right, canvas);
            }
            invalidate();
        } else if (isVisible) {
            drawClear(0, canvas);
            if(isShowEye) {
                drawEye(0, canvas);
            }
        }

        // Both shrinking icons are drawn from the same fraction.
        if (mAnimator_gone.isRunning()) {
            float fraction = (float) mAnimator_gone.getAnimatedValue();
            drawClearGone(fraction, canvas);
            drawEyeGone(fraction, canvas);
            invalidate();
        }

    }


    /**
     * 画出clearbtn静止状态的图片
     * 位置:scrollX + getWidth()-interval-mWidth_clear---
     * -ScrollX +getWidth()-interval
     */
    protected void drawClear(int right, Canvas canvas) {
        // The right edge is measured from the visible area, since adding getScrollX keeps the icon
        // fixed while the text scrolls. It is shifted left by mRight and right by the animated
        // offset, so right = 0 gives the resting spot. The square icon is centred vertically.
        int rightI = getWidth() + getScrollX() - Interval - mRight + right;
        int leftI = rightI - mWidth_clear;
        int topI = (getHeight() - mWidth_clear) / 2;
        int bottomI = topI + mWidth_clear;
        Rect rect = new Rect(leftI, topI, rightI, bottomI);
        canvas.drawBitmap(mBitmap_clear, null, rect, null);
    }

    /**
     * 画出显示密码静止状态的图片
     **/

    protected void drawEye(int right, Canvas canvas) {
        // The eye takes the rightmost slot, one Interval from the edge, and ignores mRight.
        int rightI = getWidth() + getScrollX() - Interval + right;
        int leftI = rightI - mWidth_clear;
        int topI = (getHeight() - mWidth_clear) / 2;
        int bottomI = topI + mWidth_clear;
        Rect rect = new Rect(leftI, topI, rightI, bottomI);
        canvas.drawBitmap(mBitmap_eye, null, rect, null);
    }

    /**
     * clearbtn的消失状态
     * 位置:以getWidth()+getScrollX()-interval-mWidth_clear/2 -----
     * 为中心向两边缩小。
     */
    protected void drawClearGone(float fraction, Canvas canvas) {
        float rightF = getWidth() + getScrollX() - Interval - mRight;
        // The rectangle stays centred mWidth_clear/2 left of rightF and is mWidth_clear * fraction
        // wide. For mWidth_clear = 46 and fraction 0.5, left = rightF - 34.5 and right = rightF -
        // 11.5, giving a 23px icon.
        int leftI = (int) (getWidth() + getScrollX() - Interval - mRight
                - mWidth_clear * (fraction + (1 - fraction) / 2));
        int topI = (int) ((getHeight() - mWidth_clear * fraction) / 2f);
        int bottomI = (int) (topI + mWidth_clear * fraction);
        int rightI = (int) (rightF - mWidth_clear * (1 - fraction) / 2);
        Rect rect = new Rect(leftI, topI, rightI, bottomI);
        canvas.drawBitmap(mBitmap_clear, null, rect, null);
        // Near the end of the shrink, the field goes back to masked-password input with the closed
        // eye, so text typed later starts hidden.
        if (fraction <= 0.1) {
            isShowPW = false;
            setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mBitmap_eye = createBitmap(R.drawable.close_eye, mContext);
        }
    }

    /**
     * 显示密码消失状态
     **/
    protected void drawEyeGone(float fraction, Canvas canvas) {
        float rightF = getWidth() + getScrollX() - Interval;
        int leftI = (int) (getWidth() + getScrollX() - Interval
                - mWidth_clear * (fraction + (1 - fraction) / 2));
        int topI = (int) ((getHeight() - mWidth_clear * fraction) / 2f);
        int bottomI = (int) (topI + mWidth_clear * fraction);
        int rightI = (int) (rightF - mWidth_clear * (1 - fraction) / 2);
        Rect rect = new Rect(leftI, topI, rightI, bottomI);
        canvas.drawBitmap(mBitmap_eye, null, rect, null);
    }

    private void startVisibleAnimator() {
        // Ending both animators first makes any running one jump to its final value, so onDraw
        // never sees both running.
        endAnaimator();
        mAnimator_visible.start();
        invalidate();
    }

    private void startGoneAnimator() {
        endAnaimator();
        mAnimator_gone.start();
        invalidate();
    }

    private void endAnaimator() {
        mAnimator_gone.end();
        mAnimator_visible.end();

    }

    /**
     * 在这里判断clearbtn的显示隐藏状态
     */
    @Override
    protected void onTextChanged(CharSequence text, int lengthBefore,
                                 int lengthAfter, int lengthCount) {
        super.onTextChanged(text, lengthBefore, lengthAfter, lengthCount);
        // Animators start only on a change between empty and non-empty, tracked by isVisible, so
        // typing more characters does not restart the slide-in.
        if (text.length() > 0) {
            if (!isVisible) {
                isVisible = true;
                startVisibleAnimator();
            }
        } else {
            if (isVisible) {
                isVisible = false;
                startGoneAnimator();
            }
        }
    }


    /**
     * 触摸进行的相关操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP://抬起手指
                // The hit test uses view coordinates without scroll and checks only that x lies
                // strictly inside the clear icon's slot; y is not checked. Clearing the text goes
                // through onTextChanged and so starts the gone animation.
                boolean isInnerWidth = (getWidth() - Interval - mRight - mWidth_clear < event
                        .getX())
                        && (event.getX() < (getWidth() - Interval - mRight));
                if (isInnerWidth) {
                    setError(null);
                    setText("");
                }
                //显示/隐藏密码
                boolean isInnerEye = (getWidth() - Interval - mWidth_clear < event
                        .getX())
                        && (event.getX() < (getWidth() - Interval));
                if (isShowEye && isInnerEye) {
                    setError(null);
                    // Each tap flips isShowPW, swaps the icon bitmap and switches between masked
                    // text and plain text. It then puts the cursor back at the end of the text.
                    if (isShowPW) {
                        mBitmap_eye = createBitmap(R.drawable.close_eye, mContext);
                        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        isShowPW = false;
                        setSelection(getText().toString().length());
                    } else {
                        mBitmap_eye = createBitmap(R.drawable.open_eye, mContext);
                        setInputType(InputType.TYPE_CLASS_TEXT);
                        isShowPW = true;
                        setSelection(getText().toString().length());
                    }
                }
                break;
            default:
                break;
        }
        // The event is still passed to the superclass, so the tap also gets normal EditText
        // handling.
        return super.onTouchEvent(event);
    }



    /**
     * This only changes mRight, and the padding follows on the next onMeasure. With mWidth_clear
     * 46 and Interval 10, mRight is 86, which puts the clear icon left of the eye.
     */
    public void setIsShowEye (boolean isShowEye) {
        this.isShowEye = isShowEye;
        if(this.isShowEye) {
            mRight = mWidth_clear + 4 * Interval;
        } else {
            mRight = 0;
        }
    }

    /**
     * 密码错误时，EditText左右抖动
     */
    public void startShakeAnimation() {
        // The animation is built once and kept as the view's animation, so later calls replay the
        // same object.
        if (getAnimation() == null) {
            this.setAnimation(shakeAnimation(4));
        }
        this.startAnimation(getAnimation());
    }

    /**
     * 抖动动画
     *
     * @param counts 0.5秒内抖动多少下
     */
    private Animation shakeAnimation(int counts) {
        // The view moves up to 10px right of its start, and CycleInterpolator(counts) makes it
        // swing back and forth counts times within 500ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    /**
     * 根据资源id生成以提示文字颜色着色的图片
     */
    public Bitmap createBitmap(int rid, Context context) {
        // The tint uses the hint colour at the moment of the call. In init, that is the colour at
        // construction.
        Drawable drawable = ContextCompat.getDrawable(context, rid);
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, getCurrentHintTextColor());
        return drawableToBitamp(wrappedDrawable);
    }

    private Bitmap drawableToBitamp(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, and Bitmap.createBitmap throws for a
        // width or height of zero or less.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // Drawables that are not opaque get ARGB_8888 to keep their transparency, and opaque ones
        // use the smaller RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public int dp2px(float dpVal) {
        // Adding 0.5 rounds to the nearest pixel: 23dp at density 1.5 gives (int)(34.5 + 0.5) =
        // 35px.
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }


    public int getInterval() {
        return Interval;
    }

    public int getmWidth_clear() {
        return mWidth_clear;
    }

    public Bitmap getmBitmap_clear() {
        return mBitmap_clear;
    }

    /**
     * This widens the clear icon's offset by dr pixels. Drawing and hit tests see the change at
     * once, and the padding at the next measure.
     */
    public void addRight(int dr) {
        mRight = mRight + dr;
    }
}
