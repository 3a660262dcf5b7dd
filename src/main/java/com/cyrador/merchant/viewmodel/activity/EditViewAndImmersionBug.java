package com.cyrador.merchant.viewmodel.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * With a translucent (immersive) status bar, adjustResize no longer shrinks the window when the
 * soft keyboard opens, so input fields end up under the keyboard. assistActivity(root) makes the
 * given root view follow the visible part of the window: its height becomes the bottom of the
 * visible frame each time that changes, and returns when the keyboard closes.
 */
public class EditViewAndImmersionBug {
    private final View mChildOfContent;
    private int usableHeightPrevious;
    private final ViewGroup.LayoutParams layoutParams;
    private final int originalHeight;

    public static void assistActivity(View content) {
        if (content != null) {
            new EditViewAndImmersionBug(content);
        }
    }

    private EditViewAndImmersionBug(View content) {
        mChildOfContent = content;
        layoutParams = content.getLayoutParams();
        originalHeight = layoutParams != null ? layoutParams.height : ViewGroup.LayoutParams.MATCH_PARENT;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        if (layoutParams == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow <= 0 || usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int heightDifference = fullHeight - usableHeightNow;
        if (heightDifference > fullHeight / 4) {
            // keyboard open: the root ends where the keyboard begins
            layoutParams.height = usableHeightNow;
        } else {
            // keyboard closed
            layoutParams.height = originalHeight;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    /**
     * The bottom of the visible frame: the status bar is part of the layout here, so its height
     * is not taken off.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
