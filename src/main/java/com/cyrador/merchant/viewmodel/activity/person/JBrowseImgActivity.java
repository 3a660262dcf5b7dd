/*
 * Shows a full-screen pager of images built from the three intent extras that start() packs.
 * initWidget reads and checks them and clamps the start page. It then shows the counter and plays
 * a zoom from the tapped thumbnail's screen rectangle into the full pager. position is shared
 * between the page listener, showIndex and playEnterAnimation. The adapter builds a fresh
 * ImageView for each page, and a tap on it closes the screen.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：左右滑动查看传入的图片，底部显示“当前/总数”，点击图片关闭。
 * 调用方传入图片地址、起始位置和缩略图在屏幕上的位置（extras：urls、position、rects）。
 */
public class JBrowseImgActivity extends BaseActivity {

    private ViewPager vpBrowseImg;
    private TextView tvBrowseImgIndex;
    /**
     * The empty defaults mean a missing extra gives a pager with no pages rather than a null list.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    private ArrayList<Rect> rectList = new ArrayList<>();
    private int position;

    /**
     * 打开图片浏览
     *
     * @param activity 调用的界面
     * @param urls     图片地址
     * @param position 起始显示的图片
     * @param rects    每张图片缩略图在屏幕上的位置
     */
    public static void start(Activity activity, List<String> urls, int position, List<Rect> rects) {
        Intent intent = new Intent(activity, JBrowseImgActivity.class);
        // Copied into an ArrayList because the intent only takes that type; null becomes an empty
        // list.
        intent.putStringArrayListExtra("urls", urls == null ? new ArrayList<String>() : new ArrayList<>(urls));
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("rects", rects == null ? new ArrayList<Rect>() : new ArrayList<>(rects));
        activity.startActivity(intent);
        // Turns off the default transition, so the zoom in playEnterAnimation is the only opening
        // effect.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_browse_img);
        vpBrowseImg = (ViewPager) findViewById(R.id.vp_browse_img);
        tvBrowseImgIndex = (TextView) findViewById(R.id.tv_browse_img_index);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        ArrayList<String> urls = intent.getStringArrayListExtra("urls");
        if (urls != null) {
            urlList = urls;
        }
        ArrayList<Rect> rects = intent.getParcelableArrayListExtra("rects");
        if (rects != null) {
            rectList = rects;
        }
        position = intent.getIntExtra("position", 0);
        // For example, position 5 with three urls becomes 0, and so does any position when there
        // are no urls.
        if (position < 0 || position >= urlList.size()) {
            position = 0;
        }
        vpBrowseImg.setAdapter(new BrowseImgAdapter());
        vpBrowseImg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                showIndex();
            }
        });
        // The listener does not report a page that is already current, so showIndex is also called
        // directly for the starting page.
        vpBrowseImg.setCurrentItem(position);
        showIndex();
        playEnterAnimation();
    }

    /**
     * 从缩略图所在的位置放大到全屏
     */
    private void playEnterAnimation() {
        // No animation plays without a usable rectangle for the starting page, for example when
        // there are fewer rects than urls.
        if (position >= rectList.size() || rectList.get(position) == null || rectList.get(position).isEmpty()) {
            return;
        }
        final Rect rect = rectList.get(position);
        // Posted so that the pager has been laid out and has a real size; a zero size skips the
        // animation.
        vpBrowseImg.post(new Runnable() {
            @Override
            public void run() {
                int width = vpBrowseImg.getWidth();
                int height = vpBrowseImg.getHeight();
                if (width <= 0 || height <= 0) {
                    return;
                }
                int[] location = new int[2];
                vpBrowseImg.getLocationOnScreen(location);
                // The smaller ratio keeps the shrunk pager inside the thumbnail. A 200x300
                // thumbnail over a 1080x1920 pager gives min(0.185, 0.156) = 0.156.
                float scale = Math.min((float) rect.width() / width, (float) rect.height() / height);
                vpBrowseImg.setPivotX(0);
                vpBrowseImg.setPivotY(0);
                vpBrowseImg.setScaleX(scale);
                vpBrowseImg.setScaleY(scale);
                // With the pivot at the top left, this centres the scaled pager on the thumbnail's
                // centre. The pager's own screen position is subtracted because the rectangle is
                // in screen coordinates. In the example, a 168-wide scaled pager at x=0 over a
                // thumbnail centred at x=300 is moved about 216 to the right.
                vpBrowseImg.setTranslationX(rect.centerX() - location[0] - width * scale / 2);
                vpBrowseImg.setTranslationY(rect.centerY() - location[1] - height * scale / 2);
                // Grows back to full size and its own position in 250 ms.
                vpBrowseImg.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(250).start();
            }
        });
    }

    private void showIndex() {
        if (urlList.size() > 1) {
            tvBrowseImgIndex.setVisibility(View.VISIBLE);
            // Shown only for two or more images; page index 1 of 3 reads "2/3".
            tvBrowseImgIndex.setText((position + 1) + "/" + urlList.size());
        } else {
            tvBrowseImgIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void finish() {
        super.finish();
        // Fades out on every close, including the tap on an image.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private class BrowseImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, because instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            ImageView imageView = new ImageView(JBrowseImgActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urlList.get(index);
            // A null or empty address leaves that page blank instead of loading it.
            if (url != null && !url.isEmpty()) {
                Picasso.get().load(url).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            container.removeView((View) object);
        }
    }
}
