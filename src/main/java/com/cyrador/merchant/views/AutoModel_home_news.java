/*
 * Builds the home-screen bulletin strip from a news model and lets the host start its scrolling
 * later. getView inflates a new view on each call, shows the scrolling bulletin row only when the
 * model has at least one item, and remembers the bulletin view. onActivityStart and removeAllViews
 * act on that remembered view and do nothing before the first getView.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.SaleAdapter;
import com.cyrador.merchant.bean.HomeBulletinNewsModle;
import com.cyrador.merchant.viewmodel.activity.bulletinnews.BulletinNewsListActivity;

public class AutoModel_home_news {
    private Context context;
    private HomeBulletinNewsModle bulletinNewsModel;
    /**
     * Set by getView and replaced by each later call, so the other methods affect only the most
     * recently built view.
     */
    private BulletinView mBulletinViewSale;

    public AutoModel_home_news(Context context, HomeBulletinNewsModle bulletinNewsModel) {
        this.context = context;
        this.bulletinNewsModel = bulletinNewsModel;
    }

    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.automodle_home_news, null);
        RelativeLayout rl_bulletin = view.findViewById(R.id.rl_bulletin);
        //滚动信息
        mBulletinViewSale = view.findViewById(R.id.bulletin_view_sale);
        TextView tv_bulletin_more = view.findViewById(R.id.tv_bulletin_more);
        //有公告内容时显示滚动公告，否则隐藏
        if (bulletinNewsModel != null &&
                (bulletinNewsModel.getContent() != null && bulletinNewsModel.getContent().size() > 0)) {
            SaleAdapter saleAdapter = new SaleAdapter(context, bulletinNewsModel.getContent());
            mBulletinViewSale.setAdapter(saleAdapter);
            mBulletinViewSale.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
                @Override
                public void onBulletinItemClick(int position) {
                    Intent intent = new Intent(context, BulletinNewsListActivity.class);
                    // The position indexes the same list that was given to the adapter, which maps
                    // a tapped item to its id; the activity receives that id as newsId.
                    intent.putExtra("newsId", bulletinNewsModel.getContent().get(position).getId());
                    context.startActivity(intent);
                }
            });
            rl_bulletin.setVisibility(View.VISIBLE);
        } else {
            rl_bulletin.setVisibility(View.GONE);
        }

        // The more link gets its listener even when the row is hidden; it opens the same activity
        // without a newsId extra.
        tv_bulletin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BulletinNewsListActivity.class);
                context.startActivity(intent);
            }
        });


        return view;
    }

    public void onActivityStart(){
        // Any exception from starting the scroll is printed and swallowed, so a failure leaves the
        // bulletin still and is not passed to the caller.
        try {
            if(mBulletinViewSale!=null) {
                mBulletinViewSale.updateSuperMUserPresent(true);
                mBulletinViewSale.startFlipping();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void removeAllViews(){
        if(mBulletinViewSale!=null) {
            mBulletinViewSale.removeAllViews();
        }
    }

}
