/*
 * Pages a list of ImageViews in a ViewPager, loading each page's image with Picasso from the URL
 * at the same index, or a loading drawable when there is none. Clicks on a page are sent to the
 * Handler given to setHandler as a Message, with what set to flag and arg1 set to the position.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild
 * every page after setData swaps the lists.
 */
package com.cyrador.merchant.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.utils.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter extends PagerAdapter {
    private List<ImageView> views = new ArrayList<ImageView>();
    private Context context;
    private Handler handler;
    private List<String> mImageUrls = new ArrayList<>();
    /**
     * Message code sent on a click; stays -1 until setHandler is called.
     */
    private int flag = -1;
    private int mChildCount = 0;
    private boolean ishome;
    public BasePagerAdapter(Context context, List<ImageView> views, List<String> mImageUrls, boolean ishome) {
        this.views = views;
        this.context = context;
        this.mImageUrls = mImageUrls;
        this.ishome = ishome;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Clears the current lists before taking the new ones, so any caller still holding the old
     * lists sees them emptied. It does not notify the pager; call notifyDataSetChanged afterwards.
     */
    public void setData(List<ImageView> views, List<String> mImageUrls){
        this.views.clear();
        this.mImageUrls.clear();
        this.views = views;
        this.mImageUrls = mImageUrls;
    }
    public void setHandler(Handler handler, int flag) {
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        APPLogger.e("ffc", "destroyItem==" + views.size() + "  position==" + position);
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        // The listener reads handler and flag when the page is clicked, so a later setHandler also
        // applies to pages already created.
        views.get(position).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = flag;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            }
        });
        // ishome chooses which drawable serves as placeholder and as the fallback image.
        int imageResId=ishome?R.drawable.home_page_loading:R.drawable.img_loading;

        String imgUrl="";
        // URLs are read only when the list is non-empty, and then it needs one entry per page. For
        // example, 3 views with 1 URL throws at position 1.
        if(mImageUrls!=null&&mImageUrls.size()>=1){
            imgUrl=mImageUrls.get(position);
        }

        if (BaseUtil.isEmpty(imgUrl)) {
            Picasso.get().load(imageResId).into(views.get(position));
        }else{
            // The view's tag holds the URL last requested, so a page rebuilt with the same URL is
            // not loaded again.
            if(!imgUrl.equals(views.get(position).getTag())){
                views.get(position).setTag(imgUrl);
                Picasso.get().load(imgUrl).placeholder(imageResId).into(views.get(position));
            }

        }
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // 记录数量
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
    /**
     * ViewPager切换内容不刷新问题
     * 通知adapter改变时，更新每个item的position
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
