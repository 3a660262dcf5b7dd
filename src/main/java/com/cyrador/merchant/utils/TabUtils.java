package com.cyrador.merchant.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * TabLayout helpers.
 */
public class TabUtils {

    private TabUtils() {
    }

    /**
     * Makes each tab (and so its indicator) as wide as its title, with a 10dp margin on both
     * sides. TabLayout keeps its tab strip and each tab's TextView in private fields, so they are
     * reached by reflection (names of support library 28, and of the older releases).
     */
    public static void reflexWith(final TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = (LinearLayout) readField(tabLayout, "slidingTabIndicator", "mTabStrip");
                    if (tabStrip == null) {
                        return;
                    }
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                            tabLayout.getResources().getDisplayMetrics());
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        TextView textView = (TextView) readField(tabView, "textView", "mTextView");
                        if (textView == null) {
                            continue;
                        }
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static Object readField(Object target, String... names) throws IllegalAccessException {
        for (String name : names) {
            Field field = findField(target.getClass(), name);
            if (field != null) {
                field.setAccessible(true);
                return field.get(target);
            }
        }
        return null;
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
