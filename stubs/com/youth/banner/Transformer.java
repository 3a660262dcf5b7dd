// Stand-in for com.youth.banner.Transformer (banner 1.x): the page transition classes that
// Banner.setBannerAnimation takes. Default is ViewPager's plain slide.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /**
     * The library also offers other transitions, such as Accordion.
     */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
