package com.cyrador.merchant.viewmodel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown by WelcomeActivity on the first launch (SharePreferenceUtil.isFirstLunch). A few
 * plain pages in a ViewPager with dots; "立即体验" on the last page, or "跳过" on any, marks the guide
 * as shown and opens the login screen.
 */
public class GuideActivity extends BaseActivity {

    private static final String[][] PAGES = {
            {"在线订货", "生鲜冻品，随时随地下单"},
            {"准时配送", "就近店铺配送，也可到仓自提"},
            {"安心采购", "检疫报告可查，售后无忧"},
    };
    private static final int[] PAGE_COLORS = {0xFFE8F4FD, 0xFFFDF3E8, 0xFFEAF7EC};

    private ViewPager guideVp;
    private LinearLayout llGuideDots;
    private TextView tvGuideStart;
    private TextView tvGuideSkip;
    private final List<View> pages = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are needed by initWidget, which super.onCreate runs.
        setContentView(R.layout.activity_guide);
        guideVp = findViewById(R.id.guide_vp);
        llGuideDots = findViewById(R.id.ll_guide_dots);
        tvGuideStart = findViewById(R.id.tv_guide_start);
        tvGuideSkip = findViewById(R.id.tv_guide_skip);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PAGES.length; i++) {
            pages.add(makePage(PAGES[i][0], PAGES[i][1], PAGE_COLORS[i % PAGE_COLORS.length]));

            View dot = new View(this);
            int size = (int) (8 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = (int) (4 * density);
            dot.setLayoutParams(params);
            llGuideDots.addView(dot);
            dots.add(dot);
        }
        guideVp.setAdapter(new GuidePagerAdapter());
        guideVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        showPosition(0);
        tvGuideStart.setOnClickListener(this);
        tvGuideSkip.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_start:
            case R.id.tv_guide_skip:
                goToLogin();
                break;
            default:
                break;
        }
    }

    private void showPosition(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundColor(i == position ? Color.parseColor("#4a90e2") : Color.parseColor("#cccccc"));
        }
        boolean last = position == pages.size() - 1;
        tvGuideStart.setVisibility(last ? View.VISIBLE : View.GONE);
        tvGuideSkip.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    private View makePage(String titleText, String text, int color) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(color);

        TextView title = new TextView(this);
        title.setText(titleText);
        title.setTextSize(26);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        page.addView(title);

        TextView content = new TextView(this);
        content.setText(text);
        content.setTextSize(15);
        content.setTextColor(Color.parseColor("#666666"));
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
        page.addView(content);
        return page;
    }

    /**
     * The guide is shown once: the flag is cleared before leaving for login.
     */
    private void goToLogin() {
        sharePreferenceUtil.setIsFirstLunch(false);
        startActivity(new Intent(mContext, NewLoginActivity.class));
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
