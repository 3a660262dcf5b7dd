package com.cyrador.merchant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.cyrador.merchant.adapter.BulletinAdapter;

import java.lang.reflect.Field;

/**
 * Vertically scrolling bulletin board: a ViewFlipper showing one adapter row at a time, moving to
 * the next every three seconds, and reporting taps with the position of the row shown.
 */
public class BulletinView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private BulletinAdapter mAdapter;
    private OnBulletinItemClickListener mOnBulletinItemClickListener;

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // 由下向上滚动
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the rows with one view per adapter position and starts flipping when there is more
     * than one.
     */
    public void setAdapter(BulletinAdapter adapter) {
        this.mAdapter = adapter;
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBulletinItemClickListener != null) {
                        mOnBulletinItemClickListener.onBulletinItemClick(position);
                    }
                }
            });
            addView(view);
        }
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }

    public BulletinAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnBulletinItemClickListener(OnBulletinItemClickListener listener) {
        this.mOnBulletinItemClickListener = listener;
    }

    /**
     * ViewFlipper stops flipping while it believes the user is away (screen off) and only learns
     * of the return by a USER_PRESENT broadcast; this sets that state directly, so flipping can be
     * restarted when the page comes back. Where the field is absent nothing changes.
     */
    public void updateSuperMUserPresent(boolean userPresent) {
        try {
            Field field = ViewFlipper.class.getDeclaredField("mUserPresent");
            field.setAccessible(true);
            field.setBoolean(this, userPresent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnBulletinItemClickListener {
        void onBulletinItemClick(int position);
    }
}
