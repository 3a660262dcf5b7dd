/*
 * Fades six header icons and labels as the app bar scrolls away. On each dependency change it
 * keeps its superclass's scrolling-view positioning, then sets each view's alpha from how far the
 * dependency has moved within 60 pixels.
 */
package com.cyrador.merchant.animal;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;

public class HomeTopBehavior extends AppBarLayout.ScrollingViewBehavior {


    public HomeTopBehavior() {
        super();
    }

    public HomeTopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    /**
     * These fields cache views found once inside the dependency, so later scroll callbacks skip
     * findViewById.
     */
    TextView tvLocaiton;
    TextView tvLevel;
    TextView tvService;
    ImageView ivLevel;
    ImageView ivLocation;
    ImageView ivService;

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewChanged(parent, child, dependency);
        int height = 60;
        // Alpha falls linearly with the dependency's offset: a Y of -30 gives 0.5, -60 gives 0,
        // and further scrolling gives values below 0.
        float alpha = 1 - Math.abs(dependency.getY()) / height;
        // Each lookup runs only while its field is still null. A dependency lacking one of these
        // ids leaves the field null, and the setAlpha below then throws.
        if(ivLevel==null)ivLevel = ((ImageView)dependency.findViewById(R.id.fragment_home_message_iv));
        if(ivLocation==null)ivLocation = ((ImageView)dependency.findViewById(R.id.fragment_home_location_iv));
        if(ivService==null)ivService = ((ImageView)dependency.findViewById(R.id.fragment_home_service_iv));
        if(tvLocaiton==null)tvLocaiton = ((TextView)dependency.findViewById(R.id.fragment_home_location_tv));
        if(tvLevel==null)tvLevel = (TextView)dependency.findViewById(R.id.fragment_home_message_tv);
        if(tvService==null)tvService = (TextView)dependency.findViewById(R.id.fragment_home_service_tv);
        ivLevel.setAlpha(alpha);
        ivService.setAlpha(alpha);
        ivLocation.setAlpha(alpha);
        tvLocaiton.setAlpha(alpha);
        tvLevel.setAlpha(alpha);
        tvService.setAlpha(alpha);
        // Returning true reports to CoordinatorLayout that the child was changed.
        return true;
    }

}
